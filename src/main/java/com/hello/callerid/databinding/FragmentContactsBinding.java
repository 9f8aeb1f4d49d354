/*
 * Exposes the fragment_contacts layout as typed fields. Both inflate methods build the tree from
 * the layout resource and pass the root to bind. bind searches beneath that root for five views in
 * a fixed order: a LinearLayout, a Button, a ProgressBar, a RecyclerView and a
 * ProgressFrameLayout. It builds the binding only when all five exist, with the root cast to
 * LinearLayout. Otherwise it throws a NullPointerException naming the first ID not found, so
 * callers never see a binding with a null field.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

/** Hand-written view binding for res/layout/fragment_contacts.xml (what AGP would generate). */
public final class FragmentContactsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layoutPermissionRequired;

    @NonNull
    public final Button btnGrant;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView rvContacts;

    @NonNull
    public final ProgressFrameLayout progressLayout;

    private FragmentContactsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutPermissionRequired, @NonNull Button btnGrant, @NonNull ProgressBar progress, @NonNull RecyclerView rvContacts, @NonNull ProgressFrameLayout progressLayout) {
        this.rootView = rootView;
        this.layoutPermissionRequired = layoutPermissionRequired;
        this.btnGrant = btnGrant;
        this.progress = progress;
        this.rvContacts = rvContacts;
        this.progressLayout = progressLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false in the inflate call because attaching there would make it return the
        // parent rather than the root bind needs. attachToParent true therefore requires a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContactsBinding bind(@NonNull View rootView) {
        int id;
        // Only the first absent view is reported. If both btnGrant and progress are absent, the
        // block breaks after the btnGrant lookup and the message names btnGrant alone.
        missingId: {
            id = R.id.layoutPermissionRequired;
            LinearLayout layoutPermissionRequired = ViewBindings.findChildViewById(rootView, id);
            if (layoutPermissionRequired == null) {
                break missingId;
            }
            id = R.id.btnGrant;
            Button btnGrant = ViewBindings.findChildViewById(rootView, id);
            if (btnGrant == null) {
                break missingId;
            }
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.rvContacts;
            RecyclerView rvContacts = ViewBindings.findChildViewById(rootView, id);
            if (rvContacts == null) {
                break missingId;
            }
            id = R.id.progressLayout;
            // The assignment casts the lookup result to ProgressFrameLayout, so a view with this
            // ID but another type raises ClassCastException here. It is checked last, after
            // rvContacts.
            ProgressFrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }
            // Reached only when all five lookups returned non-null. The root must also be a
            // LinearLayout for this cast to succeed.
            return new FragmentContactsBinding((LinearLayout) rootView, layoutPermissionRequired, btnGrant, progress, rvContacts, progressLayout);
        }
        // getResourceName renders the numeric id as a package:id/name string. For an absent
        // rvContacts, for instance, the message ends with the rvContacts resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the contacts dialog layout's back button, progress bar and contact list to final fields
 * for direct use by callers. inflate inflates the layout and hands the root to bind, which looks
 * up each required child in turn. If every lookup succeeds, bind returns the holder; if any fails,
 * it throws a NullPointerException carrying the resource name of the child that was missing.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/dialog_contacts.xml (what AGP would generate). */
public final class DialogContactsBinding implements ViewBinding {
    /**
     * The LinearLayout root from which all three children were resolved.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView rvContacts;

    private DialogContactsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack, @NonNull ProgressBar progress, @NonNull RecyclerView rvContacts) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.progress = progress;
        this.rvContacts = rvContacts;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogContactsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and with no parent, so the root has no container-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogContactsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent only supplies layout params here; attaching happens solely through the
        // addView call below, which requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_contacts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogContactsBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, after a break, it still holds the ID that was not
        // found. For example, with btnBack present and progress absent, the message names progress
        // and rvContacts is never searched.
        int id;
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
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
            // The root is cast to LinearLayout only at this point, after all children have been
            // found, so a root of another type throws ClassCastException here.
            return new DialogContactsBinding((LinearLayout) rootView, btnBack, progress, rvContacts);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

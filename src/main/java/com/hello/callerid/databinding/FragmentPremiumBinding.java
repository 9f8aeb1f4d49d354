/*
 * Wraps the premium screen's layout in typed view fields. An inflate overload builds the view tree
 * and passes its root to bind, which looks up an ImageButton, a ProgressFrameLayout, a
 * RecyclerView, a MaterialButton and a Button, then hands them to the private constructor. Because
 * bind is the only caller of that constructor, every instance holds all five views; a layout
 * lacking any one makes bind throw instead of returning a partial binding.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.hello.callerid.R;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

/** Hand-written view binding for res/layout/fragment_premium.xml (what AGP would generate). */
public final class FragmentPremiumBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnClose;

    @NonNull
    public final ProgressFrameLayout progressLayout;

    @NonNull
    public final RecyclerView rvPackages;

    @NonNull
    public final MaterialButton btnPay;

    @NonNull
    public final Button btnRestore;

    /**
     * Private so that instances come only from bind, after each lookup has returned non-null.
     */
    private FragmentPremiumBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnClose, @NonNull ProgressFrameLayout progressLayout, @NonNull RecyclerView rvPackages, @NonNull MaterialButton btnPay, @NonNull Button btnRestore) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.progressLayout = progressLayout;
        this.rvPackages = rvPackages;
        this.btnPay = btnPay;
        this.btnRestore = btnRestore;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPremiumBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so the
        // root's layout_ attributes are not applied; use the three-argument form when the target
        // container is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPremiumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, because attaching there makes it return the
        // parent rather than the new root, and bind needs the root; the parent still supplies
        // layout params.
        View root = inflater.inflate(R.layout.fragment_premium, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here, so
            // attaching requires a real container.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPremiumBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so a break leaves id naming the first missing
        // view in this order; with btnPay and btnRestore both absent, the message names btnPay.
        missingId: {
            id = R.id.btnClose;
            ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }
            id = R.id.progressLayout;
            ProgressFrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }
            id = R.id.rvPackages;
            RecyclerView rvPackages = ViewBindings.findChildViewById(rootView, id);
            if (rvPackages == null) {
                break missingId;
            }
            id = R.id.btnPay;
            MaterialButton btnPay = ViewBindings.findChildViewById(rootView, id);
            if (btnPay == null) {
                break missingId;
            }
            id = R.id.btnRestore;
            Button btnRestore = ViewBindings.findChildViewById(rootView, id);
            if (btnRestore == null) {
                break missingId;
            }
            // Throws ClassCastException if the view given to bind is not a LinearLayout.
            return new FragmentPremiumBinding((LinearLayout) rootView, btnClose, progressLayout, rvPackages, btnPay, btnRestore);
        }
        // Turns the numeric id into its "package:id/name" resource name, so a missing btnPay gives
        // a message ending in "id/btnPay".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

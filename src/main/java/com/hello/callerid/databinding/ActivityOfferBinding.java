/*
 * Holds typed references to the views of the activity_offer layout, so callers reach them without
 * repeated id lookups. Both inflate overloads end in bind. bind searches the tree once per view
 * and either returns a complete instance or throws, naming the first id it could not find.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/activity_offer.xml (what AGP would generate). */
public final class ActivityOfferBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnClose;

    @NonNull
    public final ImageView ivOffers;

    @NonNull
    public final TextView tvTimer;

    @NonNull
    public final RecyclerView rvOffers;

    /**
     * Private, so each instance comes from bind after every view has been found non-null.
     */
    private ActivityOfferBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnClose, @NonNull ImageView ivOffers, @NonNull TextView tvTimer, @NonNull RecyclerView rvOffers) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.ivOffers = ivOffers;
        this.tvTimer = tvTimer;
        this.rvOffers = rvOffers;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOfferBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOfferBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent supply layout params while the
        // returned view stays the layout's own root. Attaching is then done by hand, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_offer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOfferBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so breaking out leaves id at the first missing
        // view. If tvTimer is absent, the message names it and rvOffers is never searched.
        missingId: {
            id = R.id.btnClose;
            ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }
            id = R.id.ivOffers;
            ImageView ivOffers = ViewBindings.findChildViewById(rootView, id);
            if (ivOffers == null) {
                break missingId;
            }
            id = R.id.tvTimer;
            TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
            if (tvTimer == null) {
                break missingId;
            }
            id = R.id.rvOffers;
            RecyclerView rvOffers = ViewBindings.findChildViewById(rootView, id);
            if (rvOffers == null) {
                break missingId;
            }
            // A root that is not a LinearLayout throws ClassCastException here.
            return new ActivityOfferBinding((LinearLayout) rootView, btnClose, ivOffers, tvTimer, rvOffers);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

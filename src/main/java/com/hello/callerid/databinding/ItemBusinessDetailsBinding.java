/*
 * Binds item_business_details, exposing a LinearLayout root and five required descendants: three
 * TextViews, an ImageButton and a nested LinearLayout. inflate builds the tree and attaches it if
 * asked. bind then looks each child up in field order and either builds the binding or throws for
 * the first ID it cannot find. The constructor is private, so bind is the single point that
 * guarantees every field is non-null.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/item_business_details.xml (what AGP would generate). */
public final class ItemBusinessDetailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvBusinessType;

    @NonNull
    public final ImageButton btnCollapseBusiness;

    /**
     * Must be a LinearLayout in the layout. Any other type under this ID makes bind throw
     * ClassCastException.
     */
    @NonNull
    public final LinearLayout consExtendDetails;

    @NonNull
    public final TextView tvBio;

    @NonNull
    public final TextView tvLocation;

    private ItemBusinessDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBusinessType, @NonNull ImageButton btnCollapseBusiness, @NonNull LinearLayout consExtendDetails, @NonNull TextView tvBio, @NonNull TextView tvLocation) {
        this.rootView = rootView;
        this.tvBusinessType = tvBusinessType;
        this.btnCollapseBusiness = btnCollapseBusiness;
        this.consExtendDetails = consExtendDetails;
        this.tvBio = tvBio;
        this.tvLocation = tvLocation;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBusinessDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBusinessDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params to the inflater here. addView below attaches the
        // root when attachToParent is true, which therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.item_business_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBusinessDetailsBinding bind(@NonNull View rootView) {
        int id;
        // Five lookups share one failure exit, and each sets id first, so a break leaves id
        // pointing at the child that was null. Example: if tvBio is absent, tvBusinessType,
        // btnCollapseBusiness and consExtendDetails are found, id becomes R.id.tvBio, and
        // tvLocation is never looked up.
        missingId: {
            id = R.id.tvBusinessType;
            TextView tvBusinessType = ViewBindings.findChildViewById(rootView, id);
            if (tvBusinessType == null) {
                break missingId;
            }
            id = R.id.btnCollapseBusiness;
            ImageButton btnCollapseBusiness = ViewBindings.findChildViewById(rootView, id);
            if (btnCollapseBusiness == null) {
                break missingId;
            }
            id = R.id.consExtendDetails;
            LinearLayout consExtendDetails = ViewBindings.findChildViewById(rootView, id);
            if (consExtendDetails == null) {
                break missingId;
            }
            id = R.id.tvBio;
            TextView tvBio = ViewBindings.findChildViewById(rootView, id);
            if (tvBio == null) {
                break missingId;
            }
            id = R.id.tvLocation;
            TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvLocation == null) {
                break missingId;
            }
            // Reached only when all five lookups succeeded. The root cast here throws
            // ClassCastException if the layout's root is not a LinearLayout.
            return new ItemBusinessDetailsBinding((LinearLayout) rootView, tvBusinessType, btnCollapseBusiness, consExtendDetails, tvBio, tvLocation);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

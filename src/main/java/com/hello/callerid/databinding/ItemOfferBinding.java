/*
 * Binds an offer row: a LinearLayout root with title, discount and price TextViews. inflate
 * creates the view tree from item_offer and passes it to bind. bind finds the three TextViews in
 * order and either returns the holder or throws an exception naming the first ID that was not
 * found.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/item_offer.xml (what AGP would generate). */
public final class ItemOfferBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvDiscount;

    @NonNull
    public final TextView tvPrice;

    private ItemOfferBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvDiscount, @NonNull TextView tvPrice) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvDiscount = tvDiscount;
        this.tvPrice = tvPrice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOfferBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOfferBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to produce layout params, since attachToRoot is false. Attaching
        // happens below on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_offer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOfferBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, so a break leaves the failing ID in place. If
        // tvDiscount and tvPrice are both absent, only tvDiscount is reported, because the search
        // stops at the first miss.
        missingId: {
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvDiscount;
            TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscount == null) {
                break missingId;
            }
            id = R.id.tvPrice;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }
            // The cast throws ClassCastException if item_offer's root is not a LinearLayout.
            return new ItemOfferBinding((LinearLayout) rootView, tvTitle, tvDiscount, tvPrice);
        }
        // getResourceName returns the qualified name, for example one ending in "id/tvPrice".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

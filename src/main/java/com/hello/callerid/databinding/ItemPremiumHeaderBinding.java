/*
 * Wraps the premium header layout, whose only exposed view is its LinearLayout root, so nothing is
 * looked up by ID. inflate creates the tree from item_premium_header, and bind checks for null and
 * casts.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/item_premium_header.xml (what AGP would generate). */
public final class ItemPremiumHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemPremiumHeaderBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPremiumHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPremiumHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Only layout params come from the parent, and attaching is done below. A true
        // attachToParent therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.item_premium_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPremiumHeaderBinding bind(@NonNull View rootView) {
        // A null root fails here with the message "rootView". A root that is not a LinearLayout
        // fails at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ItemPremiumHeaderBinding((LinearLayout) rootView);
    }
}

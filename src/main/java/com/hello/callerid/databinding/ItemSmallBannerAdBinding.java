/*
 * Binds the item_small_banner_ad layout: a LinearLayout root with a plain View line and a
 * FrameLayout container. inflate produces the tree, and bind fetches both children by id, throwing
 * a NullPointerException that names the first absent one. The container field is typed as
 * FrameLayout, so callers get ViewGroup methods on it without a cast.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/item_small_banner_ad.xml (what AGP would generate). */
public final class ItemSmallBannerAdBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View viewLine;

    @NonNull
    public final FrameLayout adviewContainer;

    private ItemSmallBannerAdBinding(@NonNull LinearLayout rootView, @NonNull View viewLine, @NonNull FrameLayout adviewContainer) {
        this.rootView = rootView;
        this.viewLine = viewLine;
        this.adviewContainer = adviewContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSmallBannerAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSmallBannerAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes the parent for layout params but never lets the inflater attach. Attaching is
        // done by addView below, which requires a parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_small_banner_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSmallBannerAdBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.viewLine;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }
            id = R.id.adviewContainer;
            // findChildViewById is generic, so the FrameLayout type is checked only by the cast on
            // this assignment. A view of another class under this id throws ClassCastException
            // instead of reaching the missing-id path.
            FrameLayout adviewContainer = ViewBindings.findChildViewById(rootView, id);
            if (adviewContainer == null) {
                break missingId;
            }
            return new ItemSmallBannerAdBinding((LinearLayout) rootView, viewLine, adviewContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Creates or wraps the item_country view tree and keeps typed references to its LinearLayout root,
 * a flag ImageView and two TextViews, so callers do not repeat findViewById. Both inflate
 * overloads finish in bind. bind looks up every view once and then either returns a complete
 * binding or throws, so a returned instance never holds a null view.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/item_country.xml (what AGP would generate). */
public final class ItemCountryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivFlag;

    @NonNull
    public final TextView tvCountryName;

    @NonNull
    public final TextView tvCountryCode;

    /**
     * Private, so every instance is built by bind after its null checks.
     */
    private ItemCountryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFlag, @NonNull TextView tvCountryName, @NonNull TextView tvCountryCode) {
        this.rootView = rootView;
        this.ivFlag = ivFlag;
        this.tvCountryName = tvCountryName;
        this.tvCountryCode = tvCountryCode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false, so the inflater can build layout params
        // from it without adding the view yet. A true attachToParent therefore needs a non-null
        // parent for the addView call below.
        View root = inflater.inflate(R.layout.item_country, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCountryBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id on the view that
        // failed. For example, if tvCountryName is absent, id holds R.id.tvCountryName and the
        // message names that entry.
        missingId: {
            id = R.id.ivFlag;
            ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivFlag == null) {
                break missingId;
            }
            id = R.id.tvCountryName;
            TextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
            if (tvCountryName == null) {
                break missingId;
            }
            id = R.id.tvCountryCode;
            TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
            if (tvCountryCode == null) {
                break missingId;
            }
            // The cast throws ClassCastException instead of the missing-view error if the root is
            // not a LinearLayout.
            return new ItemCountryBinding((LinearLayout) rootView, ivFlag, tvCountryName, tvCountryCode);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

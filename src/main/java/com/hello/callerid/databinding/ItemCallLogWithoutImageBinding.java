/*
 * Binds item_call_log_without_image: a LinearLayout root and three required TextViews. inflate
 * builds the tree and passes it to bind, which resolves tvType, tvTime and tvDesc in that order.
 * The first one missing ends the lookups and produces a NullPointerException naming its resource;
 * otherwise the root is cast and the binding built.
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

/** Hand-written view binding for res/layout/item_call_log_without_image.xml (what AGP would generate). */
public final class ItemCallLogWithoutImageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every child field is final and set once by the private constructor. Only bind calls it,
     * after all lookups succeed, so none of these fields is null on a returned binding.
     */
    @NonNull
    public final TextView tvType;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvDesc;

    private ItemCallLogWithoutImageBinding(@NonNull LinearLayout rootView, @NonNull TextView tvType, @NonNull TextView tvTime, @NonNull TextView tvDesc) {
        this.rootView = rootView;
        this.tvType = tvType;
        this.tvTime = tvTime;
        this.tvDesc = tvDesc;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCallLogWithoutImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCallLogWithoutImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With the one-argument overload parent is null, so the inflater applies no parent-derived
        // layout params to the root.
        View root = inflater.inflate(R.layout.item_call_log_without_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCallLogWithoutImageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tvType;
            TextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }
            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }
            // Example: if only tvDesc is absent, the first two lookups succeed, id becomes
            // R.id.tvDesc, and the break below sends control to the error path.
            id = R.id.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }
            return new ItemCallLogWithoutImageBinding((LinearLayout) rootView, tvType, tvTime, tvDesc);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

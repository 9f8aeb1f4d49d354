/*
 * Binds item_business_type: its root LinearLayout, exposed both through getRoot() and as
 * consBusinessItem, plus one required TextView. inflate builds the tree and hands it to bind,
 * which either returns the binding or throws naming the missing TextView ID.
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

/** Hand-written view binding for res/layout/item_business_type.xml (what AGP would generate). */
public final class ItemBusinessTypeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same view as rootView, not a separate child. bind takes it from the root cast.
     */
    @NonNull
    public final LinearLayout consBusinessItem;

    @NonNull
    public final TextView tvBusinessType;

    private ItemBusinessTypeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout consBusinessItem, @NonNull TextView tvBusinessType) {
        this.rootView = rootView;
        this.consBusinessItem = consBusinessItem;
        this.tvBusinessType = tvBusinessType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBusinessTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBusinessTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed to the inflater only for layout params. The flag below decides whether
        // the root is attached.
        View root = inflater.inflate(R.layout.item_business_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBusinessTypeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root cast happens before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException even when tvBusinessType exists.
            LinearLayout consBusinessItem = (LinearLayout) rootView;
            id = R.id.tvBusinessType;
            TextView tvBusinessType = ViewBindings.findChildViewById(rootView, id);
            if (tvBusinessType == null) {
                break missingId;
            }
            return new ItemBusinessTypeBinding((LinearLayout) rootView, consBusinessItem, tvBusinessType);
        }
        // Reached when tvBusinessType was null. id still holds R.id.tvBusinessType, whose resource
        // name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

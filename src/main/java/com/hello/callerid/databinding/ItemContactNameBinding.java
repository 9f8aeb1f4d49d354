/*
 * Binds item_contact_name: a LinearLayout root with a View and a name TextView, both required.
 * inflate builds the tree and passes it to bind, which checks viewBar, then tvName, and returns
 * the binding only when both exist.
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

/** Hand-written view binding for res/layout/item_contact_name.xml (what AGP would generate). */
public final class ItemContactNameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared as View, so any view type carrying this ID in the layout satisfies the lookup.
     */
    @NonNull
    public final View viewBar;

    @NonNull
    public final TextView tvName;

    private ItemContactNameBinding(@NonNull LinearLayout rootView, @NonNull View viewBar, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.viewBar = viewBar;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemContactNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemContactNameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout params. Attachment is left to the flag, which
        // needs a non-null parent when true.
        View root = inflater.inflate(R.layout.item_contact_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemContactNameBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.viewBar;
            View viewBar = ViewBindings.findChildViewById(rootView, id);
            if (viewBar == null) {
                break missingId;
            }
            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            return new ItemContactNameBinding((LinearLayout) rootView, viewBar, tvName);
        }
        // Reached after a break. id holds whichever of viewBar or tvName was null first, and
        // getResourceName gives the name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

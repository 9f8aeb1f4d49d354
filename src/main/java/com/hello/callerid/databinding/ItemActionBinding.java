/*
 * Binds the action item layout, a LinearLayout root holding two ImageViews and two TextViews, to
 * typed fields. Inflate creates the item and passes it to bind, which finds the four views by id
 * in order and builds the binding through the private constructor, or throws naming the first id
 * it cannot find.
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

/** Hand-written view binding for res/layout/item_action.xml (what AGP would generate). */
public final class ItemActionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivActionIcon;

    @NonNull
    public final TextView tvActionName;

    @NonNull
    public final TextView tvNew;

    @NonNull
    public final ImageView ivPremium;

    /**
     * Private, so every binding comes from bind with all four views present.
     */
    private ItemActionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivActionIcon, @NonNull TextView tvActionName, @NonNull TextView tvNew, @NonNull ImageView ivPremium) {
        this.rootView = rootView;
        this.ivActionIcon = ivActionIcon;
        this.tvActionName = tvActionName;
        this.tvNew = tvNew;
        this.ivPremium = ivPremium;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemActionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent; for a list row, prefer the three-argument form so the row's
        // layout params come from the list's container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is kept out of the inflater so the returned view is the item root; a
        // RecyclerView adds item views itself, so attachToParent must be false in that case.
        View root = inflater.inflate(R.layout.item_action, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemActionBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks here with id set to that view's id; with tvNew and ivPremium both
        // missing, tvNew is reported.
        missingId: {
            id = R.id.ivActionIcon;
            // Searches the root's descendants, not the root itself, and casts the result to
            // ImageView, throwing ClassCastException for another widget class.
            ImageView ivActionIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivActionIcon == null) {
                break missingId;
            }
            id = R.id.tvActionName;
            TextView tvActionName = ViewBindings.findChildViewById(rootView, id);
            if (tvActionName == null) {
                break missingId;
            }
            id = R.id.tvNew;
            TextView tvNew = ViewBindings.findChildViewById(rootView, id);
            if (tvNew == null) {
                break missingId;
            }
            id = R.id.ivPremium;
            ImageView ivPremium = ViewBindings.findChildViewById(rootView, id);
            if (ivPremium == null) {
                break missingId;
            }
            // Requires the bound view to be a LinearLayout.
            return new ItemActionBinding((LinearLayout) rootView, ivActionIcon, tvActionName, tvNew, ivPremium);
        }
        // Converts the id to "package:id/name" for the message, e.g. ending in "id/ivPremium".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

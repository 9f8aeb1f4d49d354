/*
 * Binds a profession row whose LinearLayout root is also exposed as consProfessionItem, with an
 * icon ImageView and a profession TextView inside. inflate creates the tree from item_profission
 * and hands it to bind. bind reuses the root for the container and looks up only the two children,
 * throwing an exception that names the first missing ID.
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

/** Hand-written view binding for res/layout/item_profission.xml (what AGP would generate). */
public final class ItemProfissionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * consProfessionItem is the same object as rootView, so listeners set on either one act on the
     * whole row.
     */
    @NonNull
    public final LinearLayout consProfessionItem;

    @NonNull
    public final ImageView ivProfessionIcon;

    @NonNull
    public final TextView tvProfession;

    private ItemProfissionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout consProfessionItem, @NonNull ImageView ivProfessionIcon, @NonNull TextView tvProfession) {
        this.rootView = rootView;
        this.consProfessionItem = consProfessionItem;
        this.ivProfessionIcon = ivProfessionIcon;
        this.tvProfession = tvProfession;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemProfissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemProfissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params, because attachToRoot is false. Attaching is done
        // below and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_profission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemProfissionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root itself is used as consProfessionItem instead of a lookup. A root that is
            // not a LinearLayout therefore fails here with ClassCastException.
            LinearLayout consProfessionItem = (LinearLayout) rootView;
            // From here id always holds the ID being searched, so a break reports the icon before
            // the text when both are missing.
            id = R.id.ivProfessionIcon;
            ImageView ivProfessionIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivProfessionIcon == null) {
                break missingId;
            }
            id = R.id.tvProfession;
            TextView tvProfession = ViewBindings.findChildViewById(rootView, id);
            if (tvProfession == null) {
                break missingId;
            }
            return new ItemProfissionBinding((LinearLayout) rootView, consProfessionItem, ivProfessionIcon, tvProfession);
        }
        // The reported name is the full resource name, for example one ending in
        // "id/ivProfessionIcon".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

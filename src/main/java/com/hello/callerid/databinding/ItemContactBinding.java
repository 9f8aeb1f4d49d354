/*
 * Binds item_contact, whose root is a LinearLayoutCompat exposed both through getRoot() and as
 * consCallLogItemContainer, plus four required TextViews. inflate builds the tree and hands it to
 * bind. bind finds tvName, tvPhoneNumber, tvFavorite and tvBlocked in that order, throwing for the
 * first absent one, and only then casts the root and calls the private constructor.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/item_contact.xml (what AGP would generate). */
public final class ItemContactBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Refers to the root view itself. bind supplies the same cast reference for this field and for
     * rootView.
     */
    @NonNull
    public final LinearLayoutCompat consCallLogItemContainer;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPhoneNumber;

    @NonNull
    public final TextView tvFavorite;

    @NonNull
    public final TextView tvBlocked;

    private ItemContactBinding(@NonNull LinearLayoutCompat rootView, @NonNull LinearLayoutCompat consCallLogItemContainer, @NonNull TextView tvName, @NonNull TextView tvPhoneNumber, @NonNull TextView tvFavorite, @NonNull TextView tvBlocked) {
        this.rootView = rootView;
        this.consCallLogItemContainer = consCallLogItemContainer;
        this.tvName = tvName;
        this.tvPhoneNumber = tvPhoneNumber;
        this.tvFavorite = tvFavorite;
        this.tvBlocked = tvBlocked;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false only shapes the root's layout params. Actual
        // attachment is the addView call below, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemContactBinding bind(@NonNull View rootView) {
        // Set just before each lookup, so when a break leaves the block it identifies the child
        // that came back null.
        int id;
        missingId: {
            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tvPhoneNumber;
            TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneNumber == null) {
                break missingId;
            }
            id = R.id.tvFavorite;
            TextView tvFavorite = ViewBindings.findChildViewById(rootView, id);
            if (tvFavorite == null) {
                break missingId;
            }
            // Example: with tvFavorite absent, the block breaks after three lookups with id equal
            // to R.id.tvFavorite. tvBlocked is never looked up, even if it is also missing.
            id = R.id.tvBlocked;
            TextView tvBlocked = ViewBindings.findChildViewById(rootView, id);
            if (tvBlocked == null) {
                break missingId;
            }
            // A root that is not a LinearLayoutCompat fails here with ClassCastException, after
            // all four children were found.
            return new ItemContactBinding((LinearLayoutCompat) rootView, (LinearLayoutCompat) rootView, tvName, tvPhoneNumber, tvFavorite, tvBlocked);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

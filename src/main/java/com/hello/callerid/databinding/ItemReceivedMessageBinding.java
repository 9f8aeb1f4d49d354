/*
 * Binds a received-message row: a LinearLayout root with message, received-on and seen TextViews
 * and two ImageButtons. inflate builds the tree from item_received_message and passes it to bind.
 * bind checks the five children in a fixed order and either returns the holder or throws naming
 * the first ID that is absent. References are final, so a binding always belongs to one inflated
 * tree.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/item_received_message.xml (what AGP would generate). */
public final class ItemReceivedMessageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvReceivedOn;

    @NonNull
    public final TextView tvSeen;

    /**
     * btnShare and btnMore are separate ImageButton lookups, so each needs its own ID in the
     * layout.
     */
    @NonNull
    public final ImageButton btnShare;

    @NonNull
    public final ImageButton btnMore;

    private ItemReceivedMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMessage, @NonNull TextView tvReceivedOn, @NonNull TextView tvSeen, @NonNull ImageButton btnShare, @NonNull ImageButton btnMore) {
        this.rootView = rootView;
        this.tvMessage = tvMessage;
        this.tvReceivedOn = tvReceivedOn;
        this.tvSeen = tvSeen;
        this.btnShare = btnShare;
        this.btnMore = btnMore;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReceivedMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReceivedMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false gives the root proper layout params without
        // adding it. The branch below attaches it and expects parent to be non-null.
        View root = inflater.inflate(R.layout.item_received_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReceivedMessageBinding bind(@NonNull View rootView) {
        int id;
        // Before each search id takes the new ID, so a null result breaks out with the failing ID
        // kept. For example, if tvSeen and btnMore are both absent, only tvSeen is reported
        // because the later lookups never run.
        missingId: {
            id = R.id.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }
            id = R.id.tvReceivedOn;
            TextView tvReceivedOn = ViewBindings.findChildViewById(rootView, id);
            if (tvReceivedOn == null) {
                break missingId;
            }
            id = R.id.tvSeen;
            TextView tvSeen = ViewBindings.findChildViewById(rootView, id);
            if (tvSeen == null) {
                break missingId;
            }
            id = R.id.btnShare;
            ImageButton btnShare = ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }
            id = R.id.btnMore;
            ImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
            if (btnMore == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ItemReceivedMessageBinding((LinearLayout) rootView, tvMessage, tvReceivedOn, tvSeen, btnShare, btnMore);
        }
        // The full resource name is used, for example one ending in "id/btnShare".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

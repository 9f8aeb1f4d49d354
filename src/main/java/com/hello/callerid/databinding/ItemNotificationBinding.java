/*
 * Binds a notification row: a LinearLayout root holding a content LinearLayout with title, message
 * and time TextViews, plus a delete LinearLayout. inflate creates the tree from item_notification
 * and hands it to bind. bind looks up the five children one after another, returns the holder when
 * all exist, and otherwise throws naming the first missing ID. Instances are immutable and only
 * obtainable through bind.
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

/** Hand-written view binding for res/layout/item_notification.xml (what AGP would generate). */
public final class ItemNotificationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout consNotification;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvTime;

    /**
     * lnDelete is a separate child from consNotification, so each can receive its own click
     * handling.
     */
    @NonNull
    public final LinearLayout lnDelete;

    private ItemNotificationBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout consNotification, @NonNull TextView tvTitle, @NonNull TextView tvMessage, @NonNull TextView tvTime, @NonNull LinearLayout lnDelete) {
        this.rootView = rootView;
        this.consNotification = consNotification;
        this.tvTitle = tvTitle;
        this.tvMessage = tvMessage;
        this.tvTime = tvTime;
        this.lnDelete = lnDelete;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the root detached while still using the parent
        // for layout params. Attaching is left to the branch below, which requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNotificationBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup first records its ID in id, so a null result breaks out with id naming that
        // view. The order consNotification, tvTitle, tvMessage, tvTime, lnDelete decides which ID
        // is reported when several are missing.
        missingId: {
            id = R.id.consNotification;
            LinearLayout consNotification = ViewBindings.findChildViewById(rootView, id);
            if (consNotification == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }
            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }
            id = R.id.lnDelete;
            LinearLayout lnDelete = ViewBindings.findChildViewById(rootView, id);
            if (lnDelete == null) {
                break missingId;
            }
            // A root that is not a LinearLayout makes this cast throw ClassCastException, even
            // though all children were found.
            return new ItemNotificationBinding((LinearLayout) rootView, consNotification, tvTitle, tvMessage, tvTime, lnDelete);
        }
        // The full resource name is reported, for instance one ending in "id/tvTime" when only the
        // time view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

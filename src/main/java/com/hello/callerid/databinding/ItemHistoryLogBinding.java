/*
 * Creates or wraps one item_history_log view tree, whose root is a SwipeLayout from the daimajia
 * swipe library. The tree holds nine required descendants, including a delete LinearLayout, a
 * result LinearLayout with user, name, flag and number views, a names TextView and a more
 * ImageButton. Both inflate overloads finish in bind. bind takes the root as the swipe view and
 * then resolves each descendant in order, throwing on the first one it cannot find.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.daimajia.swipe.SwipeLayout;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/item_history_log.xml (what AGP would generate). */
public final class ItemHistoryLogBinding implements ViewBinding {
    /**
     * Holds the same object as swipe; both come from the one rootView passed to bind.
     */
    @NonNull
    private final SwipeLayout rootView;

    /**
     * Not looked up by id: bind casts the root to SwipeLayout and stores it here. Code that uses
     * swipe and getRoot acts on one view.
     */
    @NonNull
    public final SwipeLayout swipe;

    /**
     * Kept apart from consResultItem as its own LinearLayout, so callers can handle the delete
     * area independently of the result row.
     */
    @NonNull
    public final LinearLayout lnDelete;

    @NonNull
    public final LinearLayout consResultItem;

    @NonNull
    public final TextView tvUser;

    @NonNull
    public final ImageView ivUserImage;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final ImageView ivFlag;

    @NonNull
    public final TextView tvPhoneNumber;

    /**
     * tvNames is a separate required TextView from tvName, with a different id. A layout missing
     * either makes bind throw.
     */
    @NonNull
    public final TextView tvNames;

    @NonNull
    public final ImageButton btnMore;

    /**
     * Private; instances come from bind only, after every lookup has passed.
     */
    private ItemHistoryLogBinding(@NonNull SwipeLayout rootView, @NonNull SwipeLayout swipe, @NonNull LinearLayout lnDelete, @NonNull LinearLayout consResultItem, @NonNull TextView tvUser, @NonNull ImageView ivUserImage, @NonNull TextView tvName, @NonNull ImageView ivFlag, @NonNull TextView tvPhoneNumber, @NonNull TextView tvNames, @NonNull ImageButton btnMore) {
        this.rootView = rootView;
        this.swipe = swipe;
        this.lnDelete = lnDelete;
        this.consResultItem = consResultItem;
        this.tvUser = tvUser;
        this.ivUserImage = ivUserImage;
        this.tvName = tvName;
        this.ivFlag = ivFlag;
        this.tvPhoneNumber = tvPhoneNumber;
        this.tvNames = tvNames;
        this.btnMore = btnMore;
    }

    @Override
    @NonNull
    public SwipeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHistoryLogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHistoryLogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflater only reads layout params from the parent. The addView
        // that follows needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_history_log, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHistoryLogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This cast runs before any lookup. A root that is not a SwipeLayout throws
            // ClassCastException here, so the missing-view message is never reached.
            SwipeLayout swipe = (SwipeLayout) rootView;
            // The remaining nine views are found by id in field order. id is set before each
            // search, so a break leaves it on the first absent view.
            id = R.id.lnDelete;
            LinearLayout lnDelete = ViewBindings.findChildViewById(rootView, id);
            if (lnDelete == null) {
                break missingId;
            }
            id = R.id.consResultItem;
            LinearLayout consResultItem = ViewBindings.findChildViewById(rootView, id);
            if (consResultItem == null) {
                break missingId;
            }
            id = R.id.tvUser;
            TextView tvUser = ViewBindings.findChildViewById(rootView, id);
            if (tvUser == null) {
                break missingId;
            }
            id = R.id.ivUserImage;
            ImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
            if (ivUserImage == null) {
                break missingId;
            }
            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.ivFlag;
            ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivFlag == null) {
                break missingId;
            }
            id = R.id.tvPhoneNumber;
            TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneNumber == null) {
                break missingId;
            }
            id = R.id.tvNames;
            TextView tvNames = ViewBindings.findChildViewById(rootView, id);
            if (tvNames == null) {
                break missingId;
            }
            id = R.id.btnMore;
            ImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
            if (btnMore == null) {
                break missingId;
            }
            // The second cast repeats the first on the same object, so rootView and swipe end up
            // as the same reference.
            return new ItemHistoryLogBinding((SwipeLayout) rootView, swipe, lnDelete, consResultItem, tvUser, ivUserImage, tvName, ivFlag, tvPhoneNumber, tvNames, btnMore);
        }
        // getResourceName gives the full id name so the message points at the layout entry that is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

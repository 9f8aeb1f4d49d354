/*
 * Creates or wraps the item_history_log_without_data view tree, whose root is a SwipeLayout.
 * Besides the root it holds a delete LinearLayout, a result LinearLayout and one phone-number
 * TextView. inflate passes the new tree to bind. bind stores the root as swipe and then finds the
 * three descendants in order, throwing on the first absent one.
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
import com.daimajia.swipe.SwipeLayout;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/item_history_log_without_data.xml (what AGP would generate). */
public final class ItemHistoryLogWithoutDataBinding implements ViewBinding {
    /**
     * The same object as swipe; bind passes that one root for both.
     */
    @NonNull
    private final SwipeLayout rootView;

    /**
     * Taken straight from the root by a cast, not found by id, so it needs no null check.
     */
    @NonNull
    public final SwipeLayout swipe;

    /**
     * Uses its own id, lnDeleteEmpty, which differs from the delete id of the history-log item
     * binding, so the two layouts cannot be bound with each other's classes.
     */
    @NonNull
    public final LinearLayout lnDeleteEmpty;

    @NonNull
    public final LinearLayout consResultEmptyItem;

    @NonNull
    public final TextView tvPhoneNumber;

    private ItemHistoryLogWithoutDataBinding(@NonNull SwipeLayout rootView, @NonNull SwipeLayout swipe, @NonNull LinearLayout lnDeleteEmpty, @NonNull LinearLayout consResultEmptyItem, @NonNull TextView tvPhoneNumber) {
        this.rootView = rootView;
        this.swipe = swipe;
        this.lnDeleteEmpty = lnDeleteEmpty;
        this.consResultEmptyItem = consResultEmptyItem;
        this.tvPhoneNumber = tvPhoneNumber;
    }

    @Override
    @NonNull
    public SwipeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHistoryLogWithoutDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHistoryLogWithoutDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here, and the explicit addView does the attaching. That call needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_history_log_without_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHistoryLogWithoutDataBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // A non-SwipeLayout root fails at this cast with ClassCastException before any id is
            // checked.
            SwipeLayout swipe = (SwipeLayout) rootView;
            id = R.id.lnDeleteEmpty;
            LinearLayout lnDeleteEmpty = ViewBindings.findChildViewById(rootView, id);
            if (lnDeleteEmpty == null) {
                break missingId;
            }
            id = R.id.consResultEmptyItem;
            LinearLayout consResultEmptyItem = ViewBindings.findChildViewById(rootView, id);
            if (consResultEmptyItem == null) {
                break missingId;
            }
            // The last lookup. If only tvPhoneNumber is missing, id equals R.id.tvPhoneNumber at
            // the throw.
            id = R.id.tvPhoneNumber;
            TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneNumber == null) {
                break missingId;
            }
            return new ItemHistoryLogWithoutDataBinding((SwipeLayout) rootView, swipe, lnDeleteEmpty, consResultEmptyItem, tvPhoneNumber);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

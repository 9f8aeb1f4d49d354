/*
 * Creates or wraps the item_history_title view tree, a LinearLayout root with a title TextView and
 * a result-count TextView. inflate builds the tree and passes it to bind. bind looks up both texts
 * in order and either returns the binding or throws NullPointerException naming the first missing
 * id. The binding stores views only and sets no text.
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

/** Hand-written view binding for res/layout/item_history_title.xml (what AGP would generate). */
public final class ItemHistoryTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    /**
     * Required like tvTitle. A layout without it cannot be bound even if the title is present.
     */
    @NonNull
    public final TextView tvResultCount;

    private ItemHistoryTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvResultCount) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvResultCount = tvResultCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHistoryTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHistoryTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params at inflate time. Attaching is done below and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_history_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHistoryTitleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If tvTitle is absent, the break happens here and tvResultCount is never looked up,
            // so only the title id is reported.
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvResultCount;
            TextView tvResultCount = ViewBindings.findChildViewById(rootView, id);
            if (tvResultCount == null) {
                break missingId;
            }
            // Reached only after both lookups succeed. The cast throws ClassCastException if the
            // root is not a LinearLayout.
            return new ItemHistoryTitleBinding((LinearLayout) rootView, tvTitle, tvResultCount);
        }
        // getResourceName converts the stored int id into its full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

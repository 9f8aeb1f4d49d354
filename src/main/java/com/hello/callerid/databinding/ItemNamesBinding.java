/*
 * Holds typed references to the views of the names layout under a LinearLayout root: a
 * RecyclerView, a LinearLayout with a remaining-names TextView, an add Button and a divider View.
 * inflate builds the tree from item_names and passes it to bind. bind looks up the five children
 * in declaration order and throws for the first one that is absent. The holder only points at
 * views; adapters, text and click handling are left to callers.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/item_names.xml (what AGP would generate). */
public final class ItemNamesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The RecyclerView is handed over exactly as found; no adapter or layout manager is set here.
     */
    @NonNull
    public final RecyclerView rvNames;

    @NonNull
    public final LinearLayout consMoreTagsForFree;

    @NonNull
    public final TextView tvRemainingNames;

    @NonNull
    public final Button btnAddName;

    @NonNull
    public final View viewDivider;

    private ItemNamesBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvNames, @NonNull LinearLayout consMoreTagsForFree, @NonNull TextView tvRemainingNames, @NonNull Button btnAddName, @NonNull View viewDivider) {
        this.rootView = rootView;
        this.rvNames = rvNames;
        this.consMoreTagsForFree = consMoreTagsForFree;
        this.tvRemainingNames = tvRemainingNames;
        this.btnAddName = btnAddName;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNamesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNamesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. The parent, if given, only shapes the root's layout
        // params, and a true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_names, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNamesBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so breaking out leaves the ID that failed and
        // skips the later lookups. For example, a missing btnAddName is reported even when
        // viewDivider is missing too.
        missingId: {
            id = R.id.rvNames;
            RecyclerView rvNames = ViewBindings.findChildViewById(rootView, id);
            if (rvNames == null) {
                break missingId;
            }
            id = R.id.consMoreTagsForFree;
            LinearLayout consMoreTagsForFree = ViewBindings.findChildViewById(rootView, id);
            if (consMoreTagsForFree == null) {
                break missingId;
            }
            id = R.id.tvRemainingNames;
            TextView tvRemainingNames = ViewBindings.findChildViewById(rootView, id);
            if (tvRemainingNames == null) {
                break missingId;
            }
            id = R.id.btnAddName;
            Button btnAddName = ViewBindings.findChildViewById(rootView, id);
            if (btnAddName == null) {
                break missingId;
            }
            id = R.id.viewDivider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }
            // The root cast throws ClassCastException if the top of item_names is not a
            // LinearLayout.
            return new ItemNamesBinding((LinearLayout) rootView, rvNames, consMoreTagsForFree, tvRemainingNames, btnAddName, viewDivider);
        }
        // The resulting message looks like "Missing required view with ID: " followed by a name
        // ending in, say, "id/rvNames".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

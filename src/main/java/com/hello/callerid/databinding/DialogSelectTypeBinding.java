/*
 * Binds the select-type dialog layout's title and list to final fields, so callers can set the
 * title text and attach an adapter. inflate inflates the layout and delegates to bind. bind finds
 * tvTitle and then rvTypes, and throws with the name of the first one it cannot find.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/dialog_select_type.xml (what AGP would generate). */
public final class DialogSelectTypeBinding implements ViewBinding {
    /**
     * LinearLayout root returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    /**
     * A RecyclerView with no adapter or layout manager set by this binding; callers must supply
     * both before any items appear.
     */
    @NonNull
    public final RecyclerView rvTypes;

    private DialogSelectTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull RecyclerView rvTypes) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.rvTypes = rvTypes;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent or attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView below, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_select_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectTypeBinding bind(@NonNull View rootView) {
        // Holds the ID being searched, so if tvTitle is missing the message names it and rvTypes
        // is skipped.
        int id;
        missingId: {
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.rvTypes;
            RecyclerView rvTypes = ViewBindings.findChildViewById(rootView, id);
            if (rvTypes == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new DialogSelectTypeBinding((LinearLayout) rootView, tvTitle, rvTypes);
        }
        // Resolves the missing ID to its package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

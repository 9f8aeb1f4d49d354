/*
 * Binds the fragment_favorites layout, whose root is a FrameLayout, to a RecyclerView and a
 * LinearLayout found by ID. Either inflate method hands the new root to bind. bind builds the
 * binding only if both lookups return a view, and otherwise throws a NullPointerException naming
 * the first ID not found.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/fragment_favorites.xml (what AGP would generate). */
public final class FragmentFavoritesBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView rvContacts;

    @NonNull
    public final LinearLayout layoutEmpty;

    private FragmentFavoritesBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvContacts, @NonNull LinearLayout layoutEmpty) {
        this.rootView = rootView;
        this.rvContacts = rvContacts;
        this.layoutEmpty = layoutEmpty;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the FrameLayout root itself, which bind
        // requires. The parent only shapes the root's layout params. Attaching is done below and
        // needs a non-null parent when requested.
        View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFavoritesBinding bind(@NonNull View rootView) {
        int id;
        // Two lookups in order: if rvContacts is absent, the block exits at once with id holding
        // R.id.rvContacts, and layoutEmpty is not searched.
        missingId: {
            id = R.id.rvContacts;
            RecyclerView rvContacts = ViewBindings.findChildViewById(rootView, id);
            if (rvContacts == null) {
                break missingId;
            }
            id = R.id.layoutEmpty;
            LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmpty == null) {
                break missingId;
            }
            // The cast to FrameLayout runs only after both views are found, and fails with
            // ClassCastException if the root has another type.
            return new FragmentFavoritesBinding((FrameLayout) rootView, rvContacts, layoutEmpty);
        }
        // getResourceName maps the failing numeric id to its package:id/name string for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the fragment_blocked layout, whose root is a FrameLayout, to three typed references: a
 * RecyclerView, a LinearLayout and an OptionsFabLayout. Creation follows one path, from inflate
 * into bind and then into the private constructor. bind throws rather than hand back a binding
 * with any field unset.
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
import com.github.ag.floatingactionmenu.OptionsFabLayout;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/fragment_blocked.xml (what AGP would generate). */
public final class FragmentBlockedBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView rvBlockedContacts;

    @NonNull
    public final LinearLayout layoutEmpty;

    @NonNull
    public final OptionsFabLayout fabMenu;

    private FragmentBlockedBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvBlockedContacts, @NonNull LinearLayout layoutEmpty, @NonNull OptionsFabLayout fabMenu) {
        this.rootView = rootView;
        this.rvBlockedContacts = rvBlockedContacts;
        this.layoutEmpty = layoutEmpty;
        this.fabMenu = fabMenu;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBlockedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBlockedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater build the root's layout params from it. Attaching
        // is left to the check below, so bind still receives the FrameLayout root and not the
        // parent.
        View root = inflater.inflate(R.layout.fragment_blocked, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBlockedBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order of the fields. A null jumps out of the block with id still
        // holding the ID that failed, which the exception then names.
        missingId: {
            id = R.id.rvBlockedContacts;
            RecyclerView rvBlockedContacts = ViewBindings.findChildViewById(rootView, id);
            if (rvBlockedContacts == null) {
                break missingId;
            }
            id = R.id.layoutEmpty;
            LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmpty == null) {
                break missingId;
            }
            id = R.id.fabMenu;
            // The result is cast to OptionsFabLayout on assignment. A view with this ID of another
            // type throws ClassCastException, not the not-found NullPointerException. It is looked
            // up last, so its absence is reported only when the other two views were found.
            OptionsFabLayout fabMenu = ViewBindings.findChildViewById(rootView, id);
            if (fabMenu == null) {
                break missingId;
            }
            // The root must be a FrameLayout, or this cast fails after every lookup has already
            // succeeded.
            return new FragmentBlockedBinding((FrameLayout) rootView, rvBlockedContacts, layoutEmpty, fabMenu);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

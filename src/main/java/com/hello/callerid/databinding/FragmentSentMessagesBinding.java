/*
 * Binds the sent-messages layout, whose root is a SwipeRefreshLayout, to its single RecyclerView.
 * Inflate creates the tree and passes the root to bind, which finds the list by id and builds the
 * binding, or throws naming the id when the list is absent.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/fragment_sent_messages.xml (what AGP would generate). */
public final class FragmentSentMessagesBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final RecyclerView rvMessages;

    /**
     * Private, so a binding exists only after bind has found the list.
     */
    private FragmentSentMessagesBinding(@NonNull SwipeRefreshLayout rootView, @NonNull RecyclerView rvMessages) {
        this.rootView = rootView;
        this.rvMessages = rvMessages;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSentMessagesBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params stay unset until the caller adds the view to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSentMessagesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so the returned view is the SwipeRefreshLayout
        // itself; attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_sent_messages, parent, false);
        if (attachToParent) {
            // Precondition: a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSentMessagesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rvMessages;
            // The search covers the root's descendants only; the root itself is reached through
            // the cast below, not by id.
            RecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
            if (rvMessages == null) {
                break missingId;
            }
            // Throws ClassCastException if the view passed in is not a SwipeRefreshLayout.
            return new FragmentSentMessagesBinding((SwipeRefreshLayout) rootView, rvMessages);
        }
        // A missing list yields a message ending in "id/rvMessages".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

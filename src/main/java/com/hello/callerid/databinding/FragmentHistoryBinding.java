/*
 * Gives typed access to the fragment_history layout over a LinearLayout root. inflate builds the
 * tree and passes the root to bind. bind searches the subtree under the root for five views in
 * field order: an ImageButton, a FrameLayout, a ProgressFrameLayout, a SwipeRefreshLayout and a
 * RecyclerView. bind either returns a binding with all five set or throws a NullPointerException
 * for the first ID that is absent. No partly built binding can escape.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

/** Hand-written view binding for res/layout/fragment_history.xml (what AGP would generate). */
public final class FragmentHistoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnClear;

    @NonNull
    public final FrameLayout adviewContainer;

    @NonNull
    public final ProgressFrameLayout progressLayout;

    @NonNull
    public final SwipeRefreshLayout sRefresh;

    @NonNull
    public final RecyclerView rvHistory;

    private FragmentHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnClear, @NonNull FrameLayout adviewContainer, @NonNull ProgressFrameLayout progressLayout, @NonNull SwipeRefreshLayout sRefresh, @NonNull RecyclerView rvHistory) {
        this.rootView = rootView;
        this.btnClear = btnClear;
        this.adviewContainer = adviewContainer;
        this.progressLayout = progressLayout;
        this.sRefresh = sRefresh;
        this.rvHistory = rvHistory;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached form: no parent, so nothing is attached and the root gets no layout params from
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so inflate returns the new root, not the parent, for bind to search.
        // When attachToParent is true the parent must be non-null for addView.
        View root = inflater.inflate(R.layout.fragment_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHistoryBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup searches every descendant of the root, not only its direct children, so a
        // view nested inside another bound view is still found. The labelled block carries any
        // null straight past the constructor to the exception.
        missingId: {
            id = R.id.btnClear;
            ImageButton btnClear = ViewBindings.findChildViewById(rootView, id);
            if (btnClear == null) {
                break missingId;
            }
            id = R.id.adviewContainer;
            FrameLayout adviewContainer = ViewBindings.findChildViewById(rootView, id);
            if (adviewContainer == null) {
                break missingId;
            }
            id = R.id.progressLayout;
            ProgressFrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }
            id = R.id.sRefresh;
            // Cast to SwipeRefreshLayout on assignment, so a view with this ID of another type
            // throws ClassCastException, not the not-found exception. If sRefresh is absent, the
            // block breaks with id holding R.id.sRefresh and rvHistory is never searched.
            SwipeRefreshLayout sRefresh = ViewBindings.findChildViewById(rootView, id);
            if (sRefresh == null) {
                break missingId;
            }
            id = R.id.rvHistory;
            RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
            if (rvHistory == null) {
                break missingId;
            }
            // Runs only after all five lookups succeed. The root must be a LinearLayout for the
            // cast to hold.
            return new FragmentHistoryBinding((LinearLayout) rootView, btnClear, adviewContainer, progressLayout, sRefresh, rvHistory);
        }
        // The id left by the last assignment before the break is turned into its package:id/name
        // string, so the message names the view not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

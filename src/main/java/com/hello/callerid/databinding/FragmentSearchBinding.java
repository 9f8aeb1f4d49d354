/*
 * Wraps the search screen's layout, rooted in a LinearLayout, in typed references to fifteen
 * views: an ImageButton, two ImageViews, a MaterialCardView, a ViewFlipper, two LinearLayouts,
 * four TextViews, a Button, a ProgressBar, a SwipeRefreshLayout and a RecyclerView. The inflate
 * overloads build the tree and delegate to bind, which fetches each view by id in a fixed order
 * and calls the private constructor only after every lookup succeeds. The first failed lookup ends
 * the search and becomes a NullPointerException naming that id, so callers get either a complete
 * binding or an exception.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/fragment_search.xml (what AGP would generate). */
public final class FragmentSearchBinding implements ViewBinding {
    /**
     * Returned by getRoot as a LinearLayout; this is the view a fragment hands back as its
     * content.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnScan;

    /**
     * Typed ImageView, so the widget the layout places under this id must be an ImageView or a
     * subclass of it.
     */
    @NonNull
    public final ImageView btnNotifications;

    @NonNull
    public final MaterialCardView cardSearch;

    @NonNull
    public final ViewFlipper viewFlipper;

    @NonNull
    public final LinearLayout viewBgTruth;

    @NonNull
    public final TextView tvTruthMessagesCount;

    @NonNull
    public final TextView tvRecentlySearch;

    @NonNull
    public final Button btnShowMore;

    @NonNull
    public final ProgressBar progressbarLoading;

    @NonNull
    public final LinearLayout lnEmptyHistory;

    @NonNull
    public final ImageView ivPlaceHolder;

    @NonNull
    public final TextView tvPlaceHolderTitle;

    @NonNull
    public final TextView tvPlaceHolderDesc;

    @NonNull
    public final SwipeRefreshLayout sRefresh;

    @NonNull
    public final RecyclerView rvHistory;

    /**
     * Private, so the only instances are the fully populated ones built by bind.
     */
    private FragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnScan, @NonNull ImageView btnNotifications, @NonNull MaterialCardView cardSearch, @NonNull ViewFlipper viewFlipper, @NonNull LinearLayout viewBgTruth, @NonNull TextView tvTruthMessagesCount, @NonNull TextView tvRecentlySearch, @NonNull Button btnShowMore, @NonNull ProgressBar progressbarLoading, @NonNull LinearLayout lnEmptyHistory, @NonNull ImageView ivPlaceHolder, @NonNull TextView tvPlaceHolderTitle, @NonNull TextView tvPlaceHolderDesc, @NonNull SwipeRefreshLayout sRefresh, @NonNull RecyclerView rvHistory) {
        this.rootView = rootView;
        this.btnScan = btnScan;
        this.btnNotifications = btnNotifications;
        this.cardSearch = cardSearch;
        this.viewFlipper = viewFlipper;
        this.viewBgTruth = viewBgTruth;
        this.tvTruthMessagesCount = tvTruthMessagesCount;
        this.tvRecentlySearch = tvRecentlySearch;
        this.btnShowMore = btnShowMore;
        this.progressbarLoading = progressbarLoading;
        this.lnEmptyHistory = lnEmptyHistory;
        this.ivPlaceHolder = ivPlaceHolder;
        this.tvPlaceHolderTitle = tvPlaceHolderTitle;
        this.tvPlaceHolderDesc = tvPlaceHolderDesc;
        this.sRefresh = sRefresh;
        this.rvHistory = rvHistory;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment; the root's layout_ attributes then have
        // no container to resolve against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the layout's own root, since with true the
        // inflater returns the parent, which bind could not use as the root.
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        if (attachToParent) {
            // Requires parent to be non-null whenever attachToParent is true; otherwise addView
            // throws NullPointerException.
            parent.addView(root);
        }
        // Bind's exceptions pass straight through, so a layout missing a required view fails at
        // inflation time.
        return bind(root);
    }

    @NonNull
    public static FragmentSearchBinding bind(@NonNull View rootView) {
        int id;
        // The label lets one break from any of the fifteen checks reach the shared throw, while id
        // records which lookup failed.
        missingId: {
            id = R.id.btnScan;
            // If rootView is not a ViewGroup the search finds nothing, so this first lookup fails
            // and the message names btnScan even though the real problem is the root.
            ImageButton btnScan = ViewBindings.findChildViewById(rootView, id);
            if (btnScan == null) {
                break missingId;
            }
            id = R.id.btnNotifications;
            ImageView btnNotifications = ViewBindings.findChildViewById(rootView, id);
            if (btnNotifications == null) {
                break missingId;
            }
            // A lookup only needs the id somewhere under rootView; nesting depth does not matter,
            // as the whole subtree below each child is searched.
            id = R.id.cardSearch;
            MaterialCardView cardSearch = ViewBindings.findChildViewById(rootView, id);
            if (cardSearch == null) {
                break missingId;
            }
            id = R.id.viewFlipper;
            ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
            if (viewFlipper == null) {
                break missingId;
            }
            id = R.id.viewBgTruth;
            LinearLayout viewBgTruth = ViewBindings.findChildViewById(rootView, id);
            if (viewBgTruth == null) {
                break missingId;
            }
            id = R.id.tvTruthMessagesCount;
            TextView tvTruthMessagesCount = ViewBindings.findChildViewById(rootView, id);
            if (tvTruthMessagesCount == null) {
                break missingId;
            }
            id = R.id.tvRecentlySearch;
            TextView tvRecentlySearch = ViewBindings.findChildViewById(rootView, id);
            if (tvRecentlySearch == null) {
                break missingId;
            }
            id = R.id.btnShowMore;
            Button btnShowMore = ViewBindings.findChildViewById(rootView, id);
            if (btnShowMore == null) {
                break missingId;
            }
            id = R.id.progressbarLoading;
            ProgressBar progressbarLoading = ViewBindings.findChildViewById(rootView, id);
            if (progressbarLoading == null) {
                break missingId;
            }
            id = R.id.lnEmptyHistory;
            LinearLayout lnEmptyHistory = ViewBindings.findChildViewById(rootView, id);
            if (lnEmptyHistory == null) {
                break missingId;
            }
            id = R.id.ivPlaceHolder;
            ImageView ivPlaceHolder = ViewBindings.findChildViewById(rootView, id);
            if (ivPlaceHolder == null) {
                break missingId;
            }
            id = R.id.tvPlaceHolderTitle;
            TextView tvPlaceHolderTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPlaceHolderTitle == null) {
                break missingId;
            }
            id = R.id.tvPlaceHolderDesc;
            TextView tvPlaceHolderDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvPlaceHolderDesc == null) {
                break missingId;
            }
            // With both sRefresh and rvHistory absent, the exception names sRefresh, the earlier
            // of the two in this sequence.
            id = R.id.sRefresh;
            SwipeRefreshLayout sRefresh = ViewBindings.findChildViewById(rootView, id);
            if (sRefresh == null) {
                break missingId;
            }
            id = R.id.rvHistory;
            RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
            if (rvHistory == null) {
                break missingId;
            }
            // Casts the root to LinearLayout; any other root type throws ClassCastException
            // instead of the missing-view message.
            return new FragmentSearchBinding((LinearLayout) rootView, btnScan, btnNotifications, cardSearch, viewFlipper, viewBgTruth, tvTruthMessagesCount, tvRecentlySearch, btnShowMore, progressbarLoading, lnEmptyHistory, ivPlaceHolder, tvPlaceHolderTitle, tvPlaceHolderDesc, sRefresh, rvHistory);
        }
        // Resolves the int id to a "package:id/name" string so the message is readable, e.g.
        // ending in "id/rvHistory".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the activity_notifications layout: a LinearLayout root with five required children,
 * including a ProgressFrameLayout, a SwipeRefreshLayout and a RecyclerView. inflate builds the
 * tree, and bind finds the children by id in order. Any absent child aborts with a
 * NullPointerException naming it, so a constructed binding never holds null fields.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/** Hand-written view binding for res/layout/activity_notifications.xml (what AGP would generate). */
public final class ActivityNotificationsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final ImageButton btnClear;

    /**
     * ProgressFrameLayout comes from the com.vlonjatg.progressactivity library; a layout with
     * another class under R.id.progressLayout fails with ClassCastException in bind rather than
     * the missing-id exception.
     */
    @NonNull
    public final ProgressFrameLayout progressLayout;

    /**
     * Found separately from rvNotifications, so bind does not check that the list sits inside the
     * refresh layout.
     */
    @NonNull
    public final SwipeRefreshLayout sRefresh;

    @NonNull
    public final RecyclerView rvNotifications;

    private ActivityNotificationsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack, @NonNull ImageButton btnClear, @NonNull ProgressFrameLayout progressLayout, @NonNull SwipeRefreshLayout sRefresh, @NonNull RecyclerView rvNotifications) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnClear = btnClear;
        this.progressLayout = progressLayout;
        this.sRefresh = sRefresh;
        this.rvNotifications = rvNotifications;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached, then adds the root to parent when attachToParent is true; parent must
     * be non-null in that case.
     */
    @NonNull
    public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_notifications, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotificationsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.btnClear;
            ImageButton btnClear = ViewBindings.findChildViewById(rootView, id);
            if (btnClear == null) {
                break missingId;
            }
            id = R.id.progressLayout;
            ProgressFrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }
            id = R.id.sRefresh;
            SwipeRefreshLayout sRefresh = ViewBindings.findChildViewById(rootView, id);
            if (sRefresh == null) {
                break missingId;
            }
            id = R.id.rvNotifications;
            RecyclerView rvNotifications = ViewBindings.findChildViewById(rootView, id);
            if (rvNotifications == null) {
                break missingId;
            }
            // The cast requires a LinearLayout at the top of the layout, or it throws
            // ClassCastException.
            return new ActivityNotificationsBinding((LinearLayout) rootView, btnBack, btnClear, progressLayout, sRefresh, rvNotifications);
        }
        // Builds the message from the resource name of the id left by the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

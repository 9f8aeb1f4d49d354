/*
 * Wraps the received-messages layout in typed references to twelve views: three LinearLayouts,
 * three TextViews, three Buttons, a SwipeRefreshLayout, a RecyclerView and a ProgressBar, under a
 * FrameLayout root. Either inflate overload creates the tree and returns bind's result, so both
 * fail the same way bind does. Bind finds the views in a fixed order and passes them to the
 * private constructor only once all are found; otherwise it throws, naming the first id it could
 * not find.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/fragment_received_messages.xml (what AGP would generate). */
public final class FragmentReceivedMessagesBinding implements ViewBinding {
    /**
     * Exposed through getRoot, whose FrameLayout return type narrows the interface's View so
     * callers need no cast.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout lnSharingMessage;

    @NonNull
    public final TextView tvSharingMessage;

    @NonNull
    public final SwipeRefreshLayout swRefresh;

    @NonNull
    public final RecyclerView rvMessages;

    /**
     * In this layout the progressLayout id is read as a ProgressBar; the field type must match the
     * widget this layout puts under that id, or the lookup in bind fails with ClassCastException.
     */
    @NonNull
    public final ProgressBar progressLayout;

    @NonNull
    public final LinearLayout layoutEmpty;

    @NonNull
    public final TextView tvProfileLink;

    @NonNull
    public final Button btnCopyProfileLink;

    @NonNull
    public final Button btnShareProfileLink;

    @NonNull
    public final LinearLayout layoutError;

    @NonNull
    public final TextView errorStateContentTextView;

    @NonNull
    public final Button btnTryAgain;

    /**
     * Called only from bind, so every field is non-null for the whole life of the binding.
     */
    private FragmentReceivedMessagesBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout lnSharingMessage, @NonNull TextView tvSharingMessage, @NonNull SwipeRefreshLayout swRefresh, @NonNull RecyclerView rvMessages, @NonNull ProgressBar progressLayout, @NonNull LinearLayout layoutEmpty, @NonNull TextView tvProfileLink, @NonNull Button btnCopyProfileLink, @NonNull Button btnShareProfileLink, @NonNull LinearLayout layoutError, @NonNull TextView errorStateContentTextView, @NonNull Button btnTryAgain) {
        this.rootView = rootView;
        this.lnSharingMessage = lnSharingMessage;
        this.tvSharingMessage = tvSharingMessage;
        this.swRefresh = swRefresh;
        this.rvMessages = rvMessages;
        this.progressLayout = progressLayout;
        this.layoutEmpty = layoutEmpty;
        this.tvProfileLink = tvProfileLink;
        this.btnCopyProfileLink = btnCopyProfileLink;
        this.btnShareProfileLink = btnShareProfileLink;
        this.layoutError = layoutError;
        this.errorStateContentTextView = errorStateContentTextView;
        this.btnTryAgain = btnTryAgain;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentReceivedMessagesBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attachment; the caller adds getRoot() to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReceivedMessagesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view equal to the layout's own
        // root, which bind then casts to FrameLayout.
        View root = inflater.inflate(R.layout.fragment_received_messages, parent, false);
        if (attachToParent) {
            // Precondition: attachToParent true requires a non-null parent, or this line throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentReceivedMessagesBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this block, skipping the constructor call and falling
        // through to the throw below with id still holding the value just assigned.
        missingId: {
            id = R.id.lnSharingMessage;
            // findChildViewById searches the descendants of rootView but not rootView itself,
            // returning the first match in child order when an id repeats; its generic result is
            // cast to this local's type, so a widget of another class fails with
            // ClassCastException here.
            LinearLayout lnSharingMessage = ViewBindings.findChildViewById(rootView, id);
            if (lnSharingMessage == null) {
                break missingId;
            }
            id = R.id.tvSharingMessage;
            TextView tvSharingMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvSharingMessage == null) {
                break missingId;
            }
            id = R.id.swRefresh;
            SwipeRefreshLayout swRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swRefresh == null) {
                break missingId;
            }
            id = R.id.rvMessages;
            RecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
            if (rvMessages == null) {
                break missingId;
            }
            id = R.id.progressLayout;
            ProgressBar progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }
            id = R.id.layoutEmpty;
            LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmpty == null) {
                break missingId;
            }
            // Order decides the report: if tvProfileLink and btnTryAgain were both absent, the
            // exception names tvProfileLink because it is checked first.
            id = R.id.tvProfileLink;
            TextView tvProfileLink = ViewBindings.findChildViewById(rootView, id);
            if (tvProfileLink == null) {
                break missingId;
            }
            id = R.id.btnCopyProfileLink;
            Button btnCopyProfileLink = ViewBindings.findChildViewById(rootView, id);
            if (btnCopyProfileLink == null) {
                break missingId;
            }
            id = R.id.btnShareProfileLink;
            Button btnShareProfileLink = ViewBindings.findChildViewById(rootView, id);
            if (btnShareProfileLink == null) {
                break missingId;
            }
            id = R.id.layoutError;
            LinearLayout layoutError = ViewBindings.findChildViewById(rootView, id);
            if (layoutError == null) {
                break missingId;
            }
            id = R.id.errorStateContentTextView;
            TextView errorStateContentTextView = ViewBindings.findChildViewById(rootView, id);
            if (errorStateContentTextView == null) {
                break missingId;
            }
            id = R.id.btnTryAgain;
            Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
            if (btnTryAgain == null) {
                break missingId;
            }
            // Reached only after all twelve lookups succeed; the cast requires the bound view to
            // be a FrameLayout.
            return new FragmentReceivedMessagesBinding((FrameLayout) rootView, lnSharingMessage, tvSharingMessage, swRefresh, rvMessages, progressLayout, layoutEmpty, tvProfileLink, btnCopyProfileLink, btnShareProfileLink, layoutError, errorStateContentTextView, btnTryAgain);
        }
        // getResourceName gives the "package:id/name" form, e.g. a message ending in
        // "id/layoutError" when that group is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the dialog_user_actions layout. Both inflate methods build the tree and
 * pass its root to bind. bind looks up nine child views by ID in field order: an ImageButton, four
 * TextViews, a LinearLayout, two MaterialCardViews and a RecyclerView. It stops at the first one
 * not found and throws instead of returning. The constructor is private and runs only once all
 * nine are present, so each public field is non-null for the life of the instance. The layout root
 * must be a LinearLayout for the cast in bind to hold.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/dialog_user_actions.xml (what AGP would generate). */
public final class DialogUserActionsBinding implements ViewBinding {
    /**
     * Typed as LinearLayout to match the cast in bind, and reached by callers only through
     * getRoot, which narrows ViewBinding's View return type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final TextView tvUserName;

    @NonNull
    public final TextView tvUserAction;

    @NonNull
    public final LinearLayout lnTrustScore;

    @NonNull
    public final MaterialCardView card1;

    @NonNull
    public final TextView tvTrustScore;

    @NonNull
    public final MaterialCardView card2;

    @NonNull
    public final TextView tvPopular;

    @NonNull
    public final RecyclerView rvActions;

    private DialogUserActionsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack, @NonNull TextView tvUserName, @NonNull TextView tvUserAction, @NonNull LinearLayout lnTrustScore, @NonNull MaterialCardView card1, @NonNull TextView tvTrustScore, @NonNull MaterialCardView card2, @NonNull TextView tvPopular, @NonNull RecyclerView rvActions) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.tvUserName = tvUserName;
        this.tvUserAction = tvUserAction;
        this.lnTrustScore = lnTrustScore;
        this.card1 = card1;
        this.tvTrustScore = tvTrustScore;
        this.card2 = card2;
        this.tvPopular = tvPopular;
        this.rvActions = rvActions;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUserActionsBinding inflate(@NonNull LayoutInflater inflater) {
        // A detached inflate: with no parent the root gets no container-based layout params, and
        // the caller must add getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUserActionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so the returned view is always the new root that bind
        // expects. A caller asking to attach must pass a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.dialog_user_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUserActionsBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup jump past the constructor straight to the
        // exception. For example, if card1 is found but card2 is not, the block exits after the
        // seventh lookup with id holding R.id.card2. tvPopular and rvActions are then never
        // searched, and the message names card2.
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.tvUserName;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }
            id = R.id.tvUserAction;
            TextView tvUserAction = ViewBindings.findChildViewById(rootView, id);
            if (tvUserAction == null) {
                break missingId;
            }
            id = R.id.lnTrustScore;
            LinearLayout lnTrustScore = ViewBindings.findChildViewById(rootView, id);
            if (lnTrustScore == null) {
                break missingId;
            }
            id = R.id.card1;
            // findChildViewById is generic, so its result is cast to MaterialCardView on
            // assignment. A view with this ID but of another type throws ClassCastException here
            // instead of taking the not-found path.
            MaterialCardView card1 = ViewBindings.findChildViewById(rootView, id);
            if (card1 == null) {
                break missingId;
            }
            id = R.id.tvTrustScore;
            TextView tvTrustScore = ViewBindings.findChildViewById(rootView, id);
            if (tvTrustScore == null) {
                break missingId;
            }
            id = R.id.card2;
            MaterialCardView card2 = ViewBindings.findChildViewById(rootView, id);
            if (card2 == null) {
                break missingId;
            }
            id = R.id.tvPopular;
            TextView tvPopular = ViewBindings.findChildViewById(rootView, id);
            if (tvPopular == null) {
                break missingId;
            }
            id = R.id.rvActions;
            RecyclerView rvActions = ViewBindings.findChildViewById(rootView, id);
            if (rvActions == null) {
                break missingId;
            }
            // The root cast is checked only after all nine lookups pass, so a root that is not a
            // LinearLayout fails here with ClassCastException.
            return new DialogUserActionsBinding((LinearLayout) rootView, btnBack, tvUserName, tvUserAction, lnTrustScore, card1, tvTrustScore, card2, tvPopular, rvActions);
        }
        // Reached only through a break. getResourceName turns the stored numeric id into a
        // readable package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

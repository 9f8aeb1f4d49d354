/*
 * Wraps the view tree of activity_contact_call_history and exposes 42 views under its LinearLayout
 * root as typed final fields. Both inflate overloads build the tree from
 * R.layout.activity_contact_call_history and pass it to bind, the only place the fields get their
 * values. bind searches for each ID in the order the constructor lists them. At the first ID not
 * found it leaves a labeled block and throws with that ID's resource name; otherwise it calls the
 * private constructor with all the views. An instance holds only these references and does no work
 * of its own after construction.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/activity_contact_call_history.xml (what AGP would generate). */
public final class ActivityContactCallHistoryBinding implements ViewBinding {
    /**
     * Private; returned by getRoot. bind casts the incoming view to LinearLayout only once all 42
     * children were found.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field is non-null for any instance, because a null lookup result in bind never
     * reaches the constructor. Each is declared with the exact class its lookup must produce.
     */
    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvNumber;

    @NonNull
    public final ImageButton btnRefresh;

    @NonNull
    public final ImageButton btnOptions;

    /**
     * Views nested inside this NestedScrollView are still reached by bind, since the lookup
     * recurses through all descendants of the root.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView tvTotalCalls;

    @NonNull
    public final TextView tvTotalDuration;

    @NonNull
    public final TextView tvTotalDurationInComing;

    @NonNull
    public final TextView tvTotalDurationOutGoing;

    @NonNull
    public final TextView tvIncomingNumber;

    @NonNull
    public final TextView tvOutgoingNumber;

    @NonNull
    public final TextView tvMissedNumber;

    @NonNull
    public final TextView tvRejectedNumber;

    @NonNull
    public final TextView tvVoicemailNumber;

    @NonNull
    public final TextView tvBlockedNumber;

    /**
     * bind only requires that a view with R.id.guideline1 exists and is a Guideline; the same
     * holds for guideline2 through guideline4.
     */
    @NonNull
    public final Guideline guideline1;

    /**
     * The fields from guideline1 to tvRejectedNightPercentage come in four runs of five: a
     * Guideline, then LinearLayout, TextView, LinearLayout, TextView. The constructor parameters
     * and the lookups in bind follow the same runs, so adding a field means adding it at the
     * matching place in all three.
     */
    @NonNull
    public final LinearLayout lnIncomingDay;

    @NonNull
    public final TextView tvIncomingDayPercentage;

    @NonNull
    public final LinearLayout lnIncomingNight;

    @NonNull
    public final TextView tvIncomingNightPercentage;

    @NonNull
    public final Guideline guideline2;

    @NonNull
    public final LinearLayout lnOutGoingDay;

    @NonNull
    public final TextView tvOutGoingDayPercentage;

    @NonNull
    public final LinearLayout lnOutGoingNight;

    @NonNull
    public final TextView tvOutGoingNightPercentage;

    @NonNull
    public final Guideline guideline3;

    @NonNull
    public final LinearLayout lnMissedDay;

    @NonNull
    public final TextView tvMissedDayPercentage;

    @NonNull
    public final LinearLayout lnMissedNight;

    @NonNull
    public final TextView tvMissedNightPercentage;

    @NonNull
    public final Guideline guideline4;

    @NonNull
    public final LinearLayout lnRejectedDay;

    @NonNull
    public final TextView tvRejectedDayPercentage;

    @NonNull
    public final LinearLayout lnRejectedNight;

    @NonNull
    public final TextView tvRejectedNightPercentage;

    /**
     * Located by ID only; this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView rvCallLog;

    /**
     * Required like every other field, so a layout without R.id.progress cannot be bound by this
     * class at all.
     */
    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final LinearLayout layoutPermissionRequired;

    @NonNull
    public final Button btnGrant;

    /**
     * A FloatingActionButton from the Material Components library. The view with R.id.fabCall must
     * be that class or a subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final FloatingActionButton fabCall;

    @NonNull
    public final FrameLayout adviewContainer;

    /**
     * Private, so inflate and bind are the only ways to get an instance. It takes 43 arguments, 20
     * of them TextView and 10 LinearLayout. Two same-typed arguments swapped in bind's call would
     * compile and silently bind the wrong views, so keep that call in this parameter order.
     */
    private ActivityContactCallHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack, @NonNull TextView tvTitle, @NonNull TextView tvNumber, @NonNull ImageButton btnRefresh, @NonNull ImageButton btnOptions, @NonNull NestedScrollView scrollView, @NonNull TextView tvTotalCalls, @NonNull TextView tvTotalDuration, @NonNull TextView tvTotalDurationInComing, @NonNull TextView tvTotalDurationOutGoing, @NonNull TextView tvIncomingNumber, @NonNull TextView tvOutgoingNumber, @NonNull TextView tvMissedNumber, @NonNull TextView tvRejectedNumber, @NonNull TextView tvVoicemailNumber, @NonNull TextView tvBlockedNumber, @NonNull Guideline guideline1, @NonNull LinearLayout lnIncomingDay, @NonNull TextView tvIncomingDayPercentage, @NonNull LinearLayout lnIncomingNight, @NonNull TextView tvIncomingNightPercentage, @NonNull Guideline guideline2, @NonNull LinearLayout lnOutGoingDay, @NonNull TextView tvOutGoingDayPercentage, @NonNull LinearLayout lnOutGoingNight, @NonNull TextView tvOutGoingNightPercentage, @NonNull Guideline guideline3, @NonNull LinearLayout lnMissedDay, @NonNull TextView tvMissedDayPercentage, @NonNull LinearLayout lnMissedNight, @NonNull TextView tvMissedNightPercentage, @NonNull Guideline guideline4, @NonNull LinearLayout lnRejectedDay, @NonNull TextView tvRejectedDayPercentage, @NonNull LinearLayout lnRejectedNight, @NonNull TextView tvRejectedNightPercentage, @NonNull RecyclerView rvCallLog, @NonNull ProgressBar progress, @NonNull LinearLayout layoutPermissionRequired, @NonNull Button btnGrant, @NonNull FloatingActionButton fabCall, @NonNull FrameLayout adviewContainer) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.tvTitle = tvTitle;
        this.tvNumber = tvNumber;
        this.btnRefresh = btnRefresh;
        this.btnOptions = btnOptions;
        this.scrollView = scrollView;
        this.tvTotalCalls = tvTotalCalls;
        this.tvTotalDuration = tvTotalDuration;
        this.tvTotalDurationInComing = tvTotalDurationInComing;
        this.tvTotalDurationOutGoing = tvTotalDurationOutGoing;
        this.tvIncomingNumber = tvIncomingNumber;
        this.tvOutgoingNumber = tvOutgoingNumber;
        this.tvMissedNumber = tvMissedNumber;
        this.tvRejectedNumber = tvRejectedNumber;
        this.tvVoicemailNumber = tvVoicemailNumber;
        this.tvBlockedNumber = tvBlockedNumber;
        this.guideline1 = guideline1;
        this.lnIncomingDay = lnIncomingDay;
        this.tvIncomingDayPercentage = tvIncomingDayPercentage;
        this.lnIncomingNight = lnIncomingNight;
        this.tvIncomingNightPercentage = tvIncomingNightPercentage;
        this.guideline2 = guideline2;
        this.lnOutGoingDay = lnOutGoingDay;
        this.tvOutGoingDayPercentage = tvOutGoingDayPercentage;
        this.lnOutGoingNight = lnOutGoingNight;
        this.tvOutGoingNightPercentage = tvOutGoingNightPercentage;
        this.guideline3 = guideline3;
        this.lnMissedDay = lnMissedDay;
        this.tvMissedDayPercentage = tvMissedDayPercentage;
        this.lnMissedNight = lnMissedNight;
        this.tvMissedNightPercentage = tvMissedNightPercentage;
        this.guideline4 = guideline4;
        this.lnRejectedDay = lnRejectedDay;
        this.tvRejectedDayPercentage = tvRejectedDayPercentage;
        this.lnRejectedNight = lnRejectedNight;
        this.tvRejectedNightPercentage = tvRejectedNightPercentage;
        this.rvCallLog = rvCallLog;
        this.progress = progress;
        this.layoutPermissionRequired = layoutPermissionRequired;
        this.btnGrant = btnGrant;
        this.fabCall = fabCall;
        this.adviewContainer = adviewContainer;
    }

    /**
     * Returns the view that was passed to bind, narrowed to LinearLayout; the return type narrows
     * the View declared by ViewBinding.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false). With no parent, the root's layout_ attributes
     * are not turned into layout parameters at inflation time.
     */
    @NonNull
    public static ActivityContactCallHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContactCallHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so LayoutInflater uses parent only to build layout parameters;
        // the attach, if any, is the explicit addView below, which throws NullPointerException
        // when attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.activity_contact_call_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if it throws, the root stays added to parent.
        return bind(root);
    }

    /**
     * Accepts any view, not only one from inflate; a tree built elsewhere binds if every one of
     * the 42 IDs is found beneath it with a matching class.
     */
    @NonNull
    public static ActivityContactCallHistoryBinding bind(@NonNull View rootView) {
        // Set just before each search so that, when a lookup fails, it still holds the ID of that
        // view for the message after the block.
        int id;
        // Labeled block used as a jump target: each failed lookup breaks out of it, skipping the
        // constructor call and every remaining lookup, so only the first missing ID in this order
        // is ever reported.
        missingId: {
            id = R.id.btnBack;
            // ViewBindings.findChildViewById searches the descendants of rootView, not rootView
            // itself, and its generic result is cast on assignment, so a view with this ID but
            // another class throws ClassCastException instead of reaching the null check.
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvNumber;
            TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }
            id = R.id.btnRefresh;
            ImageButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
            if (btnRefresh == null) {
                break missingId;
            }
            id = R.id.btnOptions;
            ImageButton btnOptions = ViewBindings.findChildViewById(rootView, id);
            if (btnOptions == null) {
                break missingId;
            }
            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.tvTotalCalls;
            TextView tvTotalCalls = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalCalls == null) {
                break missingId;
            }
            id = R.id.tvTotalDuration;
            TextView tvTotalDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalDuration == null) {
                break missingId;
            }
            id = R.id.tvTotalDurationInComing;
            TextView tvTotalDurationInComing = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalDurationInComing == null) {
                break missingId;
            }
            id = R.id.tvTotalDurationOutGoing;
            TextView tvTotalDurationOutGoing = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalDurationOutGoing == null) {
                break missingId;
            }
            id = R.id.tvIncomingNumber;
            TextView tvIncomingNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvIncomingNumber == null) {
                break missingId;
            }
            id = R.id.tvOutgoingNumber;
            TextView tvOutgoingNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvOutgoingNumber == null) {
                break missingId;
            }
            id = R.id.tvMissedNumber;
            TextView tvMissedNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvMissedNumber == null) {
                break missingId;
            }
            id = R.id.tvRejectedNumber;
            TextView tvRejectedNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvRejectedNumber == null) {
                break missingId;
            }
            id = R.id.tvVoicemailNumber;
            TextView tvVoicemailNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvVoicemailNumber == null) {
                break missingId;
            }
            id = R.id.tvBlockedNumber;
            TextView tvBlockedNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvBlockedNumber == null) {
                break missingId;
            }
            // Guideline lookups work like the others: a missing guideline stops binding just as a
            // missing TextView would.
            id = R.id.guideline1;
            Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
            if (guideline1 == null) {
                break missingId;
            }
            id = R.id.lnIncomingDay;
            LinearLayout lnIncomingDay = ViewBindings.findChildViewById(rootView, id);
            if (lnIncomingDay == null) {
                break missingId;
            }
            id = R.id.tvIncomingDayPercentage;
            TextView tvIncomingDayPercentage = ViewBindings.findChildViewById(rootView, id);
            if (tvIncomingDayPercentage == null) {
                break missingId;
            }
            id = R.id.lnIncomingNight;
            LinearLayout lnIncomingNight = ViewBindings.findChildViewById(rootView, id);
            if (lnIncomingNight == null) {
                break missingId;
            }
            id = R.id.tvIncomingNightPercentage;
            TextView tvIncomingNightPercentage = ViewBindings.findChildViewById(rootView, id);
            if (tvIncomingNightPercentage == null) {
                break missingId;
            }
            id = R.id.guideline2;
            Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
            if (guideline2 == null) {
                break missingId;
            }
            id = R.id.lnOutGoingDay;
            LinearLayout lnOutGoingDay = ViewBindings.findChildViewById(rootView, id);
            if (lnOutGoingDay == null) {
                break missingId;
            }
            id = R.id.tvOutGoingDayPercentage;
            TextView tvOutGoingDayPercentage = ViewBindings.findChildViewById(rootView, id);
            if (tvOutGoingDayPercentage == null) {
                break missingId;
            }
            id = R.id.lnOutGoingNight;
            LinearLayout lnOutGoingNight = ViewBindings.findChildViewById(rootView, id);
            if (lnOutGoingNight == null) {
                break missingId;
            }
            id = R.id.tvOutGoingNightPercentage;
            TextView tvOutGoingNightPercentage = ViewBindings.findChildViewById(rootView, id);
            if (tvOutGoingNightPercentage == null) {
                break missingId;
            }
            id = R.id.guideline3;
            Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
            if (guideline3 == null) {
                break missingId;
            }
            id = R.id.lnMissedDay;
            LinearLayout lnMissedDay = ViewBindings.findChildViewById(rootView, id);
            if (lnMissedDay == null) {
                break missingId;
            }
            id = R.id.tvMissedDayPercentage;
            TextView tvMissedDayPercentage = ViewBindings.findChildViewById(rootView, id);
            if (tvMissedDayPercentage == null) {
                break missingId;
            }
            id = R.id.lnMissedNight;
            LinearLayout lnMissedNight = ViewBindings.findChildViewById(rootView, id);
            if (lnMissedNight == null) {
                break missingId;
            }
            id = R.id.tvMissedNightPercentage;
            TextView tvMissedNightPercentage = ViewBindings.findChildViewById(rootView, id);
            if (tvMissedNightPercentage == null) {
                break missingId;
            }
            id = R.id.guideline4;
            Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
            if (guideline4 == null) {
                break missingId;
            }
            id = R.id.lnRejectedDay;
            LinearLayout lnRejectedDay = ViewBindings.findChildViewById(rootView, id);
            if (lnRejectedDay == null) {
                break missingId;
            }
            id = R.id.tvRejectedDayPercentage;
            TextView tvRejectedDayPercentage = ViewBindings.findChildViewById(rootView, id);
            if (tvRejectedDayPercentage == null) {
                break missingId;
            }
            id = R.id.lnRejectedNight;
            LinearLayout lnRejectedNight = ViewBindings.findChildViewById(rootView, id);
            if (lnRejectedNight == null) {
                break missingId;
            }
            id = R.id.tvRejectedNightPercentage;
            TextView tvRejectedNightPercentage = ViewBindings.findChildViewById(rootView, id);
            if (tvRejectedNightPercentage == null) {
                break missingId;
            }
            id = R.id.rvCallLog;
            RecyclerView rvCallLog = ViewBindings.findChildViewById(rootView, id);
            if (rvCallLog == null) {
                break missingId;
            }
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            // layoutPermissionRequired and btnGrant are found the same way as the rest; neither is
            // shown, hidden or wired to anything by this class.
            id = R.id.layoutPermissionRequired;
            LinearLayout layoutPermissionRequired = ViewBindings.findChildViewById(rootView, id);
            if (layoutPermissionRequired == null) {
                break missingId;
            }
            id = R.id.btnGrant;
            Button btnGrant = ViewBindings.findChildViewById(rootView, id);
            if (btnGrant == null) {
                break missingId;
            }
            id = R.id.fabCall;
            FloatingActionButton fabCall = ViewBindings.findChildViewById(rootView, id);
            if (fabCall == null) {
                break missingId;
            }
            id = R.id.adviewContainer;
            FrameLayout adviewContainer = ViewBindings.findChildViewById(rootView, id);
            if (adviewContainer == null) {
                break missingId;
            }
            // Reached only once all 42 lookups succeeded. The LinearLayout cast of rootView is the
            // last check, so a root of another class throws ClassCastException only after every
            // child was found.
            return new ActivityContactCallHistoryBinding((LinearLayout) rootView, btnBack, tvTitle, tvNumber, btnRefresh, btnOptions, scrollView, tvTotalCalls, tvTotalDuration, tvTotalDurationInComing, tvTotalDurationOutGoing, tvIncomingNumber, tvOutgoingNumber, tvMissedNumber, tvRejectedNumber, tvVoicemailNumber, tvBlockedNumber, guideline1, lnIncomingDay, tvIncomingDayPercentage, lnIncomingNight, tvIncomingNightPercentage, guideline2, lnOutGoingDay, tvOutGoingDayPercentage, lnOutGoingNight, tvOutGoingNightPercentage, guideline3, lnMissedDay, tvMissedDayPercentage, lnMissedNight, tvMissedNightPercentage, guideline4, lnRejectedDay, tvRejectedDayPercentage, lnRejectedNight, tvRejectedNightPercentage, rvCallLog, progress, layoutPermissionRequired, btnGrant, fabCall, adviewContainer);
        }
        // Example: for a layout without R.id.btnGrant, the break leaves id equal to R.id.btnGrant,
        // getResourceName yields a name ending in id/btnGrant, and fabCall and adviewContainer are
        // never searched.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so bind needs no throws clause and the failure also
        // propagates out of both inflate overloads.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

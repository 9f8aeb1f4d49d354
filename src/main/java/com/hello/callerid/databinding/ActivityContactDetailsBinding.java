/*
 * Holds references to the 24 views of the contact details layout and to its LinearLayout root, so
 * callers reach them through fields instead of repeated id lookups. Both inflate overloads create
 * the view tree and hand it to bind, which resolves each required id in a fixed order and only
 * then calls the private constructor; bind also works alone on a tree inflated elsewhere. If any
 * id is missing, no binding is built and a NullPointerException names the first absent id. Every
 * field reference is set once and never changes, and getRoot returns the tree's top view.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.hello.callerid.R;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

/** Hand-written view binding for res/layout/activity_contact_details.xml (what AGP would generate). */
public final class ActivityContactDetailsBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot; bind casts the passed view to LinearLayout, so a
     * tree whose top view is any other type fails there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field is non-null because bind builds an instance only after every lookup
     * succeeds, so callers need no null checks before using these views.
     */
    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final Button btnTranslate;

    @NonNull
    public final ImageButton btnMore;

    @NonNull
    public final SwipeRefreshLayout swRefresh;

    @NonNull
    public final ProgressFrameLayout progressLayout;

    @NonNull
    public final RecyclerView rvContactDetails;

    @NonNull
    public final NestedScrollView scrollNoNamesContact;

    @NonNull
    public final TextView tvUser;

    @NonNull
    public final ImageView ivUserImage;

    @NonNull
    public final TextView tvPhoneNumberHeader;

    @NonNull
    public final ImageView ivFlag;

    @NonNull
    public final TextView tvPhoneNumber;

    @NonNull
    public final TextView tvCarrier;

    @NonNull
    public final TextView tvSpam;

    @NonNull
    public final TextView tvReportNotASpam;

    @NonNull
    public final ImageButton btnCall;

    @NonNull
    public final ImageButton btnMessage;

    @NonNull
    public final ImageButton btnWhatsApp;

    @NonNull
    public final ImageButton btnBlock;

    @NonNull
    public final MaterialCardView cardNotification;

    @NonNull
    public final TextView tvDoYouKnowTheNumber;

    @NonNull
    public final Button btnAddName;

    @NonNull
    public final Button btnCall2;

    @NonNull
    public final FrameLayout adviewContainer;

    /**
     * Private so that bind is the only way to obtain an instance, which keeps the all-views-found
     * rule. Parameter order must match the call at the end of bind. Several parameters share a
     * type, such as the ImageButtons btnCall and btnMessage, so a swapped argument would still
     * compile but put a view in the wrong field.
     */
    private ActivityContactDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack, @NonNull Button btnTranslate, @NonNull ImageButton btnMore, @NonNull SwipeRefreshLayout swRefresh, @NonNull ProgressFrameLayout progressLayout, @NonNull RecyclerView rvContactDetails, @NonNull NestedScrollView scrollNoNamesContact, @NonNull TextView tvUser, @NonNull ImageView ivUserImage, @NonNull TextView tvPhoneNumberHeader, @NonNull ImageView ivFlag, @NonNull TextView tvPhoneNumber, @NonNull TextView tvCarrier, @NonNull TextView tvSpam, @NonNull TextView tvReportNotASpam, @NonNull ImageButton btnCall, @NonNull ImageButton btnMessage, @NonNull ImageButton btnWhatsApp, @NonNull ImageButton btnBlock, @NonNull MaterialCardView cardNotification, @NonNull TextView tvDoYouKnowTheNumber, @NonNull Button btnAddName, @NonNull Button btnCall2, @NonNull FrameLayout adviewContainer) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnTranslate = btnTranslate;
        this.btnMore = btnMore;
        this.swRefresh = swRefresh;
        this.progressLayout = progressLayout;
        this.rvContactDetails = rvContactDetails;
        this.scrollNoNamesContact = scrollNoNamesContact;
        this.tvUser = tvUser;
        this.ivUserImage = ivUserImage;
        this.tvPhoneNumberHeader = tvPhoneNumberHeader;
        this.ivFlag = ivFlag;
        this.tvPhoneNumber = tvPhoneNumber;
        this.tvCarrier = tvCarrier;
        this.tvSpam = tvSpam;
        this.tvReportNotASpam = tvReportNotASpam;
        this.btnCall = btnCall;
        this.btnMessage = btnMessage;
        this.btnWhatsApp = btnWhatsApp;
        this.btnBlock = btnBlock;
        this.cardNotification = cardNotification;
        this.tvDoYouKnowTheNumber = tvDoYouKnowTheNumber;
        this.btnAddName = btnAddName;
        this.btnCall2 = btnCall2;
        this.adviewContainer = adviewContainer;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, so callers get the root's concrete
     * type without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes yield no layout params until some
     * container adds it; use the three-argument form when a parent is known.
     */
    @NonNull
    public static ActivityContactDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with attachToRoot false lets the inflater build layout params for the new
     * root from its layout_ attributes and return that root itself. Inflating with true would
     * return the parent instead, and bind would then receive the wrong view.
     */
    @NonNull
    public static ActivityContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_contact_details, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Takes a tree already inflated from this layout, looks each required id up in declaration
     * order, and builds the binding only when all 24 are found.
     */
    @NonNull
    public static ActivityContactDetailsBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it still names the view that
        // was not found.
        int id;
        // Labeled block: a failed lookup breaks out to the error code after it and skips the
        // return, so the constructor call is reached only when no lookup failed.
        missingId: {
            id = R.id.btnBack;
            // findChildViewById returns null when no view under rootView has this id. The
            // assignment also casts, so a view with the right id but an unrelated type throws
            // ClassCastException instead of returning null.
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                // Stops at the first missing view and checks no later ids, so the error reports
                // one id even if several are absent.
                break missingId;
            }
            id = R.id.btnTranslate;
            Button btnTranslate = ViewBindings.findChildViewById(rootView, id);
            if (btnTranslate == null) {
                break missingId;
            }
            id = R.id.btnMore;
            ImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
            if (btnMore == null) {
                break missingId;
            }
            id = R.id.swRefresh;
            SwipeRefreshLayout swRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swRefresh == null) {
                break missingId;
            }
            id = R.id.progressLayout;
            ProgressFrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }
            id = R.id.rvContactDetails;
            RecyclerView rvContactDetails = ViewBindings.findChildViewById(rootView, id);
            if (rvContactDetails == null) {
                break missingId;
            }
            id = R.id.scrollNoNamesContact;
            NestedScrollView scrollNoNamesContact = ViewBindings.findChildViewById(rootView, id);
            if (scrollNoNamesContact == null) {
                break missingId;
            }
            id = R.id.tvUser;
            TextView tvUser = ViewBindings.findChildViewById(rootView, id);
            if (tvUser == null) {
                break missingId;
            }
            id = R.id.ivUserImage;
            ImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
            if (ivUserImage == null) {
                break missingId;
            }
            id = R.id.tvPhoneNumberHeader;
            TextView tvPhoneNumberHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneNumberHeader == null) {
                break missingId;
            }
            id = R.id.ivFlag;
            ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivFlag == null) {
                break missingId;
            }
            id = R.id.tvPhoneNumber;
            TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneNumber == null) {
                break missingId;
            }
            id = R.id.tvCarrier;
            TextView tvCarrier = ViewBindings.findChildViewById(rootView, id);
            if (tvCarrier == null) {
                break missingId;
            }
            id = R.id.tvSpam;
            TextView tvSpam = ViewBindings.findChildViewById(rootView, id);
            if (tvSpam == null) {
                break missingId;
            }
            id = R.id.tvReportNotASpam;
            TextView tvReportNotASpam = ViewBindings.findChildViewById(rootView, id);
            if (tvReportNotASpam == null) {
                break missingId;
            }
            id = R.id.btnCall;
            ImageButton btnCall = ViewBindings.findChildViewById(rootView, id);
            if (btnCall == null) {
                break missingId;
            }
            id = R.id.btnMessage;
            ImageButton btnMessage = ViewBindings.findChildViewById(rootView, id);
            if (btnMessage == null) {
                break missingId;
            }
            id = R.id.btnWhatsApp;
            ImageButton btnWhatsApp = ViewBindings.findChildViewById(rootView, id);
            if (btnWhatsApp == null) {
                break missingId;
            }
            id = R.id.btnBlock;
            ImageButton btnBlock = ViewBindings.findChildViewById(rootView, id);
            if (btnBlock == null) {
                break missingId;
            }
            id = R.id.cardNotification;
            MaterialCardView cardNotification = ViewBindings.findChildViewById(rootView, id);
            if (cardNotification == null) {
                break missingId;
            }
            id = R.id.tvDoYouKnowTheNumber;
            TextView tvDoYouKnowTheNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvDoYouKnowTheNumber == null) {
                break missingId;
            }
            id = R.id.btnAddName;
            Button btnAddName = ViewBindings.findChildViewById(rootView, id);
            if (btnAddName == null) {
                break missingId;
            }
            id = R.id.btnCall2;
            Button btnCall2 = ViewBindings.findChildViewById(rootView, id);
            if (btnCall2 == null) {
                break missingId;
            }
            id = R.id.adviewContainer;
            FrameLayout adviewContainer = ViewBindings.findChildViewById(rootView, id);
            if (adviewContainer == null) {
                break missingId;
            }
            // Arguments follow the constructor's parameter order exactly; the cast needs rootView
            // to be a LinearLayout.
            return new ActivityContactDetailsBinding((LinearLayout) rootView, btnBack, btnTranslate, btnMore, swRefresh, progressLayout, rvContactDetails, scrollNoNamesContact, tvUser, ivUserImage, tvPhoneNumberHeader, ivFlag, tvPhoneNumber, tvCarrier, tvSpam, tvReportNotASpam, btnCall, btnMessage, btnWhatsApp, btnBlock, cardNotification, tvDoYouKnowTheNumber, btnAddName, btnCall2, adviewContainer);
        }
        // Reached only through a break. Example: if btnBack is found and btnTranslate is not, id
        // is left as R.id.btnTranslate and getResourceName yields the full name ending in
        // id/btnTranslate.
        String missingId = rootView.getResources().getResourceName(id);
        // Both inflate overloads pass this exception on, so a layout that lacks an id here fails
        // at inflation time, not at first use of the field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

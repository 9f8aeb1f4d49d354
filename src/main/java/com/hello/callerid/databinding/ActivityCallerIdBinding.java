/*
 * Wraps the view tree of activity_caller_id and gives typed final access to its top LinearLayout
 * and to 22 views below it. inflate builds the tree and passes it to bind. bind takes the root
 * itself as lnParent, then looks up each child ID in order; if any is missing, it throws with that
 * ID's resource name instead of constructing. An instance only holds references to views in that
 * one tree.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/activity_caller_id.xml (what AGP would generate). */
public final class ActivityCallerIdBinding implements ViewBinding {
    /**
     * Same object as lnParent: bind passes the cast root view for both parameters, so getRoot and
     * lnParent return the same view.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Not looked up by ID. It is the root view itself, which is why it is filled even though the
     * search in bind never visits the root.
     */
    @NonNull
    public final LinearLayout lnParent;

    @NonNull
    public final ImageView ivPremium;

    @NonNull
    public final ImageView ivVs;

    @NonNull
    public final TextView tvPremium;

    @NonNull
    public final LinearLayout consContact;

    @NonNull
    public final LinearLayout lnLogo;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout lnContent;

    @NonNull
    public final TextView tvUser;

    @NonNull
    public final ImageView ivUserImage;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final LinearLayout lnNames;

    @NonNull
    public final TextView tvNames;

    @NonNull
    public final ImageView ivFlag;

    @NonNull
    public final TextView tvPhoneNumber;

    /**
     * Bound as a TextView; a view with R.id.idDotPhoneCarrier of any other class makes the
     * assignment in bind throw ClassCastException.
     */
    @NonNull
    public final TextView idDotPhoneCarrier;

    @NonNull
    public final TextView tvCarrierName;

    @NonNull
    public final LinearLayout lnCall;

    @NonNull
    public final LinearLayout lnMessage;

    @NonNull
    public final LinearLayout lnWhatsApp;

    @NonNull
    public final LinearLayout lnSave;

    @NonNull
    public final LinearLayout lnSpam;

    /**
     * A FrameLayout that this binding only locates; it adds nothing to it.
     */
    @NonNull
    public final FrameLayout adView;

    /**
     * Private, so bind is the only way to get an instance. rootView and lnParent receive the same
     * reference. Ten of the other parameters are LinearLayout, seven are TextView and five are
     * ImageView, so swapping two same-typed arguments in bind's call would still compile and bind
     * the wrong views.
     */
    private ActivityCallerIdBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lnParent, @NonNull ImageView ivPremium, @NonNull ImageView ivVs, @NonNull TextView tvPremium, @NonNull LinearLayout consContact, @NonNull LinearLayout lnLogo, @NonNull ImageView ivBack, @NonNull LinearLayout lnContent, @NonNull TextView tvUser, @NonNull ImageView ivUserImage, @NonNull TextView tvName, @NonNull LinearLayout lnNames, @NonNull TextView tvNames, @NonNull ImageView ivFlag, @NonNull TextView tvPhoneNumber, @NonNull TextView idDotPhoneCarrier, @NonNull TextView tvCarrierName, @NonNull LinearLayout lnCall, @NonNull LinearLayout lnMessage, @NonNull LinearLayout lnWhatsApp, @NonNull LinearLayout lnSave, @NonNull LinearLayout lnSpam, @NonNull FrameLayout adView) {
        this.rootView = rootView;
        this.lnParent = lnParent;
        this.ivPremium = ivPremium;
        this.ivVs = ivVs;
        this.tvPremium = tvPremium;
        this.consContact = consContact;
        this.lnLogo = lnLogo;
        this.ivBack = ivBack;
        this.lnContent = lnContent;
        this.tvUser = tvUser;
        this.ivUserImage = ivUserImage;
        this.tvName = tvName;
        this.lnNames = lnNames;
        this.tvNames = tvNames;
        this.ivFlag = ivFlag;
        this.tvPhoneNumber = tvPhoneNumber;
        this.idDotPhoneCarrier = idDotPhoneCarrier;
        this.tvCarrierName = tvCarrierName;
        this.lnCall = lnCall;
        this.lnMessage = lnMessage;
        this.lnWhatsApp = lnWhatsApp;
        this.lnSave = lnSave;
        this.lnSpam = lnSpam;
        this.adView = adView;
    }

    /**
     * Returns the root already narrowed to LinearLayout; the return type narrows the View declared
     * by ViewBinding.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCallerIdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent, when given, only provides layout parameters for the inflated root. Passing
     * attachToParent as true with a null parent makes the addView call throw NullPointerException.
     */
    @NonNull
    public static ActivityCallerIdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_caller_id, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCallerIdBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is cast before any lookup, so a layout whose top element is not a
            // LinearLayout fails here with ClassCastException, ahead of any missing-ID check. The
            // cast root becomes lnParent because findChildViewById skips the root and could not
            // return it.
            LinearLayout lnParent = (LinearLayout) rootView;
            id = R.id.ivPremium;
            // Each lookup below searches only beneath the root, recursing into nested containers.
            // A match of the wrong class throws ClassCastException at the assignment, while no
            // match at all breaks to the error path.
            ImageView ivPremium = ViewBindings.findChildViewById(rootView, id);
            if (ivPremium == null) {
                break missingId;
            }
            id = R.id.ivVs;
            ImageView ivVs = ViewBindings.findChildViewById(rootView, id);
            if (ivVs == null) {
                break missingId;
            }
            id = R.id.tvPremium;
            TextView tvPremium = ViewBindings.findChildViewById(rootView, id);
            if (tvPremium == null) {
                break missingId;
            }
            id = R.id.consContact;
            LinearLayout consContact = ViewBindings.findChildViewById(rootView, id);
            if (consContact == null) {
                break missingId;
            }
            id = R.id.lnLogo;
            LinearLayout lnLogo = ViewBindings.findChildViewById(rootView, id);
            if (lnLogo == null) {
                break missingId;
            }
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.lnContent;
            LinearLayout lnContent = ViewBindings.findChildViewById(rootView, id);
            if (lnContent == null) {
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
            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.lnNames;
            LinearLayout lnNames = ViewBindings.findChildViewById(rootView, id);
            if (lnNames == null) {
                break missingId;
            }
            id = R.id.tvNames;
            TextView tvNames = ViewBindings.findChildViewById(rootView, id);
            if (tvNames == null) {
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
            id = R.id.idDotPhoneCarrier;
            TextView idDotPhoneCarrier = ViewBindings.findChildViewById(rootView, id);
            if (idDotPhoneCarrier == null) {
                break missingId;
            }
            id = R.id.tvCarrierName;
            TextView tvCarrierName = ViewBindings.findChildViewById(rootView, id);
            if (tvCarrierName == null) {
                break missingId;
            }
            id = R.id.lnCall;
            LinearLayout lnCall = ViewBindings.findChildViewById(rootView, id);
            if (lnCall == null) {
                break missingId;
            }
            id = R.id.lnMessage;
            LinearLayout lnMessage = ViewBindings.findChildViewById(rootView, id);
            if (lnMessage == null) {
                break missingId;
            }
            id = R.id.lnWhatsApp;
            LinearLayout lnWhatsApp = ViewBindings.findChildViewById(rootView, id);
            if (lnWhatsApp == null) {
                break missingId;
            }
            id = R.id.lnSave;
            LinearLayout lnSave = ViewBindings.findChildViewById(rootView, id);
            if (lnSave == null) {
                break missingId;
            }
            id = R.id.lnSpam;
            LinearLayout lnSpam = ViewBindings.findChildViewById(rootView, id);
            if (lnSpam == null) {
                break missingId;
            }
            id = R.id.adView;
            FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }
            // Reached only after all 22 lookups succeed. rootView is cast again here, giving the
            // same object already held in lnParent.
            return new ActivityCallerIdBinding((LinearLayout) rootView, lnParent, ivPremium, ivVs, tvPremium, consContact, lnLogo, ivBack, lnContent, tvUser, ivUserImage, tvName, lnNames, tvNames, ivFlag, tvPhoneNumber, idDotPhoneCarrier, tvCarrierName, lnCall, lnMessage, lnWhatsApp, lnSave, lnSpam, adView);
        }
        // Example: if lnWhatsApp is absent, id still equals R.id.lnWhatsApp and the message ends
        // with id/lnWhatsApp; lnSave, lnSpam and adView were never searched.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so it passes straight out of inflate to the caller.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

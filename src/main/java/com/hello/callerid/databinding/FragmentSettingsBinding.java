/*
 * Maps the settings layout, rooted in a NestedScrollView, to typed references to twenty views: a
 * MaterialCardView, twelve TextViews, three ImageViews, two Buttons, a LinearLayout and a
 * RecyclerView. Callers obtain a binding through an inflate overload, which builds the tree and
 * returns bind's result, or through bind directly on an existing tree. Bind checks each id in a
 * fixed sequence and constructs the binding only when all twenty are present; otherwise it throws,
 * naming the first absent id, so no field of a returned binding is ever null.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/fragment_settings.xml (what AGP would generate). */
public final class FragmentSettingsBinding implements ViewBinding {
    /**
     * getRoot returns this with its NestedScrollView type, giving callers scroll methods without a
     * cast.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final MaterialCardView cardEditProfile;

    @NonNull
    public final TextView tvUser;

    @NonNull
    public final ImageView ivUserImage;

    @NonNull
    public final ImageView ivSocialAccount;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPhoneNumber;

    @NonNull
    public final ImageView btnEdit;

    @NonNull
    public final Button btnLoginRegister;

    @NonNull
    public final LinearLayout lnUserPlan;

    @NonNull
    public final TextView tvPlan;

    @NonNull
    public final TextView tvPlanExpires;

    @NonNull
    public final RecyclerView rvSettings;

    /**
     * Typed TextView; a Button under this id would also pass the cast because Button extends
     * TextView, while any other widget class would not.
     */
    @NonNull
    public final TextView btnShare;

    @NonNull
    public final TextView btnRate;

    @NonNull
    public final TextView ivInstagram;

    @NonNull
    public final TextView ivFacebook;

    @NonNull
    public final TextView ivTwitter;

    @NonNull
    public final TextView ivLinkedIn;

    @NonNull
    public final Button btnLogout;

    @NonNull
    public final TextView tvAppVersion;

    /**
     * Twenty-one parameters mirror the fields one to one; adding a view means adding it here, as a
     * field and as a lookup in bind, in matching order.
     */
    private FragmentSettingsBinding(@NonNull NestedScrollView rootView, @NonNull MaterialCardView cardEditProfile, @NonNull TextView tvUser, @NonNull ImageView ivUserImage, @NonNull ImageView ivSocialAccount, @NonNull TextView tvName, @NonNull TextView tvPhoneNumber, @NonNull ImageView btnEdit, @NonNull Button btnLoginRegister, @NonNull LinearLayout lnUserPlan, @NonNull TextView tvPlan, @NonNull TextView tvPlanExpires, @NonNull RecyclerView rvSettings, @NonNull TextView btnShare, @NonNull TextView btnRate, @NonNull TextView ivInstagram, @NonNull TextView ivFacebook, @NonNull TextView ivTwitter, @NonNull TextView ivLinkedIn, @NonNull Button btnLogout, @NonNull TextView tvAppVersion) {
        this.rootView = rootView;
        this.cardEditProfile = cardEditProfile;
        this.tvUser = tvUser;
        this.ivUserImage = ivUserImage;
        this.ivSocialAccount = ivSocialAccount;
        this.tvName = tvName;
        this.tvPhoneNumber = tvPhoneNumber;
        this.btnEdit = btnEdit;
        this.btnLoginRegister = btnLoginRegister;
        this.lnUserPlan = lnUserPlan;
        this.tvPlan = tvPlan;
        this.tvPlanExpires = tvPlanExpires;
        this.rvSettings = rvSettings;
        this.btnShare = btnShare;
        this.btnRate = btnRate;
        this.ivInstagram = ivInstagram;
        this.ivFacebook = ivFacebook;
        this.ivTwitter = ivTwitter;
        this.ivLinkedIn = ivLinkedIn;
        this.btnLogout = btnLogout;
        this.tvAppVersion = tvAppVersion;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form skips the parent, so layout_ attributes on the root are not
        // applied when inflating.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is always refused here because the inflater would then return the parent
        // instead of the new root that bind casts.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, or NullPointerException is
            // thrown.
            parent.addView(root);
        }
        // Bind runs on the freshly inflated root before it is returned, so any missing view
        // surfaces as an exception from inflate.
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        int id;
        // Every assignment to id comes before its lookup, so at the throw below id holds the id of
        // the lookup that returned null.
        missingId: {
            id = R.id.cardEditProfile;
            // If rootView is not a ViewGroup nothing is found and this first check fails,
            // reporting cardEditProfile rather than a wrong root type.
            MaterialCardView cardEditProfile = ViewBindings.findChildViewById(rootView, id);
            if (cardEditProfile == null) {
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
            // Each find searches all descendants of rootView and returns the first match in child
            // order, so a repeated id binds to the earlier one.
            id = R.id.ivSocialAccount;
            ImageView ivSocialAccount = ViewBindings.findChildViewById(rootView, id);
            if (ivSocialAccount == null) {
                break missingId;
            }
            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tvPhoneNumber;
            TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneNumber == null) {
                break missingId;
            }
            id = R.id.btnEdit;
            ImageView btnEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnEdit == null) {
                break missingId;
            }
            id = R.id.btnLoginRegister;
            Button btnLoginRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnLoginRegister == null) {
                break missingId;
            }
            id = R.id.lnUserPlan;
            LinearLayout lnUserPlan = ViewBindings.findChildViewById(rootView, id);
            if (lnUserPlan == null) {
                break missingId;
            }
            id = R.id.tvPlan;
            TextView tvPlan = ViewBindings.findChildViewById(rootView, id);
            if (tvPlan == null) {
                break missingId;
            }
            id = R.id.tvPlanExpires;
            TextView tvPlanExpires = ViewBindings.findChildViewById(rootView, id);
            if (tvPlanExpires == null) {
                break missingId;
            }
            // Example of ordering: missing both rvSettings and tvAppVersion reports rvSettings,
            // since lookups stop at the first failure.
            id = R.id.rvSettings;
            RecyclerView rvSettings = ViewBindings.findChildViewById(rootView, id);
            if (rvSettings == null) {
                break missingId;
            }
            id = R.id.btnShare;
            TextView btnShare = ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }
            id = R.id.btnRate;
            TextView btnRate = ViewBindings.findChildViewById(rootView, id);
            if (btnRate == null) {
                break missingId;
            }
            // The local's declared type sets the cast applied to the generic result; an ImageView
            // under this id would throw ClassCastException here.
            id = R.id.ivInstagram;
            TextView ivInstagram = ViewBindings.findChildViewById(rootView, id);
            if (ivInstagram == null) {
                break missingId;
            }
            id = R.id.ivFacebook;
            TextView ivFacebook = ViewBindings.findChildViewById(rootView, id);
            if (ivFacebook == null) {
                break missingId;
            }
            id = R.id.ivTwitter;
            TextView ivTwitter = ViewBindings.findChildViewById(rootView, id);
            if (ivTwitter == null) {
                break missingId;
            }
            id = R.id.ivLinkedIn;
            TextView ivLinkedIn = ViewBindings.findChildViewById(rootView, id);
            if (ivLinkedIn == null) {
                break missingId;
            }
            id = R.id.btnLogout;
            Button btnLogout = ViewBindings.findChildViewById(rootView, id);
            if (btnLogout == null) {
                break missingId;
            }
            id = R.id.tvAppVersion;
            TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvAppVersion == null) {
                break missingId;
            }
            // Cast of the root to NestedScrollView; a different root class throws
            // ClassCastException.
            return new FragmentSettingsBinding((NestedScrollView) rootView, cardEditProfile, tvUser, ivUserImage, ivSocialAccount, tvName, tvPhoneNumber, btnEdit, btnLoginRegister, lnUserPlan, tvPlan, tvPlanExpires, rvSettings, btnShare, btnRate, ivInstagram, ivFacebook, ivTwitter, ivLinkedIn, btnLogout, tvAppVersion);
        }
        // Produces a "package:id/name" string, so a missing btnLogout gives a message ending in
        // "id/btnLogout".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

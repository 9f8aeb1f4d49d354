/*
 * Wraps the item_details_header view tree, a LinearLayout root, with fifteen typed references.
 * They cover a user label and image, a name, a phone-number container, a flag, number, carrier and
 * spam texts, six ImageButtons and one extra Button. inflate builds the tree and hands it to bind.
 * bind resolves the views in field order and stops at the first one it cannot find, so a binding
 * exists only when all fifteen are present. The class sets no text or listeners itself; it only
 * exposes the views.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/item_details_header.xml (what AGP would generate). */
public final class ItemDetailsHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvUser;

    @NonNull
    public final ImageView ivUserImage;

    @NonNull
    public final TextView tvName;

    /**
     * Looked up by its own id, separately from the flag and number views, so callers can treat the
     * container as a single view.
     */
    @NonNull
    public final LinearLayout lnPhoneNumberContainer;

    @NonNull
    public final ImageView ivFlag;

    @NonNull
    public final TextView tvPhoneNumber;

    @NonNull
    public final TextView tvCarrier;

    @NonNull
    public final TextView tvSpam;

    /**
     * The six ImageButtons from btnCall to btnMore are each required. Removing any of them from
     * the layout makes bind throw instead of yielding a binding with a gap.
     */
    @NonNull
    public final ImageButton btnCall;

    @NonNull
    public final ImageButton btnMessage;

    @NonNull
    public final ImageButton btnWhatsApp;

    @NonNull
    public final ImageButton btnEmail;

    @NonNull
    public final ImageButton btnBlock;

    @NonNull
    public final ImageButton btnMore;

    /**
     * A plain Button, unlike the ImageButton btnCall. The two use different ids and are both
     * checked, so the layout must keep both.
     */
    @NonNull
    public final Button btnCall2;

    /**
     * Only stores views that bind has already checked. It is private so that no instance can be
     * built around a null view.
     */
    private ItemDetailsHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvUser, @NonNull ImageView ivUserImage, @NonNull TextView tvName, @NonNull LinearLayout lnPhoneNumberContainer, @NonNull ImageView ivFlag, @NonNull TextView tvPhoneNumber, @NonNull TextView tvCarrier, @NonNull TextView tvSpam, @NonNull ImageButton btnCall, @NonNull ImageButton btnMessage, @NonNull ImageButton btnWhatsApp, @NonNull ImageButton btnEmail, @NonNull ImageButton btnBlock, @NonNull ImageButton btnMore, @NonNull Button btnCall2) {
        this.rootView = rootView;
        this.tvUser = tvUser;
        this.ivUserImage = ivUserImage;
        this.tvName = tvName;
        this.lnPhoneNumberContainer = lnPhoneNumberContainer;
        this.ivFlag = ivFlag;
        this.tvPhoneNumber = tvPhoneNumber;
        this.tvCarrier = tvCarrier;
        this.tvSpam = tvSpam;
        this.btnCall = btnCall;
        this.btnMessage = btnMessage;
        this.btnWhatsApp = btnWhatsApp;
        this.btnEmail = btnEmail;
        this.btnBlock = btnBlock;
        this.btnMore = btnMore;
        this.btnCall2 = btnCall2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container until a caller
        // adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater read layout params from
        // it. Attaching is left to the explicit addView, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_details_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDetailsHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in field order. The first absent id leaves the block with id still set
            // to it, so only that view is reported even if later ones are also missing.
            id = R.id.tvUser;
            // findChildViewById searches the children of rootView, so the root's own id is never
            // matched here.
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
            id = R.id.lnPhoneNumberContainer;
            LinearLayout lnPhoneNumberContainer = ViewBindings.findChildViewById(rootView, id);
            if (lnPhoneNumberContainer == null) {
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
            // The action buttons are checked only after all eight text, image and container views
            // have been found. A missing button therefore means every view before it was present.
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
            id = R.id.btnEmail;
            ImageButton btnEmail = ViewBindings.findChildViewById(rootView, id);
            if (btnEmail == null) {
                break missingId;
            }
            id = R.id.btnBlock;
            ImageButton btnBlock = ViewBindings.findChildViewById(rootView, id);
            if (btnBlock == null) {
                break missingId;
            }
            id = R.id.btnMore;
            ImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
            if (btnMore == null) {
                break missingId;
            }
            id = R.id.btnCall2;
            Button btnCall2 = ViewBindings.findChildViewById(rootView, id);
            if (btnCall2 == null) {
                break missingId;
            }
            // Reached only after all fifteen lookups returned non-null. The cast fails with
            // ClassCastException if the root is not a LinearLayout.
            return new ItemDetailsHeaderBinding((LinearLayout) rootView, tvUser, ivUserImage, tvName, lnPhoneNumberContainer, ivFlag, tvPhoneNumber, tvCarrier, tvSpam, btnCall, btnMessage, btnWhatsApp, btnEmail, btnBlock, btnMore, btnCall2);
        }
        // getResourceName turns the int id into its full package, type and entry name, which keeps
        // the message readable. It throws Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds R.layout.activity_account_exists_social to code as nine typed fields plus the root: one
 * image button, five text views, one image view and two plain buttons. inflate makes the tree and
 * bind fills the fields by id in declaration order; the binding exists only if all nine are found,
 * otherwise bind throws naming the first missing one.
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

/** Hand-written view binding for res/layout/activity_account_exists_social.xml (what AGP would generate). */
public final class ActivityAccountExistsSocialBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvUser;

    @NonNull
    public final ImageView ivUserImage;

    @NonNull
    public final TextView tvUserName;

    @NonNull
    public final TextView tvEmail;

    /**
     * Typed as plain Button, so any Button subclass in the layout, MaterialButton included, still
     * binds; btnGoogle follows the same rule.
     */
    @NonNull
    public final Button btnFacebook;

    @NonNull
    public final Button btnGoogle;

    @NonNull
    public final TextView tvLoginWithDifferentAccount;

    /**
     * Private: instances come only from bind, whose checks guarantee every argument is non-null.
     */
    private ActivityAccountExistsSocialBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack, @NonNull TextView tvDesc, @NonNull TextView tvUser, @NonNull ImageView ivUserImage, @NonNull TextView tvUserName, @NonNull TextView tvEmail, @NonNull Button btnFacebook, @NonNull Button btnGoogle, @NonNull TextView tvLoginWithDifferentAccount) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.tvDesc = tvDesc;
        this.tvUser = tvUser;
        this.ivUserImage = ivUserImage;
        this.tvUserName = tvUserName;
        this.tvEmail = tvEmail;
        this.btnFacebook = btnFacebook;
        this.btnGoogle = btnGoogle;
        this.tvLoginWithDifferentAccount = tvLoginWithDifferentAccount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAccountExistsSocialBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the result is detached and its root has no
        // parent-supplied layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountExistsSocialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; attaching happens below so that the root view, not the
        // parent, is what bind receives.
        View root = inflater.inflate(R.layout.activity_account_exists_social, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountExistsSocialBinding bind(@NonNull View rootView) {
        int id;
        // Each failed check breaks out with id still set to that view; for example, if btnGoogle
        // is missing after btnFacebook is found, id is R.id.btnGoogle and the exception names it.
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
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
            id = R.id.tvUserName;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }
            id = R.id.tvEmail;
            TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }
            id = R.id.btnFacebook;
            Button btnFacebook = ViewBindings.findChildViewById(rootView, id);
            if (btnFacebook == null) {
                break missingId;
            }
            id = R.id.btnGoogle;
            Button btnGoogle = ViewBindings.findChildViewById(rootView, id);
            if (btnGoogle == null) {
                break missingId;
            }
            id = R.id.tvLoginWithDifferentAccount;
            TextView tvLoginWithDifferentAccount = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginWithDifferentAccount == null) {
                break missingId;
            }
            // Reached only when all nine lookups succeed; the LinearLayout cast requires the
            // layout's root to be one, or this throws ClassCastException.
            return new ActivityAccountExistsSocialBinding((LinearLayout) rootView, btnBack, tvDesc, tvUser, ivUserImage, tvUserName, tvEmail, btnFacebook, btnGoogle, tvLoginWithDifferentAccount);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

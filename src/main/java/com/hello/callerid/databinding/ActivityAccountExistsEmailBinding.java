/*
 * Binds R.layout.activity_account_exists_email to code as ten typed fields plus the root: two
 * image buttons, five text views, one image view, one edit text and one material button. inflate
 * turns the layout into a view tree and bind pulls each view out by id in the order the fields are
 * declared. A binding is built only when all ten are found; the first missing one ends the lookup
 * with an exception.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/activity_account_exists_email.xml (what AGP would generate). */
public final class ActivityAccountExistsEmailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final TextView tvUser;

    @NonNull
    public final ImageView ivUserImage;

    @NonNull
    public final TextView tvUserName;

    @NonNull
    public final TextView tvEmail;

    /**
     * Typed as EditText, so the password text is read and set through it; btnShowPassword is a
     * separate ImageButton, and this class ties no behaviour between them.
     */
    @NonNull
    public final EditText etPassword;

    @NonNull
    public final ImageButton btnShowPassword;

    @NonNull
    public final TextView tvForgotPassword;

    /**
     * Declared as MaterialButton, so the view with this id must be that class or a subclass; a
     * plain Button there would make the assignment in bind throw ClassCastException.
     */
    @NonNull
    public final MaterialButton btnLogin;

    @NonNull
    public final TextView tvLoginWithDifferentAccount;

    private ActivityAccountExistsEmailBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack, @NonNull TextView tvUser, @NonNull ImageView ivUserImage, @NonNull TextView tvUserName, @NonNull TextView tvEmail, @NonNull EditText etPassword, @NonNull ImageButton btnShowPassword, @NonNull TextView tvForgotPassword, @NonNull MaterialButton btnLogin, @NonNull TextView tvLoginWithDifferentAccount) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.tvUser = tvUser;
        this.ivUserImage = ivUserImage;
        this.tvUserName = tvUserName;
        this.tvEmail = tvEmail;
        this.etPassword = etPassword;
        this.btnShowPassword = btnShowPassword;
        this.tvForgotPassword = tvForgotPassword;
        this.btnLogin = btnLogin;
        this.tvLoginWithDifferentAccount = tvLoginWithDifferentAccount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAccountExistsEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountExistsEmailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false lets the parent, if any, shape the root's layout parameters
        // without adding it; addView below adds it only on request, and then parent must not be
        // null.
        View root = inflater.inflate(R.layout.activity_account_exists_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountExistsEmailBinding bind(@NonNull View rootView) {
        // id is set before each lookup and never reset, so at a break it names the failed view; if
        // etPassword is missing after the first five are found, the message reports etPassword.
        int id;
        missingId: {
            id = R.id.btnBack;
            // ViewBindings.findChildViewById searches below rootView, not rootView itself, so none
            // of these ids may sit on the root.
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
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
            id = R.id.etPassword;
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }
            id = R.id.btnShowPassword;
            ImageButton btnShowPassword = ViewBindings.findChildViewById(rootView, id);
            if (btnShowPassword == null) {
                break missingId;
            }
            id = R.id.tvForgotPassword;
            TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
            if (tvForgotPassword == null) {
                break missingId;
            }
            id = R.id.btnLogin;
            MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }
            id = R.id.tvLoginWithDifferentAccount;
            TextView tvLoginWithDifferentAccount = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginWithDifferentAccount == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, the type getRoot promises; a layout with another
            // root type throws here even when all ten views exist.
            return new ActivityAccountExistsEmailBinding((LinearLayout) rootView, btnBack, tvUser, ivUserImage, tvUserName, tvEmail, etPassword, btnShowPassword, tvForgotPassword, btnLogin, tvLoginWithDifferentAccount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers of bind and inflate get either a full
        // binding or an exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

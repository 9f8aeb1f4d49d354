/*
 * Binds the activity_email_login layout to six typed child fields under a LinearLayout root.
 * inflate builds the tree from R.layout.activity_email_login and delegates to bind, which finds
 * each child by id in order. The binding is built only if all children are present; otherwise bind
 * throws a NullPointerException naming the first missing id.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/activity_email_login.xml (what AGP would generate). */
public final class ActivityEmailLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final TextView tvEmail;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final ImageButton btnShowPassword;

    @NonNull
    public final TextView tvForgotPassword;

    /**
     * Typed as MaterialButton from the Material Components library; if R.id.btnLogin resolves to a
     * plain Button, the assignment in bind fails with ClassCastException, not the missing-id
     * exception.
     */
    @NonNull
    public final MaterialButton btnLogin;

    private ActivityEmailLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack, @NonNull TextView tvEmail, @NonNull EditText etPassword, @NonNull ImageButton btnShowPassword, @NonNull TextView tvForgotPassword, @NonNull MaterialButton btnLogin) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.tvEmail = tvEmail;
        this.etPassword = etPassword;
        this.btnShowPassword = btnShowPassword;
        this.tvForgotPassword = tvForgotPassword;
        this.btnLogin = btnLogin;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so the returned root is the layout's own LinearLayout. When
     * attachToParent is true, parent must be non-null, and it receives the root through addView.
     */
    @NonNull
    public static ActivityEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_email_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEmailLoginBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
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
            // The cast assumes a LinearLayout top element; any other root type throws
            // ClassCastException even after every child was found.
            return new ActivityEmailLoginBinding((LinearLayout) rootView, btnBack, tvEmail, etPassword, btnShowPassword, tvForgotPassword, btnLogin);
        }
        // getResourceName gives the full package:type/entry name, so the message is readable
        // instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

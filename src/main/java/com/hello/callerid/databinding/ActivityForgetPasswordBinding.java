/*
 * Binds the activity_forget_password layout: a LinearLayout root and three required children,
 * looked up by id in bind after either inflate overload has built the tree. The binding exists
 * only when all three are found; the first absent id is reported through a NullPointerException.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/activity_forget_password.xml (what AGP would generate). */
public final class ActivityForgetPasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final EditText etEmail;

    /**
     * Typed as MaterialButton, so a different view class under R.id.btnResetPassword fails the
     * implicit cast in bind with ClassCastException.
     */
    @NonNull
    public final MaterialButton btnResetPassword;

    private ActivityForgetPasswordBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack, @NonNull EditText etEmail, @NonNull MaterialButton btnResetPassword) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.etEmail = etEmail;
        this.btnResetPassword = btnResetPassword;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only while attachToParent is false; when it is true, addView is called on
     * parent. Inflating unattached keeps the returned root the layout's own view.
     */
    @NonNull
    public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.etEmail;
            EditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }
            id = R.id.btnResetPassword;
            MaterialButton btnResetPassword = ViewBindings.findChildViewById(rootView, id);
            if (btnResetPassword == null) {
                break missingId;
            }
            return new ActivityForgetPasswordBinding((LinearLayout) rootView, btnBack, etEmail, btnResetPassword);
        }
        // Reached only through a break, so id holds the id of the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

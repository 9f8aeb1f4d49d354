/*
 * Wraps the view tree of activity_change_password with typed final fields for its four child
 * views. inflate builds the tree and hands it to bind, which looks up the IDs in order and either
 * constructs the binding or throws, naming the first one absent.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/activity_change_password.xml (what AGP would generate). */
public final class ActivityChangePasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    /**
     * etOldPassword and etPassword are both EditText, so swapping them in the constructor call
     * would compile and bind each field to the other's view.
     */
    @NonNull
    public final EditText etOldPassword;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final Button btnSavePassword;

    private ActivityChangePasswordBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack, @NonNull EditText etOldPassword, @NonNull EditText etPassword, @NonNull Button btnSavePassword) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.etOldPassword = etOldPassword;
        this.etPassword = etPassword;
        this.btnSavePassword = btnSavePassword;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching. When attachToParent is true, the addView below attaches the
        // root and requires parent to be non-null.
        View root = inflater.inflate(R.layout.activity_change_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still naming that view, so the code
        // after it reports the first missing ID in the order btnBack, etOldPassword, etPassword,
        // btnSavePassword.
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.etOldPassword;
            EditText etOldPassword = ViewBindings.findChildViewById(rootView, id);
            if (etOldPassword == null) {
                break missingId;
            }
            id = R.id.etPassword;
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }
            id = R.id.btnSavePassword;
            Button btnSavePassword = ViewBindings.findChildViewById(rootView, id);
            if (btnSavePassword == null) {
                break missingId;
            }
            // The root is cast only now, after all four children were found; a root that is not a
            // LinearLayout throws ClassCastException here.
            return new ActivityChangePasswordBinding((LinearLayout) rootView, btnBack, etOldPassword, etPassword, btnSavePassword);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Provides typed access to the activity_verify_email layout: a linear-layout root, a text view for
 * the email, a verification-code input, and verify and resend buttons. inflate produces the view
 * tree and hands it to bind. bind finds the four children in order and constructs the binding only
 * if all of them exist; otherwise it throws with the name of the first missing ID.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/activity_verify_email.xml (what AGP would generate). */
public final class ActivityVerifyEmailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvEmail;

    @NonNull
    public final EditText etVerificationCode;

    @NonNull
    public final Button btnVerify;

    @NonNull
    public final Button btnResend;

    /**
     * Only bind reaches this constructor, and only with four non-null views.
     */
    private ActivityVerifyEmailBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEmail, @NonNull EditText etVerificationCode, @NonNull Button btnVerify, @NonNull Button btnResend) {
        this.rootView = rootView;
        this.tvEmail = tvEmail;
        this.etVerificationCode = etVerificationCode;
        this.btnVerify = btnVerify;
        this.btnResend = btnResend;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVerifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root is detached and has no parent-derived layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVerifyEmailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so layout parameters match it; when attachToParent is true,
        // addView runs on parent and needs it to be non-null.
        View root = inflater.inflate(R.layout.activity_verify_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVerifyEmailBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before every lookup, so after a break it holds the ID that was not
        // found; for example, a missing btnVerify stops the search before btnResend is looked up.
        missingId: {
            id = R.id.tvEmail;
            TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }
            id = R.id.etVerificationCode;
            EditText etVerificationCode = ViewBindings.findChildViewById(rootView, id);
            if (etVerificationCode == null) {
                break missingId;
            }
            id = R.id.btnVerify;
            Button btnVerify = ViewBindings.findChildViewById(rootView, id);
            if (btnVerify == null) {
                break missingId;
            }
            id = R.id.btnResend;
            Button btnResend = ViewBindings.findChildViewById(rootView, id);
            if (btnResend == null) {
                break missingId;
            }
            return new ActivityVerifyEmailBinding((LinearLayout) rootView, tvEmail, etVerificationCode, btnVerify, btnResend);
        }
        // The readable name becomes part of the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

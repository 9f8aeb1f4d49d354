/*
 * Binds the activity_otp layout and keeps its LinearLayout root plus an ImageButton, a TextView,
 * an EditText and a MaterialButton in public final fields. inflate loads the layout and hands its
 * root to bind. bind can also be called on a tree that already exists, and finds each child by id
 * exactly once.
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

/** Hand-written view binding for res/layout/activity_otp.xml (what AGP would generate). */
public final class ActivityOtpBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final TextView tvOtpDesc;

    @NonNull
    public final EditText otpView;

    @NonNull
    public final MaterialButton btnVerify;

    /**
     * Only bind calls this, after all four lookups have succeeded.
     */
    private ActivityOtpBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack, @NonNull TextView tvOtpDesc, @NonNull EditText otpView, @NonNull MaterialButton btnVerify) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.tvOtpDesc = tvOtpDesc;
        this.otpView = otpView;
        this.btnVerify = btnVerify;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is never attached during inflation. Attaching afterwards through addView
        // keeps the return value as the inflated root instead of parent.
        View root = inflater.inflate(R.layout.activity_otp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOtpBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order and stop at the first null. For example, with otpView
        // missing, id still equals R.id.otpView when control leaves the block, and btnVerify is
        // skipped.
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.tvOtpDesc;
            TextView tvOtpDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvOtpDesc == null) {
                break missingId;
            }
            id = R.id.otpView;
            EditText otpView = ViewBindings.findChildViewById(rootView, id);
            if (otpView == null) {
                break missingId;
            }
            id = R.id.btnVerify;
            MaterialButton btnVerify = ViewBindings.findChildViewById(rootView, id);
            if (btnVerify == null) {
                break missingId;
            }
            return new ActivityOtpBinding((LinearLayout) rootView, btnBack, tvOtpDesc, otpView, btnVerify);
        }
        // The id is turned into a readable resource name only on this failure path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

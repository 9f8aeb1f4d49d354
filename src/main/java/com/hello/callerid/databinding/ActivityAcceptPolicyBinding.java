/*
 * Ties R.layout.activity_accept_policy to code, holding its root and three views: two text views
 * and a material button. inflate creates the tree and hands it to bind, which finds each view by
 * id and builds the object only when all three exist.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/activity_accept_policy.xml (what AGP would generate). */
public final class ActivityAcceptPolicyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvPrivacy;

    @NonNull
    public final TextView tvTerms;

    @NonNull
    public final MaterialButton btnAccept;

    private ActivityAcceptPolicyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPrivacy, @NonNull TextView tvTerms, @NonNull MaterialButton btnAccept) {
        this.rootView = rootView;
        this.tvPrivacy = tvPrivacy;
        this.tvTerms = tvTerms;
        this.btnAccept = btnAccept;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAcceptPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates without a parent, so the root gets no layout parameters
        // from any parent and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAcceptPolicyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_accept_policy, parent, false);
        if (attachToParent) {
            // parent must be non-null here; the null-parent overload always passes false, so it
            // never reaches this line.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAcceptPolicyBinding bind(@NonNull View rootView) {
        // Views are looked up in the order tvPrivacy, tvTerms, btnAccept; id always holds the one
        // being tried, so if tvTerms is absent the message names tvTerms even though tvPrivacy was
        // found.
        int id;
        missingId: {
            id = R.id.tvPrivacy;
            TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacy == null) {
                break missingId;
            }
            id = R.id.tvTerms;
            TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
            if (tvTerms == null) {
                break missingId;
            }
            id = R.id.btnAccept;
            MaterialButton btnAccept = ViewBindings.findChildViewById(rootView, id);
            if (btnAccept == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a LinearLayout; any other root type would
            // throw ClassCastException here.
            return new ActivityAcceptPolicyBinding((LinearLayout) rootView, tvPrivacy, tvTerms, btnAccept);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

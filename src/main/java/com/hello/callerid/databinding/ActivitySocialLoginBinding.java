/*
 * Gives typed access to the activity_social_login layout: a scroll-view root plus a back button,
 * two provider buttons, an email field and a Material continue button. The inflate overloads
 * create the tree and delegate to bind. bind looks up all five children and builds the object only
 * when none is missing; otherwise it throws with the missing view's resource name.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/activity_social_login.xml (what AGP would generate). */
public final class ActivitySocialLoginBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final Button btnFacebook;

    @NonNull
    public final Button btnGoogle;

    @NonNull
    public final EditText etEmail;

    /**
     * Declared as MaterialButton, so the view with this ID must be that class or a subclass;
     * findChildViewById's generic return makes a wrong type fail at the assignment in bind with
     * ClassCastException.
     */
    @NonNull
    public final MaterialButton btnContinue;

    private ActivitySocialLoginBinding(@NonNull ScrollView rootView, @NonNull ImageButton btnBack, @NonNull Button btnFacebook, @NonNull Button btnGoogle, @NonNull EditText etEmail, @NonNull MaterialButton btnContinue) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnFacebook = btnFacebook;
        this.btnGoogle = btnGoogle;
        this.etEmail = etEmail;
        this.btnContinue = btnContinue;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySocialLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySocialLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to inflate; when it is true, parent must be non-null
        // because addView is called on it directly.
        View root = inflater.inflate(R.layout.activity_social_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySocialLoginBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID currently being looked up, so on a break it still names the
        // absent view; for example, if btnGoogle is missing, btnBack and btnFacebook have been
        // found and the error names btnGoogle.
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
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
            id = R.id.etEmail;
            EditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }
            id = R.id.btnContinue;
            MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a ScrollView, matching the rootView field
            // type.
            return new ActivitySocialLoginBinding((ScrollView) rootView, btnBack, btnFacebook, btnGoogle, etEmail, btnContinue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

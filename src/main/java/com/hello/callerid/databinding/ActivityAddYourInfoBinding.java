/*
 * Binds R.layout.activity_add_your_info to code as six typed fields plus the root: two image
 * buttons, one text view, two edit texts and one material button. inflate creates the tree and
 * bind fills each field by id, throwing if any one is absent, so a returned binding never holds a
 * null view.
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

/** Hand-written view binding for res/layout/activity_add_your_info.xml (what AGP would generate). */
public final class ActivityAddYourInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    /**
     * Typed as TextView while etName and etPassword are EditText; changing a view's class in the
     * layout means changing its type here too, or bind throws ClassCastException.
     */
    @NonNull
    public final TextView tvEmail;

    @NonNull
    public final EditText etName;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final ImageButton btnShowPassword;

    @NonNull
    public final MaterialButton btnContinue;

    private ActivityAddYourInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack, @NonNull TextView tvEmail, @NonNull EditText etName, @NonNull EditText etPassword, @NonNull ImageButton btnShowPassword, @NonNull MaterialButton btnContinue) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.tvEmail = tvEmail;
        this.etName = etName;
        this.etPassword = etPassword;
        this.btnShowPassword = btnShowPassword;
        this.btnContinue = btnContinue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddYourInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: with no parent nothing is attached and the root's layout parameters
        // are not resolved against one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddYourInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the parent shape the root's layout parameters without the
        // inflater adding it; when attachToParent is true, addView below does that and requires
        // parent to be non-null.
        View root = inflater.inflate(R.layout.activity_add_your_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddYourInfoBinding bind(@NonNull View rootView) {
        // id tracks the view under lookup; on a miss the break leaves it there, so with etName
        // absent the exception reads the resource name of R.id.etName.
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
            id = R.id.etName;
            EditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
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
            id = R.id.btnContinue;
            MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }
            // All six found: the root is cast to LinearLayout, which getRoot returns, so a layout
            // with a different root class throws here.
            return new ActivityAddYourInfoBinding((LinearLayout) rootView, btnBack, tvEmail, etName, etPassword, btnShowPassword, btnContinue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the two buttons of the delete-account dialog layout to final fields, so callers can attach
 * listeners directly. The inflate overloads inflate the layout and pass the root to bind. bind
 * finds btnSubmit and then btnCancel, and throws with the name of the first one it cannot find.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/dialog_delete_my_account.xml (what AGP would generate). */
public final class DialogDeleteMyAccountBinding implements ViewBinding {
    /**
     * LinearLayout root of the inflated layout, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnSubmit;

    @NonNull
    public final Button btnCancel;

    private DialogDeleteMyAccountBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit, @NonNull Button btnCancel) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.btnCancel = btnCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDeleteMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDeleteMyAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent without attaching; the addView below attaches only on
        // request and needs a non-null parent in that case.
        View root = inflater.inflate(R.layout.dialog_delete_my_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDeleteMyAccountBinding bind(@NonNull View rootView) {
        // Tracks the ID being searched, so the exception names it: if btnSubmit is missing,
        // btnCancel is never checked and the message ends with id/btnSubmit.
        int id;
        missingId: {
            id = R.id.btnSubmit;
            Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }
            id = R.id.btnCancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            // A root that is not a LinearLayout makes this cast throw ClassCastException after
            // both buttons have been found.
            return new DialogDeleteMyAccountBinding((LinearLayout) rootView, btnSubmit, btnCancel);
        }
        // Resolves the missing numeric ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

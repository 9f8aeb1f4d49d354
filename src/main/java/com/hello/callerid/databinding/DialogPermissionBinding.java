/*
 * Binds the permission dialog layout's settings and cancel buttons to final fields for callers to
 * wire up. inflate inflates the layout and delegates to bind. bind finds btnSettings and then
 * btnCancel, and throws with the resource name of whichever required button is missing first.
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

/** Hand-written view binding for res/layout/dialog_permission.xml (what AGP would generate). */
public final class DialogPermissionBinding implements ViewBinding {
    /**
     * LinearLayout root of the inflated layout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnSettings;

    @NonNull
    public final Button btnCancel;

    private DialogPermissionBinding(@NonNull LinearLayout rootView, @NonNull Button btnSettings, @NonNull Button btnCancel) {
        this.rootView = rootView;
        this.btnSettings = btnSettings;
        this.btnCancel = btnCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach; the addView below does so only when asked, and a null
        // parent at that point throws.
        View root = inflater.inflate(R.layout.dialog_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPermissionBinding bind(@NonNull View rootView) {
        // Holds the ID being searched, so that if btnSettings is absent the message ends with
        // id/btnSettings and btnCancel is skipped.
        int id;
        missingId: {
            id = R.id.btnSettings;
            // findChildViewById looks among the root's descendants and returns null when nothing
            // matches.
            Button btnSettings = ViewBindings.findChildViewById(rootView, id);
            if (btnSettings == null) {
                break missingId;
            }
            id = R.id.btnCancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            // The cast requires a LinearLayout root; another root type throws ClassCastException
            // after both buttons have been found.
            return new DialogPermissionBinding((LinearLayout) rootView, btnSettings, btnCancel);
        }
        // Resolves the ID to its package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

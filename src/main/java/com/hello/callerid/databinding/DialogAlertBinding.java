/*
 * Binds the alert dialog layout's icon, title, message text and two buttons to final fields, so
 * callers can fill them in and attach listeners directly. The inflate overloads inflate the layout
 * and delegate to bind. bind looks up the five required children one after another and builds the
 * holder only if every lookup succeeds; otherwise it throws with the resource name of the first
 * missing child.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/dialog_alert.xml (what AGP would generate). */
public final class DialogAlertBinding implements ViewBinding {
    /**
     * Root of the inflated layout, declared as LinearLayout because bind casts the supplied root
     * to that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivAlertIcon;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final Button btnSubmit;

    @NonNull
    public final Button btnCancel;

    private DialogAlertBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAlertIcon, @NonNull TextView tvTitle, @NonNull TextView tvMessage, @NonNull Button btnSubmit, @NonNull Button btnCancel) {
        this.rootView = rootView;
        this.ivAlertIcon = ivAlertIcon;
        this.tvTitle = tvTitle;
        this.tvMessage = tvMessage;
        this.btnSubmit = btnSubmit;
        this.btnCancel = btnCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating without a parent container and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, even when a parent is given, so that attaching is
        // done only by the addView below; a null parent combined with attachToParent true throws
        // at addView.
        View root = inflater.inflate(R.layout.dialog_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAlertBinding bind(@NonNull View rootView) {
        // Records which ID is being looked up, so the error message after a break refers to that
        // child. Lookups run in the order ivAlertIcon, tvTitle, tvMessage, btnSubmit, btnCancel,
        // so if both buttons are missing, only btnSubmit is reported.
        int id;
        missingId: {
            id = R.id.ivAlertIcon;
            // findChildViewById searches the root's descendants but not the root itself, and
            // returns null when the ID is absent.
            ImageView ivAlertIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivAlertIcon == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }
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
            // Reached only when all five lookups returned non-null; a root that is not a
            // LinearLayout fails here with ClassCastException rather than with the missing-ID
            // message.
            return new DialogAlertBinding((LinearLayout) rootView, ivAlertIcon, tvTitle, tvMessage, btnSubmit, btnCancel);
        }
        // getResourceName turns the numeric ID into its package:type/entry form, which makes the
        // exception message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

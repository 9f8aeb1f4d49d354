/*
 * Binds the dialog_add_name_email layout, giving a linear-layout root plus a back button, a title,
 * a description text, one input for a name or email, and a submit button. Instances come from
 * bind, either called directly with an existing root or through inflate, which creates the tree
 * first. bind checks all five children and only then calls the private constructor. Any missing
 * child ID ends binding with a NullPointerException naming that ID.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/dialog_add_name_email.xml (what AGP would generate). */
public final class DialogAddNameEmailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvAddNameOrEmailDesc;

    @NonNull
    public final EditText etNameOrEmail;

    @NonNull
    public final Button btnSubmit;

    /**
     * Private, so every instance passes through bind's null checks first.
     */
    private DialogAddNameEmailBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack, @NonNull TextView tvTitle, @NonNull TextView tvAddNameOrEmailDesc, @NonNull EditText etNameOrEmail, @NonNull Button btnSubmit) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.tvTitle = tvTitle;
        this.tvAddNameOrEmailDesc = tvAddNameOrEmailDesc;
        this.etNameOrEmail = etNameOrEmail;
        this.btnSubmit = btnSubmit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAddNameEmailBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): no parent, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAddNameEmailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to inflate; the addView below does it, so a null parent together
        // with attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_add_name_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAddNameEmailBinding bind(@NonNull View rootView) {
        int id;
        // Five lookups run in the order btnBack, tvTitle, tvAddNameOrEmailDesc, etNameOrEmail,
        // btnSubmit, each recording its ID first; if etNameOrEmail is missing, the break leaves id
        // at that ID and btnSubmit is never searched.
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvAddNameOrEmailDesc;
            TextView tvAddNameOrEmailDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvAddNameOrEmailDesc == null) {
                break missingId;
            }
            id = R.id.etNameOrEmail;
            EditText etNameOrEmail = ViewBindings.findChildViewById(rootView, id);
            if (etNameOrEmail == null) {
                break missingId;
            }
            id = R.id.btnSubmit;
            Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }
            // The cast demands a LinearLayout root.
            return new DialogAddNameEmailBinding((LinearLayout) rootView, btnBack, tvTitle, tvAddNameOrEmailDesc, etNameOrEmail, btnSubmit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

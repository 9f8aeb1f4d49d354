/*
 * Binds the hide-number dialog layout's title, description, country-code picker, phone input and
 * cancel and submit buttons to final fields. The country-code picker comes from the com.hbb20
 * library, so the layout must declare that view type for the lookup to yield a CountryCodePicker.
 * The inflate overloads inflate the layout and pass the root to bind. bind resolves the six
 * required children in a fixed order and either returns the holder or throws, naming the first one
 * that is missing.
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
import com.hbb20.CountryCodePicker;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/dialog_hide_number.xml (what AGP would generate). */
public final class DialogHideNumberBinding implements ViewBinding {
    /**
     * LinearLayout root returned by getRoot, to be used as the dialog's content.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvDesc;

    /**
     * Country-code picker from the com.hbb20 library; the binding only exposes it, and reading the
     * chosen code together with etPhone is up to callers.
     */
    @NonNull
    public final CountryCodePicker ccp;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnSubmit;

    private DialogHideNumberBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvDesc, @NonNull CountryCodePicker ccp, @NonNull EditText etPhone, @NonNull Button btnCancel, @NonNull Button btnSubmit) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvDesc = tvDesc;
        this.ccp = ccp;
        this.etPhone = etPhone;
        this.btnCancel = btnCancel;
        this.btnSubmit = btnSubmit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogHideNumberBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogHideNumberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent when it is given, but the root is added only by the
        // addView below, and only when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_hide_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogHideNumberBinding bind(@NonNull View rootView) {
        // Keeps the ID of the lookup in progress. The order is tvTitle, tvDesc, ccp, etPhone,
        // btnCancel, btnSubmit; if ccp and etPhone are both missing, the message names only ccp.
        int id;
        missingId: {
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }
            id = R.id.ccp;
            // The lookup's result type is inferred from this variable, so a view with this ID that
            // is not a CountryCodePicker fails with ClassCastException rather than with the
            // missing-ID message.
            CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
            if (ccp == null) {
                break missingId;
            }
            id = R.id.etPhone;
            EditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }
            id = R.id.btnCancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.btnSubmit;
            Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }
            // Reached only after all six lookups succeed; the root must be a LinearLayout or the
            // cast throws ClassCastException.
            return new DialogHideNumberBinding((LinearLayout) rootView, tvTitle, tvDesc, ccp, etPhone, btnCancel, btnSubmit);
        }
        // Turns the failing ID into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references into the activity_terms_and_conditions layout: a linear-layout root, a
 * back button, an agreement container and two Material buttons for cancel and accept. bind finds
 * the four children beneath a given root, in declaration order, and builds the object only if
 * every one exists. The inflate overloads inflate that layout first and then defer to bind.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/activity_terms_and_conditions.xml (what AGP would generate). */
public final class ActivityTermsAndConditionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final LinearLayout lnAgreeTerms;

    /**
     * Declared as MaterialButton here and on btnAccept, so the views with these IDs must be
     * MaterialButton instances; otherwise bind fails with ClassCastException at the assignment.
     */
    @NonNull
    public final MaterialButton btnCancel;

    @NonNull
    public final MaterialButton btnAccept;

    private ActivityTermsAndConditionsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
            @NonNull LinearLayout lnAgreeTerms, @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnAccept) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.lnAgreeTerms = lnAgreeTerms;
        this.btnCancel = btnCancel;
        this.btnAccept = btnAccept;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand that inflates with no parent and leaves the root unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself; the explicit addView below does it, which is why
        // parent cannot be null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_terms_and_conditions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTermsAndConditionsBinding bind(@NonNull View rootView) {
        int id;
        // Because id is set before each search, a break carries the failing ID out of the block;
        // for example, if only btnAccept is absent, the three earlier lookups succeed and the
        // message names btnAccept.
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.lnAgreeTerms;
            LinearLayout lnAgreeTerms = ViewBindings.findChildViewById(rootView, id);
            if (lnAgreeTerms == null) {
                break missingId;
            }
            id = R.id.btnCancel;
            MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.btnAccept;
            MaterialButton btnAccept = ViewBindings.findChildViewById(rootView, id);
            if (btnAccept == null) {
                break missingId;
            }
            return new ActivityTermsAndConditionsBinding((LinearLayout) rootView, btnBack, lnAgreeTerms, btnCancel, btnAccept);
        }
        // Converts the integer ID into its readable resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

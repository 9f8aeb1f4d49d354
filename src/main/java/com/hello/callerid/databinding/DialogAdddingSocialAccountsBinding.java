/*
 * Wraps the dialog_addding_social_accounts layout: a linear-layout root with a back button, a
 * RecyclerView, a link input and a submit button. The inflate overloads build the tree and
 * delegate to bind. bind looks up the four children under the root and creates the binding only
 * when every one is found; otherwise it throws with the absent view's resource name.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/dialog_addding_social_accounts.xml (what AGP would generate). */
public final class DialogAdddingSocialAccountsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    /**
     * Bound as a plain RecyclerView; no adapter or layout manager is set here, so it shows no
     * items until they are supplied after binding.
     */
    @NonNull
    public final RecyclerView rvSocialAccounts;

    @NonNull
    public final EditText etLink;

    @NonNull
    public final Button btnSubmit;

    private DialogAdddingSocialAccountsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack, @NonNull RecyclerView rvSocialAccounts, @NonNull EditText etLink, @NonNull Button btnSubmit) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.rvSocialAccounts = rvSocialAccounts;
        this.etLink = etLink;
        this.btnSubmit = btnSubmit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAdddingSocialAccountsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAdddingSocialAccountsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is always told not to attach; attachToParent is honoured through addView, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_addding_social_accounts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAdddingSocialAccountsBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, so a break reports exactly the view that failed; with
        // rvSocialAccounts absent, only btnBack has been found and the message names
        // rvSocialAccounts.
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.rvSocialAccounts;
            RecyclerView rvSocialAccounts = ViewBindings.findChildViewById(rootView, id);
            if (rvSocialAccounts == null) {
                break missingId;
            }
            id = R.id.etLink;
            EditText etLink = ViewBindings.findChildViewById(rootView, id);
            if (etLink == null) {
                break missingId;
            }
            id = R.id.btnSubmit;
            Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }
            // Only reached after all four views were found; the cast requires the root to be a
            // LinearLayout.
            return new DialogAdddingSocialAccountsBinding((LinearLayout) rootView, btnBack, rvSocialAccounts, etLink, btnSubmit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Creates or wraps the item_emails view tree: a LinearLayout root holding an email TextView, an
 * email-count TextView and an add-email Button. Both inflate overloads finish in bind. bind checks
 * the three ids in order and throws NullPointerException naming the first one it cannot find, so
 * every binding it returns holds all three views.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/item_emails.xml (what AGP would generate). */
public final class ItemEmailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvEmail;

    @NonNull
    public final TextView tvEmailsCount;

    /**
     * A Button, not an ImageButton. If the layout declares another widget type under this id, the
     * assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final Button btnAddEmail;

    private ItemEmailsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEmail, @NonNull TextView tvEmailsCount, @NonNull Button btnAddEmail) {
        this.rootView = rootView;
        this.tvEmail = tvEmail;
        this.tvEmailsCount = tvEmailsCount;
        this.btnAddEmail = btnAddEmail;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEmailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEmailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. The view is attached by the explicit
        // addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_emails, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEmailsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The label block gives all three failed lookups one exit. id is set before each
            // search, so if tvEmailsCount is missing, id equals R.id.tvEmailsCount when control
            // reaches the throw.
            id = R.id.tvEmail;
            TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }
            id = R.id.tvEmailsCount;
            TextView tvEmailsCount = ViewBindings.findChildViewById(rootView, id);
            if (tvEmailsCount == null) {
                break missingId;
            }
            id = R.id.btnAddEmail;
            Button btnAddEmail = ViewBindings.findChildViewById(rootView, id);
            if (btnAddEmail == null) {
                break missingId;
            }
            return new ItemEmailsBinding((LinearLayout) rootView, tvEmail, tvEmailsCount, btnAddEmail);
        }
        // Runs only after a break; a successful bind returns from inside the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds item_blocked_contact: a LinearLayout root with two TextViews and a Button, all required.
 * inflate builds the tree and calls bind, which resolves tvName, tvPhoneNumber and btnDelete in
 * that order. bind stops at the first one missing, so the error names only that ID even if later
 * ones are also absent.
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

/** Hand-written view binding for res/layout/item_blocked_contact.xml (what AGP would generate). */
public final class ItemBlockedContactBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPhoneNumber;

    /**
     * Must be a Button or subclass in the layout. A different widget type under this ID makes bind
     * throw ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final Button btnDelete;

    private ItemBlockedContactBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull TextView tvPhoneNumber, @NonNull Button btnDelete) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.tvPhoneNumber = tvPhoneNumber;
        this.btnDelete = btnDelete;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBlockedContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBlockedContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the root pick up that parent's
        // layout params while leaving attachment to the flag. A true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.item_blocked_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBlockedContactBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tvPhoneNumber;
            TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneNumber == null) {
                break missingId;
            }
            id = R.id.btnDelete;
            Button btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }
            return new ItemBlockedContactBinding((LinearLayout) rootView, tvName, tvPhoneNumber, btnDelete);
        }
        // Reached only by a break. getResourceName turns the numeric id into its resource name for
        // the message, for example ending in id/btnDelete when only the button is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

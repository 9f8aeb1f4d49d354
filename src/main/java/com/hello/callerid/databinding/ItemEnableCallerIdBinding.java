/*
 * Creates or wraps the item_enable_caller_id view tree, a LinearLayout root with a single required
 * Button. inflate builds the tree and passes it to bind. bind looks up the button once and either
 * returns the binding or throws NullPointerException naming the button's id.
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

/** Hand-written view binding for res/layout/item_enable_caller_id.xml (what AGP would generate). */
public final class ItemEnableCallerIdBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The only view besides the root. If it is absent, no binding is produced at all.
     */
    @NonNull
    public final Button btnEnableCallerId;

    private ItemEnableCallerIdBinding(@NonNull LinearLayout rootView, @NonNull Button btnEnableCallerId) {
        this.rootView = rootView;
        this.btnEnableCallerId = btnEnableCallerId;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEnableCallerIdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEnableCallerIdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params, because attach is false. A true
        // attachToParent adds the view afterwards and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_enable_caller_id, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEnableCallerIdBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With one lookup, a break can only leave id on this button, so the exception always
            // names it.
            id = R.id.btnEnableCallerId;
            Button btnEnableCallerId = ViewBindings.findChildViewById(rootView, id);
            if (btnEnableCallerId == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new ItemEnableCallerIdBinding((LinearLayout) rootView, btnEnableCallerId);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives callers typed access to the title, close icon and scanned-text list of the after-scan
 * dialog layout, so they need no repeated view lookups. Both inflate overloads inflate the layout
 * and pass the root to bind; bind can also be called directly on a root that is already inflated.
 * bind resolves each required child in a fixed order and either stores them in final fields or
 * throws an exception that names the first child it could not find.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/dialog_after_scanned.xml (what AGP would generate). */
public final class DialogAfterScannedBinding implements ViewBinding {
    /**
     * The inflated LinearLayout root, returned by getRoot so a caller can set it as the dialog's
     * content view.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RecyclerView rvScannedTexts;

    private DialogAfterScannedBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView ivClose, @NonNull RecyclerView rvScannedTexts) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.ivClose = ivClose;
        this.rvScannedTexts = rvScannedTexts;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAfterScannedBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAfterScannedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root while attaching stays
        // a separate step; parent must be non-null whenever attachToParent is true, because
        // addView is called on it.
        View root = inflater.inflate(R.layout.dialog_after_scanned, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAfterScannedBinding bind(@NonNull View rootView) {
        // Holds the ID of the latest lookup, so after a break it names the missing child. For
        // example, if tvTitle is found but ivClose is not, the message ends with id/ivClose and
        // rvScannedTexts is never looked up.
        int id;
        missingId: {
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.rvScannedTexts;
            RecyclerView rvScannedTexts = ViewBindings.findChildViewById(rootView, id);
            if (rvScannedTexts == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a LinearLayout, and that check
            // happens only after all three children have been found.
            return new DialogAfterScannedBinding((LinearLayout) rootView, tvTitle, ivClose, rvScannedTexts);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the quick-tagging dialog layout's close icon, contact list and save button to final
 * fields. The inflate overloads inflate the layout and call bind. bind looks up the three required
 * children in order and returns the holder only if all are present; otherwise it throws with the
 * resource name of the first missing child.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/dialog_quick_tagging.xml (what AGP would generate). */
public final class DialogQuickTaggingBinding implements ViewBinding {
    /**
     * LinearLayout root shared by all three bound children.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * An ImageView rather than a button, so callers must make it clickable by attaching a listener
     * themselves.
     */
    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RecyclerView rvContacts;

    @NonNull
    public final Button btnSave;

    private DialogQuickTaggingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull RecyclerView rvContacts, @NonNull Button btnSave) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.rvContacts = rvContacts;
        this.btnSave = btnSave;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogQuickTaggingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogQuickTaggingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params here; the addView below attaches when requested
        // and needs parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_quick_tagging, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogQuickTaggingBinding bind(@NonNull View rootView) {
        // Keeps the current lookup's ID. For example, if ivClose and rvContacts are found but
        // btnSave is not, the message ends with id/btnSave.
        int id;
        missingId: {
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.rvContacts;
            RecyclerView rvContacts = ViewBindings.findChildViewById(rootView, id);
            if (rvContacts == null) {
                break missingId;
            }
            id = R.id.btnSave;
            Button btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }
            // All three children were found; a root that is not a LinearLayout still throws
            // ClassCastException at this cast.
            return new DialogQuickTaggingBinding((LinearLayout) rootView, ivClose, rvContacts, btnSave);
        }
        // Turns the numeric ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

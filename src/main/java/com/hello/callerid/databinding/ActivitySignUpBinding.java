/*
 * Wraps the view tree of the activity_sign_up layout so callers reach its scroll-view root and
 * seven named child views through typed fields instead of repeated lookups. Either inflate
 * overload builds the tree and hands its root to bind. bind resolves every child by ID and only
 * then calls the private constructor, so a finished instance never holds a null field. A layout
 * that lacks any of the seven IDs makes bind throw instead of returning a partial object.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/activity_sign_up.xml (what AGP would generate). */
public final class ActivitySignUpBinding implements ViewBinding {
    /**
     * Top of the inflated tree, returned by getRoot; bind casts the root to ScrollView, so a
     * layout whose root is another type fails there with ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayout consContainer;

    @NonNull
    public final ImageView ivUserImage;

    @NonNull
    public final TextView tvEditImage;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final EditText etName;

    @NonNull
    public final EditText etEmail;

    @NonNull
    public final Button btnSave;

    private ActivitySignUpBinding(@NonNull ScrollView rootView, @NonNull LinearLayout consContainer, @NonNull ImageView ivUserImage, @NonNull TextView tvEditImage, @NonNull TextView tvName, @NonNull EditText etName, @NonNull EditText etEmail, @NonNull Button btnSave) {
        this.rootView = rootView;
        this.consContainer = consContainer;
        this.ivUserImage = ivUserImage;
        this.tvEditImage = tvEditImage;
        this.tvName = tvName;
        this.etName = etName;
        this.etEmail = etEmail;
        this.btnSave = btnSave;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is inflated without parent-derived layout parameters and
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only so inflation can build matching layout parameters; attaching is
        // done by hand below, so when attachToParent is true a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySignUpBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so a break leaves id naming the first
        // view that was not found; lookups run in the order written and stop at the first miss.
        missingId: {
            id = R.id.consContainer;
            LinearLayout consContainer = ViewBindings.findChildViewById(rootView, id);
            if (consContainer == null) {
                break missingId;
            }
            id = R.id.ivUserImage;
            ImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
            if (ivUserImage == null) {
                break missingId;
            }
            id = R.id.tvEditImage;
            TextView tvEditImage = ViewBindings.findChildViewById(rootView, id);
            if (tvEditImage == null) {
                break missingId;
            }
            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.etName;
            EditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }
            id = R.id.etEmail;
            EditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }
            id = R.id.btnSave;
            Button btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }
            return new ActivitySignUpBinding((ScrollView) rootView, consContainer, ivUserImage, tvEditImage, tvName, etName, etEmail, btnSave);
        }
        // Turns the failing integer ID into its package:type/entry resource name, so a missing
        // tvName, for example, is reported by that name after the fixed prefix instead of as a
        // bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

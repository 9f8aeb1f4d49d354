/*
 * Binds the four text options of the edit-profile-image dialog layout (choose photo, take photo,
 * delete, cancel) to final fields, so callers can set a click handler on each. inflate inflates
 * the layout and passes the root to bind. bind looks up the four required TextViews in declaration
 * order and constructs the holder only when all four exist; otherwise it throws with the resource
 * name of the first one that is missing.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/dialog_edit_profile_image.xml (what AGP would generate). */
public final class DialogEditProfileImageBinding implements ViewBinding {
    /**
     * Root LinearLayout from which every option view was found.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The four options are plain TextViews; nothing in this class makes them clickable, so callers
     * must attach listeners themselves.
     */
    @NonNull
    public final TextView tvEditProfileImageChoosePhoto;

    @NonNull
    public final TextView tvEditProfileImageTakePhoto;

    @NonNull
    public final TextView tvEditProfileImageDelete;

    @NonNull
    public final TextView tvEditProfileImageCancel;

    private DialogEditProfileImageBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEditProfileImageChoosePhoto, @NonNull TextView tvEditProfileImageTakePhoto, @NonNull TextView tvEditProfileImageDelete, @NonNull TextView tvEditProfileImageCancel) {
        this.rootView = rootView;
        this.tvEditProfileImageChoosePhoto = tvEditProfileImageChoosePhoto;
        this.tvEditProfileImageTakePhoto = tvEditProfileImageTakePhoto;
        this.tvEditProfileImageDelete = tvEditProfileImageDelete;
        this.tvEditProfileImageCancel = tvEditProfileImageCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEditProfileImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, which leaves the root's layout params to the dialog that later
        // hosts it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEditProfileImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is deliberately left to the code below, so the inflater only uses parent for
        // layout params; attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.dialog_edit_profile_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEditProfileImageBinding bind(@NonNull View rootView) {
        // Stays set to the ID of the current lookup when a break leaves the block. For example, if
        // choose photo and take photo are found but delete is not, the message ends with
        // id/tvEditProfileImageDelete and the cancel option is not looked up.
        int id;
        missingId: {
            id = R.id.tvEditProfileImageChoosePhoto;
            // findChildViewById searches only beneath the root, so an ID placed on the root itself
            // would not match.
            TextView tvEditProfileImageChoosePhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvEditProfileImageChoosePhoto == null) {
                break missingId;
            }
            id = R.id.tvEditProfileImageTakePhoto;
            TextView tvEditProfileImageTakePhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvEditProfileImageTakePhoto == null) {
                break missingId;
            }
            id = R.id.tvEditProfileImageDelete;
            TextView tvEditProfileImageDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvEditProfileImageDelete == null) {
                break missingId;
            }
            id = R.id.tvEditProfileImageCancel;
            TextView tvEditProfileImageCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvEditProfileImageCancel == null) {
                break missingId;
            }
            // All four options were found; the cast to LinearLayout can still throw
            // ClassCastException if the layout's root has a different type.
            return new DialogEditProfileImageBinding((LinearLayout) rootView, tvEditProfileImageChoosePhoto, tvEditProfileImageTakePhoto, tvEditProfileImageDelete, tvEditProfileImageCancel);
        }
        // Converts the ID left in id to its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

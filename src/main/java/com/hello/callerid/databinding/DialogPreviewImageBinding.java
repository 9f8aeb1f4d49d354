/*
 * Binds the image-preview dialog layout's photo view and close button to final fields, so callers
 * can load an image and handle dismissal. Unlike most dialog bindings here, its root is a
 * FrameLayout, and getRoot returns that type. inflate inflates the layout and passes the root to
 * bind; bind finds photoView and then btnClose, and throws with the name of the first one that is
 * missing.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/dialog_preview_image.xml (what AGP would generate). */
public final class DialogPreviewImageBinding implements ViewBinding {
    /**
     * Declared as FrameLayout, matching the cast in bind.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView photoView;

    @NonNull
    public final ImageButton btnClose;

    private DialogPreviewImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView photoView, @NonNull ImageButton btnClose) {
        this.rootView = rootView;
        this.photoView = photoView;
        this.btnClose = btnClose;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching happens only through the addView below, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_preview_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPreviewImageBinding bind(@NonNull View rootView) {
        // Records the ID being looked up, so that if photoView is missing the message names it and
        // btnClose is never searched.
        int id;
        missingId: {
            id = R.id.photoView;
            ImageView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }
            id = R.id.btnClose;
            ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }
            // The root must be a FrameLayout here; a LinearLayout or any other root type throws
            // ClassCastException.
            return new DialogPreviewImageBinding((FrameLayout) rootView, photoView, btnClose);
        }
        // Converts the missing ID into a readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the activity_scanner layout, whose root is a FrameLayout rather than a LinearLayout, and
 * exposes a CameraX PreviewView, an ImageView and an ImageButton as public final fields. inflate
 * leads into bind, which finds each view once or throws.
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
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/activity_scanner.xml (what AGP would generate). */
public final class ActivityScannerBinding implements ViewBinding {
    /**
     * Typed as FrameLayout, so getRoot returns that type and bind casts the root to it.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final PreviewView cameraView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageButton btnGallery;

    private ActivityScannerBinding(@NonNull FrameLayout rootView, @NonNull PreviewView cameraView, @NonNull ImageView ivClose, @NonNull ImageButton btnGallery) {
        this.rootView = rootView;
        this.cameraView = cameraView;
        this.ivClose = ivClose;
        this.btnGallery = btnGallery;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches. A true attachToParent adds the root to parent afterwards, so
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_scanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScannerBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the lookup in progress, so the exception after the block names the first
        // missing view. If cameraView is missing, ivClose and btnGallery are never searched.
        missingId: {
            id = R.id.cameraView;
            PreviewView cameraView = ViewBindings.findChildViewById(rootView, id);
            if (cameraView == null) {
                break missingId;
            }
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.btnGallery;
            ImageButton btnGallery = ViewBindings.findChildViewById(rootView, id);
            if (btnGallery == null) {
                break missingId;
            }
            // A root that is not a FrameLayout throws ClassCastException.
            return new ActivityScannerBinding((FrameLayout) rootView, cameraView, ivClose, btnGallery);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

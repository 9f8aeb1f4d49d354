/*
 * Binds R.layout.activity_appearance to code as seven typed fields plus the root: one image button
 * and three LinearLayouts, each declared next to an ImageView. inflate builds the tree and bind
 * fills each field by id in declaration order, returning a binding only when all seven exist and
 * throwing for the first one missing.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/activity_appearance.xml (what AGP would generate). */
public final class ActivityAppearanceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    /**
     * consLight, consDark and consSystem are typed LinearLayout, so the views with these ids must
     * be LinearLayout or a subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout consLight;

    @NonNull
    public final ImageView ivCheckLight;

    @NonNull
    public final LinearLayout consDark;

    @NonNull
    public final ImageView ivCheckDark;

    @NonNull
    public final LinearLayout consSystem;

    @NonNull
    public final ImageView ivCheckSystem;

    private ActivityAppearanceBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack, @NonNull LinearLayout consLight, @NonNull ImageView ivCheckLight, @NonNull LinearLayout consDark, @NonNull ImageView ivCheckDark, @NonNull LinearLayout consSystem, @NonNull ImageView ivCheckSystem) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.consLight = consLight;
        this.ivCheckLight = ivCheckLight;
        this.consDark = consDark;
        this.ivCheckDark = ivCheckDark;
        this.consSystem = consSystem;
        this.ivCheckSystem = ivCheckSystem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAppearanceBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, returning a binding whose root is not in any
        // hierarchy yet.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppearanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false; attaching, if asked, is done by addView below so the
        // root itself is what bind receives, and it requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_appearance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAppearanceBinding bind(@NonNull View rootView) {
        int id;
        // id keeps the most recently tried view id; a break leaves it there, so if consDark is
        // missing after btnBack, consLight and ivCheckLight are found, the message names consDark.
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.consLight;
            // findChildViewById searches the root's descendants, so an id placed on the root
            // LinearLayout itself would not be found.
            LinearLayout consLight = ViewBindings.findChildViewById(rootView, id);
            if (consLight == null) {
                break missingId;
            }
            id = R.id.ivCheckLight;
            ImageView ivCheckLight = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckLight == null) {
                break missingId;
            }
            id = R.id.consDark;
            LinearLayout consDark = ViewBindings.findChildViewById(rootView, id);
            if (consDark == null) {
                break missingId;
            }
            id = R.id.ivCheckDark;
            ImageView ivCheckDark = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckDark == null) {
                break missingId;
            }
            id = R.id.consSystem;
            LinearLayout consSystem = ViewBindings.findChildViewById(rootView, id);
            if (consSystem == null) {
                break missingId;
            }
            id = R.id.ivCheckSystem;
            ImageView ivCheckSystem = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckSystem == null) {
                break missingId;
            }
            // Reached only after all seven lookups succeed; the cast needs the layout's root to be
            // a LinearLayout.
            return new ActivityAppearanceBinding((LinearLayout) rootView, btnBack, consLight, ivCheckLight, consDark, ivCheckDark, consSystem, ivCheckSystem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

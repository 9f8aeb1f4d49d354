/*
 * Binds item_adding_soical_media: the root LinearLayout, also exposed as consSocailLink, plus an
 * ImageView and a TextView found by ID. inflate builds the tree and hands it to bind, which checks
 * each required child in turn. bind either returns a complete binding or throws, naming the first
 * absent ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/item_adding_soical_media.xml (what AGP would generate). */
public final class ItemAddingSoicalMediaBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout consSocailLink;

    @NonNull
    public final ImageView ivSocialAccount;

    @NonNull
    public final TextView tvTitle;

    private ItemAddingSoicalMediaBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout consSocailLink, @NonNull ImageView ivSocialAccount, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.consSocailLink = consSocailLink;
        this.ivSocialAccount = ivSocialAccount;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAddingSoicalMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAddingSoicalMediaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_adding_soical_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAddingSoicalMediaBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so after a break it still names the view that was not
        // found.
        int id;
        // Leaving this labelled block early skips the constructor and falls through to the error
        // path. A normal finish returns from inside the block.
        missingId: {
            LinearLayout consSocailLink = (LinearLayout) rootView;
            id = R.id.ivSocialAccount;
            // The generic result is cast to ImageView on assignment, so a view with this ID but of
            // another type throws ClassCastException instead of yielding null.
            ImageView ivSocialAccount = ViewBindings.findChildViewById(rootView, id);
            if (ivSocialAccount == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            return new ItemAddingSoicalMediaBinding((LinearLayout) rootView, consSocailLink, ivSocialAccount, tvTitle);
        }
        // Example: if ivSocialAccount was found but tvTitle was not, id is R.id.tvTitle here, and
        // the message ends with its resource name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

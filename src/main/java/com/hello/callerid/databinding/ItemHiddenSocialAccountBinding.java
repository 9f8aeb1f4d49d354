/*
 * Creates or wraps the item_hidden_social_account view tree, a FrameLayout root around one
 * required ImageView. Both inflate overloads funnel into bind. bind finds the image among the
 * root's children and either returns the binding or throws NullPointerException naming the missing
 * id.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/item_hidden_social_account.xml (what AGP would generate). */
public final class ItemHiddenSocialAccountBinding implements ViewBinding {
    /**
     * A FrameLayout, unlike the LinearLayout roots of the other item bindings. getRoot and the
     * cast in bind follow that type.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivSocialAccount;

    private ItemHiddenSocialAccountBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivSocialAccount) {
        this.rootView = rootView;
        this.ivSocialAccount = ivSocialAccount;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHiddenSocialAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHiddenSocialAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and then adds the view by hand. A true attachToParent
        // therefore requires a non-null parent.
        View root = inflater.inflate(R.layout.item_hidden_social_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHiddenSocialAccountBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // findChildViewById searches the root's children, so the image must sit below the
            // FrameLayout rather than be the root itself.
            id = R.id.ivSocialAccount;
            ImageView ivSocialAccount = ViewBindings.findChildViewById(rootView, id);
            if (ivSocialAccount == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout's root is not a FrameLayout.
            return new ItemHiddenSocialAccountBinding((FrameLayout) rootView, ivSocialAccount);
        }
        // Reached only when the image is missing. getResourceName spells out the full id name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

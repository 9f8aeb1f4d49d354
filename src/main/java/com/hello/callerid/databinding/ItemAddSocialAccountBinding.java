/*
 * Binds item_add_social_account, whose root LinearLayout is exposed twice: through getRoot() and
 * as consContainerAddSocialAccount. inflate builds the tree, attaches it if asked, and passes it
 * to bind, the only caller of the private constructor.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/item_add_social_account.xml (what AGP would generate). */
public final class ItemAddSocialAccountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView. bind passes one reference for both, so changes through either field
     * affect the same view.
     */
    @NonNull
    public final LinearLayout consContainerAddSocialAccount;

    private ItemAddSocialAccountBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout consContainerAddSocialAccount) {
        this.rootView = rootView;
        this.consContainerAddSocialAccount = consContainerAddSocialAccount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAddSocialAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAddSocialAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root parent-style layout params.
        // The explicit addView below attaches it only when asked.
        View root = inflater.inflate(R.layout.item_add_social_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAddSocialAccountBinding bind(@NonNull View rootView) {
        // A null root fails fast here with an exception naming "rootView", before any cast is
        // tried.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        LinearLayout consContainerAddSocialAccount = (LinearLayout) rootView;
        return new ItemAddSocialAccountBinding((LinearLayout) rootView, consContainerAddSocialAccount);
    }
}

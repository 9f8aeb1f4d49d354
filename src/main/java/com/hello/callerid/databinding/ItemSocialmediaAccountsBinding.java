/*
 * Binds the item_socialmedia_accounts layout, exposing its LinearLayout root and one nested
 * LinearLayout. The inflate overloads build the tree and pass it to bind. bind looks up the nested
 * container and either wraps both views or throws a NullPointerException naming the missing id.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/item_socialmedia_accounts.xml (what AGP would generate). */
public final class ItemSocialmediaAccountsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout consContainerSocialLink;

    private ItemSocialmediaAccountsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout consContainerSocialLink) {
        this.rootView = rootView;
        this.consContainerSocialLink = consContainerSocialLink;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSocialmediaAccountsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSocialmediaAccountsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself, and the parent only gives layout params. Attaching
        // is done next, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_socialmedia_accounts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSocialmediaAccountsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.consContainerSocialLink;
            // The lookup searches the root's descendants, not the root itself, so
            // consContainerSocialLink is a different view from the root even though both are
            // LinearLayouts.
            LinearLayout consContainerSocialLink = ViewBindings.findChildViewById(rootView, id);
            if (consContainerSocialLink == null) {
                break missingId;
            }
            return new ItemSocialmediaAccountsBinding((LinearLayout) rootView, consContainerSocialLink);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the item_social_account layout: a LinearLayout root containing another LinearLayout, an
 * account ImageView, a title TextView, a delete ImageView and a divider View. The inflate
 * overloads create the tree and call bind, which resolves the five children in field order. It
 * builds the binding only when all are present. The first missing one ends the lookup with a
 * NullPointerException carrying that view's resource name, so a partly filled binding is never
 * returned.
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

/** Hand-written view binding for res/layout/item_social_account.xml (what AGP would generate). */
public final class ItemSocialAccountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout consContainerSocialLink;

    @NonNull
    public final ImageView ivSocialAccount;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final View viewDivider;

    private ItemSocialAccountBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout consContainerSocialLink, @NonNull ImageView ivSocialAccount, @NonNull TextView tvTitle, @NonNull ImageView ivDelete, @NonNull View viewDivider) {
        this.rootView = rootView;
        this.consContainerSocialLink = consContainerSocialLink;
        this.ivSocialAccount = ivSocialAccount;
        this.tvTitle = tvTitle;
        this.ivDelete = ivDelete;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSocialAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSocialAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only supplies layout params here. The view is attached by the
        // addView below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_social_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSocialAccountBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so breaking out of this block leaves it on the id
        // that failed. For example, a layout lacking ivDelete gets past the first three lookups
        // and reports the name of R.id.ivDelete.
        missingId: {
            id = R.id.consContainerSocialLink;
            LinearLayout consContainerSocialLink = ViewBindings.findChildViewById(rootView, id);
            if (consContainerSocialLink == null) {
                break missingId;
            }
            id = R.id.ivSocialAccount;
            ImageView ivSocialAccount = ViewBindings.findChildViewById(rootView, id);
            if (ivSocialAccount == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.ivDelete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }
            id = R.id.viewDivider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }
            // The root is cast, not looked up, so a root of another class throws
            // ClassCastException here, after every child was already found.
            return new ItemSocialAccountBinding((LinearLayout) rootView, consContainerSocialLink, ivSocialAccount, tvTitle, ivDelete, viewDivider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

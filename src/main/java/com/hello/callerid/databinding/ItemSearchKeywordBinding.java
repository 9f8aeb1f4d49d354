/*
 * Gives typed access to the views of the item_search_keyword layout: a LinearLayout root holding a
 * keyword TextView and an ImageView. Both inflate overloads end in bind. bind looks up each child
 * by id in a fixed order and either builds the binding or throws, naming the first id it could not
 * find. Callers keep the returned object and reach the views through its final fields and getRoot.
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

/** Hand-written view binding for res/layout/item_search_keyword.xml (what AGP would generate). */
public final class ItemSearchKeywordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvKeyword;

    @NonNull
    public final ImageView ivClear;

    private ItemSearchKeywordBinding(@NonNull LinearLayout rootView, @NonNull TextView tvKeyword, @NonNull ImageView ivClear) {
        this.rootView = rootView;
        this.tvKeyword = tvKeyword;
        this.ivClear = ivClear;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchKeywordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchKeywordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params from it. Attaching happens
        // below, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_search_keyword, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchKeywordBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last id tried, so after a break the message below names the view
        // that was missing. Checks run tvKeyword first, then ivClear.
        missingId: {
            id = R.id.tvKeyword;
            TextView tvKeyword = ViewBindings.findChildViewById(rootView, id);
            if (tvKeyword == null) {
                break missingId;
            }
            id = R.id.ivClear;
            ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }
            return new ItemSearchKeywordBinding((LinearLayout) rootView, tvKeyword, ivClear);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

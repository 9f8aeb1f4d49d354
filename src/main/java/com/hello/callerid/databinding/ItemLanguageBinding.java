/*
 * Creates or wraps the item_language view tree, a LinearLayout root with one required language
 * TextView. bind uses the root itself as consLanguageItem and looks up only the text by id. So the
 * binding holds two references to the root, rootView and consLanguageItem, plus the text.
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

/** Hand-written view binding for res/layout/item_language.xml (what AGP would generate). */
public final class ItemLanguageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as rootView, since bind assigns the cast root to it. Changes made through
     * either field affect the same view.
     */
    @NonNull
    public final LinearLayout consLanguageItem;

    @NonNull
    public final TextView tvLanguage;

    private ItemLanguageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout consLanguageItem, @NonNull TextView tvLanguage) {
        this.rootView = rootView;
        this.consLanguageItem = consLanguageItem;
        this.tvLanguage = tvLanguage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives layout params only. Attaching happens through addView, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLanguageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is taken as consLanguageItem without a lookup or null check. A root that is
            // not a LinearLayout throws ClassCastException here.
            LinearLayout consLanguageItem = (LinearLayout) rootView;
            // tvLanguage is the only view searched for, so any missing-view error names
            // R.id.tvLanguage.
            id = R.id.tvLanguage;
            TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
            if (tvLanguage == null) {
                break missingId;
            }
            return new ItemLanguageBinding((LinearLayout) rootView, consLanguageItem, tvLanguage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

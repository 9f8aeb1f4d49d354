/*
 * Binds the item_tag layout: a LinearLayout root with a CheckBox and two TextViews. inflate builds
 * the views, and bind resolves the three children by id in the order checkTag, tvName,
 * tvPhoneNumber. It returns a binding only when all three exist. Otherwise it throws a
 * NullPointerException whose message carries the resource name of the first one missing.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/item_tag.xml (what AGP would generate). */
public final class ItemTagBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox checkTag;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPhoneNumber;

    private ItemTagBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkTag, @NonNull TextView tvName, @NonNull TextView tvPhoneNumber) {
        this.rootView = rootView;
        this.checkTag = checkTag;
        this.tvName = tvName;
        this.tvPhoneNumber = tvPhoneNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so only layout params come from the parent. attachToParent true
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTagBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block is the single exit for every failed lookup. id is left at the failing
        // one, so if tvName is missing, the message names R.id.tvName and tvPhoneNumber is never
        // searched.
        missingId: {
            id = R.id.checkTag;
            CheckBox checkTag = ViewBindings.findChildViewById(rootView, id);
            if (checkTag == null) {
                break missingId;
            }
            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tvPhoneNumber;
            TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneNumber == null) {
                break missingId;
            }
            return new ItemTagBinding((LinearLayout) rootView, checkTag, tvName, tvPhoneNumber);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the add-contact item layout, where the root LinearLayout is itself the one exposed view.
 * Bind performs no id lookups, so it succeeds for any LinearLayout and fails only on null or
 * another view type.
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

/** Hand-written view binding for res/layout/item_add_contact.xml (what AGP would generate). */
public final class ItemAddContactBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout consAddNewContact;

    private ItemAddContactBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout consAddNewContact) {
        this.rootView = rootView;
        this.consAddNewContact = consAddNewContact;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAddContactBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent; the three-argument form lets the container supply layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAddContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Keeps the returned view as the item root by never letting the inflater attach it.
        View root = inflater.inflate(R.layout.item_add_contact, parent, false);
        if (attachToParent) {
            // Precondition: attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAddContactBinding bind(@NonNull View rootView) {
        // With no lookups to fail, this explicit check is the only null guard; it reports
        // "rootView" instead of failing later.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The same view fills both parameters, so consAddNewContact and getRoot() return one
        // object; a non-LinearLayout root throws ClassCastException.
        return new ItemAddContactBinding((LinearLayout) rootView, (LinearLayout) rootView);
    }
}

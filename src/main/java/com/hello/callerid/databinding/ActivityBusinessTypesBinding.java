/*
 * Wraps the view tree of activity_business_types and exposes its three child views as typed final
 * fields. inflate builds the tree and passes it to bind, which looks up each ID in turn and either
 * constructs the binding or throws, naming the first ID not found.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/activity_business_types.xml (what AGP would generate). */
public final class ActivityBusinessTypesBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the incoming view to LinearLayout only after all three
     * lookups succeed.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final RecyclerView rvBusinessTypes;

    private ActivityBusinessTypesBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack, @NonNull EditText etSearch, @NonNull RecyclerView rvBusinessTypes) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.etSearch = etSearch;
        this.rvBusinessTypes = rvBusinessTypes;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBusinessTypesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBusinessTypesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When given, parent only supplies layout parameters here. The attaching is done by
        // addView below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_business_types, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBusinessTypesBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still holding the missing ID, which the
        // code after the block reports. If btnBack is absent, etSearch and rvBusinessTypes are
        // never searched.
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.etSearch;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }
            id = R.id.rvBusinessTypes;
            RecyclerView rvBusinessTypes = ViewBindings.findChildViewById(rootView, id);
            if (rvBusinessTypes == null) {
                break missingId;
            }
            return new ActivityBusinessTypesBinding((LinearLayout) rootView, btnBack, etSearch, rvBusinessTypes);
        }
        // getResourceName turns the ID into a package:id/entry string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

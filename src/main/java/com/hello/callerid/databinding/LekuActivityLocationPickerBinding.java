/*
 * Binds the leku_activity_location_picker layout: a LinearLayout root with two ImageButtons, an
 * EditText, a TextView and a submit Button. The inflate overloads build the tree and call bind.
 * bind resolves the five children in field order and returns a binding only when every one exists.
 * If one is missing, it throws a NullPointerException naming the first missing view's resource.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/leku_activity_location_picker.xml (what AGP would generate). */
public final class LekuActivityLocationPickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    /**
     * Bound from R.id.leku_search, not from an id spelled lekuSearch, so renaming either side must
     * keep the two in step.
     */
    @NonNull
    public final EditText lekuSearch;

    @NonNull
    public final ImageButton btnSearch;

    @NonNull
    public final TextView tvLocation;

    @NonNull
    public final Button btnSubmit;

    private LekuActivityLocationPickerBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack, @NonNull EditText lekuSearch, @NonNull ImageButton btnSearch, @NonNull TextView tvLocation, @NonNull Button btnSubmit) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.lekuSearch = lekuSearch;
        this.btnSearch = btnSearch;
        this.tvLocation = tvLocation;
        this.btnSubmit = btnSubmit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LekuActivityLocationPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LekuActivityLocationPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params during inflation. Attaching is left to addView,
        // so parent may be null only when attachToParent is false.
        View root = inflater.inflate(R.layout.leku_activity_location_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LekuActivityLocationPickerBinding bind(@NonNull View rootView) {
        int id;
        // Each id assignment comes before its lookup, so a break leaves id on the view that was
        // missing. A layout without tvLocation, for instance, reports R.id.tvLocation and never
        // searches for btnSubmit.
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.leku_search;
            EditText lekuSearch = ViewBindings.findChildViewById(rootView, id);
            if (lekuSearch == null) {
                break missingId;
            }
            id = R.id.btnSearch;
            ImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnSearch == null) {
                break missingId;
            }
            id = R.id.tvLocation;
            TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvLocation == null) {
                break missingId;
            }
            id = R.id.btnSubmit;
            Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }
            // The root is cast, not searched for, so it must itself be a LinearLayout. Each child
            // was already cast to its field type when assigned.
            return new LekuActivityLocationPickerBinding((LinearLayout) rootView, btnBack, lekuSearch, btnSearch, tvLocation, btnSubmit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

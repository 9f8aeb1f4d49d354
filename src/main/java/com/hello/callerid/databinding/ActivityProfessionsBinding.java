/*
 * Binds the activity_professions layout: its LinearLayout root, an ImageButton, an EditText and a
 * RecyclerView, each found once and then held in a public final field. Every instance is built
 * through bind, whether from an inflate call or from an already inflated tree.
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

/** Hand-written view binding for res/layout/activity_professions.xml (what AGP would generate). */
public final class ActivityProfessionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final RecyclerView rvProfessions;

    /**
     * Private; bind has already confirmed that each argument is non-null.
     */
    private ActivityProfessionsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack, @NonNull EditText etSearch, @NonNull RecyclerView rvProfessions) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.etSearch = etSearch;
        this.rvProfessions = rvProfessions;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProfessionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProfessionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent here only gives the root its layout params. The tree joins parent later,
        // and only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_professions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProfessionsBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go btnBack, etSearch, rvProfessions, and the first null ends the block. For
        // example, when etSearch is absent, id is R.id.etSearch at the throw and rvProfessions is
        // not looked up.
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.etSearch;
            // The EditText type comes from this local's declared type, so a different widget under
            // this id fails with ClassCastException.
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }
            id = R.id.rvProfessions;
            RecyclerView rvProfessions = ViewBindings.findChildViewById(rootView, id);
            if (rvProfessions == null) {
                break missingId;
            }
            return new ActivityProfessionsBinding((LinearLayout) rootView, btnBack, etSearch, rvProfessions);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

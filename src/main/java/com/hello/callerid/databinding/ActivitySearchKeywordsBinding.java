/*
 * Binds the activity_search_keywords layout and holds its LinearLayout root, two ImageButton views
 * and a RecyclerView in public final fields. Both inflate overloads end in bind, which looks each
 * view up once and returns an instance only when all three are present.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/activity_search_keywords.xml (what AGP would generate). */
public final class ActivitySearchKeywordsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final ImageButton btnClear;

    @NonNull
    public final RecyclerView rvSearchKeywords;

    /**
     * Only reachable from bind, after btnBack, btnClear and rvSearchKeywords have all been found.
     */
    private ActivitySearchKeywordsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack, @NonNull ImageButton btnClear, @NonNull RecyclerView rvSearchKeywords) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnClear = btnClear;
        this.rvSearchKeywords = rvSearchKeywords;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchKeywordsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchKeywordsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached. parent, if given, only provides layout params until
        // addView attaches the root, and that step needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_search_keywords, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchKeywordsBinding bind(@NonNull View rootView) {
        int id;
        // Since id is set before each lookup, leaving the block early leaves the failing id
        // behind. With btnClear missing, the message names it even though btnBack was found.
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.btnClear;
            ImageButton btnClear = ViewBindings.findChildViewById(rootView, id);
            if (btnClear == null) {
                break missingId;
            }
            id = R.id.rvSearchKeywords;
            RecyclerView rvSearchKeywords = ViewBindings.findChildViewById(rootView, id);
            if (rvSearchKeywords == null) {
                break missingId;
            }
            // Throws ClassCastException when the root is not a LinearLayout.
            return new ActivitySearchKeywordsBinding((LinearLayout) rootView, btnBack, btnClear, rvSearchKeywords);
        }
        // getResourceName renders the id as its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

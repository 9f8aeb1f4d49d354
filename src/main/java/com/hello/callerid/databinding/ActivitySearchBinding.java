/*
 * Binds the activity_search layout: a CoordinatorLayout root, sixteen directly typed views and a
 * nested LayoutSearchHintBinding for an included sub-layout. Both inflate overloads hand the
 * inflated root to bind. bind looks up all seventeen ids in declaration order and stops at the
 * first one that is absent. Only after every lookup succeeds does it build the nested binding and
 * call the private constructor.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.hbb20.CountryCodePicker;
import com.hello.callerid.R;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

/** Hand-written view binding for res/layout/activity_search.xml (what AGP would generate). */
public final class ActivitySearchBinding implements ViewBinding {
    /**
     * The CoordinatorLayout root, returned by getRoot and required by the cast in bind.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final CollapsingToolbarLayout collapsToolbar;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final CountryCodePicker ccp;

    /**
     * Typed as plain View, so bind accepts any widget under this id with no type check beyond
     * View.
     */
    @NonNull
    public final View viewCcp;

    /**
     * An AutoCompleteTextView rather than a plain EditText, so it can show a dropdown of
     * suggestions.
     */
    @NonNull
    public final AutoCompleteTextView etSearch;

    @NonNull
    public final ImageButton btnClear;

    @NonNull
    public final ImageButton btnSearch;

    /**
     * btnNumber, btnName and btnEmail are looked up consecutively, so only the first missing one
     * of the three is ever reported.
     */
    @NonNull
    public final MaterialButton btnNumber;

    @NonNull
    public final MaterialButton btnName;

    @NonNull
    public final MaterialButton btnEmail;

    @NonNull
    public final ProgressFrameLayout progressLayout;

    @NonNull
    public final RecyclerView rvSearchResult;

    @NonNull
    public final LinearLayout lnPlaceHolder;

    @NonNull
    public final TextView tvPlaceHolderTitle;

    @NonNull
    public final TextView tvPlaceHolderDesc;

    @NonNull
    public final FrameLayout adviewContainer;

    /**
     * Not a view but a nested binding over the included layout's root, created in bind after all
     * other lookups pass.
     */
    @NonNull
    public final LayoutSearchHintBinding inHint;

    /**
     * Takes every view in the same order that bind looks them up; bind is its only caller.
     */
    private ActivitySearchBinding(@NonNull CoordinatorLayout rootView, @NonNull CollapsingToolbarLayout collapsToolbar, @NonNull ImageButton btnBack, @NonNull CountryCodePicker ccp, @NonNull View viewCcp, @NonNull AutoCompleteTextView etSearch, @NonNull ImageButton btnClear, @NonNull ImageButton btnSearch, @NonNull MaterialButton btnNumber, @NonNull MaterialButton btnName, @NonNull MaterialButton btnEmail, @NonNull ProgressFrameLayout progressLayout, @NonNull RecyclerView rvSearchResult, @NonNull LinearLayout lnPlaceHolder, @NonNull TextView tvPlaceHolderTitle, @NonNull TextView tvPlaceHolderDesc, @NonNull FrameLayout adviewContainer, @NonNull LayoutSearchHintBinding inHint) {
        this.rootView = rootView;
        this.collapsToolbar = collapsToolbar;
        this.btnBack = btnBack;
        this.ccp = ccp;
        this.viewCcp = viewCcp;
        this.etSearch = etSearch;
        this.btnClear = btnClear;
        this.btnSearch = btnSearch;
        this.btnNumber = btnNumber;
        this.btnName = btnName;
        this.btnEmail = btnEmail;
        this.progressLayout = progressLayout;
        this.rvSearchResult = rvSearchResult;
        this.lnPlaceHolder = lnPlaceHolder;
        this.tvPlaceHolderTitle = tvPlaceHolderTitle;
        this.tvPlaceHolderDesc = tvPlaceHolderDesc;
        this.adviewContainer = adviewContainer;
        this.inHint = inHint;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent contributes layout params for the root without adopting it. addView attaches
        // the root afterwards only when asked, and that path needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchBinding bind(@NonNull View rootView) {
        int id;
        // Seventeen lookups share one error exit: id is overwritten just before each search, so a
        // break leaves it naming the first failure. For example, a layout lacking btnName passes
        // the first eight checks and reports R.id.btnName, leaving btnEmail and the rest
        // unchecked.
        missingId: {
            id = R.id.collapsToolbar;
            CollapsingToolbarLayout collapsToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsToolbar == null) {
                break missingId;
            }
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.ccp;
            CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
            if (ccp == null) {
                break missingId;
            }
            id = R.id.viewCcp;
            View viewCcp = ViewBindings.findChildViewById(rootView, id);
            if (viewCcp == null) {
                break missingId;
            }
            id = R.id.etSearch;
            // Cast to AutoCompleteTextView on assignment, so a plain EditText under this id throws
            // ClassCastException rather than reaching the null check.
            AutoCompleteTextView etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }
            id = R.id.btnClear;
            ImageButton btnClear = ViewBindings.findChildViewById(rootView, id);
            if (btnClear == null) {
                break missingId;
            }
            id = R.id.btnSearch;
            ImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnSearch == null) {
                break missingId;
            }
            id = R.id.btnNumber;
            MaterialButton btnNumber = ViewBindings.findChildViewById(rootView, id);
            if (btnNumber == null) {
                break missingId;
            }
            id = R.id.btnName;
            MaterialButton btnName = ViewBindings.findChildViewById(rootView, id);
            if (btnName == null) {
                break missingId;
            }
            id = R.id.btnEmail;
            MaterialButton btnEmail = ViewBindings.findChildViewById(rootView, id);
            if (btnEmail == null) {
                break missingId;
            }
            id = R.id.progressLayout;
            ProgressFrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }
            id = R.id.rvSearchResult;
            RecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
            if (rvSearchResult == null) {
                break missingId;
            }
            id = R.id.lnPlaceHolder;
            LinearLayout lnPlaceHolder = ViewBindings.findChildViewById(rootView, id);
            if (lnPlaceHolder == null) {
                break missingId;
            }
            id = R.id.tvPlaceHolderTitle;
            TextView tvPlaceHolderTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPlaceHolderTitle == null) {
                break missingId;
            }
            id = R.id.tvPlaceHolderDesc;
            TextView tvPlaceHolderDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvPlaceHolderDesc == null) {
                break missingId;
            }
            id = R.id.adviewContainer;
            FrameLayout adviewContainer = ViewBindings.findChildViewById(rootView, id);
            if (adviewContainer == null) {
                break missingId;
            }
            id = R.id.inHint;
            // The include's root is fetched as a plain View under the include id. The trailing
            // underscore keeps it apart from the nested binding variable built from it.
            View inHint_ = ViewBindings.findChildViewById(rootView, id);
            if (inHint_ == null) {
                break missingId;
            }
            // Built from the included view only after all direct lookups pass, so the nested
            // binding is created only for a tree whose outer views are all present.
            LayoutSearchHintBinding inHint = LayoutSearchHintBinding.bind(inHint_);
            // The root is cast to CoordinatorLayout; any other root type throws
            // ClassCastException.
            return new ActivitySearchBinding((CoordinatorLayout) rootView, collapsToolbar, btnBack, ccp, viewCcp, etSearch, btnClear, btnSearch, btnNumber, btnName, btnEmail, progressLayout, rvSearchResult, lnPlaceHolder, tvPlaceHolderTitle, tvPlaceHolderDesc, adviewContainer, inHint);
        }
        // getResourceName turns the failing int id into a package:id/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

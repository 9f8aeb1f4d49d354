/*
 * Exposes the activity_splash layout as one object: a linear-layout root, a progress bar, a
 * language section with three buttons and a plain View, and a privacy-and-terms row with two text
 * views. inflate builds the tree and passes its root to bind. bind resolves nine children in a
 * fixed order and constructs the binding only when all nine were found. The first absent ID aborts
 * binding with a NullPointerException that carries that ID's resource name, so no caller ever
 * receives a half-filled binding.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/activity_splash.xml (what AGP would generate). */
public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar progressbar;

    @NonNull
    public final LinearLayout lnLanguages;

    @NonNull
    public final Button btnFirstLanguage;

    @NonNull
    public final Button btnSecondLanguage;

    /**
     * Typed only as View, so any widget class with this ID satisfies the lookup.
     */
    @NonNull
    public final View viewShowMore;

    @NonNull
    public final Button btnShowMoreLanguage;

    @NonNull
    public final LinearLayout lnPrivacyAndTerms;

    @NonNull
    public final TextView tvPrivacy;

    @NonNull
    public final TextView tvTerms;

    /**
     * Reached only from bind, and only after all nine lookups succeeded.
     */
    private ActivitySplashBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressbar, @NonNull LinearLayout lnLanguages, @NonNull Button btnFirstLanguage, @NonNull Button btnSecondLanguage, @NonNull View viewShowMore, @NonNull Button btnShowMoreLanguage, @NonNull LinearLayout lnPrivacyAndTerms, @NonNull TextView tvPrivacy, @NonNull TextView tvTerms) {
        this.rootView = rootView;
        this.progressbar = progressbar;
        this.lnLanguages = lnLanguages;
        this.btnFirstLanguage = btnFirstLanguage;
        this.btnSecondLanguage = btnSecondLanguage;
        this.viewShowMore = viewShowMore;
        this.btnShowMoreLanguage = btnShowMoreLanguage;
        this.lnPrivacyAndTerms = lnPrivacyAndTerms;
        this.tvPrivacy = tvPrivacy;
        this.tvTerms = tvTerms;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to the three-argument form with a null parent and attachToParent false, so
        // the returned root has no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached; attaching, if requested, happens through addView below,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump past the constructor call. Because id is
        // reassigned before each search, a miss at lnPrivacyAndTerms means the first six views
        // were found and the error names lnPrivacyAndTerms.
        missingId: {
            id = R.id.progressbar;
            ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                break missingId;
            }
            id = R.id.lnLanguages;
            LinearLayout lnLanguages = ViewBindings.findChildViewById(rootView, id);
            if (lnLanguages == null) {
                break missingId;
            }
            id = R.id.btnFirstLanguage;
            Button btnFirstLanguage = ViewBindings.findChildViewById(rootView, id);
            if (btnFirstLanguage == null) {
                break missingId;
            }
            id = R.id.btnSecondLanguage;
            Button btnSecondLanguage = ViewBindings.findChildViewById(rootView, id);
            if (btnSecondLanguage == null) {
                break missingId;
            }
            id = R.id.viewShowMore;
            View viewShowMore = ViewBindings.findChildViewById(rootView, id);
            if (viewShowMore == null) {
                break missingId;
            }
            id = R.id.btnShowMoreLanguage;
            Button btnShowMoreLanguage = ViewBindings.findChildViewById(rootView, id);
            if (btnShowMoreLanguage == null) {
                break missingId;
            }
            id = R.id.lnPrivacyAndTerms;
            LinearLayout lnPrivacyAndTerms = ViewBindings.findChildViewById(rootView, id);
            if (lnPrivacyAndTerms == null) {
                break missingId;
            }
            id = R.id.tvPrivacy;
            TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacy == null) {
                break missingId;
            }
            id = R.id.tvTerms;
            TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
            if (tvTerms == null) {
                break missingId;
            }
            return new ActivitySplashBinding((LinearLayout) rootView, progressbar, lnLanguages, btnFirstLanguage, btnSecondLanguage, viewShowMore, btnShowMoreLanguage, lnPrivacyAndTerms, tvPrivacy, tvTerms);
        }
        // getResourceName yields the full package:type/entry name; it throws
        // Resources.NotFoundException instead if these resources do not know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

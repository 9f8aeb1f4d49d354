/*
 * Packages the activity_truth layout's linear-layout root with a back button, a tab layout, a
 * ViewPager and an OptionsFabLayout menu. bind resolves those four children by ID and constructs
 * the binding only after all are present, so each public field is set exactly once and is never
 * null. The inflate overloads create the tree and then call bind.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.github.ag.floatingactionmenu.OptionsFabLayout;
import com.google.android.material.tabs.TabLayout;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/activity_truth.xml (what AGP would generate). */
public final class ActivityTruthBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    /**
     * This class does not connect tabLayout and pager; any connection between them has to be made
     * after binding.
     */
    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final OptionsFabLayout fabMenu;

    private ActivityTruthBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack, @NonNull TabLayout tabLayout, @NonNull ViewPager pager, @NonNull OptionsFabLayout fabMenu) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.tabLayout = tabLayout;
        this.pager = pager;
        this.fabMenu = fabMenu;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTruthBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTruthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand with addView rather than passed to inflate, so parent
        // must be non-null whenever it is true.
        View root = inflater.inflate(R.layout.activity_truth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTruthBinding bind(@NonNull View rootView) {
        int id;
        // Four lookups run in the order btnBack, tabLayout, pager, fabMenu; each first stores its
        // ID in id, so the exception below reports the first view that was missing.
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.pager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }
            id = R.id.fabMenu;
            OptionsFabLayout fabMenu = ViewBindings.findChildViewById(rootView, id);
            if (fabMenu == null) {
                break missingId;
            }
            // The cast requires the inflated root to be a LinearLayout.
            return new ActivityTruthBinding((LinearLayout) rootView, btnBack, tabLayout, pager, fabMenu);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

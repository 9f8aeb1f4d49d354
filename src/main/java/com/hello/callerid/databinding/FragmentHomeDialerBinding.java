/*
 * Binds the fragment_home_dialer layout, whose root is a FrameLayout, to a TabLayout, a ViewPager
 * and a FloatingActionButton found by ID. Both inflate methods end in bind. bind checks the three
 * lookups in order and calls the private constructor only when all succeed. Otherwise it throws a
 * NullPointerException naming the first ID that was not found.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/fragment_home_dialer.xml (what AGP would generate). */
public final class FragmentHomeDialerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final FloatingActionButton fabDial;

    private FragmentHomeDialerBinding(@NonNull FrameLayout rootView, @NonNull TabLayout tabLayout, @NonNull ViewPager pager, @NonNull FloatingActionButton fabDial) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.pager = pager;
        this.fabDial = fabDial;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeDialerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeDialerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never requested from the inflater, which keeps the returned view the
        // FrameLayout root rather than the parent. A caller passing attachToParent true must also
        // pass a non-null parent.
        View root = inflater.inflate(R.layout.fragment_home_dialer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeDialerBinding bind(@NonNull View rootView) {
        int id;
        // Order matters only for the error: with tabLayout present but both pager and fabDial
        // absent, the block breaks at pager and the message names pager.
        missingId: {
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
            id = R.id.fabDial;
            // The result is cast to FloatingActionButton on assignment, so a view of another type
            // under this ID throws ClassCastException.
            FloatingActionButton fabDial = ViewBindings.findChildViewById(rootView, id);
            if (fabDial == null) {
                break missingId;
            }
            // The FrameLayout cast fails with ClassCastException if the root has another type, and
            // is reached only after all three views are found.
            return new FragmentHomeDialerBinding((FrameLayout) rootView, tabLayout, pager, fabDial);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

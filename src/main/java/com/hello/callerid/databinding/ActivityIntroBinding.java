/*
 * Wraps the activity_intro layout, exposing only its FrameLayout root and no child views. Both
 * inflate overloads end in bind, which just casts the root; there is no id lookup, so there is no
 * missing-view exception.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/activity_intro.xml (what AGP would generate). */
public final class ActivityIntroBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ActivityIntroBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, since the root is added to it after
     * inflation.
     */
    @NonNull
    public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityIntroBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the view passed in is not a FrameLayout; no other check is
        // made.
        return new ActivityIntroBinding((FrameLayout) rootView);
    }
}

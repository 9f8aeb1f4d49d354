/*
 * Binds the activity_home layout to six children under a LinearLayout root. inflate builds the
 * tree from R.layout.activity_home, and bind resolves each child by id in order. The binding is
 * constructed only after all children are found; otherwise bind throws a NullPointerException
 * naming the first missing id.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/activity_home.xml (what AGP would generate). */
public final class ActivityHomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout lnOffer;

    @NonNull
    public final ImageView ivGoPremium;

    @NonNull
    public final TextView tvOffer;

    @NonNull
    public final TextView tvDownTime;

    /**
     * Unlike the other fields, this one is looked up under R.id.main_container, not under an id
     * matching the field name; renaming that id in the layout means changing the lookup in bind.
     */
    @NonNull
    public final FrameLayout mainContainer;

    /**
     * Typed as BottomNavigationView from the Material Components library; a different class under
     * R.id.navView fails with ClassCastException in bind.
     */
    @NonNull
    public final BottomNavigationView navView;

    private ActivityHomeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lnOffer, @NonNull ImageView ivGoPremium, @NonNull TextView tvOffer, @NonNull TextView tvDownTime, @NonNull FrameLayout mainContainer, @NonNull BottomNavigationView navView) {
        this.rootView = rootView;
        this.lnOffer = lnOffer;
        this.ivGoPremium = ivGoPremium;
        this.tvOffer = tvOffer;
        this.tvDownTime = tvDownTime;
        this.mainContainer = mainContainer;
        this.navView = navView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and adds the root to parent only when attachToParent is true, which then
     * requires a non-null parent.
     */
    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHomeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.lnOffer;
            LinearLayout lnOffer = ViewBindings.findChildViewById(rootView, id);
            if (lnOffer == null) {
                break missingId;
            }
            id = R.id.ivGoPremium;
            ImageView ivGoPremium = ViewBindings.findChildViewById(rootView, id);
            if (ivGoPremium == null) {
                break missingId;
            }
            id = R.id.tvOffer;
            TextView tvOffer = ViewBindings.findChildViewById(rootView, id);
            if (tvOffer == null) {
                break missingId;
            }
            id = R.id.tvDownTime;
            TextView tvDownTime = ViewBindings.findChildViewById(rootView, id);
            if (tvDownTime == null) {
                break missingId;
            }
            id = R.id.main_container;
            FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainContainer == null) {
                break missingId;
            }
            id = R.id.navView;
            BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
            if (navView == null) {
                break missingId;
            }
            // The cast assumes the layout's top element is a LinearLayout.
            return new ActivityHomeBinding((LinearLayout) rootView, lnOffer, ivGoPremium, tvOffer, tvDownTime, mainContainer, navView);
        }
        // Turns the id left by the failed lookup into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

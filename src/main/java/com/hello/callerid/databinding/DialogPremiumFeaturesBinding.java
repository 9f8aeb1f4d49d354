/*
 * Binds the premium-features dialog layout's close button to a final field; it is the only child
 * this binding requires. The inflate overloads inflate the layout and pass the root to bind, which
 * looks up the button and either returns the holder or throws, naming the missing ID.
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
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/dialog_premium_features.xml (what AGP would generate). */
public final class DialogPremiumFeaturesBinding implements ViewBinding {
    /**
     * LinearLayout root returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnClose;

    private DialogPremiumFeaturesBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnClose) {
        this.rootView = rootView;
        this.btnClose = btnClose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPremiumFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPremiumFeaturesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only provides layout params to the inflater, and attaching is handled separately
        // below; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_premium_features, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPremiumFeaturesBinding bind(@NonNull View rootView) {
        // With only one lookup, a break always leaves R.id.btnClose here, so the exception names
        // that ID.
        int id;
        missingId: {
            id = R.id.btnClose;
            ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a LinearLayout.
            return new DialogPremiumFeaturesBinding((LinearLayout) rootView, btnClose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

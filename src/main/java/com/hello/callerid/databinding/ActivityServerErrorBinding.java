/*
 * Binds the activity_server_error layout and keeps its LinearLayout root and one Button. Both
 * inflate overloads reach bind, which is the only way to obtain an instance.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/activity_server_error.xml (what AGP would generate). */
public final class ActivityServerErrorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnTryAgain;

    /**
     * bind has already checked btnTryAgain before calling this.
     */
    private ActivityServerErrorBinding(@NonNull LinearLayout rootView, @NonNull Button btnTryAgain) {
        this.rootView = rootView;
        this.btnTryAgain = btnTryAgain;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityServerErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityServerErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached and attaching by hand keeps the returned root as the layout's own.
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_server_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityServerErrorBinding bind(@NonNull View rootView) {
        int id;
        // There is only one lookup, so the exception, if thrown, always names btnTryAgain.
        missingId: {
            id = R.id.btnTryAgain;
            Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
            if (btnTryAgain == null) {
                break missingId;
            }
            // A root that is not a LinearLayout throws ClassCastException here.
            return new ActivityServerErrorBinding((LinearLayout) rootView, btnTryAgain);
        }
        // The message carries the resource name rather than the raw int id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

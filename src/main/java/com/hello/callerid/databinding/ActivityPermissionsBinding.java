/*
 * Binds the activity_permissions layout, whose LinearLayout root holds three Button views exposed
 * as public final fields. Both inflate paths funnel into bind, which fetches each button once and
 * refuses to build an instance if any is missing.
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

/** Hand-written view binding for res/layout/activity_permissions.xml (what AGP would generate). */
public final class ActivityPermissionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnEnablePermissions;

    @NonNull
    public final Button btnEnableDrawOverApps;

    @NonNull
    public final Button btnContinue;

    /**
     * bind has already null-checked every argument; the constructor itself only stores them.
     */
    private ActivityPermissionsBinding(@NonNull LinearLayout rootView, @NonNull Button btnEnablePermissions, @NonNull Button btnEnableDrawOverApps, @NonNull Button btnContinue) {
        this.rootView = rootView;
        this.btnEnablePermissions = btnEnablePermissions;
        this.btnEnableDrawOverApps = btnEnableDrawOverApps;
        this.btnContinue = btnContinue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed to false so the inflater returns the layout root. When
        // attachToParent is set, that root is added to parent, which must then be non-null.
        View root = inflater.inflate(R.layout.activity_permissions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPermissionsBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block acts as a single error exit. id is reassigned before each lookup, so
        // whichever of the three buttons is missing first is the one named in the exception.
        missingId: {
            id = R.id.btnEnablePermissions;
            // findChildViewById is generic, so the result is cast to Button on assignment, and a
            // view of another type under this id throws ClassCastException.
            Button btnEnablePermissions = ViewBindings.findChildViewById(rootView, id);
            if (btnEnablePermissions == null) {
                break missingId;
            }
            id = R.id.btnEnableDrawOverApps;
            Button btnEnableDrawOverApps = ViewBindings.findChildViewById(rootView, id);
            if (btnEnableDrawOverApps == null) {
                break missingId;
            }
            id = R.id.btnContinue;
            Button btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }
            return new ActivityPermissionsBinding((LinearLayout) rootView, btnEnablePermissions, btnEnableDrawOverApps, btnContinue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

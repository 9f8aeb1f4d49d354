/*
 * Gives typed access to the ten views of the dial settings layout under its LinearLayout root: one
 * ImageButton, four LinearLayouts, three Buttons and two SwitchButtons. The inflate overloads
 * build the tree and hand it to bind, which looks the ids up in the order the fields are declared
 * and calls the private constructor only when all ten are found. The first id not found is
 * reported through a NullPointerException, so no partly filled binding ever exists.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;
import com.suke.widget.SwitchButton;

/** Hand-written view binding for res/layout/activity_dial_settings.xml (what AGP would generate). */
public final class ActivityDialSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final LinearLayout lnPermissions;

    @NonNull
    public final Button btnEnablePermissions;

    @NonNull
    public final LinearLayout lnEnableDrawOverApps;

    @NonNull
    public final Button btnEnableDrawOverApps;

    /**
     * Ids are case-sensitive: lnEnableCallerID and btnEnableCallerId are separate resources, and
     * each must match its spelling in the layout exactly.
     */
    @NonNull
    public final LinearLayout lnEnableCallerID;

    @NonNull
    public final Button btnEnableCallerId;

    @NonNull
    public final SwitchButton switchButtonDialer;

    @NonNull
    public final LinearLayout consSAutoBlockSpams;

    @NonNull
    public final SwitchButton switchButtonBlockSpam;

    /**
     * Several parameters share a type (four LinearLayouts and three Buttons), so their order must
     * stay in step with the call at the end of bind; a swap would compile and bind the wrong view.
     */
    private ActivityDialSettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack, @NonNull LinearLayout lnPermissions, @NonNull Button btnEnablePermissions, @NonNull LinearLayout lnEnableDrawOverApps, @NonNull Button btnEnableDrawOverApps, @NonNull LinearLayout lnEnableCallerID, @NonNull Button btnEnableCallerId, @NonNull SwitchButton switchButtonDialer, @NonNull LinearLayout consSAutoBlockSpams, @NonNull SwitchButton switchButtonBlockSpam) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.lnPermissions = lnPermissions;
        this.btnEnablePermissions = btnEnablePermissions;
        this.lnEnableDrawOverApps = lnEnableDrawOverApps;
        this.btnEnableDrawOverApps = btnEnableDrawOverApps;
        this.lnEnableCallerID = lnEnableCallerID;
        this.btnEnableCallerId = btnEnableCallerId;
        this.switchButtonDialer = switchButtonDialer;
        this.consSAutoBlockSpams = consSAutoBlockSpams;
        this.switchButtonBlockSpam = switchButtonBlockSpam;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDialSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes produce no layout params until a
        // container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDialSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the new root rather than the parent; a
        // true attachToParent then adds it by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_dial_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDialSettingsBinding bind(@NonNull View rootView) {
        // Tracks the id of the current lookup so the error after the block can name it.
        int id;
        // A failed lookup breaks out of this labeled block; the return inside is reached only
        // after all ten lookups succeed.
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.lnPermissions;
            LinearLayout lnPermissions = ViewBindings.findChildViewById(rootView, id);
            if (lnPermissions == null) {
                break missingId;
            }
            id = R.id.btnEnablePermissions;
            Button btnEnablePermissions = ViewBindings.findChildViewById(rootView, id);
            if (btnEnablePermissions == null) {
                break missingId;
            }
            id = R.id.lnEnableDrawOverApps;
            LinearLayout lnEnableDrawOverApps = ViewBindings.findChildViewById(rootView, id);
            if (lnEnableDrawOverApps == null) {
                break missingId;
            }
            id = R.id.btnEnableDrawOverApps;
            Button btnEnableDrawOverApps = ViewBindings.findChildViewById(rootView, id);
            if (btnEnableDrawOverApps == null) {
                break missingId;
            }
            id = R.id.lnEnableCallerID;
            LinearLayout lnEnableCallerID = ViewBindings.findChildViewById(rootView, id);
            if (lnEnableCallerID == null) {
                break missingId;
            }
            id = R.id.btnEnableCallerId;
            Button btnEnableCallerId = ViewBindings.findChildViewById(rootView, id);
            if (btnEnableCallerId == null) {
                break missingId;
            }
            id = R.id.switchButtonDialer;
            // The generic lookup casts to SwitchButton here, so a view of another type under this
            // id throws ClassCastException rather than reaching the null check.
            SwitchButton switchButtonDialer = ViewBindings.findChildViewById(rootView, id);
            if (switchButtonDialer == null) {
                break missingId;
            }
            id = R.id.consSAutoBlockSpams;
            LinearLayout consSAutoBlockSpams = ViewBindings.findChildViewById(rootView, id);
            if (consSAutoBlockSpams == null) {
                break missingId;
            }
            id = R.id.switchButtonBlockSpam;
            SwitchButton switchButtonBlockSpam = ViewBindings.findChildViewById(rootView, id);
            if (switchButtonBlockSpam == null) {
                break missingId;
            }
            // The cast requires the passed view to be a LinearLayout; arguments follow the
            // constructor's parameter order.
            return new ActivityDialSettingsBinding((LinearLayout) rootView, btnBack, lnPermissions, btnEnablePermissions, lnEnableDrawOverApps, btnEnableDrawOverApps, lnEnableCallerID, btnEnableCallerId, switchButtonDialer, consSAutoBlockSpams, switchButtonBlockSpam);
        }
        // For example, if lnPermissions is absent, id is still R.id.lnPermissions and the message
        // ends with id/lnPermissions; later ids such as switchButtonBlockSpam are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

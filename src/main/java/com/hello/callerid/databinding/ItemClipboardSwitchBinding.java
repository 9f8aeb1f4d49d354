/*
 * Binds item_clipboard_switch, a LinearLayout root holding a SwitchButton widget imported from
 * com.suke.widget and a divider View. inflate creates the tree, attaches it if asked, and passes
 * it to bind. bind requires both children and throws for the first one it cannot find.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.suke.widget.SwitchButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/item_clipboard_switch.xml (what AGP would generate). */
public final class ItemClipboardSwitchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The layout must declare this ID on a com.suke.widget.SwitchButton or subclass. A stock
     * Android switch under the same ID makes bind throw ClassCastException.
     */
    @NonNull
    public final SwitchButton switchButton;

    @NonNull
    public final View viewDivider;

    private ItemClipboardSwitchBinding(@NonNull LinearLayout rootView, @NonNull SwitchButton switchButton, @NonNull View viewDivider) {
        this.rootView = rootView;
        this.switchButton = switchButton;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemClipboardSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemClipboardSwitchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach set to false gives the root parent-style layout
        // params. addView below handles attachment only when requested.
        View root = inflater.inflate(R.layout.item_clipboard_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemClipboardSwitchBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // switchButton is resolved before viewDivider, so when both are missing only
            // switchButton's ID appears in the error.
            id = R.id.switchButton;
            SwitchButton switchButton = ViewBindings.findChildViewById(rootView, id);
            if (switchButton == null) {
                break missingId;
            }
            id = R.id.viewDivider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }
            return new ItemClipboardSwitchBinding((LinearLayout) rootView, switchButton, viewDivider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

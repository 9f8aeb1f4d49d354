/*
 * Binds item_call_log, whose root is a LinearLayoutCompat rather than a plain LinearLayout, and
 * getRoot() returns that narrower type. The root is also exposed as consCallLogItemContainer, and
 * bind looks up three required children in the order tvName, tvType, btnMore. inflate builds the
 * tree and defers to bind, which either returns a full binding or throws for the first missing ID.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/item_call_log.xml (what AGP would generate). */
public final class ItemCallLogBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * An alias of rootView: bind passes the same cast root for both constructor arguments.
     */
    @NonNull
    public final LinearLayoutCompat consCallLogItemContainer;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvType;

    @NonNull
    public final ImageButton btnMore;

    private ItemCallLogBinding(@NonNull LinearLayoutCompat rootView, @NonNull LinearLayoutCompat consCallLogItemContainer, @NonNull TextView tvName, @NonNull TextView tvType, @NonNull ImageButton btnMore) {
        this.rootView = rootView;
        this.consCallLogItemContainer = consCallLogItemContainer;
        this.tvName = tvName;
        this.tvType = tvType;
        this.btnMore = btnMore;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCallLogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCallLogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends layout params without attaching. attachToParent true then calls addView
        // and so needs a non-null parent.
        View root = inflater.inflate(R.layout.item_call_log, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCallLogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tvType;
            TextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }
            id = R.id.btnMore;
            // btnMore is checked last, so its absence is reported only when tvName and tvType were
            // both found.
            ImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
            if (btnMore == null) {
                break missingId;
            }
            // Both root casts are to LinearLayoutCompat, so a layout whose root is a plain
            // LinearLayout throws ClassCastException here.
            return new ItemCallLogBinding((LinearLayoutCompat) rootView, (LinearLayoutCompat) rootView, tvName, tvType, btnMore);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

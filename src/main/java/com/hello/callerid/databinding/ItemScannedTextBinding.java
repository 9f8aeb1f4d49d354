/*
 * Binds a scanned-text row whose LinearLayout root is also exposed as lnScannedText and holds one
 * TextView. inflate creates the tree from item_scanned_text and hands it to bind. bind reuses the
 * root for the container and looks up only the TextView, throwing an exception that names its ID
 * if it is absent.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/item_scanned_text.xml (what AGP would generate). */
public final class ItemScannedTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * lnScannedText is the same object as rootView, so it refers to the whole row.
     */
    @NonNull
    public final LinearLayout lnScannedText;

    @NonNull
    public final TextView tvScanned;

    private ItemScannedTextBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lnScannedText, @NonNull TextView tvScanned) {
        this.rootView = rootView;
        this.lnScannedText = lnScannedText;
        this.tvScanned = tvScanned;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemScannedTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemScannedTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only yields layout params, since attachToRoot is false. The manual attach
        // below needs a non-null parent.
        View root = inflater.inflate(R.layout.item_scanned_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemScannedTextBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root stands in for lnScannedText with no lookup. A root that is not a
            // LinearLayout fails here with ClassCastException.
            LinearLayout lnScannedText = (LinearLayout) rootView;
            id = R.id.tvScanned;
            TextView tvScanned = ViewBindings.findChildViewById(rootView, id);
            if (tvScanned == null) {
                break missingId;
            }
            // The root is passed twice, once as the binding's root and once as lnScannedText.
            return new ItemScannedTextBinding((LinearLayout) rootView, lnScannedText, tvScanned);
        }
        // With a single lookup, the reported name always ends in "id/tvScanned".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

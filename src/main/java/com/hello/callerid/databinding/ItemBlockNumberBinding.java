/*
 * Binds item_block_number, giving typed access to its root LinearLayout and one required TextView,
 * tvPrice. The one-argument inflate delegates with no parent and no attach. Both inflate paths end
 * in bind, which throws if tvPrice is absent.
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

/** Hand-written view binding for res/layout/item_block_number.xml (what AGP would generate). */
public final class ItemBlockNumberBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvPrice;

    private ItemBlockNumberBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPrice) {
        this.rootView = rootView;
        this.tvPrice = tvPrice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBlockNumberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBlockNumberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With a null parent, as from the one-argument overload, the inflater does not apply the
        // root's own layout_ attributes.
        View root = inflater.inflate(R.layout.item_block_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBlockNumberBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Only one child is required, so the labelled block has a single exit: a missing
            // tvPrice breaks out and bind throws a NullPointerException naming R.id.tvPrice.
            id = R.id.tvPrice;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }
            return new ItemBlockNumberBinding((LinearLayout) rootView, tvPrice);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the swipeable local-contact row. Its SwipeLayout root is also exposed as swipe, alongside
 * a delete LinearLayout and a content LinearLayout with name and phone TextViews and a more
 * ImageButton. inflate builds the tree from item_local_contact and hands it to bind. bind resolves
 * the five child views in a fixed order and either returns the holder or throws for the first one
 * missing. All fields are final and set once in the private constructor, so every instance comes
 * from bind.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.daimajia.swipe.SwipeLayout;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/item_local_contact.xml (what AGP would generate). */
public final class ItemLocalContactBinding implements ViewBinding {
    @NonNull
    private final SwipeLayout rootView;

    /**
     * This is the same object as rootView, because the root itself plays this role and gets no
     * lookup of its own.
     */
    @NonNull
    public final SwipeLayout swipe;

    @NonNull
    public final LinearLayout lnDeleteLocalContact;

    @NonNull
    public final LinearLayout consResultLocalContactItem;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPhoneNumber;

    @NonNull
    public final ImageButton btnLocalContactMore;

    private ItemLocalContactBinding(@NonNull SwipeLayout rootView, @NonNull SwipeLayout swipe, @NonNull LinearLayout lnDeleteLocalContact, @NonNull LinearLayout consResultLocalContactItem, @NonNull TextView tvName, @NonNull TextView tvPhoneNumber, @NonNull ImageButton btnLocalContactMore) {
        this.rootView = rootView;
        this.swipe = swipe;
        this.lnDeleteLocalContact = lnDeleteLocalContact;
        this.consResultLocalContactItem = consResultLocalContactItem;
        this.tvName = tvName;
        this.tvPhoneNumber = tvPhoneNumber;
        this.btnLocalContactMore = btnLocalContactMore;
    }

    @Override
    @NonNull
    public SwipeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLocalContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLocalContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the parent shape the root's layout
        // params without adding it. addView below attaches only on request, which requires parent
        // to be non-null.
        View root = inflater.inflate(R.layout.item_local_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLocalContactBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so a break leaves id pointing at the
        // missing view. Lookups stop at the first miss: with tvName and tvPhoneNumber both absent,
        // only tvName is named.
        missingId: {
            // A root that is not a SwipeLayout fails here with ClassCastException, before any
            // child lookup runs.
            SwipeLayout swipe = (SwipeLayout) rootView;
            id = R.id.lnDeleteLocalContact;
            LinearLayout lnDeleteLocalContact = ViewBindings.findChildViewById(rootView, id);
            if (lnDeleteLocalContact == null) {
                break missingId;
            }
            id = R.id.consResultLocalContactItem;
            LinearLayout consResultLocalContactItem = ViewBindings.findChildViewById(rootView, id);
            if (consResultLocalContactItem == null) {
                break missingId;
            }
            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tvPhoneNumber;
            TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneNumber == null) {
                break missingId;
            }
            id = R.id.btnLocalContactMore;
            ImageButton btnLocalContactMore = ViewBindings.findChildViewById(rootView, id);
            if (btnLocalContactMore == null) {
                break missingId;
            }
            // swipe and the first argument are the same view, so getRoot() and swipe return one
            // object.
            return new ItemLocalContactBinding((SwipeLayout) rootView, swipe, lnDeleteLocalContact, consResultLocalContactItem, tvName, tvPhoneNumber, btnLocalContactMore);
        }
        // The message carries the full resource name, for example one ending in
        // "id/btnLocalContactMore".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

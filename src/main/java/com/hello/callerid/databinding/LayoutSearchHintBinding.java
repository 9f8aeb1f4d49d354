/*
 * Binds the layout_search_hint layout: a LinearLayout root, exposed again as consHint, with four
 * Buttons. inflate builds the tree, and bind takes the root as consHint. It then looks up
 * btnDummyNumber, btnDummyName, btnDummyEmail and btnGotIt in that order. Either all four are
 * found and the binding is built, or a NullPointerException names the first id not found.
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

/** Hand-written view binding for res/layout/layout_search_hint.xml (what AGP would generate). */
public final class LayoutSearchHintBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as the root returned by getRoot(), set from the cast root rather than from a
     * lookup.
     */
    @NonNull
    public final LinearLayout consHint;

    @NonNull
    public final Button btnDummyNumber;

    @NonNull
    public final Button btnDummyName;

    @NonNull
    public final Button btnDummyEmail;

    @NonNull
    public final Button btnGotIt;

    private LayoutSearchHintBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout consHint, @NonNull Button btnDummyNumber, @NonNull Button btnDummyName, @NonNull Button btnDummyEmail, @NonNull Button btnGotIt) {
        this.rootView = rootView;
        this.consHint = consHint;
        this.btnDummyNumber = btnDummyNumber;
        this.btnDummyName = btnDummyName;
        this.btnDummyEmail = btnDummyEmail;
        this.btnGotIt = btnGotIt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSearchHintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSearchHintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent only sets layout params. addView below
        // attaches the view and needs a non-null parent when asked to.
        View root = inflater.inflate(R.layout.layout_search_hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSearchHintBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Cast before any lookup, so a root of another class fails with ClassCastException
            // before any child is searched.
            LinearLayout consHint = (LinearLayout) rootView;
            id = R.id.btnDummyNumber;
            Button btnDummyNumber = ViewBindings.findChildViewById(rootView, id);
            if (btnDummyNumber == null) {
                break missingId;
            }
            id = R.id.btnDummyName;
            Button btnDummyName = ViewBindings.findChildViewById(rootView, id);
            if (btnDummyName == null) {
                break missingId;
            }
            id = R.id.btnDummyEmail;
            Button btnDummyEmail = ViewBindings.findChildViewById(rootView, id);
            if (btnDummyEmail == null) {
                break missingId;
            }
            id = R.id.btnGotIt;
            Button btnGotIt = ViewBindings.findChildViewById(rootView, id);
            if (btnGotIt == null) {
                break missingId;
            }
            return new LayoutSearchHintBinding((LinearLayout) rootView, consHint, btnDummyNumber, btnDummyName, btnDummyEmail, btnGotIt);
        }
        // id here is the first lookup that came back null. For example, with the three dummy
        // buttons present but btnGotIt missing, the message carries the resource name of
        // R.id.btnGotIt.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

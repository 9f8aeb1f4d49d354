/*
 * Binds the activity_suggest layout: a linear-layout root with a back button, a text view for the
 * current name, a name input and a submit button. Callers get an instance from inflate, which
 * always routes through bind, or they call bind directly on an already inflated root. Either way
 * the four children are found once and kept in final fields.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/activity_suggest.xml (what AGP would generate). */
public final class ActivitySuggestBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final TextView tvCurrentName;

    @NonNull
    public final EditText etName;

    @NonNull
    public final Button btnSubmit;

    /**
     * Private so that bind is the sole way in, ensuring every argument was checked for null first.
     */
    private ActivitySuggestBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack, @NonNull TextView tvCurrentName, @NonNull EditText etName, @NonNull Button btnSubmit) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.tvCurrentName = tvCurrentName;
        this.etName = etName;
        this.btnSubmit = btnSubmit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySuggestBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no layout parameters from a parent, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySuggestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent argument only shapes layout parameters here; with attachToParent true and
        // parent null, addView fails with NullPointerException.
        View root = inflater.inflate(R.layout.activity_suggest, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySuggestBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go btnBack, tvCurrentName, etName, btnSubmit; id is updated before each one, so
        // a break leaves it naming the first missing view.
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.tvCurrentName;
            TextView tvCurrentName = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentName == null) {
                break missingId;
            }
            id = R.id.etName;
            EditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }
            id = R.id.btnSubmit;
            Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }
            // Reached only when all four lookups returned views; the cast requires a LinearLayout
            // root.
            return new ActivitySuggestBinding((LinearLayout) rootView, btnBack, tvCurrentName, etName, btnSubmit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

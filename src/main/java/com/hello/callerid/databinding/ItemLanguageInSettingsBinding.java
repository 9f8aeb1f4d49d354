/*
 * Inflates or wraps the language row layout and keeps typed references to its LinearLayout root,
 * its language TextView and its divider View. Both inflate overloads end in bind, which looks up
 * each required child by ID. bind then either builds the holder or throws, naming the first ID it
 * could not find. The fields are final, so a binding stays tied to the one view tree it was built
 * from.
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

/** Hand-written view binding for res/layout/item_language_in_settings.xml (what AGP would generate). */
public final class ItemLanguageInSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvLanguage;

    @NonNull
    public final View viewDivider;

    private ItemLanguageInSettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLanguage, @NonNull View viewDivider) {
        this.rootView = rootView;
        this.tvLanguage = tvLanguage;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLanguageInSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLanguageInSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can create layout params for the root, and
        // attachToRoot stays false. Attaching is done by hand below, so a true attachToParent
        // needs a non-null parent or addView fails.
        View root = inflater.inflate(R.layout.item_language_in_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLanguageInSettingsBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it holding the ID that came back null.
        // tvLanguage is checked before viewDivider, so if both are missing only tvLanguage is
        // reported.
        missingId: {
            id = R.id.tvLanguage;
            TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
            if (tvLanguage == null) {
                break missingId;
            }
            id = R.id.viewDivider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the inflated root is not a LinearLayout.
            return new ItemLanguageInSettingsBinding((LinearLayout) rootView, tvLanguage, viewDivider);
        }
        // getResourceName gives the full resource name, for example one ending in "id/viewDivider"
        // when only the divider is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

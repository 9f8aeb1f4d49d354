/*
 * Routes a long press to the contact-name or the details-header handler, chosen by kind. It
 * returns that handler's boolean, which Android reads as whether the press was consumed.
 */
package app.binding.clicks;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.hello.callerid.databinding.ItemContactNameBinding;
import com.hello.callerid.databinding.ItemDetailsHeaderBinding;
import com.hello.callerid.ui.contactDetails.items.ItemContactName;
import com.hello.callerid.ui.contactDetails.items.ItemDetailsHeader;

public final class ContactBindingLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final ViewBinding binding;

    public ContactBindingLongClickListener(ViewBinding viewBinding, int kind) {
        this.kind = kind;
        this.binding = viewBinding;

    }

    @Override public final boolean onLongClick(View view) {
        switch (kind) {
            case 0: return ItemContactName.onNameLongClick((ItemContactNameBinding)binding, view);
            // Kind and binding must match: this cast needs an ItemDetailsHeaderBinding, so any
            // kind but 0 with an ItemContactNameBinding throws ClassCastException on the long
            // press.
            default: return ItemDetailsHeader.onHeaderLongClick((ItemDetailsHeaderBinding)binding, view);
        }
    }
}

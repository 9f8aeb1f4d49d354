/*
 * Turns a click on a business-details row into one of two static ItemDetailsBusiness handlers,
 * chosen by the kind fixed at construction, passing on the row binding and the clicked view.
 */
package app.binding.clicks;

import android.view.View;

import com.hello.callerid.databinding.ItemBusinessDetailsBinding;
import com.hello.callerid.ui.contactDetails.items.ItemDetailsBusiness;

public final class BusinessDetailsClickListener implements View.OnClickListener {
    public final int kind;
    public final ItemBusinessDetailsBinding binding;

    public BusinessDetailsClickListener(ItemBusinessDetailsBinding viewBinding, int kind) {
        this.kind = kind;
        this.binding = viewBinding;
    }

    @Override public final void onClick(View view) {
        switch (kind) {
            case 0:

                ItemDetailsBusiness.onBusinessPrimaryClick(binding, view);
                break;
            // Any kind but 0, such as 1 or -1, reaches the secondary handler.
            default:

                ItemDetailsBusiness.onBusinessSecondaryClick(binding, view);
                break;
        }
    }
}

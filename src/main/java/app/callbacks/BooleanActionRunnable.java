package app.callbacks;

import com.hello.callerid.ui.contactDetails.ContactDetailsActivity;
import com.hello.callerid.ui.home.fragments.search.SearchFragment;

/**
 * Defers a call that takes one object and one boolean, both fixed at construction. Action selects
 * which call runs.
 */
public final class BooleanActionRunnable implements Runnable {
    public final int action;
    public final boolean flag;
    public final Object target;

    public BooleanActionRunnable(int action, Object target, boolean flag) {
        this.action = action;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // Value 3 picks the contact-details handler. Any other value treats target as a
        // SearchFragment, so a wrong target type fails with ClassCastException only when the
        // runnable runs.
        switch (action) {
            case 3:
                ContactDetailsActivity.runMaximumAddingDialog((ContactDetailsActivity) this.target, this.flag);
                break;
            default:
                SearchFragment.addAdRow((SearchFragment) this.target, this.flag);
                break;
        }
    }
}

/*
 * One click listener type serves both terms buttons: action selects the accept or decline handler,
 * which receives the activity and the clicked view.
 */
package com.hello.callerid.ui.termsAndConditions;

import android.view.View;

public final class TermsClickListener implements View.OnClickListener {
    public final int action;
    public final TermsAndConditionsActivity activity;

    public TermsClickListener(TermsAndConditionsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is tested, so any nonzero action, not just 1, is treated as decline.
        switch (action) {
            case 0:
                TermsAndConditionsActivity.onAcceptClick(activity, view);
                break;
            default:
                TermsAndConditionsActivity.onDeclineClick(activity, view);
                break;
        }
    }
}

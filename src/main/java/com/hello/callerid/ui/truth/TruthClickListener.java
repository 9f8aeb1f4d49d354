/*
 * One click listener type serves two TruthActivity buttons, passing the activity and clicked view
 * to the handler that action selects.
 */
package com.hello.callerid.ui.truth;

import android.view.View;

public final class TruthClickListener implements View.OnClickListener {
    public final int action;
    public final TruthActivity activity;

    public TruthClickListener(TruthActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 picks the primary handler, so every other value, of any sign, goes to the
        // secondary one.
        switch (action) {
            case 0:
                TruthActivity.onPrimaryButtonClick(activity, view);
                break;
            default:
                TruthActivity.onSecondaryButtonClick(activity, view);
                break;
        }
    }
}

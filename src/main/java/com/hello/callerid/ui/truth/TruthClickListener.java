package com.hello.callerid.ui.truth;

import android.view.View;

/**
 * Action 0 goes to the primary button handler, and every other action value goes to the secondary
 * one.
 */
public final class TruthClickListener implements View.OnClickListener {
    public final int action;
    public final TruthActivity activity;

    public TruthClickListener(TruthActivity truthActivity, int i) {
        this.action = i;
        this.activity = truthActivity;
    }

    @Override
    public final void onClick(View view) {
        TruthActivity truthActivity = this.activity;
        switch (action) {
            case 0:
                TruthActivity.onPrimaryButtonClick(truthActivity, view);
                break;
            default:
                TruthActivity.onSecondaryButtonClick(truthActivity, view);
                break;
        }
    }
}

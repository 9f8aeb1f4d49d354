package com.hello.callerid.ui.truth;

import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;

import com.github.ag.floatingactionmenu.OptionsFabLayout;

import java.util.Map;

/**
 * Serves both the mini FAB menu and an activity result launcher whose output is a map (the
 * permissions asked for and whether each was granted).
 */
public final class TruthResultCallback implements OptionsFabLayout.OnMiniFabSelectedListener, ActivityResultCallback<Map<String, Boolean>> {
    public final TruthActivity activity;

    public TruthResultCallback(TruthActivity activity) {
        this.activity = activity;
    }

    @Override // com.github.ag.floatingactionmenu.OptionsFabLayout.OnMiniFabSelectedListener
    public final void onMiniFabSelected(MenuItem item) {
        TruthActivity.handleMiniFabSelected(this.activity, item);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Map<String, Boolean> grantResults) {
        TruthActivity.handleResultMap(this.activity, grantResults);
    }
}

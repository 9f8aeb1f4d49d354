package com.hello.callerid.ui.truth;

import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;

import com.github.ag.floatingactionmenu.OptionsFabLayout;

import java.util.Map;

/**
 * Serves both the mini FAB menu and an activity result launcher. The result is cast to Map, so it
 * fits only a launcher whose output is a map.
 */
public final class TruthResultCallback implements OptionsFabLayout.OnMiniFabSelectedListener, ActivityResultCallback {
    public final TruthActivity activity;

    public TruthResultCallback(TruthActivity truthActivity) {
        this.activity = truthActivity;
    }

    @Override // com.github.ag.floatingactionmenu.OptionsFabLayout.OnMiniFabSelectedListener
    public final void onMiniFabSelected(MenuItem item) {
        TruthActivity.handleMiniFabSelected(this.activity, item);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        TruthActivity.handleResultMap(this.activity, (Map) obj);
    }
}

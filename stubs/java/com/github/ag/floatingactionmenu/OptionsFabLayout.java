// Stand-in for FloatingActionMenu's OptionsFabLayout (com.github.arthurghazaryan:floatingactionmenu,
// not served). Only its listener is used (ui/truth/TruthResultCallback); no file or layout here
// places the menu itself.
package com.github.ag.floatingactionmenu;

import android.view.MenuItem;

public class OptionsFabLayout {
    public interface OnMiniFabSelectedListener {
        void onMiniFabSelected(MenuItem item);
    }

    private OptionsFabLayout() {
    }
}

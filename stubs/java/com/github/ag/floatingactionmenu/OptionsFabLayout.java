// Stand-in for FloatingActionMenu's OptionsFabLayout (com.github.arthurghazaryan:floatingactionmenu,
// not served): a layout with a floating button at its bottom end that opens a menu of mini
// buttons built from a menu resource, and reports the option chosen.
package com.github.ag.floatingactionmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

public class OptionsFabLayout extends FrameLayout {
    public interface OnMiniFabSelectedListener {
        void onMiniFabSelected(MenuItem item);
    }

    private final FabWithOptions fab;

    public OptionsFabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        fab = new FabWithOptions(context);
        addView(fab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    /** One mini button for each item of the menu resource, with the item's title and icon. */
    public void setMiniFabsFromMenu(int menuRes) {
        PopupMenu holder = new PopupMenu(getContext(), this);
        holder.inflate(menuRes);
        fab.setOptions(holder.getMenu());
    }

    public void setMiniFabSelectedListener(OnMiniFabSelectedListener listener) {
        fab.setOnMiniFabSelectedListener(listener);
    }

    /** A tap on the main button opens the options; while they are open, it goes to this listener. */
    public void setMainFabOnClickListener(OnClickListener listener) {
        fab.setMainFabOnClickListener(listener);
    }

    public void closeOptionsMenu() {
        fab.setOpened(false);
    }
}

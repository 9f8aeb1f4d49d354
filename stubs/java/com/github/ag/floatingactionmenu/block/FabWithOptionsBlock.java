// Stand-in for FloatingActionMenu's FabWithOptionsBlock (floatingactionmenu, not served): one
// option row, the item's title on a white card beside a mini round button with its icon; a tap
// on either chooses the item.
package com.github.ag.floatingactionmenu.block;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ag.floatingactionmenu.FabWithOptions;
import com.github.ag.floatingactionmenu.OptionsFabLayout;

public class FabWithOptionsBlock extends LinearLayout {
    public FabWithOptionsBlock(Context context, MenuItem item, OptionsFabLayout.OnMiniFabSelectedListener onChosen) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = Math.round(6 * density);

        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.WHITE);
        card.setCornerRadius(4 * density);
        TextView label = new TextView(context);
        label.setText(item.getTitle());
        label.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        label.setBackground(card);
        label.setPadding(2 * padding, padding, 2 * padding, padding);
        label.setElevation(2 * density);
        addView(label);

        ImageButton miniFab = FabWithOptions.roundButton(context, 40);
        miniFab.setImageDrawable(item.getIcon());
        ((LayoutParams) miniFab.getLayoutParams()).setMarginEnd(Math.round(16 * density));
        addView(miniFab);

        label.setOnClickListener(v -> onChosen.onMiniFabSelected(item));
        miniFab.setOnClickListener(v -> onChosen.onMiniFabSelected(item));
    }
}

// Stand-in for FloatingActionMenu's FabWithOptions (floatingactionmenu, not served): the main
// round button, which shows or hides the option rows above it.
package com.github.ag.floatingactionmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Menu;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.github.ag.floatingactionmenu.block.FabWithOptionsBlock;

public class FabWithOptions extends LinearLayout {
    private final ImageButton mainFab;
    private final LinearLayout options;
    private OptionsFabLayout.OnMiniFabSelectedListener listener;
    private OnClickListener mainListener;
    private boolean opened;

    public FabWithOptions(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
        options = new LinearLayout(context);
        options.setOrientation(VERTICAL);
        options.setGravity(Gravity.END);
        options.setVisibility(GONE);
        addView(options, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mainFab = roundButton(context, 56);
        mainFab.setImageResource(android.R.drawable.ic_input_add);
        addView(mainFab);
        mainFab.setOnClickListener(v -> {
            if (opened && mainListener != null) mainListener.onClick(v);
            else setOpened(!opened);
        });
    }

    void setOptions(Menu menu) {
        options.removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            options.addView(new FabWithOptionsBlock(getContext(), menu.getItem(i), item -> {
                setOpened(false);
                if (listener != null) listener.onMiniFabSelected(item);
            }));
        }
    }

    void setOnMiniFabSelectedListener(OptionsFabLayout.OnMiniFabSelectedListener listener) {
        this.listener = listener;
    }

    void setMainFabOnClickListener(OnClickListener mainListener) {
        this.mainListener = mainListener;
    }

    void setOpened(boolean opened) {
        this.opened = opened;
        options.setVisibility(opened ? VISIBLE : GONE);
        mainFab.setRotation(opened ? 45f : 0f);
    }

    /** A round button in the theme's accent colour, sizeDp across, for a white icon. */
    public static ImageButton roundButton(Context context, int sizeDp) {
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        int accent = attributes.getColor(0, Color.rgb(0x1E, 0x88, 0xE5));
        attributes.recycle();
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(accent);
        ImageButton button = new ImageButton(context);
        button.setBackground(circle);
        button.setColorFilter(Color.WHITE);
        float density = context.getResources().getDisplayMetrics().density;
        int size = Math.round(sizeDp * density);
        int margin = Math.round(8 * density);
        LayoutParams params = new LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        button.setLayoutParams(params);
        button.setElevation(6 * density);
        return button;
    }
}

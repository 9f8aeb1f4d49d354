/*
 * Stand-in for SwipeLayout (com.daimajia.swipelayout:library). The served 1.2.0 build is compiled
 * against the old support library (android.support.v4), which this AndroidX build does not have.
 * Only what the app uses: a row whose last child (the surface) slides towards the start edge
 * while dragged sideways and pulls the first child (the bottom view, laid out at the end edge and
 * kept beyond it until then) into sight; setSwipeEnabled(false) keeps the row still.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
    private final int touchSlop;
    private boolean swipeEnabled = true;
    private boolean dragging;
    private float downX, downY, startTranslation;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        if (!enabled) close();
    }

    /** Slides the surface back over the bottom view. */
    private void close() {
        if (getSurfaceView() != null) slide(0f, true);
    }

    /** Puts the surface at offset t and the bottom view just behind its trailing edge. */
    private void slide(float t, boolean animate) {
        View surface = getSurfaceView(), bottom = getChildAt(0);
        if (animate) {
            surface.animate().translationX(t).start();
            bottom.animate().translationX(t - maxOffset()).start();
        } else {
            surface.setTranslationX(t);
            bottom.setTranslationX(t - maxOffset());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getSurfaceView() != null) slide(getSurfaceView().getTranslationX(), false);
    }

    private View getSurfaceView() {
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 1);
    }

    /** Signed distance the surface may slide: towards the start edge, as far as the bottom view is wide. */
    private float maxOffset() {
        float width = getChildAt(0).getWidth();
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL ? width : -width;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || getSurfaceView() == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startTranslation = getSurfaceView().getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX), dy = Math.abs(ev.getY() - downY);
                if (dx > touchSlop && dx > dy) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = getSurfaceView();
        if (!swipeEnabled || surface == null) return super.onTouchEvent(ev);
        float max = maxOffset();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                float t = startTranslation + ev.getX() - downX;
                slide(max < 0 ? Math.max(max, Math.min(0f, t)) : Math.min(max, Math.max(0f, t)), false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean open = Math.abs(surface.getTranslationX()) > Math.abs(max) / 2;
                slide(open ? max : 0f, true);
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}

// Stand-in for the helpers in Croppy's util.extensions (com.lyrebirdstudio.croppylib, not served)
// that the app imports: show a view, show the keyboard for it, slide animations, and switching a
// collapsing toolbar's collapse on and off.
package com.lyrebirdstudio.croppylib.util.extensions

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

fun View.visible() {
    visibility = View.VISIBLE
}

/** Posted, so a view that has just asked for focus has it when the keyboard opens. */
fun View.showKeyboard() {
    post {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }
}

/** Slides in from above its parent to its place. */
fun inFromUpAnimation(duration: Long): Animation = slide(-1f, 0f, duration)

/** Slides from its place down out of its parent. */
fun outToDownAnimation(duration: Long): Animation = slide(0f, 1f, duration)

private fun slide(fromY: Float, toY: Float, duration: Long): Animation =
    TranslateAnimation(
        Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
        Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY
    ).apply { this.duration = duration }

fun CollapsingToolbarLayout.disableCollapsing() = setScrollFlags(0)

fun CollapsingToolbarLayout.enableCollapsing() =
    setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED)

private fun CollapsingToolbarLayout.setScrollFlags(flags: Int) {
    layoutParams = (layoutParams as AppBarLayout.LayoutParams).apply { scrollFlags = flags }
}

/*
 * Top-level Kotlin extensions that shorten common Android view chores: toggling visibility,
 * converting between dp, sp and pixels, tinting and coloring views, building backgrounds, playing
 * animations from resources, moving the cursor, clearing fields and hiding the soft keyboard. Most
 * helpers act on their receiver alone, but several build on others here. margin runs through
 * layoutParams and View.dpToPx, the vararg and toggle helpers call setVisible and setGone, and the
 * Fragment and Activity keyboard helpers end in Context.hideKeyboard. The two setFabScrollListener
 * variants keep scroll state in variables captured by their listener, so each call registers a
 * fresh listener with its own state.
 */
package com.hello.callerid.application.extinsions

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.hello.callerid.R

/*
Sets the visibility of a View to View.GONE.
This extension function can be applied to any View, including widgets like Buttons, TextViews, LinearLayouts, etc.
 */
fun View.setGone() {
    this.visibility = View.GONE
}

/*
Sets the visibility of a View to View.INVISIBLE.
Similar to setGone, this function can be applied to any View.
 */
fun View.setInvisible() {
    this.visibility = View.INVISIBLE
}

/*
Sets the visibility of a View to View.VISIBLE.
This function provides a concise way to make a View visible.
 */
fun View.setVisible() {
    visibility = View.VISIBLE
}

/**
 * Converts with the context's display metrics and truncates the result, so 10dp at density 2.75
 * gives 27.5 and returns 27.
 */
fun Context.dpToPx(dp: Float): Int {
    val metrics = resources.displayMetrics
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics).toInt()
}

fun View.dpToPx(dp: Float): Int {
    return context.dpToPx(dp)
}

/**
 * The reified type check runs block only when the current params are a T. Null params or params of
 * another type skip it silently.
 */
inline fun <reified T : ViewGroup.LayoutParams> View.layoutParams(block: T.() -> Unit) {
    if (layoutParams is T) block(layoutParams as T)
}

/**
 * Uses the system-wide density rather than a context's, and truncates: 10 at density 2.75 gives
 * 27.5, returned as 27.
 */
fun Int.toPx(): Int {
    val scale = Resources.getSystem().displayMetrics.density
    return (this * scale).toInt()
}

/**
 * Adding 0.5 before truncating rounds positive values to nearest: 10f at density 2.75 gives 27.5 +
 * 0.5 = 28, one more than toPx gives for the same input.
 */
fun Float.getDp(): Int {
    val r = Resources.getSystem()
    return (this * r.displayMetrics.density + 0.5f).toInt()
}

fun Int.getDp(): Int {
    return (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

/**
 * Divides by density and truncates, so 28 at density 2.75 gives 10.18 and returns 10.
 */
fun Int.toDp(): Int {
    val scale = Resources.getSystem().displayMetrics.density
    return (this / scale).toInt()
}

fun View.setVisibility(visible: Boolean) {
    if (visible) this.visibility = View.VISIBLE else this.visibility = View.GONE
}

/**
 * Whatever item id is passed, its title is replaced by the premium string, with a color span over
 * the whole string from 0 to its length.
 */
fun BottomNavigationView.changeTabTitleColor(id: Int) {
    val item: MenuItem = menu.findItem(id)
    val spannableTitle = SpannableString(context.getString(R.string.title_premium))
    spannableTitle.setSpan(
        ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_premium)),
        0,
        spannableTitle.length,
        0
    )
    item.title = spannableTitle
}

/**
 * previousScrollY lives in the closure. Each scroll event compares against it, hiding on scroll
 * down and showing on scroll up; an event with unchanged scrollY leaves the button as it is.
 */
fun NestedScrollView.setFabScrollListener(fab: FloatingActionButton) {
    var previousScrollY: Int = 0
    viewTreeObserver.addOnScrollChangedListener {
        // The visibility checks avoid calling hide on a hidden button or show on a shown one.
        if (this.scrollY > previousScrollY && fab.visibility == View.VISIBLE) {
            fab.hide()
        } else if (this.scrollY < previousScrollY && fab.visibility != View.VISIBLE) {
            fab.show()
        }
        previousScrollY = this.scrollY
    }
}

fun RecyclerView.setFabScrollListener(fab: FloatingActionButton) {
    // firstScroll keeps the first onScrolled callback from hiding the button, even when that
    // callback reports a dy of 0.
    var firstScroll: Boolean = true

    this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // Any non-negative dy after the first callback hides the button. It only shows again
            // for an upward move of more than 3 px, so small upward jitters leave it hidden.
            if (dy >= 0 && !firstScroll) {
                fab.hide()
            } else if (dy < -3) {
                fab.show()
            }

            firstScroll = false
        }
    })
}

fun AdView.loadAdmobBannerAd() {
    val adRequest = AdRequest.Builder().build()
    this.loadAd(adRequest)
}

/**
 * Looks up a static int field by name through reflection, for example on a generated resource
 * class; the instance passed to getInt is ignored for a static field. A missing name or a non-int
 * field prints the stack trace and returns -1.
 */
fun getResId(resName: String, resClass: Class<*>): Int {
    return try {
        val field = resClass.getDeclaredField(resName)
        field.getInt(field)
    } catch (e: Exception) {
        e.printStackTrace()
        -1
    }
}

fun ImageView.changeImageTintColor(res: Int) {
    imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, res))
}

fun TextView.changeTextColor(res: Int) {
    setTextColor(ContextCompat.getColor(context, res))
}

fun Fragment.hideKeyboard() {
    // Does nothing when the fragment has no view or no activity; otherwise it hides the keyboard
    // using the view's window token through Context.hideKeyboard.
    view?.let { activity?.hideKeyboard(it) }
}

/**
 * Writes the new width into the current params and reassigns them, which makes the view request a
 * new layout.
 */
fun TextView.changeWidth(isWrap: Boolean) {
    val params = layoutParams
    params.width =
        if (isWrap) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
    layoutParams = params
}

/**
 * The tint list holds only the enabled state. A string that Color.parseColor rejects, or a view
 * without a background, leaves the view unchanged because both exceptions are caught.
 */
fun View.setBackgroundTint(color: String) {
    try {
        val colorStateList =
            ColorStateList(arrayOf(intArrayOf(android.R.attr.state_enabled)), intArrayOf(Color.parseColor(color)))
        background.setTintList(colorStateList)
    } catch (e1: IllegalArgumentException) {
    } catch (e2: java.lang.NullPointerException) {
    }
}

/**
 * Takes a color resource id, unlike the String overload, and does not catch the case of a missing
 * background.
 */
fun View.setBackgroundTint(colorID: Int) {
    val res = ContextCompat.getColor(context, colorID)
    val colorStateList = ColorStateList.valueOf(res)
    background.setTintList(colorStateList)
}

fun TextView.setTextViewDrawableColor(@ColorRes colorID: Int) {
    // Covers the start, top, end and bottom drawables; empty slots are null and skipped. SRC_IN
    // keeps each drawable's shape and alpha but paints it in the single color.
    compoundDrawablesRelative.forEach { drawable ->
        drawable?.colorFilter =
            PorterDuffColorFilter(ContextCompat.getColor(context, colorID), PorterDuff.Mode.SRC_IN)
    }
}

/**
 * Skipping setText on an already empty field means no text-change listeners fire when nothing
 * changes.
 */
fun AppCompatEditText.clear() {
    if (text.toString().isNotEmpty()) {
        setText("")
    }
}

fun Number.spToPx(context: Context): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, toFloat(), context.resources.displayMetrics
    )
}

/**
 * The gradient runs right to left in RTL contexts and left to right otherwise. The radius is
 * treated as sp, so the default 8 becomes 16 px at a scaled density of 2. Unlike the String
 * setBackgroundTint, an unparsable color throws here.
 */
fun View.setGradientBackground(startColor: String, endColor: String, radius: Float = 8f) {
    val orientation = if (context.isRightToLeft()) {
        GradientDrawable.Orientation.RIGHT_LEFT
    } else {
        GradientDrawable.Orientation.LEFT_RIGHT
    }

    val gradientDrawable = GradientDrawable(
        orientation,
        intArrayOf(Color.parseColor(startColor), Color.parseColor(endColor))
    ).apply {
        cornerRadius = radius.spToPx(context)
    }

    // The view's whole background is replaced, dropping any earlier drawable or tint.
    @Suppress("DEPRECATION")
    setBackgroundDrawable(gradientDrawable)
}

fun View.shake() {
    val shake = AnimationUtils.loadAnimation(context, R.anim.shake)
    startAnimation(shake)
}

fun View.popup() {
    val animation = AnimationUtils.loadAnimation(context, R.anim.pop_up)
    startAnimation(animation)
}

fun View.scale() {
    val animation = AnimationUtils.loadAnimation(context, R.anim.scale)
    startAnimation(animation)
}

fun View.reverseScale() {
    val animation = AnimationUtils.loadAnimation(context, R.anim.scale_long_duration)
    startAnimation(animation)
}

fun View.reverseShowHide() {
    val animation = AnimationUtils.loadAnimation(context, R.anim.reverse_fade_animation)
    startAnimation(animation)
}

/**
 * color is a color int, not a resource id, and radius is used as raw pixels with no dp conversion.
 */
fun View.setRaduisWithColor(color: Int, radius: Int) {
    background = GradientDrawable().apply {
        cornerRadius = radius.toFloat()
        setColor(color)
    }
}

/**
 * Uses the current text length, so it must be called after any setText that changes the text.
 */
fun EditText.placeCursorToEnd() {
    this.setSelection(this.text.length)
}

fun EditText.placeCursorToStart() {
    this.setSelection(0)
}

fun View.isVisible(): Boolean {
    return this.visibility == View.VISIBLE
}

/**
 * isShown is false when any ancestor is hidden. A VISIBLE view inside a GONE parent is therefore
 * set VISIBLE again rather than hidden.
 */
fun View.toggleVisibility() {
    if (this.isShown) {
        this.setGone()
    } else {
        this.setVisible()
    }
}

fun View.setVisibleOrGone(flag: Boolean) {
    if (flag) {
        this.setVisible()
    } else {
        this.setGone()
    }
}

fun View.toggleClickable() {
    isClickable = !isClickable
}

/**
 * Applies a tint list through TextViewCompat, instead of setting a color filter on each drawable
 * as setTextViewDrawableColor does.
 */
fun TextView.setDrawableTintColor(@ColorRes res: Int) {
    val colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, res))
    TextViewCompat.setCompoundDrawableTintList(this, colorStateList)
}

/**
 * Each side is given in dp, and only non-null sides change; for example margin(top = 8f) sets
 * topMargin alone. Views whose params are not MarginLayoutParams are left untouched.
 */
fun View.margin(left: Float? = null, top: Float? = null, right: Float? = null, bottom: Float? = null) {
    layoutParams<ViewGroup.MarginLayoutParams> {
        left?.run { leftMargin = dpToPx(this) }
        top?.run { topMargin = dpToPx(this) }
        right?.run { rightMargin = dpToPx(this) }
        bottom?.run { bottomMargin = dpToPx(this) }
    }
}

/**
 * hideSoftInputFromWindow acts on the window the view belongs to, so any attached view of that
 * window works. A flags value of 0 adds no restriction on hiding.
 */
fun Context.hideKeyboard(view: View) {
    val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * When no view has focus, the decor view supplies the window token, so the keyboard is still asked
 * to hide.
 */
fun Activity.hideKeyboard() {
    if (currentFocus == null) {
        hideKeyboard(window.decorView)
    } else {
        currentFocus?.let { hideKeyboard(it) }
    }
}

fun setGone(vararg views: View) {
    views.forEach { it.setGone() }
}

fun setInvisible(vararg views: View) {
    views.forEach { it.setInvisible() }
}

fun setVisible(vararg views: View) {
    views.forEach { it.setVisible() }
}

/*
Extension Function for TextView

setTextFromHtml(str: String): This function is an extension function for TextView.
It takes a string containing HTML markup and sets it as the text of the TextView,
automatically handling the conversion from HTML format to displayable spannable text.
 */
fun AppCompatTextView.setTextFromHtml(str: String) {
    // From API 24 (N) on, the overload that takes a mode is used; older versions fall back to the
    // deprecated one-argument call.
    val html2Text =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(str)
        }
    this.text = html2Text
}

/**
 * Clones the layout's current constraints, changes only the child's percent width, and applies the
 * set back. percentage is a fraction, so 0.5 means half.
 */
fun ConstraintLayout.setViewPercentage(percentage: Float, childView: Int) {
    Log.d("TAGGG", "percentage: $percentage")
    val set = ConstraintSet()
    set.clone(this)
    set.constrainPercentWidth(childView, percentage)
    set.applyTo(this)
}

fun clearAllEditText(vararg views: EditText) {
    for (item: EditText in views) {
        // setText(null) leaves each field empty. Unlike clear, it runs even on fields that are
        // already empty.
        item.setText(null)
    }
}

/**
 * Scales a width to a height by the height/width ratio: 1080 with 16 and 9 gives 1080 * 9 / 16 =
 * 607.5, truncated to 607.
 */
fun Int.heightWithRatio(width: Int, height: Int): Int {
    return (this.toFloat() * height / width).toInt()
}

/**
 * The checked state comes first, then unchecked. A ColorStateList built from these uses the first
 * set that matches, so the order decides which color applies.
 */
private val bottomNavBarStateList = arrayOf(
    intArrayOf(android.R.attr.state_checked),
    intArrayOf(-android.R.attr.state_checked)
)

/**
 * Returns the text as a String at the moment of the call; later edits to the field do not change
 * it.
 */
fun EditText.getString(): String {
    return this.text.toString()
}

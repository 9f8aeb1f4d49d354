/*
 * Stand-in for the ProgressActivity state layout (com.vlonjatg.progressactivity), which the app
 * carried inside its own module and no registry serves. The layouts name it as the
 * `progressLayout` view. It holds the screen's content and lays a loading, empty or error state
 * over it; showContent() takes the state away again. The content views themselves are never
 * touched, so the screens keep control of their visibility.
 */
package com.vlonjatg.progressactivity

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes

class ProgressFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var stateView: View? = null

    fun showContent() = setState(null)

    fun showLoading() = setState(state().apply { addView(ProgressBar(context)) })

    fun showEmpty(@DrawableRes icon: Int, title: String?, message: String?) =
        setState(state(icon, title, message))

    /** A tap on the button runs [onClick]; the button shows [btnText]. */
    fun showError(
        @DrawableRes icon: Int,
        title: String?,
        message: String?,
        btnText: String?,
        onClick: OnClickListener?
    ) = setState(state(icon, title, message).apply {
        addView(Button(context).apply {
            text = btnText
            setOnClickListener(onClick)
        })
    })

    private fun setState(view: View?) {
        stateView?.let { removeView(it) }
        stateView = view
        view?.let { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    }

    /** An opaque column over the content; a tap on it is a tap on this layout. */
    private fun state(@DrawableRes icon: Int = 0, title: String? = null, message: String? = null) =
        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            val pad = (24 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
            val background = TypedValue()
            if (context.theme.resolveAttribute(android.R.attr.colorBackground, background, true))
                setBackgroundColor(background.data)
            setOnClickListener { this@ProgressFrameLayout.performClick() }
            if (icon != 0) addView(ImageView(context).apply { setImageResource(icon) })
            if (!title.isNullOrEmpty()) addView(TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            })
            if (!message.isNullOrEmpty()) addView(TextView(context).apply {
                text = message
                gravity = Gravity.CENTER
            })
        }
}

/*
 * Waits four seconds, ignoring the one-second ticks, then makes PremiumActivity's close button
 * visible on the UI thread.
 */
package com.hello.callerid.ui.premium

import android.os.CountDownTimer
import com.hello.callerid.application.extinsions.setVisible

class ShowCloseButtonTimer(private val activity: PremiumActivity) : CountDownTimer(4000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        activity.runOnUiThread {
            showCloseButton(activity)
        }
    }

    companion object {

        fun showCloseButton(activity: PremiumActivity) = activity.binding.btnClose.setVisible()
    }
}

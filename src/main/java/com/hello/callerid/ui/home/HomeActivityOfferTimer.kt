package com.hello.callerid.ui.home

import android.os.CountDownTimer
import com.hello.callerid.application.extinsions.Timer
import com.hello.callerid.application.extinsions.downTimerData
import kotlin.jvm.internal.Ref

/** Counts the offer down by the second on the home screen's offer strip, which goes at the end. */
class HomeActivityOfferTimer(
    totalMillis: Long,
    timeData: Timer,
    private val activity: HomeActivity
) : CountDownTimer(totalMillis, 1000) {

    private val timeRef = Ref.ObjectRef<Timer>().apply { element = timeData }

    override fun onTick(millisUntilFinished: Long) {
        timeRef.element = millisUntilFinished.downTimerData()
        activity.runOnUiThread(HomeActivityRunnable(activity, timeRef, 0))
    }

    override fun onFinish() {
        activity.runOnUiThread(HomeActivityRunnable(activity, timeRef, 1))
    }
}

/** The end of the offer countdown: the strip goes. */
object HomeActivityOfferBanner2 {
    fun invoke(activity: HomeActivity, ref: Ref.ObjectRef<*>) = activity.stopOfferBanner()
}

/*
 * Runnable that, when run, passes the activity and ref to forwardOfferTimerTick for mode 0, else
 * to HomeActivityOfferBanner2.
 */
package com.hello.callerid.ui.home

import kotlin.jvm.internal.Ref

class HomeActivityRunnable(
    val activity: HomeActivity,
    val ref: Ref.ObjectRef<*>,
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> HomeActivity.forwardOfferTimerTick(activity, ref)
            else -> HomeActivityOfferBanner2.invoke(activity, ref)
        }
    }
}

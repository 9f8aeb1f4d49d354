/*
 * A Robolectric test that asks AdsManager for a rewarded ad before any is loaded and records the
 * listener calls, in order, as strings. onRewardedAdLoadedSuccessfully records nothing, so only
 * loading, the reward, the dismissal and a failure can appear.
 */
package com.hello.callerid.application.extinsions

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdsManagerTest {

    @Test
    fun aRewardedAdShownAsSoonAsItLoadsReportsItsDismissal() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val events = mutableListOf<String>()
        val listener = object : AdsManager.UserEarnedRewardListener {
            override fun onUserEarnedRewardListener() { events.add("earned") }
            override fun onRewardedAdLoadedSuccessfully() {}
            override fun startSearchUsingRewardedPoint() { events.add("dismissed") }
            override fun onLoadingRewardedAd() { events.add("loading") }
            override fun onFailedLoadingRewardListener() { events.add("failed") }
        }
        // no ad was loaded beforehand: it is loaded and shown at once
        AdsManager(activity).showRewardedAd(listener, "1", "token")
        // Runs whatever is posted to the main looper before the events are checked.
        shadowOf(Looper.getMainLooper()).idle()
        // The reward must come before the dismissal, which arrives through
        // startSearchUsingRewardedPoint, and no failure may appear.
        assertEquals(listOf("loading", "earned", "dismissed"), events)
    }
}

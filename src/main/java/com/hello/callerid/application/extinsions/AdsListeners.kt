package com.hello.callerid.application.extinsions

import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

/** Shows the ad's container once the ad is in it; empties and hides it when none came. */
open class ContainerAdListener(private val container: ViewGroup) : AdListener() {
    override fun onAdLoaded() = container.setVisible()

    override fun onAdFailedToLoad(error: LoadAdError) {
        Log.d(AdsManager.TAG, "onAdFailedToLoad: ${error.code}")
        container.removeAllViews()
        container.setGone()
    }
}

class LinearRectangleAdListener(container: LinearLayoutCompat) : ContainerAdListener(container)

class FrameRectangleAdListener(container: FrameLayout) : ContainerAdListener(container)

class BannerAdListener(container: FrameLayout) : ContainerAdListener(container)

/** For an ad view the caller places itself: only logs. */
class InstanceAdViewListener : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        Log.d(AdsManager.TAG, "onAdFailedToLoad: ${error.code}")
    }
}

/**
 * A rewarded ad closed: the reward (if earned) is used. One that could not show counts as not
 * loaded (AdsManager.showRewardedAd has already asked for the next one).
 */
class RewardedFullScreenCallback(
    adsManager: AdsManager,
    private val listener: AdsManager.UserEarnedRewardListener?,
    userId: String,
    userToken: String
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        listener?.startSearchUsingRewardedPoint()
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        listener?.onFailedLoadingRewardListener()
    }
}

/*
 * Wraps Google Mobile Ads for one Activity. It places medium-rectangle and banner views into
 * layout containers, and it loads and shows interstitial and rewarded full-screen ads. Full-screen
 * ads follow a load-then-show cycle: a load callback stores the ad in a field, and a show call
 * uses it, clears the field and starts the next load. Rewarded ads carry server-side verification
 * data built from the caller's user id and token, and report progress through the nested listener.
 * Most public methods catch and drop every exception, so a failure shows only as a missing ad.
 */
package com.hello.callerid.application.extinsions

import android.annotation.SuppressLint
import android.app.Activity
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.LinearLayoutCompat

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import com.hello.callerid.R
import com.hello.callerid.ui.home.HomeActivity

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList

/**
 * Uses the held Activity as context for every ad view, string lookup, load and show call; each
 * nullable field holds at most one loaded ad of its kind.
 */
class AdsManager {
    companion object {
        val TAG = "AdsManager"
    }

    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Set by a successful rewarded load, and cleared on a failed load or as soon as the ad is
     * shown.
     */
    var mRewardedAd: RewardedAd? = null

    val activity: Activity
    constructor(activity: Activity){
        this.activity = activity
    }
    /**
     * Replaces whatever the container holds with a new medium rectangle view; a null container
     * returns before any ad work is done.
     */
    fun loadRectangleAdmob(adViewContainer: LinearLayoutCompat?){
        if(adViewContainer == null) return
        try{
            val adView: BaseAdView = AdView(activity)
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE)
            adView.adUnitId = activity.getString(R.string.medium_rectangle_ad_unit_id)
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
            adViewContainer.removeAllViews()
            adViewContainer.addView(adView)
            adView.setAdListener(LinearRectangleAdListener(adViewContainer))
        }catch (_: Exception){

        }
    }

    /**
     * Same steps as the LinearLayoutCompat overload, but for a FrameLayout, and with
     * FrameRectangleAdListener as the listener.
     */
    fun loadRectangleAdmob(adViewContainer: FrameLayout?){
        if(adViewContainer == null) return
        try{
            val adView: BaseAdView = AdView(activity)
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE)
            adView.adUnitId = activity.getString(R.string.medium_rectangle_ad_unit_id)
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
            adViewContainer.removeAllViews()
            adViewContainer.addView(adView)
            adView.setAdListener(FrameRectangleAdListener(adViewContainer))
        }catch (_: Exception){

        }
    }

    /**
     * Initialization runs asynchronously and its callback only logs each adapter's status; the
     * request configuration set afterwards applies to later ad requests and registers the listed
     * ids as test devices.
     */
    fun initAdmobAds(){
        try {
            MobileAds.initialize(activity) { initializationStatus: InitializationStatus ->
                Log.d(TAG, "Status: ${initializationStatus.adapterStatusMap}")
            }
            val testDeviceIds: MutableList<String> = ArrayList()
            testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB")
            testDeviceIds.add("62ABAED0BFF2EE431185CF507937F861")
            val configuration = RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
            MobileAds.setRequestConfiguration(configuration)
        }catch (_: Exception){

        }
    }
    /**
     * Unlike the load methods, this attaches the view to no container and has no try/catch, so the
     * caller must add the returned view and any exception reaches the caller.
     */
    fun instanceOfAdView(): AdView {
        val  adView = AdView(activity)
        val adSize: AdSize = AdSize.MEDIUM_RECTANGLE
        adView.setAdSize(adSize)
        adView.adUnitId = activity.getString(R.string.medium_rectangle_ad_unit_id)
        // Create an ad request.
        val adRequest = AdRequest.Builder().build()

        // Start loading the ad in the background.
        adView.loadAd(adRequest)
        adView.setAdListener(InstanceAdViewListener())

        return adView
    }

    /**
     * The container is made visible before the banner is loaded, so it is shown even while the ad
     * is still loading.
     */
    fun loadBannerAdMob(adViewContainer: FrameLayout?) {
        if(adViewContainer == null) return
        try{
            adViewContainer.visibility = View.VISIBLE;
            val adView: BaseAdView = AdView(activity)
            adView.setAdSize(AdSize.BANNER)
            adView.adUnitId = activity.getString(R.string.banner_ad_unit_id)
            val adRequest: AdRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
            adViewContainer.removeAllViews()
            adViewContainer.addView(adView)
            adView.setAdListener(BannerAdListener(adViewContainer))
        }catch (_: Exception){

        }
    }

    /**
     * Hashes ANDROID_ID with MD5 and returns uppercase hex; the hash is computed twice, once for
     * the log line and once for the result.
     */
    @SuppressLint("HardwareIds")
    fun getDeviceId(): String{
        val androidId: String  = Settings.Secure.getString(activity.contentResolver,Settings.Secure.ANDROID_ID)
        Log.v(TAG, "DeviceId: ${md5(androidId).uppercase()}")
        return  md5(androidId).uppercase()
    }

    private fun md5(text: String): String {
        try {
            // Create MD5 Hash
            val digest = MessageDigest
                .getInstance("MD5")
            digest.update(text.toByteArray())
            val messageDigest = digest.digest()

            // Create Hex String
            val hexString = StringBuffer()
            for (aMessageDigest in messageDigest) {
                // Masking with 0xFF turns the signed byte into 0 to 255: byte -1 gives "ff", while
                // byte 10 gives "a", which the loop below pads to "0a", so 16 digest bytes always
                // yield 32 characters.
                var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
                while (h.length < 2) h = "0$h"
                hexString.append(h)
            }
            return hexString.toString()
        } catch (e: NoSuchAlgorithmException) {
            Log.d(TAG,"Error md5: $e")
        }
        // Reached only after a NoSuchAlgorithmException has been logged.
        return ""
    }


    /**
     * The result arrives later in a callback: a success stores the ad and a failure clears the
     * field, so if two loads overlap, the callback that finishes last decides the field.
     */
    fun loadInterstitialAdAdmob(){
        try {
            Log.d(TAG,"loadInterstitialAdAdmob...")
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(activity,activity.getString(R.string.interstitial_ad_unit_id), adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    val message = "onAdFailedToLoad: ${adError.code}"
                    Log.d(TAG,message)
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    Log.d(TAG,"mInterstitialAd onAdLoaded")
                }
            })
        }catch (_: Exception){

        }

    }

    /**
     * With nothing loaded, nothing is shown but a load still starts; when fromHome is true the
     * timestamp is recorded whether or not an ad was shown.
     */
    fun showInterstitialAdmob(fromHome: Boolean = false) {
        try {
//            Admob Interstitial Ads
            if(mInterstitialAd != null){
                if(mInterstitialAd !=null){
                    mInterstitialAd?.show(activity)
                    mInterstitialAd = null
                }
            }
            // A new load starts after every call; a shown interstitial is dropped, so none is
            // shown again until that load's callback sets the next one.
            loadInterstitialAdAdmob()
            if(fromHome) HomeActivity.LAST_TIME_AD_SHOWN = System.currentTimeMillis()
        }catch (_: Exception){

        }

    }
    /**
     * showAds true means the caller wants the ad shown as soon as it loads. Only then do
     * onLoadingRewardedAd and the failure callback fire, while onRewardedAdLoadedSuccessfully
     * fires on every successful load.
     */
    fun loadRewardedAd(
        userEarnedRewardListener: UserEarnedRewardListener?,
        userId: String,
        userToken: String,
        showAds: Boolean = false
    ) {
        try {
            val adRequest = AdRequest.Builder().build()
            if(showAds && userEarnedRewardListener != null){
                userEarnedRewardListener.onLoadingRewardedAd()
            }

            RewardedAd.load(
                activity,
                activity.getString(R.string.rewarded_ad_unit_id),
                adRequest,
                object : RewardedAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.d(TAG, adError.message)
                        mRewardedAd = null
                        if(showAds){
                            userEarnedRewardListener?.onFailedLoadingRewardListener()
                        }
                    }

                    override fun onAdLoaded(rewardedAd: RewardedAd) {
                        Log.d(TAG, "Ad was loaded.")
                        mRewardedAd = rewardedAd
                        userEarnedRewardListener?.onRewardedAdLoadedSuccessfully()
                        // The user id and the token, sent as custom data, are attached to the
                        // loaded ad so the ad network can pass them on in its reward verification.
                        val options: ServerSideVerificationOptions =
                            ServerSideVerificationOptions.Builder()
                                .setUserId(userId)
                                .setCustomData(userToken)
                                .build()

                        mRewardedAd?.setServerSideVerificationOptions(options)
                        // The full-screen callback receives this manager and the same ids, so it
                        // can act on this instance once the ad's screen events occur.
                        mRewardedAd?.fullScreenContentCallback = RewardedFullScreenCallback(this@AdsManager,userEarnedRewardListener,userId,userToken)

                        if(showAds){
                            showRewardedAd(userEarnedRewardListener,userId,userToken)
                        }
                    }
                })
        }catch (_: Exception){

        }

    }

    /**
     * If an ad is ready, it is shown, the field is cleared right away and a silent preload starts
     * with showAds false. If no ad is ready, a load starts with showAds true, and its onAdLoaded
     * calls back into this method, which then finds the ad. For example, a first call with no ad
     * leads to load, onAdLoaded, this method, show, then a silent reload.
     */
    fun showRewardedAd(userEarnedRewardListener: UserEarnedRewardListener?, userId: String, userToken: String) {
        try {
            if (mRewardedAd != null) {
                mRewardedAd?.let { ad ->
                    ad.show(activity) { rewardItem: RewardItem ->
                        val rewardAmount = rewardItem.amount
                        val rewardType = rewardItem.type
                        // reward user routine
                        userEarnedRewardListener?.onUserEarnedRewardListener()
                        // Runs only when the SDK reports that the user earned the reward, which
                        // happens after show has returned, not during this call.
                        Log.d(TAG, "User earned the reward, rewardAmount: $rewardAmount" + ", rewardType: " + rewardType)
                    }
                }
                mRewardedAd = null
                loadRewardedAd(userEarnedRewardListener, userId, userToken)
            } else {
                Log.d(TAG, "The rewarded ad wasn't ready yet.")
                loadRewardedAd(userEarnedRewardListener, userId, userToken, true)
            }
        }catch (_: Exception){

        }

    }

    /**
     * Within a rewarded flow the callbacks arrive in this order: onLoadingRewardedAd when showing
     * on demand, then either onRewardedAdLoadedSuccessfully or onFailedLoadingRewardListener, then
     * onUserEarnedRewardListener once a reward is granted.
     */
    interface UserEarnedRewardListener{
        fun onUserEarnedRewardListener()
        fun onRewardedAdLoadedSuccessfully()
        fun startSearchUsingRewardedPoint()
        fun onLoadingRewardedAd()
        fun onFailedLoadingRewardListener()
    }
}

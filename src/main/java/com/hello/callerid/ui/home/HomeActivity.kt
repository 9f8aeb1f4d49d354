/*
 * Hosts the app's five main tabs in one container and switches between them by hiding the fragment
 * held in `active`, showing another, and then reassigning `active`. bindView runs the startup
 * steps in order: remote config, ads, an optional quick-tagging dialog, tab setup, the
 * screening-role request, the first tab choice, a timed premium screen and, last, a local receiver
 * for "action_offer". runOfferBanner and stopOfferBanner drive an offer strip whose countdown is
 * repainted by updateOfferTimeUI through forwardOfferTimerTick, and the strip changes colour as
 * the days left drop. Companion flags hold process-wide state that the lifecycle callbacks here
 * set and clear.
 */
package com.hello.callerid.ui.home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.application.extinsions.Timer
import com.hello.callerid.application.extinsions.downTimerData
import com.hello.callerid.application.extinsions.isPermissionsGranted
import com.hello.callerid.application.extinsions.milliseconds
import com.hello.callerid.application.extinsions.openStore
import com.hello.callerid.application.extinsions.requestScreeningRole
import com.hello.callerid.application.extinsions.checkClipBoardText
import com.hello.callerid.application.extinsions.setBackgroundTint
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.data.remote.models.response.Banner
import com.hello.callerid.databinding.ActivityHomeBinding
import com.hello.callerid.ui.home.fragments.dialer.HomeDialerFragment
import com.hello.callerid.ui.home.fragments.history.HistoryFragment
import com.hello.callerid.ui.home.fragments.premium.PremiumFragment
import com.hello.callerid.ui.home.fragments.search.SearchFragment
import com.hello.callerid.ui.home.fragments.settings.SettingsFragment
import com.hello.callerid.ui.offer.OfferActivity
import com.hello.callerid.ui.premium.PremiumActivity
import com.hello.callerid.ui.tagging.QuickTaggingDialog
import com.onesignal.OneSignal
import com.tomash.androidcontacts.contactgetter.entity.ContactData
import com.tomash.androidcontacts.contactgetter.main.contactsGetter.ContactsGetterBuilder
import kotlin.jvm.internal.Ref
import unnamed.ViewClickDispatcher

class HomeActivity : BaseActivity<ActivityHomeBinding>(
    ActivityHomeBinding::inflate
), SearchFragment.HomeActionListener {
    /**
     * The five tab fragments are created once per activity instance, and the same objects are
     * reused for every tab switch until the activity is destroyed.
     */
    val searchFragment = SearchFragment()
    private val dialerFragment = HomeDialerFragment()
    internal val premiumFragment = PremiumFragment()
    val historyFragment = HistoryFragment()
    val settingsFragment = SettingsFragment()
    internal val fm = supportFragmentManager

    /**
     * Always one of the five tab fragments. Every switch hides it before showing the target, so if
     * it pointed anywhere else the old tab would stay visible under the new one.
     */
    internal var active: Fragment = searchFragment

    /**
     * Null until runOfferBanner stores a banner. Until then a tap on the offer strip only plays
     * the crown animation.
     */
    private var banner: Banner? = null
    /**
     * At most one countdown runs, because runOfferBanner cancels the previous one before it starts
     * a new one. onDestroy and stopOfferBanner also cancel it.
     */
    private var offerCountDownTimer: CountDownTimer? = null
    /**
     * Registered for "action_offer" at the end of bindView and unregistered in onDestroy.
     */
    private val onActionReceiver: BroadcastReceiver = HomeActivityActionReceiver(this)
    private val mOnNavigationItemSelectedListener =
        BottomNavigationView.OnNavigationItemSelectedListener { onNavigationItemSelected(it) }

    companion object {
        /**
         * Read and cleared by handleShowRatingDialog, so each time it is set to true it can lead
         * to at most one rating prompt.
         */
        var JUST_IDENTIFY_CALLER: Boolean = false
        /**
         * True from onStart until onStop, which means while this activity is started.
         */
        var isShown: Boolean = false
        /**
         * True from bindView until onDestroy.
         */
        var isActive: Boolean = false
        /**
         * Compared with the current time in showFullBannerAd. While it is 0, the five-minute check
         * always passes.
         */
        var LAST_TIME_AD_SHOWN = 0L
        private val BUNDLE_OPEN_FOR_OFFER = "bundle_open_for_offer"
        const val BUNDLE_AUTO_SELECT_DIAL = "bundle_auto_select_dial"
        /**
         * The intent has no component set and carries only the offer flag. When that flag is true,
         * setSelectTab opens the premium tab.
         */
        fun newIntent(forOffer: Boolean) = Intent().apply {
            putExtra(BUNDLE_OPEN_FOR_OFFER, forOffer)
        }

        /** A tick of the offer countdown: the strip shows the time left that ref holds. */
        fun forwardOfferTimerTick(activity: HomeActivity, ref: Ref.ObjectRef<*>) =
            activity.updateOfferTimeUI(ref.element as Timer)

        /** The offer strip: the crown pulses and the offer of the banner opens. */
        @JvmStatic
        fun onGoPremiumClicked(activity: HomeActivity, view: View) {
            activity.binding.ivGoPremium.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale))
            // If runOfferBanner has not run yet, no banner is stored and OfferActivity is not
            // started.
            activity.banner?.let {
                activity.startActivity(
                    Intent(activity, OfferActivity::class.java).putExtras(OfferActivity.newIntent(it))
                )
            }
        }
    }

    /**
     * All four conditions must hold: the flag is set, the preference still allows rating, no
     * AlertDialog with that tag is showing, and more than 86,400,000 ms (24 h) have passed since
     * the last prompt. For example, if the last prompt was at T, an onStart at T+23h shows
     * nothing. A "yes" turns the prompt off for good and opens the store.
     */
    private fun handleShowRatingDialog() {
        if (JUST_IDENTIFY_CALLER && pref.shouldShowRating() && supportFragmentManager.findFragmentByTag(
                AlertDialog.TAG
            ) == null
            && System.currentTimeMillis() - pref.lastTimeShowRatingDialog > 86400000L
        ) {
            AlertDialog.newInstance(
                9,
                "",
                getString(R.string.rating_desc),
                getString(R.string.btn_yes),
                getString(R.string.btn_cancel)
            ).setAlertDialogSubmitListener(object : AlertDialog.AlertDialogListener {
                override fun onAlertSubmitClick() {
                    pref.setShouldShowRating(false)
                    openStore()
                }
            }).show(supportFragmentManager, AlertDialog.TAG)
            // The time is stamped when the dialog is shown, not when it is answered, so a cancel
            // also waits another 24 hours.
            pref.lastTimeShowRatingDialog = System.currentTimeMillis()
            JUST_IDENTIFY_CALLER = false
        }
    }

    private fun setListeners() {
        binding.lnOffer.setOnClickListener(ViewClickDispatcher(this, 14))
    }

    /**
     * The order of priority is the offer flag first, then the dial extra or the dialer-mode
     * preference, then search. The search branch runs no transaction because initNavigation has
     * already left search as the only visible tab. Setting selectedItemId also fires the
     * navigation listener, which repeats the same hide/show on the already updated `active`.
     */
    private fun setSelectTab() {
        if (intent.getBooleanExtra(BUNDLE_OPEN_FOR_OFFER, false)) {
            showPremiumTab()
        } else if (intent.getBooleanExtra(BUNDLE_AUTO_SELECT_DIAL, false) || pref.isOpenAppInDialerMode) {
            fm.beginTransaction().hide(active).show(dialerFragment).commit()
            active = dialerFragment
            binding.navView.selectedItemId = R.id.navigation_dial
        } else {
            active = searchFragment
            binding.navView.selectedItemId = R.id.navigation_search
        }
    }

    /**
     * Fetches with a 720-second cache. On success it activates the values and, 1000 ms later,
     * copies "active_domain" into pref.baseApiUrl and "app_upload_statistics" into
     * pref.uploadStatistics. A failure is only logged, and the preferences keep their earlier
     * values.
     */
    private fun fetchRemoteConfig(){
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // This value, in seconds, is passed to fetch() and applies to this call in place of the
        // 3600-second minimum set in the settings below.
        val cacheExpiration: Long = 720
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        mFirebaseRemoteConfig.fetch(cacheExpiration)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    mFirebaseRemoteConfig.activate()
                    Handler(Looper.myLooper()!!).postDelayed({
                        Log.d(
                            "RemoteConfig",
                            "active_domain: " + FirebaseRemoteConfig.getInstance().getString("active_domain")
                        )
                        pref.baseApiUrl = FirebaseRemoteConfig.getInstance().getString("active_domain")
                        pref.uploadStatistics =
                            FirebaseRemoteConfig.getInstance().getBoolean("app_upload_statistics")
                    }, 1000)
                }
            }
            .addOnFailureListener {
                Log.d("RemoteConfig", "FirebaseRemoteConfig-addOnFailureListener: ${it.message}")
            }
    }

    @SuppressLint("SetTextI18n")
    internal fun updateOfferTimeUI(timeData: Timer) {
        binding.tvDownTime.text =
            "${timeData.days}d : ${timeData.hours}h : ${timeData.minutes}m : ${timeData.seconds}s"
        when {
            timeData.days < 1 -> {
                binding.lnOffer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorRedBg
                    )
                )
                binding.ivGoPremium.setBackgroundTint("#B90526")
            }
            timeData.days < 2 -> {
                binding.lnOffer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorOrangeBg
                    )
                )
                binding.ivGoPremium.setBackgroundTint("#D75102")
            }
            else -> {
                binding.lnOffer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorGreenBg
                    )
                )
                binding.ivGoPremium.setBackgroundTint("#208C2F")
            }
        }
    }

    /**
     * initNavigation must run before setSelectTab and launchPremium's checks, because setSelectTab
     * hides and shows fragments that initNavigation adds. It must also run before anything sets
     * selectedItemId, since the listener is registered there.
     */
    override fun bindView(savedInstanceState: Bundle?) {
        isActive = true
        OneSignal.User.setLanguage(currentLang)
        fetchRemoteConfig()
        initAds()
        showQuickTagging()
        initNavigation()
        chooseScreeningRole()
        setSelectTab()
        launchPremium()
        LocalBroadcastManager.getInstance(this).registerReceiver(
            onActionReceiver,
            IntentFilter("action_offer")
        )

        setListeners()
    }

    /**
     * Needs READ_CONTACTS and runs at most once per 1,209,600,000 ms (14 days) after
     * pref.lastTimeUploaded. It keeps contacts edited after pref.lastModificationDate that have
     * both a phone and a name. If none qualify, the 14-day clock restarts. Otherwise the
     * quick-tagging dialog opens. Any exception ends the method silently.
     */
    private fun showQuickTagging() {
        try {
            if (!isPermissionsGranted(arrayOf(android.Manifest.permission.READ_CONTACTS))) {
                return
            }
            if (System.currentTimeMillis() - pref.lastTimeUploaded > 1209600000L) {
                val contacts: List<ContactData> =
                    ContactsGetterBuilder(this).allFields().buildList()

                val filteredContacts = contacts.filter {
                    it.lastModificationDate > pref.lastModificationDate &&
                            !it.phoneList.isNullOrEmpty()
                            && !it.compositeName.isNullOrEmpty()
                }
                val oldContacts = filteredContacts.sortedBy { it.lastModificationDate }
                // No more contacts which came after last editing date.
                if (oldContacts.isEmpty()) {
                    pref.lastTimeUploaded = System.currentTimeMillis()
                    return
                }

                try {
                    // The tag check keeps a second dialog from stacking when bindView runs again
                    // after recreate().
                    if (supportFragmentManager.findFragmentByTag(QuickTaggingDialog.TAG) == null) {
                        val fragmentTransaction: FragmentTransaction =
                            supportFragmentManager.beginTransaction()
                        QuickTaggingDialog.newInstance().show(fragmentTransaction, QuickTaggingDialog.TAG)
                    }
                } catch (ignored: IllegalStateException) {
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Used when the activity is opened with the offer flag, and it follows the same
     * hide/show/reassign pattern as every tab switch.
     */
    private fun showPremiumTab() {
        fm.beginTransaction().hide(active).show(premiumFragment).commit()
        active = premiumFragment
        binding.navView.selectedItemId = R.id.navigation_premium
    }

    /**
     * Skipped entirely once pref.isEnablingCallerIdRequest is true. Otherwise, 1500 ms later it
     * asks for the screening role, but only on Android 10 (Q) or newer and only if the activity is
     * not finishing or destroyed.
     */
    private fun chooseScreeningRole() {
        if (pref.isEnablingCallerIdRequest) {
            return
        }
        Handler(Looper.myLooper()!!).postDelayed({
            if (!isFinishing && !isDestroyed && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                requestScreeningRole()
            }
        }, 1500)
    }

    /**
     * Applies only to users who are not premium, and only when pref.launchPremium is not -1. The
     * first call only stamps the time. Later calls fire once launchPremium ms have passed since
     * that stamp; for example, a stamp at T and a value of 86,400,000 fire on the first bindView
     * at or after T+24h. Each firing stamps the time again.
     */
    private fun launchPremium() {
        val user = pref.getUserData()
        if (!(user != null && user.isUserPremium()) && pref.launchPremium != -1L) {
            if (pref.lastTimeLaunchPremium == 0L) {
                pref.lastTimeLaunchPremium = System.currentTimeMillis()
                return
            }
            if (System.currentTimeMillis() >= (pref.lastTimeLaunchPremium + pref.launchPremium)) {
                // If a quick-tagging dialog is found, the method returns before re-stamping, so
                // the next bindView tries again.
                if (supportFragmentManager.findFragmentByTag(QuickTaggingDialog.TAG) != null) return
                pref.lastTimeLaunchPremium = System.currentTimeMillis()
                // OfferActivity is chosen only when the stored banner has offers and expires more
                // than 10,000 ms from now. Otherwise PremiumActivity opens. No banner extras are
                // added here, unlike onGoPremiumClicked.
                val intent =
                    if (pref.getUserData()?.banner == null || pref.getUserData()?.banner?.offers.isNullOrEmpty()
                        || pref.getUserData()?.banner!!.expiryDate.milliseconds() - System.currentTimeMillis() <= 10 * 1000
                    ) {
                        Intent(this, PremiumActivity::class.java)
                    } else {
                        Intent(
                            this,
                            OfferActivity::class.java
                        )
                    }
                startActivity(intent)
            }
        }
    }

    /**
     * Any configuration change this activity handles itself rebuilds it, so bindView runs again,
     * and initNavigation's removal of old tags avoids duplicate tabs.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        recreate()
    }

    /**
     * On any tab other than search, back returns to search. Only a back press from the search tab
     * reaches the default handling.
     */
    override fun onBackPressed() {
        if (active != searchFragment) {
            fm.beginTransaction().hide(active).show(searchFragment).commit()
            active = searchFragment
            binding.navView.selectedItemId = R.id.navigation_search
            return
        }
        super.onBackPressed()
    }


    /**
     * The timer is cancelled and the listener cleared so that no late tick or selection touches
     * this destroyed instance's views.
     */
    override fun onDestroy() {
        super.onDestroy()
        offerCountDownTimer?.cancel()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onActionReceiver)
        binding.navView.setOnNavigationItemSelectedListener(null)
        isActive = false
    }

    /**
     * Called through SearchFragment.HomeActionListener, and it switches to history in the same way
     * the navigation listener does.
     */
    override fun onShowMoreClick() {
        fm.beginTransaction().hide(active).show(historyFragment).commit()
        active = historyFragment
        binding.navView.selectedItemId = R.id.navigation_history
    }

    override fun onShowPremium() {
        fm.beginTransaction().hide(active).show(premiumFragment).commit()
        active = premiumFragment
        binding.navView.selectedItemId = R.id.navigation_premium
    }

    /**
     * AdMob is always initialised. The interstitial is preloaded only when user data exists and
     * says the user is not premium; with null user data, `== false` is false and nothing is
     * preloaded.
     */
    private fun initAds() {
        adsManager.initAdmobAds()

        if (pref.getUserData()?.isUserPremium() == false) {
            adsManager.loadInterstitialAdAdmob()
        }
    }

    private fun initNavigation() {
        binding.navView.itemIconTintList = null
        // Fragments are added in reverse order and every one except searchFragment is hidden, so
        // search is the visible tab. All five stay in main_container, so switching tabs only hides and
        // shows them and never recreates them. Tabs restored from a saved state are removed first,
        // so a rebuilt activity holds only its own five.
        listOf("5", "4", "3", "2", "1").forEach { tag -> fm.findFragmentByTag(tag)?.let { fm.beginTransaction().remove(it).commit() } }
        // The string tags "1" to "5" are what the removal step above uses to find these fragments
        // after a restore.
        fm.beginTransaction().add(R.id.main_container, settingsFragment, "5").hide(settingsFragment).commit()
        fm.beginTransaction().add(R.id.main_container, historyFragment, "4").hide(historyFragment).commit()
        fm.beginTransaction().add(R.id.main_container, premiumFragment, "3").hide(premiumFragment).commit()
        fm.beginTransaction().add(R.id.main_container, dialerFragment, "2").hide(dialerFragment).commit()
        fm.beginTransaction().add(R.id.main_container, searchFragment, "1").commit()
        binding.navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
    }

    override fun onStart() {
        super.onStart()
        isShown = true
        // 20 ms after each start, the search item is selected again if search is the active tab,
        // so the bottom bar highlight matches the visible fragment.
        Handler(Looper.myLooper()!!).postDelayed({
            if (!isFinishing && !isDestroyed && active == searchFragment) {
                binding.navView.selectedItemId = R.id.navigation_search
            }
        }, 20)

        handleShowRatingDialog()
        if (canReadClipboard()) {
            EditText(this).requestFocus()
        }
    }

    override fun onStop() {
        super.onStop()
        isShown = false
    }

    /**
     * Runs on both gaining and losing focus, so the clipboard may be checked twice per switch
     * while canReadClipboard() is true.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (canReadClipboard()) {
            checkClipBoardText(pref)
        }
    }

    /**
     * The dialer fragment sees every result first, and anything it throws is ignored. Request code
     * 90 then sets the caller-id request preference whether the result was OK or not, and only the
     * log line differs. super is called last.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            dialerFragment.onActivityResult(requestCode, resultCode, data)
        } catch (ignored: Exception) {
        }
        if (requestCode == 90) {
            pref.setRequestEnableCallerId(true)
            Log.d(
                "TestDefaultCallerId",
                if (resultCode == Activity.RESULT_OK)
                    "The user set you as the default screening app!"
                else
                    "the user didn't set you as the default screening app..."
            )
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Returning true lets the bar mark the item as selected. Unknown ids, and transactions that
     * throw IllegalStateException, return false and leave the selection unchanged. Only the
     * history tab also tries an interstitial.
     */
    private fun onNavigationItemSelected(item: MenuItem): Boolean {
        return try {
            when (item.itemId) {
                R.id.navigation_search -> {
                    fm.beginTransaction().hide(active).show(searchFragment).commit()
                    active = searchFragment
                    true
                }
                R.id.navigation_dial -> {
                    fm.beginTransaction().hide(active).show(dialerFragment).commit()
                    active = dialerFragment
                    true
                }
                R.id.navigation_premium -> {
                    fm.beginTransaction().hide(active).show(premiumFragment).commit()
                    active = premiumFragment
                    true
                }
                R.id.navigation_history -> {
                    fm.beginTransaction().hide(active).show(historyFragment).commit()
                    active = historyFragment
                    showFullBannerAd()
                    true
                }
                R.id.navigation_settings -> {
                    fm.beginTransaction().hide(active).show(settingsFragment).commit()
                    active = settingsFragment
                    true
                }
                else -> false
            }
        } catch (ignored: IllegalStateException) {
            false
        }
    }

    /**
     * Only stored user data that says the user is premium skips the ad. With no user data, the
     * method goes on to the time check. Example: an ad stamped at T becomes eligible again from
     * T+300,000 ms.
     */
    private fun showFullBannerAd() {
        pref.getUserData()?.let {
            if (it.isUserPremium()) return
        }
        // show interstitial advertisement at most once every 5 minutes
        if (System.currentTimeMillis() >= LAST_TIME_AD_SHOWN + 300000) {
            adsManager.showInterstitialAdmob(true)
        }
    }

    /**
     * The banner is stored even when less than 10,000 ms remain, but in that case the strip and
     * timer are left as they were. Otherwise the time left is turned into a Timer, the first paint
     * is posted to the UI thread, and the label shows the first offer's discount or is hidden when
     * there are no offers. Any running countdown is then replaced by one started from totalMillis.
     */
    @SuppressLint("SetTextI18n")
    fun runOfferBanner(totalMillis: Long, banner: Banner) {
        this.banner = banner
        if (totalMillis < 10 * 1000) return
        val timeData = totalMillis.downTimerData()

        runOnUiThread {
            updateOfferTimeUI(timeData)
        }

        if (!banner.offers.isNullOrEmpty()) {
            binding.tvOffer.text = getString(R.string.text_off, "${banner.offers[0].discount()}%")
        } else {
            binding.tvOffer.setGone()
        }

        binding.lnOffer.setVisible()

        offerCountDownTimer?.cancel()
        offerCountDownTimer = null
        offerCountDownTimer = HomeActivityOfferTimer(totalMillis, timeData, this)
        offerCountDownTimer!!.start()

    }

    /**
     * The strip is hidden on the UI thread, while the timer is cancelled right away on the calling
     * thread. The stored banner is kept.
     */
    fun stopOfferBanner() {
        runOnUiThread {
            binding.lnOffer.setGone()
        }
        offerCountDownTimer?.cancel()
        offerCountDownTimer = null
    }

}

/*
 * Runs the launch screen of the caller-ID app and decides where the user goes next. On creation it
 * asks an external service for the public IP address and fetches Firebase Remote Config. After a
 * successful fetch, step 0 copies the remote values into the stored preferences. A delayed step 1,
 * posted in onResume and removed in onPause, either shows the language picker on first launch or
 * chooses the next screen from the stored profile, token and permission state. The companion
 * functions take the activity as a parameter and run their code against it, so steps can reach its
 * binding and preferences.
 */
package com.hello.callerid.ui.splash

import android.annotation.SuppressLint
import android.app.LocaleManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import android.text.format.DateUtils
import android.util.Log
import android.view.View
import com.akexorcist.localizationactivity.core.LanguageSetting
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.hello.callerid.R
import com.hello.callerid.application.BaseApplication
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.application.extinsions.defaultDeviceCountryCode
import com.hello.callerid.application.extinsions.setShortCuts
import com.hello.callerid.application.extinsions.canDrawOverlays
import com.hello.callerid.application.extinsions.requiredPermissionsGranted
import com.hello.callerid.application.extinsions.getLanguages
import com.hello.callerid.application.extinsions.readJSON
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.data.remote.models.response.PreferredLanguages
import com.hello.callerid.databinding.ActivitySplashBinding
import com.hello.callerid.ui.acceptPolicy.AcceptPolicyActivity
import com.hello.callerid.ui.home.HomeActivity
import com.hello.callerid.ui.languages.LanguagesActivity
import com.hello.callerid.ui.permissions.PermissionsActivity
import com.hello.callerid.ui.privacyPolicy.PrivacyPolicyActivity
import com.hello.callerid.ui.signup.SignUpActivity
import com.hello.callerid.ui.socialLogin.SocialLoginActivity
import com.hello.callerid.ui.termsAndConditions.TermsAndConditionsActivity
import java.util.Locale

/**
 * Serves as its own click listener and alert-dialog listener; the splash layout comes from
 * ActivitySplashBinding through the base class.
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity<ActivitySplashBinding>(ActivitySplashBinding::inflate),
    AlertDialog.AlertDialogListener, View.OnClickListener {
    /**
     * Both stay null until initWaitingSplashHandler runs, and the resume, pause and destroy hooks
     * check for that before touching them.
     */
    private var handler: Handler? = null
    private var runnable: Runnable? = null
    private var dialogRooted: AlertDialog? = null
    /**
     * These defaults stay in place when no entry in the preferred-languages file matches the
     * device country.
     */
    private var firstLanguage: String = "en"
    private var secondLanguage: String = "ar"

    companion object {
        /**
         * Set to true in bindView and back to false in onDestroy, so it is true only while an
         * instance of this screen exists.
         */
        var isActive: Boolean = false

        /** Reads the fetched remote-config values into the stored settings (step 0). */
        @JvmStatic
        fun applyRemoteConfigValues(activity: SplashActivity): Unit = with(activity) {
            Log.d(
                "RemoteConfig",
                "active_domain: " + FirebaseRemoteConfig.getInstance()
                    .getString("active_domain")
            )
            pref.baseApiUrl =
                FirebaseRemoteConfig.getInstance().getString("active_domain")

            pref.uploadStatistics =
                FirebaseRemoteConfig.getInstance().getBoolean("app_upload_statistics")
            val value =
                FirebaseRemoteConfig.getInstance().getLong("launch_premium")
            // -1 means unlimited; otherwise the value is in days and stored in milliseconds
            pref.launchPremium =
                if (value != -1L)
                    // For example, a remote value of 7 is stored as 7 × 86,400,000 = 604,800,000
                    // ms.
                    FirebaseRemoteConfig.getInstance().getLong("launch_premium") * 86400000L
                else
                    -1L
        }

        /** After the splash wait (step 1): the language choice on first launch, else the next screen. */
        @JvmStatic
        fun routeToNextScreen(activity: SplashActivity): Unit = with(activity) {
            // On first launch nothing is posted, so the screen waits here until the user taps a
            // language button or opens another screen from the picker.
            if (pref.isFirstTimeOpenApp) {
                updateDefaultLanguages()
                binding.progressbar.setGone()
                binding.lnPrivacyAndTerms.setVisible()
                binding.viewShowMore.setVisible()
                binding.btnShowMoreLanguage.setVisible()
                binding.lnLanguages.setVisible()
            } else {
                // The checks run in order, so a completed profile picks step 2 even when the token
                // is empty or permissions are missing.
                if (pref.isCompleteProfile)
                    runOnUiThread(SplashStepRunnable(this, 2))
                else if (pref.userToken.isEmpty())
                    runOnUiThread(SplashStepRunnable(this, 3))
                // ask for permissions again only when they are missing and were last asked more than a week ago
                else if (!(requiredPermissionsGranted() && canDrawOverlays()) && ((System.currentTimeMillis() - pref.lastTimeAskForThePermissions) > DateUtils.WEEK_IN_MILLIS))
                    // For example, if the overlay permission is missing and the last request was
                    // eight days ago, step 4 is chosen; if the last request was three days ago,
                    // step 5 is chosen.
                    runOnUiThread(SplashStepRunnable(this, 4))
                else
                    runOnUiThread(SplashStepRunnable(this, 5))
            }
        }

        @JvmStatic
        fun navigateToSignUp(activity: SplashActivity) = activity.openAndFinish(SignUpActivity::class.java)

        @JvmStatic
        fun navigateToSocialLogin(activity: SplashActivity) = activity.openAndFinish(SocialLoginActivity::class.java)

        @JvmStatic
        fun navigateToPermissions(activity: SplashActivity) = activity.openAndFinish(PermissionsActivity::class.java)

        @JvmStatic
        fun navigateToHome(activity: SplashActivity) = activity.openAndFinish(HomeActivity::class.java)
    }

    /**
     * Finishing after the start takes the splash screen off the back stack, so Back from the next
     * screen does not return here.
     */
    private fun openAndFinish(screen: Class<*>) {
        startActivity(Intent(this, screen))
        finish()
    }

    /**
     * Sets the active flag first, then starts both network requests, prepares the delayed runnable
     * and wires the buttons; no step runs until onResume posts the runnable.
     */
    override fun bindView(savedInstanceState: Bundle?) {
        isActive = true
        getPublicIP()
        fetchRemoteConfig()
        initWaitingSplashHandler()
        setListeners()
    }

    private fun fetchRemoteConfig() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings
            .Builder()
            .setMinimumFetchIntervalInSeconds(3600 * 1)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // Step 0 is posted one second after a successful fetch, on the looper of the thread that
        // delivers the result. A failed fetch is only logged, so the stored settings keep their
        // earlier values.
        remoteConfig
            .fetch(720)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    remoteConfig.activate()
                    Handler(Looper.myLooper()!!).postDelayed(SplashStepRunnable(this, 0), 1000L)
                }
            }
            .addOnFailureListener { e ->
                Log.d(
                    "RemoteConfig",
                    "FirebaseRemoteConfig-addOnFailureListener: " + e.message
                )
            }
    }

    /**
     * The request is tagged with this activity, and the public IP is stored only when a non-null
     * response arrives; errors are logged and the stored value is left as it was.
     */
    private fun getPublicIP() {
        AndroidNetworking.get("http://whatismyip.akamai.com/")
            .setTag(this)
            .setPriority(Priority.HIGH)
            .build()
            .getAsString(object : StringRequestListener {
                override fun onResponse(response: String?) {
                    Log.d("MyIP", "$response")
                    response?.apply { pref.publicIP = this }
                }

                override fun onError(anError: ANError?) {
                    Log.d("MyIP", "Error: $anError")
                }
            })
    }

    /**
     * App shortcuts are set from whether a user token exists; the runnable is only built here and
     * is first posted in onResume.
     */
    private fun initWaitingSplashHandler() {
        setShortCuts(this, pref.userToken.isNotEmpty())
        handler = Handler(Looper.myLooper()!!)
        runnable = SplashStepRunnable(this, 1)
    }

    /**
     * Parses the bundled preferred_supported resource with Gson into a PreferredLanguages list of
     * countries.
     */
    private fun readPreferredLanguages(): PreferredLanguages {
        val preferredLanguages = readJSON(this, R.raw.preferred_supported)
        return Gson().fromJson(preferredLanguages, PreferredLanguages::class.java)
    }

    private fun setListeners() {
        binding.btnFirstLanguage.setOnClickListener(this)
        binding.btnSecondLanguage.setOnClickListener(this)
        binding.btnShowMoreLanguage.setOnClickListener(this)
        binding.tvPrivacy.setOnClickListener(this)
        binding.tvTerms.setOnClickListener(this)
    }
    /**
     * Finds the entry whose two-letter country code matches the device country, ignoring case. The
     * first language is currentLang, and the second is whichever of the first two preferred
     * languages differs from it: if currentLang is "fr" and the preferred list starts "fr", "ar",
     * the second becomes "ar".
     */
    private fun updateDefaultLanguages() {
        val country = readPreferredLanguages().firstOrNull {
            it.countryIso2.equals(defaultDeviceCountryCode(), ignoreCase = true)
        }
        country?.apply {
            firstLanguage = currentLang
            secondLanguage =
                if (firstLanguage.equals(this.preferredLanguages[0].langIso, ignoreCase = true)) this.preferredLanguages[1].langIso else this.preferredLanguages[0].langIso
            // Each button shows the native name of its language from the bundled languages list;
            // when no entry matches a code, the button text is set to null.
            readJSON(this@SplashActivity, R.raw.languages)?.let { json ->
                val languageList = json.getLanguages().languageEntities
                binding.btnFirstLanguage.text =
                    languageList.firstOrNull { firstLanguage.equals(it.langIso, ignoreCase = true) }?.nativeName
                binding.btnSecondLanguage.text =
                    languageList.firstOrNull { secondLanguage.equals(it.langIso, ignoreCase = true) }?.nativeName
            }
        }
    }


    override fun onResume() {
        super.onResume()
        if (runnable != null && handler != null)
            // Posted on every resume, so navigation runs 1500 ms after the activity is back in the
            // foreground; onPause removes it.
            handler?.postDelayed(runnable!!, 1500L)
    }

    /**
     * Removing the callback stops navigation while the screen is in the background; onResume posts
     * it again with a fresh 1500 ms delay.
     */
    override fun onPause() {
        super.onPause()
        if (runnable != null && handler != null)
            handler?.removeCallbacks(runnable!!)
    }

    override fun onWatchAdClick(isOneTime: Boolean) {
        super.onWatchAdClick(isOneTime)
    }

    /**
     * Opens the device home screen in a new task and closes this screen, so the app is left rather
     * than continued.
     */
    override fun onAlertSubmitClick() {
        dialogRooted?.dismiss()
        val startMain = Intent(Intent.ACTION_MAIN)
        startMain.addCategory(Intent.CATEGORY_HOME)
        startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(startMain)
        finish()
    }

    override fun onCancelClick() {
        super.onCancelClick()
    }

    /**
     * Removes the pending step so it cannot run against a destroyed activity, and clears the
     * active flag.
     */
    override fun onDestroy() {
        super.onDestroy()
        isActive = false
        if (runnable != null && handler != null)
            handler?.removeCallbacks(runnable!!)
    }

    /**
     * Saves the choice, then applies it through LocaleManager on Android 13 and later, or through
     * LanguageSetting on older versions. The dependency graph is restarted so network objects are
     * rebuilt for the new language, and finishAffinity clears every activity in this task before
     * the accept-policy screen takes over.
     */
    private fun changeLanguage(language: String) {
        pref.currentLanguage = language
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            localeManager?.apply {
                applicationLocales =
                    LocaleList(Locale.forLanguageTag(language))
            }
        } else {
            LanguageSetting.setLanguage(this, Locale(language))
        }
        BaseApplication.instance.restartKoinToRefreshNetworkModule()
        startActivity(Intent(this, AcceptPolicyActivity::class.java))
        finishAffinity()
    }

    /**
     * Matches the tapped view's id against each bound button. Only the two language buttons change
     * the locale; the other three open their screens on top of the splash, which stays open behind
     * them.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.btnFirstLanguage.id -> {
                changeLanguage(firstLanguage)
                return
            }
            binding.btnSecondLanguage.id -> {
                changeLanguage(secondLanguage)
                return
            }
            binding.btnShowMoreLanguage.id -> {
                startActivity(Intent(this, LanguagesActivity::class.java))
                return
            }
            binding.tvPrivacy.id -> {
                startActivity(Intent(this, PrivacyPolicyActivity::class.java))
                return
            }
            binding.tvTerms.id -> {
                startActivity(Intent(this, TermsAndConditionsActivity::class.java))
                return
            }
            else -> {}
        }
    }
}

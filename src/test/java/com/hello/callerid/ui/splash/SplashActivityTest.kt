/*
 * Checks which screen SplashActivity opens, based on what PrefsManager holds: the first-open flag,
 * the token, the complete-profile flag and the granted permissions. It also checks that
 * remote-config values get stored, and that a first launch asks for a language before the policy
 * screen. splash() builds the activity and advances the main looper by 1.5 s so its delayed step
 * has run, and nextScreen() returns the class that splash started.
 */
package com.hello.callerid.ui.splash

import android.os.Looper
import androidx.core.content.pm.ShortcutManagerCompat
import com.hello.callerid.application.BaseApplication
import com.hello.callerid.application.extinsions.REQUIRED_PERMISSIONS
import com.hello.callerid.data.local.prefs.PrefsManager
import com.hello.callerid.ui.acceptPolicy.AcceptPolicyActivity
import com.hello.callerid.ui.home.HomeActivity
import com.hello.callerid.ui.signup.SignUpActivity
import com.hello.callerid.ui.socialLogin.SocialLoginActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /**
     * Resolved from Koin's global context on first use inside a test, rather than when the test
     * class is constructed.
     */
    private val pref: PrefsManager by lazy { GlobalContext.get().get() }

    /** The splash as launched, once its wait is over. */
    private fun splash(): SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)) }

    /**
     * Each call builds a new splash, so it reflects the prefs as they have been changed so far.
     */
    private fun nextScreen(): String? = shadowOf(splash()).nextStartedActivity?.component?.className

    @Test
    fun theStoredSessionPicksTheNextScreen() {
        pref.setFirstTimeOpenApp(false)
        // With the first-open flag cleared and no token stored, the splash goes to the social
        // log-in.
        assertEquals(SocialLoginActivity::class.java.name, nextScreen())

        pref.userToken = "token"
        pref.setCompleteProfile(true)
        // A token with the complete-profile flag set goes to SignUpActivity.
        assertEquals(SignUpActivity::class.java.name, nextScreen())

        pref.setCompleteProfile(false)
        shadowOf(BaseApplication.instance).grantPermissions(*REQUIRED_PERMISSIONS)
        ShadowSettings.setCanDrawOverlays(true)
        // With the flag cleared, every REQUIRED_PERMISSIONS entry granted and overlay drawing
        // allowed, the splash goes to HomeActivity.
        assertEquals(HomeActivity::class.java.name, nextScreen())
        // a signed-in user gets the launcher's search and dial shortcuts
        assertEquals(setOf("search", "dial"), ShortcutManagerCompat.getDynamicShortcuts(BaseApplication.instance).map { it.id }.toSet())
    }

    @Test
    fun aPauseDuringTheWaitOnlyHoldsTheNextScreen() {
        pref.setFirstTimeOpenApp(false)
        // e.g. a system dialog takes the focus for a moment, the splash staying visible
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().pause().resume().get()
        // The pause and resume both happen before the 1.5 s pass, yet the splash still starts its
        // next screen once they do.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(SocialLoginActivity::class.java.name, shadowOf(splash).nextStartedActivity?.component?.className)
    }

    @Test
    fun theFetchedRemoteConfigIsStored() {
        pref.setFirstTimeOpenApp(false)
        // The splash is launched only so that it fetches and stores the config; the returned
        // activity is not needed.
        splash()
        // the defaults: active_domain, and launch_premium's 3 days
        assertEquals("http://127.0.0.1:8080/", pref.baseApiUrl)
        // 259,200,000 ms is 3 × 24 × 60 × 60 × 1000, i.e. the three days.
        assertEquals(259_200_000L, pref.launchPremium)
    }

    @Test
    fun theFirstLaunchAsksTheLanguageThenThePolicies() {
        val splash = splash()
        // On a first launch nothing is started after the wait; the language choice is shown
        // instead.
        assertNull(shadowOf(splash).nextStartedActivity)
        // the device's country (US) offers English and Spanish
        assertEquals("Español", splash.binding.btnSecondLanguage.text.toString())

        splash.binding.btnSecondLanguage.performClick()
        // Picking the second language stores es and opens the policy screen.
        assertEquals("es", pref.getCurrentLanguage())
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(AcceptPolicyActivity::class.java.name, next.component?.className)

        val policies = Robolectric.buildActivity(AcceptPolicyActivity::class.java, next).setup().get()
        policies.binding.btnAccept.performClick()
        // Accepting the policies clears the first-open flag and goes on to the social log-in.
        assertFalse(pref.isFirstTimeOpenApp)
        assertEquals(SocialLoginActivity::class.java.name, shadowOf(policies).nextStartedActivity.component?.className)
    }
}

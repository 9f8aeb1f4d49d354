/*
 * Follows the log-in paths that start at SocialLoginActivity. An e-mail account logs in with its
 * password; a new e-mail registers and goes to verification; a Google answer signs in a new
 * account. A Facebook login whose e-mail is already registered under another login type is sent to
 * that account's screen, and reaches the splash once the mailed code is verified. Each later
 * screen is built from the intent its predecessor started, read from Robolectric's shadow. The
 * fixture starts with an empty token, so every test begins with no one signed in. The private
 * idleUntil at the end of the file polls the main looper until a value is non-null.
 */
package com.hello.callerid.ui.socialLogin

import android.app.Activity
import android.content.Intent
import android.content.pm.Signature
import android.os.Looper
import com.facebook.FacebookSdk
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.hello.callerid.ServerFixture
import com.hello.callerid.application.BaseApplication
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.recorder
import com.hello.callerid.ui.accountExistsEmail.AccountExistsEmailActivity
import com.hello.callerid.ui.addYourInfo.AddYourInfoActivity
import com.hello.callerid.ui.emailLogin.EmailLoginActivity
import com.hello.callerid.ui.permissions.PermissionsActivity
import com.hello.callerid.ui.splash.SplashActivity
import com.hello.callerid.ui.verifyEmail.VerifyEmailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SocialLoginTest {

    private lateinit var fixture: ServerFixture

    @Before
    fun setUp() {
        // User 1 has a verification time and user 2 has none. Both use e-mail login with a
        // password.
        fixture = ServerFixture(
            """{"users": [{"id": 1, "name": "Ann Lee", "email": "ann@example.com", "login_type": "email",
                           "password": "secret1", "email_verified_at": "2024-01-02 10:00:00"},
                          {"id": 2, "name": "Bo", "email": "bo@example.com", "login_type": "email", "password": "secret3"}]}""",
            ""
        )
        // on a device the SDK's provider in the manifest does this; Robolectric starts no provider
        FacebookSdk.sdkInitialize(BaseApplication.instance)
        // an installed app is signed (the screen logs its key hash)
        shadowOf(BaseApplication.instance.packageManager)
            .getInternalMutablePackageInfo(BaseApplication.instance.packageName).signatures = arrayOf(Signature("00"))
    }

    @After
    fun tearDown() = fixture.close()

    /** The screen the social log-in screen opens for the e-mail typed there. */
    private fun continueWithEmail(email: String): Intent {
        val login = Robolectric.buildActivity(SocialLoginActivity::class.java).setup().get()
        login.binding.etEmail.setText(email)
        login.binding.btnContinue.performClick()
        // Waits until the continue click has started the next screen and returns that intent. Its
        // class shows which screen the e-mail led to.
        return idleUntil { shadowOf(login).nextStartedActivity }
    }

    @Test
    fun anEmailAccountLogsInWithItsPassword() {
        val next = continueWithEmail("ann@example.com")
        // A registered e-mail account leads to the password screen.
        assertEquals(EmailLoginActivity::class.java.name, next.component?.className)
        val screen = Robolectric.buildActivity(EmailLoginActivity::class.java, next).setup().get()

        screen.binding.etPassword.setText("wrong1")
        screen.binding.btnLogin.performClick()
        // A wrong password shows an AlertDialog and leaves the stored token empty.
        idleUntil { screen.supportFragmentManager.findFragmentByTag(AlertDialog.TAG) }
        assertEquals("", fixture.pref.userToken)

        screen.binding.etPassword.setText("secret1")
        screen.binding.btnLogin.performClick()
        // The right password stores a token and the user's data, then moves on to
        // PermissionsActivity.
        assertEquals(PermissionsActivity::class.java.name, idleUntil { shadowOf(screen).nextStartedActivity }.component?.className)
        assertTrue(fixture.pref.userToken.isNotEmpty())
        assertEquals("Ann Lee", fixture.pref.userData?.name)
    }

    @Test
    fun aNewEmailRegistersAndIsToVerify() {
        val next = continueWithEmail("cy@example.com")
        // An e-mail that no seeded user has leads to AddYourInfoActivity to register.
        assertEquals(AddYourInfoActivity::class.java.name, next.component?.className)
        val screen = Robolectric.buildActivity(AddYourInfoActivity::class.java, next).setup().get()

        screen.binding.etName.setText("Cy Young")
        screen.binding.etPassword.setText("secret2")
        screen.binding.btnContinue.performClick()
        assertEquals(VerifyEmailActivity::class.java.name, idleUntil { shadowOf(screen).nextStartedActivity }.component?.className)
        // Registering stores the new e-mail but leaves isCompleteProfile false, and verification
        // comes next.
        assertEquals("cy@example.com", fixture.pref.userData?.email)
        assertFalse(fixture.pref.isCompleteProfile)
    }

    @Test
    fun theGoogleButtonSignsInANewAccountWithTheProvidersAnswer() {
        val login = Robolectric.buildActivity(SocialLoginActivity::class.java).setup().get()
        login.binding.btnGoogle.performClick()
        // The Google button starts SignInHubActivity for a result. Clearing the started activities
        // afterwards means the later nextStartedActivity read can only return what the result led
        // to.
        val signIn = shadowOf(login).nextStartedActivityForResult
        assertEquals(SignInHubActivity::class.java.name, signIn.intent.component?.className)
        shadowOf(login).clearNextStartedActivities()

        // what Google's sign-in screen hands back for the chosen account (zab: the library's own
        // reader of a stored account, as named in play-services-auth 21.4.0)
        val account = GoogleSignInAccount.zab(
            """{"id": "g-7", "tokenId": "id-token", "email": "new@example.com", "expirationTime": "0",
                "obfuscatedIdentifier": "g-7", "grantedScopes": []}"""
        )
        // receiveResult must get the same intent that was started, with RESULT_OK and the account
        // under the googleSignInAccount extra.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        assertEquals(PermissionsActivity::class.java.name, idleUntil { shadowOf(login).nextStartedActivity }.component?.className)
        assertTrue(fixture.pref.userToken.isNotEmpty())
        assertEquals("new@example.com", fixture.pref.userData?.email)
        // Unlike the e-mail registration above, this sign-up leaves isCompleteProfile true.
        assertTrue(fixture.pref.isCompleteProfile)
    }

    @Test
    fun aTakenEmailNamesItsAccount() {
        // This test goes through the view model alone. The recorder captures the navigator call
        // that reports the existing account.
        val screen = recorder<SocialLoginNavigator>()
        val viewModel: SocialLoginViewModel<SocialLoginNavigator> = fixture.viewModel()
        viewModel.attachNavigator(screen.navigator)

        viewModel.loginViaFacebook(token = "access-token", email = "ann@example.com")
        // Six string arguments are recorded: the existing login type, the e-mail and the account's
        // name, then two empty values and a fixed last value.
        assertEquals(listOf("email", "ann@example.com", "Ann Lee", "", "", "#43A047"), screen.await("onAccountNeedsAnotherLoginType"))
    }

    @Test
    fun aTakenEmailLogsInOnItsAccountScreenAndTheAppGoesOnOnceVerified() {
        val screen = recorder<SocialLoginNavigator>()
        val viewModel: SocialLoginViewModel<SocialLoginNavigator> = fixture.viewModel()
        viewModel.attachNavigator(screen.navigator)
        viewModel.loginViaFacebook(token = "access-token", email = "bo@example.com")
        // The six recorded arguments are handed to a real SocialLoginActivity, which responds by
        // starting AccountExistsEmailActivity.
        val account = screen.await("onAccountNeedsAnotherLoginType").map { it as String }
        val login = Robolectric.buildActivity(SocialLoginActivity::class.java).setup().get()
        login.onAccountNeedsAnotherLoginType(account[0], account[1], account[2], account[3], account[4], account[5])

        val accountScreen = Robolectric.buildActivity(AccountExistsEmailActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        accountScreen.binding.etPassword.setText("secret3")
        accountScreen.binding.btnLogin.performClick()
        // User 2 is seeded without a verification time, and after the password login is sent to
        // VerifyEmailActivity.
        val verify = Robolectric.buildActivity(VerifyEmailActivity::class.java, idleUntil { shadowOf(accountScreen).nextStartedActivity }).setup().get()
        // The code is the last six characters of the latest mail that the fixture's server
        // recorded for that address.
        verify.binding.etVerificationCode.setText(idleUntil { fixture.server.lastMailTo("bo@example.com") }.takeLast(6))
        verify.binding.btnVerify.performClick()
        // Once the right code is accepted, the next screen is SplashActivity.
        assertEquals(SplashActivity::class.java.name, idleUntil { shadowOf(verify).nextStartedActivity }.component?.className)
    }
}

/**
 * Polls for up to ten seconds. Each round runs the main looper's due tasks, then returns the value
 * if it is non-null, then fails once the deadline has passed, else sleeps 10 ms. Because the read
 * comes before the deadline check, one final read still happens after the time is up.
 */
private fun <T : Any> idleUntil(get: () -> T?): T {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        get()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

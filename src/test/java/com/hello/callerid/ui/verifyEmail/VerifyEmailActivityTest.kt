/*
 * Checks e-mail verification after a login. A wrong code shows an alert with the error text. The
 * mailed code then stores a verification time in the user data and starts SplashActivity. The code
 * is read from the mail that the fixture's server records for the user's address, and until()
 * polls the main looper while the requests complete.
 */
package com.hello.callerid.ui.verifyEmail

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.hello.callerid.R
import com.hello.callerid.ServerFixture
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.application.helpers.Const
import com.hello.callerid.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VerifyEmailActivityTest {

    private lateinit var fixture: ServerFixture

    @Before
    fun setUp() {
        // The single user logs in by e-mail and has no verification time yet.
        fixture = ServerFixture(
            """{"users": [{"id": 2, "token": "eve", "name": "Eve", "login_type": "email", "email": "eve@example.com"}]}""", "eve"
        )
    }

    @After
    fun tearDown() = fixture.close()

    /**
     * The condition is checked before the looper runs, so one that is already true returns at
     * once. After ten seconds, check throws IllegalStateException.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theMailedCodeVerifiesTheEmailAndTheAppGoesOn() {
        val intent = Intent(RuntimeEnvironment.getApplication(), VerifyEmailActivity::class.java)
            .putExtra(Const.CAME_FROM_LOGIN, true)
        val activity = Robolectric.buildActivity(VerifyEmailActivity::class.java, intent).setup().get()
        until { fixture.server.lastMailTo("eve@example.com") != null }
        // The code is the last six characters of that mail.
        val code = fixture.server.lastMailTo("eve@example.com")!!.takeLast(6)

        // A wrong code is chosen so that it always differs from the real one: 000001 if the real
        // code is 000000, otherwise 000000.
        activity.binding.etVerificationCode.setText(if (code == "000000") "000001" else "000000")
        activity.binding.btnVerify.performClick()
        until { activity.supportFragmentManager.findFragmentByTag(AlertDialog.TAG) != null }
        val alert = (activity.supportFragmentManager.findFragmentByTag(AlertDialog.TAG) as AlertDialog).requireView()
        assertEquals("The code is wrong", alert.findViewById<TextView>(R.id.tvMessage).text.toString())
        // The alert is dismissed before the right code is tried.
        alert.findViewById<View>(R.id.btnSubmit).performClick()

        activity.binding.etVerificationCode.setText(code)
        activity.binding.btnVerify.performClick()
        // The right code finishes the activity, leaves a non-empty verification time in the user
        // data and starts SplashActivity.
        until { activity.isFinishing }
        assertTrue(fixture.pref.userData!!.emailVerifiedAt!!.isNotEmpty())
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}

/*
 * Checks the phone verification screen when Firebase Auth hands over the SMS code for a US number
 * by itself. The screen must store the verified number on the signed-in user and close with
 * RESULT_OK. The fixture holds one user, Ann, signed in with Google.
 */
package com.hello.callerid.ui.otp

import android.app.Activity
import android.os.Looper
import com.google.firebase.auth.FirebaseAuth
import com.hello.callerid.ServerFixture
import com.hello.callerid.application.BaseApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OtpActivityTest {

    private lateinit var fixture: ServerFixture

    @Before
    fun setUp() {
        fixture = ServerFixture("""{"users": [{"id": 1, "token": "ann", "name": "Ann Lee", "login_type": "google"}]}""", "ann")
    }

    @After
    fun tearDown() = fixture.close()

    @Test
    fun theVerifiedNumberBecomesTheUsersAndTheScreenReturnsOk() {
        // The auto-retrieved code is tied to the number in "+1" form, which joins the "2015550199"
        // and "US" passed to the screen.
        FirebaseAuth.getInstance().firebaseAuthSettings.setAutoRetrievedSmsCodeForPhoneNumber("+12015550199", "123456")
        val screen = Robolectric.buildActivity(
            OtpActivity::class.java,
            OtpActivity.newIntent(BaseApplication.instance, "2015550199", "US")
        ).setup().get()
        // The main looper is idled every 10 ms for up to 10 seconds until the screen finishes. On
        // timeout the loop simply ends, and the result assertion reports the failure.
        val end = System.currentTimeMillis() + 10_000
        while (!screen.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The stored number comes back in international display form, with a space and a hyphen.
        assertEquals("+1 201-555-0199", fixture.pref.userData?.contact?.international)
    }
}

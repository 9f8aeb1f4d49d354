/*
 * Checks that saving a name on SignUpActivity stores that name in the user data and clears the
 * complete-profile flag. The seeded user logs in through Google and has a placeholder-style name.
 * setUp puts the same user into both the fixture and the prefs, with the complete-profile flag
 * set, so the screen starts from that stored state.
 */
package com.hello.callerid.ui.signup

import android.os.Looper
import com.google.gson.Gson
import com.hello.callerid.ServerFixture
import com.hello.callerid.data.remote.models.response.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignUpActivityTest {

    private lateinit var fixture: ServerFixture

    @Before
    fun setUp() {
        val user = """{"id": 7, "token": "cy", "name": "user_7", "email": "cy@example.com", "login_type": "google"}"""
        fixture = ServerFixture("""{"users": [$user]}""", "cy")
        // The prefs get the same JSON as the fixture, parsed into User, so the stored data and the
        // seeded data agree.
        fixture.pref.setUserData(Gson().fromJson(user, User::class.java))
        fixture.pref.setCompleteProfile(true)
    }

    @After
    fun tearDown() = fixture.close()

    @Test
    fun savingTheNameCompletesTheProfile() {
        val screen = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        // a placeholder name is not offered
        assertEquals("", screen.binding.etName.text.toString())

        screen.binding.etName.setText("Cy Young")
        screen.binding.btnSave.performClick()
        // Polls for up to ten seconds, running the main looper's pending tasks every 10 ms, until
        // the save makes the activity finish. A slower save ends the loop silently, and the
        // asserts below then fail.
        val end = System.currentTimeMillis() + 10_000
        while (!screen.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("Cy Young", fixture.pref.userData?.name)
        // Saving leaves isCompleteProfile false. In SplashActivityTest, a true value sends the
        // user to SignUpActivity.
        assertFalse(fixture.pref.isCompleteProfile)
    }
}

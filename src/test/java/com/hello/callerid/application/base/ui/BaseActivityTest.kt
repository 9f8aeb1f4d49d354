/*
 * Robolectric tests of BaseActivity's shared reactions, run through ServerErrorActivity and
 * VerifyEmailActivity as concrete screens. They cover a session the server ends, a server failure,
 * an e-mail that is not verified, and a lookup in the block list. Alerts are found by fragment tag
 * once the main looper has run. Screens started next are read from the shadow activity rather than
 * launched.
 */
package com.hello.callerid.application.base.ui

import android.os.Looper
import android.view.View
import com.hello.callerid.R
import com.hello.callerid.ServerFixture
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.application.helpers.Const
import com.hello.callerid.data.BlockedContact
import com.hello.callerid.ui.serverError.ServerErrorActivity
import com.hello.callerid.ui.splash.SplashActivity
import com.hello.callerid.ui.verifyEmail.VerifyEmailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    /**
     * Runs the main looper first, so a committed dialog transaction has taken effect. Returns null
     * when no AlertDialog has the tag.
     */
    private fun BaseActivity<*>.alert(tag: String): View? {
        shadowOf(Looper.getMainLooper()).idle()
        return (supportFragmentManager.findFragmentByTag(tag) as AlertDialog?)?.requireView()
    }

    @Test
    fun whenTheServerEndsTheSessionItsAlertLogsOut() {
        // The stub server holds one inactive user whose token the fixture stores, so the screen's
        // requests are made as that user.
        val fixture = ServerFixture("""{"users": [{"id": 1, "token": "ann", "email": "ann@example.com", "active": false}]}""", "ann")
        try {
            // the screen's first request (sending the code) is refused: the account is deactivated
            val activity = Robolectric.buildActivity(VerifyEmailActivity::class.java).setup().get()
            // The request runs on the fixture's I/O thread, so the test polls for up to ten
            // seconds, each alert call running the main looper again.
            val end = System.currentTimeMillis() + 10_000
            while (activity.alert(AlertDialog.UNAUTHENTICATED_TAG) == null) {
                check(System.currentTimeMillis() < end) { "no session alert" }
                Thread.sleep(10)
            }
            activity.alert(AlertDialog.UNAUTHENTICATED_TAG)!!.findViewById<View>(R.id.btnSubmit).performClick()
            // Logging out leaves the stored token as the empty string and closes the alert.
            assertEquals("", fixture.pref.userToken)
            assertNull(activity.alert(AlertDialog.UNAUTHENTICATED_TAG))
        } finally {
            fixture.close()
        }
    }

    @Test
    fun aServerFailureLeavesOnlyTheErrorScreenWhichStartsTheAppAgain() {
        val activity = Robolectric.buildActivity(ServerErrorActivity::class.java).setup().get()
        activity.showServerError()
        // showServerError starts a new ServerErrorActivity and finishes the current screen.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ServerErrorActivity::class.java.name, next.component!!.className)
        assertTrue(activity.isFinishing)

        // The started intent builds the next screen, as if the system had launched it.
        val error = Robolectric.buildActivity(ServerErrorActivity::class.java, next).setup().get()
        error.binding.btnTryAgain.performClick()
        assertEquals(SplashActivity::class.java.name, shadowOf(error).nextStartedActivity.component!!.className)
    }

    @Test
    fun anUnverifiedEmailLeadsToItsVerificationAlone() {
        val activity = Robolectric.buildActivity(ServerErrorActivity::class.java).setup().get()
        activity.showEmailIsNotVerified()
        val alert = activity.alert(AlertDialog.TAG)!!
        // A second call while the alert is showing must not add a second AlertDialog.
        activity.showEmailIsNotVerified()
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is AlertDialog })

        alert.findViewById<View>(R.id.btnSubmit).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(VerifyEmailActivity::class.java.name, next.component!!.className)
        // The flag makes VerifyEmailActivity go on through the splash after verifying, rather than
        // just closing.
        assertTrue(next.getBooleanExtra(Const.CAME_FROM_LOGIN, false))
        assertTrue(activity.isFinishing)
    }

    /** The device's block list is an ObjectBox store (JVM library for x86_64 only): here, one number. */
    @Implements(BaseActivity::class)
    class BlockList : ShadowActivity() {
        /**
         * Stands in for BaseActivity.blockedNumbers, so the lookup runs on a single stored number.
         */
        @Implementation
        fun blockedNumbers(): List<BlockedContact> = listOf(BlockedContact(1, "Ann", "+1 201 555 0123"))
    }

    /**
     * instrumentedPackages lets Robolectric apply the shadow to the app's own BaseActivity.
     */
    @Test
    @Config(shadows = [BlockList::class], instrumentedPackages = ["com.hello.callerid.application.base.ui"])
    fun aNumberIsFoundInTheBlockListIgnoringSpacesAndAnOtherIsNot() {
        val activity = Robolectric.buildActivity(ServerErrorActivity::class.java).setup().get()
        // The stored number has spaces and the looked-up one has none, yet it matches (id 1). A
        // number with different last digits finds nothing.
        assertEquals(1L, activity.getBlockedNumber("+12015550123")?.id)
        assertNull(activity.getBlockedNumber("+12015550199"))
    }
}

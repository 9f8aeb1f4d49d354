/*
 * Robolectric tests that drive the caller-ID flow by broadcasting phone-state changes to the
 * application, then checking the service, overlay window and card activity that follow. Each test
 * opens a ServerFixture on a JSON data set and a sign-in token, and closes it in finally so the
 * next test starts from fresh data. The tests send states in the order a real call does: ringing
 * with a number, then idle. They rely on the ringing step starting CallerIdService and the idle
 * step starting CallerIDActivity. Name lookups finish asynchronously, so name checks go through
 * until, which keeps pumping the main looper.
 */
package com.hello.callerid.ui.callerId

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.WindowManager
import android.widget.TextView
import com.hello.callerid.R
import com.hello.callerid.ServerFixture
import com.hello.callerid.application.services.call.CallerIdService
import com.hello.callerid.ui.contactDetails.ContactDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class CallerIDActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Sends the system's phone-state broadcast with the given state and incoming number. It then
     * idles the main looper so registered receivers have run before the caller looks for started
     * services or activities.
     */
    private fun phoneState(state: String, number: String?) {
        app.sendBroadcast(
            Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number)
        )
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * One user whose token matches the fixture's token, and one contact whose single name has a
     * count of 3. The contact's number is stored formatted, while the tests ring with the bare
     * international digits, so the lookup must match across the two forms.
     */
    private val data = """{"users": [{"id": 1, "token": "ann", "name": "Ann"}],
        "contacts": [{"id": 1, "iso_code": "US", "number": "+1 201-555-0123", "names": [{"name": "Bob", "count": 3}]}]}"""

    /**
     * Polls done for up to 10 seconds, idling the main looper and sleeping 10 ms between checks.
     * On timeout it returns quietly, leaving the assertion that follows to report the failure.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Gives the active network the internet capability before each test, so code that checks
     * connectivity sees a connected device.
     */
    @Before
    fun connect() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        )
    }

    @Test
    fun aCallThatRangEndsInTheCardOfTheCaller() {
        val fixture = ServerFixture(data, "ann")
        try {
            // the service keeps the ringing number; the card looks it up once the call is over
            phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+12015550123")
            // nextStartedService is the intent the ringing broadcast produced; it is null if
            // nothing was started. Building from it and calling startCommand(0, 1) runs the
            // service as the system would.
            val service = Robolectric.buildService(CallerIdService::class.java, shadowOf(app).nextStartedService)
                .create().startCommand(0, 1)
            phoneState(TelephonyManager.EXTRA_STATE_IDLE, null)
            // The service is destroyed only after the idle broadcast, so it is still alive to
            // handle the end of the call.
            service.destroy()

            // The card is the activity started when the call ended. Its number field shows the
            // stored formatted form, not the digits that rang.
            val card = Robolectric.buildActivity(CallerIDActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            assertEquals("+1 201-555-0123", card.binding.tvPhoneNumber.text.toString())
            until { card.binding.tvName.text.toString() == "Bob" }
            assertEquals("Bob", card.binding.tvName.text.toString())
        } finally {
            fixture.close()
        }
    }

    @Test
    fun theRingingWindowsNameOpensTheContactFound() {
        val fixture = ServerFixture(data, "ann")
        try {
            // With overlay drawing allowed, the service adds one window; single() fails if it
            // added none or more than one.
            ShadowSettings.setCanDrawOverlays(true)
            phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+12015550123")
            Robolectric.buildService(CallerIdService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
            val name = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views.single()
                .findViewById<TextView>(R.id.tvName)
            until { name.text.toString() == "Bob" }
            name.performClick()
            assertEquals(ContactDetailsActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        } finally {
            fixture.close()
        }
    }

    @Test
    fun withNobodySignedInACallStartsNothing() {
        // An empty token means nobody is signed in.
        val fixture = ServerFixture(data, "")
        try {
            phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+12015550123")
            phoneState(TelephonyManager.EXTRA_STATE_IDLE, null)
            // Both queues stay empty: neither the ringing nor the idle state started anything.
            assertNull(shadowOf(app).nextStartedService)
            assertNull(shadowOf(app).nextStartedActivity)
        } finally {
            fixture.close()
        }
    }

    @Test
    fun anUnknownNumberShowsItselfAndCanBeReportedAsSpam() {
        val fixture = ServerFixture(data, "ann")
        try {
            // The card is built straight from newIntent's extras, with a number absent from the
            // data set.
            val controller = Robolectric.buildActivity(
                CallerIDActivity::class.java,
                Intent(app, CallerIDActivity::class.java).putExtras(CallerIDActivity.newIntent("+1 201-555-0199", "2015550199", "US"))
            ).setup()
            val card = controller.get()
            // With no contact found, the name field falls back to the national digits passed to
            // newIntent.
            until { card.binding.tvName.text.toString() == "2015550199" }
            assertEquals("2015550199", card.binding.tvName.text.toString())

            card.binding.lnSpam.performClick()
            until { card.isFinishing }
            assertTrue(card.isFinishing)
            // once closed, the card no longer counts as open
            controller.destroy()
            assertFalse(CallerIDActivity.isActive)
        } finally {
            fixture.close()
        }
    }
}

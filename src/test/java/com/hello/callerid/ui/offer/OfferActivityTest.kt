/*
 * Drives the offer screen under Robolectric, using a fixture server that holds one user, Ann. It
 * checks the countdown, the discount label and what a plan tap does when the device has no billing
 * store. The screen is built from a Banner through OfferActivity.newIntent, and its controller is
 * kept in a field so tearDown can destroy it before closing the fixture.
 */
package com.hello.callerid.ui.offer

import android.widget.TextView
import com.hello.callerid.R
import com.hello.callerid.ServerFixture
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.data.remote.models.response.Banner
import com.hello.callerid.data.remote.models.response.Offer
import com.hello.callerid.ui.premium.waitFor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class OfferActivityTest {

    private lateinit var fixture: ServerFixture

    @Before
    fun setUp() {
        fixture = ServerFixture("""{"users": [{"id": 1, "token": "ann", "name": "Ann"}]}""", "ann")
    }

    @After
    fun tearDown() {
        // destroyed, so the screen's open mark doesn't outlive the test
        try { screen.destroy() } finally { fixture.close() }
    }

    private lateinit var screen: ActivityController<OfferActivity>

    @Test
    fun theOfferShowsItsTimeLeftAndPlansWhichCannotBeBoughtWithoutTheStore() {
        // The expiry is 49 hours and 30 seconds ahead, formatted like the server's dates. 49 hours
        // read as 2 days and 1 hour, so the timer starts "2d : 1h : 0m : ", and only its seconds
        // are left unchecked.
        val expiry = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            .format(Date(System.currentTimeMillis() + (49 * 3600 + 30) * 1000L))
        // An offer price of 14.99 against an old price of 29.99 is about half, which is why the
        // row is expected to read 50% off.
        val banner = Banner(null, expiry, listOf(Offer("yearly_off", "12 months", 14.99, 29.99)))
        screen = Robolectric.buildActivity(
            OfferActivity::class.java,
            OfferActivity.newIntent(banner).setClassName("com.hello.callerid", OfferActivity::class.java.name)
        ).setup()
        // This local holds the activity and hides the controller field of the same name; tearDown
        // still destroys that field.
        val screen = screen.get()

        // Rows are bound only after the main looper runs, so the first row's holder is awaited
        // before the timer or the row is read.
        waitFor { screen.binding.rvOffers.findViewHolderForAdapterPosition(0) != null }
        assertTrue(screen.binding.tvTimer.text.startsWith("2d : 1h : 0m : "))
        val row = screen.binding.rvOffers.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(screen.getString(R.string.text_off, "50%"), row.findViewById<TextView>(R.id.tvDiscount).text)

        // With no store on the device, the tap ends in an alert with the billing-unavailable
        // message rather than in a purchase.
        row.performClick()
        waitFor { screen.supportFragmentManager.findFragmentByTag(AlertDialog.TAG) != null }
        val alert = screen.supportFragmentManager.findFragmentByTag(AlertDialog.TAG) as AlertDialog
        assertEquals("Billing service unavailable on device.", alert.binding.tvMessage.text.toString())
    }
}

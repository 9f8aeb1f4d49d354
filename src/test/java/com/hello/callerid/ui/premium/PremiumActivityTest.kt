/*
 * Tests the paywall against a fixture server. The user, Ann, has a running offer banner, and the
 * server holds three subscriptions (one of them the hide-number service) and a recorded store
 * purchase "hide-1". waitFor, which the offer test also uses, runs the main looper until a
 * condition holds. Each paywall built through paywall is kept in screens so tearDown can destroy
 * it before closing the fixture, and shownPlans also waits for the plan list to fill. Billing
 * results are fed in by the test itself, because no store runs under Robolectric.
 */
package com.hello.callerid.ui.premium

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.hello.callerid.R
import com.hello.callerid.ServerFixture
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.ui.hideNumber.HideNumberDialog
import com.hello.callerid.ui.offer.OfferActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** Runs the main looper until [done] holds (server answers arrive there). */
internal fun waitFor(done: () -> Boolean) {
    // The loop idles before each check, so the condition is always tested after at least one pass
    // of the looper. Past 10 seconds, check throws IllegalStateException "timed out".
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

@RunWith(RobolectricTestRunner::class)
class PremiumActivityTest {

    private val data = """{
      "users": [{"id": 1, "token": "ann", "name": "Ann", "banner": {"expiry_date": "2999-01-01 00:00:00",
        "offers": [{"product_id": "yearly_off", "title": "12 months", "price": 14.99, "old_price": 29.99}]}}],
      "contacts": [{"id": 1, "iso_code": "AE", "number": "050 123 4567"}],
      "subscriptions": [
        {"product_id": "monthly", "title": "1 month", "price": 4.99, "is_hide_service": 0},
        {"product_id": "hide", "title": "Hide my number", "price": 9.99, "is_hide_service": 1},
        {"product_id": "yearly", "title": "12 months", "price": 29.99, "is_hide_service": 0}],
      "play_purchases": [{"purchase_token": "hide-1", "product_id": "hide"}]}"""

    private lateinit var fixture: ServerFixture

    @Before
    fun setUp() {
        fixture = ServerFixture(data, "ann")
    }

    @After
    fun tearDown() {
        // destroyed, so the paywall's open mark doesn't outlive the test
        try { screens.forEach { it.destroy() } } finally { fixture.close() }
    }

    private val screens = mutableListOf<ActivityController<PremiumActivity>>()

    /**
     * The explicit class name gives the intent a component, and checkOffer is passed to newIntent
     * unchanged.
     */
    private fun paywall(checkOffer: Boolean = false): PremiumActivity = Robolectric.buildActivity(
        PremiumActivity::class.java,
        PremiumActivity.newIntent(checkOffer).setClassName("com.hello.callerid", PremiumActivity::class.java.name)
    ).setup().also { screens.add(it) }.get()

    private fun shownPlans(): PremiumActivity = paywall().also { screen ->
        waitFor { screen.binding.rvPackages.adapter!!.itemCount > 0 }
    }

    @Test
    fun thePlansAreShownWithTheFirstSelectedAndTheHideServiceLast() {
        val screen = shownPlans()
        val adapter = screen.binding.rvPackages.adapter!!
        // The expected order is the header, the two plain plans (monthly and yearly, with
        // is_hide_service 0), then the hide service as its own block-number row at the end.
        assertEquals(
            listOf(R.id.item_premium_header, R.id.item_plan, R.id.item_plan, R.id.item_block_number),
            (0 until adapter.itemCount).map { adapter.getItemViewType(it) }
        )
        // The first plan, monthly at 4.99, starts selected, so the pay button shows that price
        // with a dollar sign appended.
        assertEquals(screen.getString(R.string.btn_pay_total, "4.99$"), screen.binding.btnPay.text.toString())
    }

    @Test
    fun withoutTheStoreARestoreFailsAndTheUserStaysUnpaid() {
        val screen = shownPlans()
        val connectivity = screen.getSystemService(ConnectivityManager::class.java)
        // Giving the active network the internet capability makes the device read as online. The
        // restore then goes on and fails only because there is no store.
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        )
        screen.binding.btnRestore.performClick()
        waitFor { screen.supportFragmentManager.findFragmentByTag(AlertDialog.TAG) != null }
        val alert = screen.supportFragmentManager.findFragmentByTag(AlertDialog.TAG) as AlertDialog
        assertEquals(screen.getString(R.string.restore_sub_faild), alert.binding.tvMessage.text.toString())
        // The comparison uses == true, so a missing user and a null flag both count as not
        // premium.
        assertFalse(fixture.pref.userData?.isUserPremium == true)
    }

    @Test
    fun aRunningOfferIsShownInsteadOfThePlans() {
        val screen = paywall(checkOffer = true)
        // The banner expires in 2999, so the offer is still running. The paywall therefore
        // finishes and opens the offer screen in its place.
        waitFor { screen.isFinishing }
        assertEquals(OfferActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    @Test
    fun theHideNumberDialogHidesTheNumberWithTheBoughtServiceOnce() {
        val screen = shownPlans()
        // Shows a fresh hide-number dialog for the fixture's contact, idles so the fragment is
        // added, and returns the dialog once its submit button is enabled.
        fun hide(): HideNumberDialog {
            HideNumberDialog.newInstance("050 123 4567", "AE").show(screen.supportFragmentManager, "HideNumberDialog")
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = screen.supportFragmentManager.findFragmentByTag("HideNumberDialog") as HideNumberDialog
            waitFor { dialog.binding.btnSubmit.isEnabled }
            return dialog
        }
        // The store's answer is the test's own: no store runs here.
        val bought = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
        // The purchase's product and token match the fixture's recorded store purchase for "hide".
        val purchase = Purchase("""{"productId": "hide", "purchaseToken": "hide-1", "acknowledged": true}""", "")

        val dialog = hide()
        assertEquals("Hide 9.99$", dialog.binding.btnSubmit.text.toString())
        dialog.binding.btnSubmit.performClick()
        // A real purchase cannot start without the store, so the click only shows the
        // billing-unavailable toast.
        assertEquals("Billing service unavailable on device.", ShadowToast.getTextOfLatestToast())
        dialog.onPurchasesUpdated(bought, mutableListOf(purchase))
        // Handing the OK result and the purchase straight to the dialog lets it carry on, and the
        // success toast follows once the server answers.
        waitFor { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.success_hide_number) }

        // The same purchase on a second dialog is refused with the already-hidden message, so one
        // bought service hides the number only once.
        hide().onPurchasesUpdated(bought, mutableListOf(purchase))
        waitFor { ShadowToast.getTextOfLatestToast() == "This number is already hidden" }
    }
}

/*
 * Drives the offer screen from opening to purchase. bindView attaches the PremiumViewModel and
 * loads the banner, and showBanner fills the plan list and starts a one-second countdown to the
 * banner's expiry. A tapped plan goes to subscribe, which builds a fresh BillingClient and queries
 * that plan's subscription details. handleSkuDetailsResponse launches the store's purchase flow
 * from a details result. The store then calls onPurchasesUpdated, which acknowledges the purchase
 * and passes it to viewModel.purchase, and the view model answers through the PremiumNavigator
 * methods implemented here.
 */
package com.hello.callerid.ui.offer

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.MultiActionCallback
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.bumptech.glide.Glide
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.application.extinsions.downTimerData
import com.hello.callerid.application.extinsions.milliseconds
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.data.remote.models.response.Banner
import com.hello.callerid.data.remote.models.response.SubscriptionRes
import com.hello.callerid.databinding.ActivityOfferBinding
import com.hello.callerid.ui.hideNumber.HideNumberDialog
import com.hello.callerid.ui.home.fragments.premium.PremiumNavigator
import com.hello.callerid.ui.home.fragments.premium.PremiumViewModel
import com.hello.callerid.ui.offer.items.ItemOffer
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The time-limited offer paywall: the banner's picture, a countdown to its end and its discounted
 * plans; a tap on a plan buys it in the store and sends the purchase to the server. The banner
 * comes in the extras, or else from the stored user.
 */
class OfferActivity : BaseActivity<ActivityOfferBinding>(ActivityOfferBinding::inflate),
    PremiumNavigator, PurchasesUpdatedListener, AlertDialog.AlertDialogListener {

    /**
     * The activity attaches itself as the navigator, so the view model's purchase results come
     * back to showMessagePurchaseSuccess and showError.
     */
    private val viewModel: PremiumViewModel<PremiumNavigator> by viewModel()
    private val fastItemAdapter = FastItemAdapter<ItemOffer>()
    /**
     * Rebuilt on each plan tap and ended in onDestroy; null until the first tap.
     */
    private var billingClient: BillingClient? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set on each tap; onPurchasesUpdated sends this id, not one read from the Purchase, to the
     * server.
     */
    private var selectedProductId = ""

    override fun bindView(savedInstanceState: Bundle?) {
        // active lives in the companion and is set here and cleared in onDestroy, so isActive
        // reports whether an offer screen exists.
        active = true
        viewModel.attachNavigator(this)
        binding.btnClose.setOnClickListener { finish() }
        // The extra wins, and the stored user's banner is used only when the intent carries none.
        // With neither, the screen closes at once.
        val banner = intent.getSerializableExtra(BUNDLE_BANNER) as Banner? ?: pref.getUserData()?.banner
        if (banner == null) finish() else showBanner(banner)
    }

    private fun showBanner(banner: Banner) {
        Glide.with(this).load(banner.image).into(binding.ivOffers)
        binding.rvOffers.layoutManager = LinearLayoutManager(this)
        binding.rvOffers.adapter = fastItemAdapter
        // A banner with no offers gives an empty list rather than failing.
        fastItemAdapter.add(banner.offers.orEmpty().map { ItemOffer().withData(it) })
        // Returning true marks the click as handled.
        fastItemAdapter.onClickListener = { _, _, item, _ ->
            subscribe(item.offer.productId)
            true
        }
        // The countdown length is the banner's expiry in milliseconds minus now, e.g. an expiry
        // one hour ahead gives 3,600,000 ms ticking every 1000 ms. A past expiry gives a
        // non-positive length, so CountDownTimer calls onFinish at once and the plans are hidden.
        countDownTimer = object : CountDownTimer(
            banner.expiryDate.milliseconds() - System.currentTimeMillis(), 1000
        ) {
            override fun onTick(millisUntilFinished: Long) {
                // The days, hours, minutes and seconds of the downTimerData result are printed
                // with their localized unit strings.
                val time = millisUntilFinished.downTimerData()
                binding.tvTimer.text = "%d%s : %d%s : %d%s : %d%s".format(
                    time.days, getString(R.string.text_days), time.hours, getString(R.string.text_hours),
                    time.minutes, getString(R.string.text_minutes), time.seconds, getString(R.string.text_seconds)
                )
            }

            override fun onFinish() {
                binding.tvTimer.setText(R.string.text_offer_ended)
                // Once the offer ends, the plans are hidden so nothing more can be bought from
                // this screen.
                binding.rvOffers.setGone()
            }
        }.start()
    }

    /** Connects to the store, then launches its purchase flow for the plan. */
    private fun subscribe(productId: String) {
        selectedProductId = productId
        // Any earlier client is ended before a new one is built, so repeated taps do not pile up
        // open connections.
        billingClient?.endConnection()
        // The billing library requires enablePendingPurchases before build, and setListener routes
        // purchase results to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build()
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {}

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // A failed setup shows the store's debug message and stops; showError wraps its
                // work in runOnUiThread, so billing callbacks can call it.
                if (billingResult.responseCode != BillingResponseCode.OK)
                    return showError(billingResult.debugMessage)
                // The plan is looked up as a subscription (SkuType.SUBS) by the product id the
                // offer row carried.
                val params = SkuDetailsParams.newBuilder()
                    .setSkusList(listOf(productId))
                    .setType(BillingClient.SkuType.SUBS)
                    .build()
                billingClient?.querySkuDetailsAsync(params, MultiActionCallback(13, productId, this@OfferActivity))
            }
        })
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // While HideNumberDialog.isActive is true, purchase updates are ignored here.
        if (HideNumberDialog.isActive) return
        // Non-OK results, such as a cancelled flow, and empty lists stop here with no message.
        if (billingResult.responseCode != BillingResponseCode.OK || purchases.isNullOrEmpty()) return
        // When several purchases arrive, the latest by purchaseTime is the one handled, e.g. times
        // 1000 and 2000 pick the second.
        val purchase = purchases.maxByOrNull { it.purchaseTime } ?: return
        // Only a purchase that is PURCHASED and not yet acknowledged is acknowledged, and the
        // empty callback ignores that call's result. A pending purchase skips this step but is
        // still reported below.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
            billingClient?.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            ) {}
        }
        // The server gets the order id (empty if missing), the package, the tapped product id, the
        // time and state as strings, the payload and the token, whether or not an acknowledgement
        // was sent.
        viewModel.purchase(
            purchase.orderId.orEmpty(),
            purchase.packageName,
            selectedProductId,
            purchase.purchaseTime.toString(),
            purchase.purchaseState.toString(),
            purchase.developerPayload,
            purchase.purchaseToken
        )
    }

    /**
     * customEvent.purchasedPremium is recorded before the congratulations dialog, whose submit
     * listener is this activity and so finishes it.
     */
    override fun showMessagePurchaseSuccess(msg: String) {
        hideProgress()
        customEvent.purchasedPremium()
        AlertDialog.newInstance(
            0,
            getString(R.string.title_congratulations),
            getString(R.string.purchase_success),
            getString(R.string.btn_okay),
            null
        ).setAlertDialogSubmitListener(this).show(supportFragmentManager, AlertDialog.TAG)
    }

    /** The purchase is done: back to where the offer was opened from. */
    override fun onAlertSubmitClick() = finish()

    override fun showError(message: String) {
        runOnUiThread {
            hideProgress()
            // At most one alert shows at a time: if a fragment with AlertDialog.TAG is already
            // attached, the new message is dropped.
            if (supportFragmentManager.findFragmentByTag(AlertDialog.TAG) != null) return@runOnUiThread
            AlertDialog.newInstance(
                2,
                getString(R.string.title_oops),
                message,
                getString(R.string.btn_okay),
                null
            ).show(supportFragmentManager, AlertDialog.TAG)
        }
    }

    /**
     * The remaining PremiumNavigator methods have no work on this screen and are left empty.
     */
    override fun showPackages(subscriptions: List<SubscriptionRes>) {}

    override fun showOfferScreen(banner: Banner) {}

    override fun showErrorRestore(message: String) {}

    override fun showMessageRestoreSuccess(msg: String, isHideService: Boolean) {}

    override fun onDestroy() {
        super.onDestroy()
        active = false
        // Cancelling the timer stops ticks from touching the destroyed views, and ending the
        // billing connection releases the store service.
        countDownTimer?.cancel()
        billingClient?.endConnection()
        billingClient = null
    }

    companion object {
        private const val BUNDLE_BANNER = "bundle_banner"
        /**
         * One flag for the whole process, shared by every instance, since it sits in the
         * companion.
         */
        private var active = false

        /** True while an offer screen exists. */
        fun isActive() = active

        /**
         * Only the banner extra is set; no target component is given here.
         */
        fun newIntent(banner: Banner) = Intent().apply { putExtra(BUNDLE_BANNER, banner) }

        /** The plan's SKU details: its purchase flow is launched. */
        @JvmStatic
        fun handleSkuDetailsResponse(productId: String, activity: OfferActivity, result: BillingResult, list: List<SkuDetails>?) {
            // Only the first details entry is used, since the query asked for a single product id.
            val skuDetails = list?.firstOrNull()
            // A non-OK result or an empty list shows the result's debug message instead of opening
            // the store.
            if (result.responseCode != BillingResponseCode.OK || skuDetails == null)
                return activity.showError(result.debugMessage)
            activity.billingClient?.launchBillingFlow(
                activity,
                BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
            )
        }
    }
}

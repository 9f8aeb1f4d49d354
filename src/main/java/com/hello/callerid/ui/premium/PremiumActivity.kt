/*
 * Loads subscription plans from the view model into a list, connects to Google Play Billing, and
 * starts, acknowledges, reports and restores subscription purchases. bindView reads the offer flag
 * and asks the view model for packages. showPackages then fills the adapter, collects product ids
 * into skuListSubs and calls setupBillingClient, which calls getSkuList once the connection
 * succeeds so SKU details are cached in skuDetailsList. Pay calls subscribe with
 * selectedProductId: it launches the billing flow from the cached details, or reconnects when the
 * client isn't ready or nothing is cached. onPurchasesUpdated hands the newest purchase to the
 * view model, and the view model answers through the navigator methods that show success or error
 * dialogs. The companion flags isActive and isShown expose lifecycle state, and syncHomeData sets
 * flags on other screens' classes.
 */
package com.hello.callerid.ui.premium

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.MultiActionCallback
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.gson.Gson
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.application.extinsions.isEmpty
import com.hello.callerid.application.extinsions.isNetworkConnected
import com.hello.callerid.application.extinsions.reverseScale
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.data.remote.models.response.Banner
import com.hello.callerid.data.remote.models.response.PurchaseOriginalJson
import com.hello.callerid.data.remote.models.response.SubscriptionRes
import com.hello.callerid.databinding.FragmentPremiumBinding
import com.hello.callerid.ui.contactDetails.ContactDetailsActivity
import com.hello.callerid.ui.hideNumber.HideNumberDialog
import com.hello.callerid.ui.home.HomeActivity
import com.hello.callerid.ui.home.fragments.history.HistoryFragment
import com.hello.callerid.ui.home.fragments.premium.PremiumFragment
import com.hello.callerid.ui.home.fragments.premium.PremiumNavigator
import com.hello.callerid.ui.home.fragments.premium.PremiumViewModel
import com.hello.callerid.ui.home.fragments.premium.dilaogs.PremiumFeaturesDialog
import com.hello.callerid.ui.home.fragments.premium.items.ItemBlockNumber
import com.hello.callerid.ui.home.fragments.premium.items.ItemPlan
import com.hello.callerid.ui.home.fragments.premium.items.ItemPremiumHeader
import com.hello.callerid.ui.home.fragments.search.SearchFragment
import com.hello.callerid.ui.home.fragments.settings.SettingsFragment
import com.hello.callerid.ui.offer.OfferActivity
import com.hello.callerid.ui.search.SearchActivity
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.onesignal.OneSignal
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ViewClickDispatcher

/**
 * Serves as its own billing purchase listener, click listener for the bottom buttons, navigator
 * for PremiumViewModel and listener for its alert dialogs.
 */
class PremiumActivity : BaseActivity<FragmentPremiumBinding>(FragmentPremiumBinding::inflate),
    PurchasesUpdatedListener,
    View.OnClickListener, PremiumNavigator, AlertDialog.AlertDialogListener {

    /**
     * Replaced by a new client on every setupBillingClient call; ended and set to null in
     * onDestroy.
     */
    private var billingClient: BillingClient? = null
    /**
     * Read from the intent in getBundleData and passed to every getPackages call.
     */
    private var checkOffer: Boolean = false
    private var closeButtonTimer: CountDownTimer? = null
    private var offerCountDownTimer: CountDownTimer? = null

    /**
     * Product ids and free-trial ids appended by showPackages; getSkuList queries SKU details for
     * exactly this list.
     */
    private var skuListSubs: ArrayList<String> = arrayListOf()
    /**
     * Searched by subscribe for the SkuDetails matching a sku; while empty, subscribe reconnects
     * billing instead of launching a flow.
     */
    private var skuDetailsList: ArrayList<SkuDetails> = arrayListOf()

    private val fastItemAdapter = FastItemAdapter<IItem<out RecyclerView.ViewHolder>>()

    private val viewModel: PremiumViewModel<PremiumNavigator> by viewModel()

    /**
     * Set to the first plan by showPackages, to the tapped plan by the plan click hook and to the
     * requested sku by subscribe; onPurchasesUpdated reports it as the product id.
     */
    private var selectedProductId: String = ""
    private var hideNumberServiceId: String = ""
    /**
     * Adapter position of the highlighted plan; the default 1 is where showPackages puts the first
     * plan, after the header at position 0.
     */
    private var selectedPosition: Int = 1

    companion object {
        private val TAG = "PremiumActivity"
        private const val BUNDLE_CHECK_OFFER = "bundle_check_offer"

        /**
         * The Intent has no target component and only carries the offer extra, so callers copy its
         * extras onto an explicit Intent.
         */
        fun newIntent(checkOffer: Boolean = false): Intent {
            return Intent().apply {
                putExtra(BUNDLE_CHECK_OFFER, checkOffer)
            }
        }

        /** The SKU details asked for in getSkuList: kept, and with a sku given its purchase starts. */
        @JvmStatic
        fun getSkuListResult(sku: String, activity: PremiumActivity, billingResult: BillingResult, list: List<SkuDetails>?): Unit = with(activity) {
            // Only an OK response caches details or continues to subscribe; every other code is
            // only logged.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Log.d(TAG, "SUBS responseCode: $billingResult")
                Log.d(TAG, "SUBS skuDetailsList: $list")
                // A null list adds nothing; details are appended on every successful query, and
                // subscribe uses the first match for a sku.
                list?.toList()?.let { skuDetails ->
                    this.skuDetailsList.addAll(skuDetails)
                }
                // With a non-empty sku, subscribe now runs against the newly cached details.
                if (sku.isNotEmpty()) subscribe(sku)

            } else {
                Log.d(TAG, "SUBS > Can't querySkuDetailsAsync: $billingResult")
            }
        }

        /**
         * Set true in bindView and false in onDestroy.
         */
        var isActive = false
        /**
         * Set true in onStart and false in onPause.
         */
        var isShown = false

        /**
         * Re-requests packages with the same offer flag as the first load.
         */
        @JvmStatic
        fun retryGetPackages(activity: PremiumActivity, view: View) = activity.viewModel.getPackages(activity.checkOffer)
    }

    private fun getBundleData() {

        // A missing extra gives false.
        checkOffer = intent.getBooleanExtra(BUNDLE_CHECK_OFFER, false)
    }


    /**
     * getBundleData must run before initViewModel, or getPackages would always get the default
     * false offer flag.
     */
    override fun bindView(savedInstanceState: Bundle?) {

        isActive = true
        getBundleData()
        initViewModel()
        initAdapter()
        setListeners()
        setShowCloseButtonTimer()
    }

    /**
     * Returns early when there is no client or it isn't connected. Otherwise it queries
     * subscription SKU details for every id in skuListSubs, and the result comes back
     * asynchronously.
     */
    fun getSkuList(sku: String = "") {
        // The null check short-circuits first, so the !! only runs on a non-null client.
        if (billingClient == null || !billingClient?.isReady!!) {
            println("Billing Client not ready")
            return
        }

        val params = SkuDetailsParams.newBuilder()
            .setSkusList(skuListSubs)
            .setType(BillingClient.SkuType.SUBS)
            .build()

        billingClient?.querySkuDetailsAsync(params, MultiActionCallback(0, sku, this))
    }


    /**
     * Each of the three event hooks handles clicks on one view id inside one item type.
     */
    private fun initAdapter() {
        binding.rvPackages.apply {
            adapter = fastItemAdapter
            layoutManager = LinearLayoutManager(this@PremiumActivity)
        }

        fastItemAdapter.addEventHooks(
            arrayListOf(onHideNumberClick, onConsContainerPlan, onSeeAllPremiumFeatures)
        )
    }

    private fun initViewModel() {
        viewModel.run {
            // The navigator is attached before getPackages, so the view model's loading, package
            // and error callbacks have a target.
            attachNavigator(this@PremiumActivity)
            getPackages(checkOffer)
        }
    }

    /**
     * Runs when the server restore reports an error. It reads the Play purchase history for
     * subscriptions and re-sends the newest entry through viewModel.purchase, with an empty order
     * id, state "0" and the last argument true.
     */
    private fun restorePurchase() {
        if (!isNetworkConnected()) {
            return showErrorMsg(getString(R.string.text_no_network_found))
        }
        billingClient?.let {

            /**
             * Works with the originalJson model.
             *
             * If the query succeeds, the latest purchase is sent to the server,
             * otherwise an error is shown.
             * */
            it.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS) { result, list ->

                if (result.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
                    // An OK result with an empty history is treated like a failed query.
                    if (list.isNotEmpty()) {
                        list.let {
                            // Sorting by purchaseTime and taking the last gives the most recent
                            // purchase; times 100, 300 and 200 pick 300.
                            val lastElementPurchase = it.sortedBy { it.purchaseTime }.last()
                            // The product id comes from the parsed original JSON, not from
                            // selectedProductId as in onPurchasesUpdated.
                            val originalJson =
                                Gson().fromJson(
                                    lastElementPurchase.originalJson,
                                    PurchaseOriginalJson::class.java
                                )

                            viewModel.purchase(
                                "",
                                packageName,
                                originalJson.productId,
                                lastElementPurchase.purchaseTime.toString(),
                                "0",
                                lastElementPurchase.developerPayload,
                                lastElementPurchase.purchaseToken,
                                true
                            )
                        }
                    } else {
                        /*on Error event */
                        hideProgress()
                        // Connectivity is checked again here, so losing the network after the
                        // first check shows the no-network text instead of the restore-failed
                        // text.
                        showErrorMsg(
                            getString(if (!this.isNetworkConnected()) R.string.text_no_network_found else R.string.restore_sub_faild)
                        )

                    }
                } else {
                    // Handle any other error codes.
                    /*on Error event */
                    hideProgress()
                    showErrorMsg(
                        getString(if (!this.isNetworkConnected()) R.string.text_no_network_found else R.string.restore_sub_faild)
                    )
                }

            }

        }

    }

    /**
     * All three buttons are routed to onClick, which tells them apart by view id.
     */
    private fun setListeners() {
        binding.btnRestore.setOnClickListener(this)
        binding.btnPay.setOnClickListener(this)
        binding.btnClose.setOnClickListener(this)
    }


    /**
     * The reference is kept so onDestroy can cancel the timer before it reveals the close button.
     */
    private fun setShowCloseButtonTimer() {
        closeButtonTimer = ShowCloseButtonTimer(this).start()
    }

    /**
     * Builds a client that has pending purchases enabled and reports purchase updates to this
     * activity, then connects. subKey is passed on to getSkuList: showPackages passes an empty
     * value to cache details only, and subscribe passes the sku to buy.
     */
    private fun setupBillingClient(subKey: String) {
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases().setListener(this)
            .build()

        billingClient?.startConnection(object : BillingClientStateListener {
            // A disconnect is only logged; a later subscribe sees the client not ready and calls
            // setupBillingClient again.
            override fun onBillingServiceDisconnected() {
                Log.d(TAG, "Connection DISCONNECTED")
            }

            override fun onBillingSetupFinished(
                billingResult: BillingResult
            ) {
                Log.d(TAG, "responseCode: $billingResult")
                if (billingResult.responseCode ==
                    BillingClient.BillingResponseCode.OK
                ) {
                    // The BillingClient is ready, so the SKU details can be queried.
                    Log.d(TAG, "Connection OK")
                    // Querying is only allowed once setup returns OK; getSkuList checks isReady as
                    // well.
                    getSkuList(subKey)
                } else {
                    Log.d(TAG, "Connection $billingResult")
                }
            }
        })
    }

    override fun onPurchasesUpdated(
        responseCode: BillingResult,
        purchases: MutableList<Purchase>?
    ) {

        // While HideNumberDialog.isActive is true, purchase updates are ignored here.
        if (HideNumberDialog.isActive) return
        // Any exception while handling the update is logged and dropped.
        try {
            // A null list or any code other than OK, such as a user cancel, leaves state
            // unchanged.
            if (purchases != null && responseCode.responseCode ==
                BillingClient.BillingResponseCode.OK
            ) {

                if (purchases.size > 0) {
                    // orderId values are compared as strings, so "GPA.10" sorts before "GPA.9" and
                    // the last one is taken.
                    val lastPurchase =
                        purchases.sortedBy { it.orderId }.last()

                    // Acknowledge a completed purchase that isn't acknowledged yet
                    if (lastPurchase.purchaseState ==
                        Purchase.PurchaseState.PURCHASED &&
                        !lastPurchase.isAcknowledged
                    ) {

                        // Acknowledgement is sent only for a PURCHASED, unacknowledged purchase,
                        // and its result is only logged.
                        val ackPurchase = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(lastPurchase.purchaseToken)
                        billingClient?.acknowledgePurchase(ackPurchase.build()) {
                            Log.d(TAG, "acknowledgePurchase: ${it.responseCode}")
                        }
                        Log.d(
                            TAG,
                            "Purchase Info >> orderId: ${lastPurchase.orderId}, " +
                                    "packageName: ${lastPurchase.packageName}, " +
                                    "ProductId: ${this.selectedProductId}, " +
                                    "purchaseTime: ${lastPurchase.purchaseTime}," +
                                    "purchaseState: ${lastPurchase.purchaseState}, " +
                                    "developerPayload: ${lastPurchase.developerPayload}"
                        )
                    }

                    // Runs for the chosen purchase whatever its state; the state is sent as its
                    // number in text, and a missing orderId becomes an empty string.
                    viewModel.purchase(
                        orderId = lastPurchase.orderId ?: "",
                        packageName = lastPurchase.packageName,
                        productId = this.selectedProductId,
                        purchaseTime = lastPurchase.purchaseTime.toString(),
                        purchaseState = lastPurchase.purchaseState.toString(),
                        developerPayload = lastPurchase.developerPayload,
                        purchaseToken = lastPurchase.purchaseToken
                    )

                }


            }
        } catch (e: Exception) {
            Log.d(TAG, "Error: $e")
        }

    }

    /**
     * Posted to the UI thread because billing callbacks call it too. If an AlertDialog with the
     * shared tag is already showing, no second one is opened.
     */
    private fun showErrorMsg(msg: String) {
        runOnUiThread {
            hideProgress()
            if (supportFragmentManager.findFragmentByTag(AlertDialog.TAG) != null) return@runOnUiThread
            AlertDialog.newInstance(
                2,
                getString(R.string.title_oops),
                msg,
                getString(R.string.btn_okay),
                getString(R.string.btn_cancel)
            ).show(supportFragmentManager, AlertDialog.TAG)
        }
    }

    private val onHideNumberClick =
        object : ClickEventHook<ItemBlockNumber>() {
            override fun onClick(
                v: View,
                position: Int,
                fastAdapter: FastAdapter<ItemBlockNumber>,
                item: ItemBlockNumber
            ) {
                // Missing user data gives empty strings for the national number and ISO code.
                HideNumberDialog.newInstance(
                    pref.userData?.contact?.national ?: "",
                    pref.userData?.contact?.isoCode ?: ""
                ).show(supportFragmentManager, "HideNumberDialog")
            }

            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {

                // The returned view is the one whose clicks this hook receives.
                return viewHolder.itemView.findViewById(R.id.cardHideNumber)
            }
        }

    private val onConsContainerPlan =
        object : ClickEventHook<ItemPlan>() {
            override fun onClick(
                v: View,
                position: Int,
                fastAdapter: FastAdapter<ItemPlan>,
                item: ItemPlan
            ) {
                // Tapping a new plan moves the highlight: the old item is cleared, the new one
                // set, and both rows are redrawn. For example, with 1 selected, tapping 3 leaves
                // selectedPosition 3. Tapping the plan that is already selected acts as a tap on
                // Pay.
                if (!item.isSelected) {
                    //old selected item
                    this@PremiumActivity.fastItemAdapter.getItem(this@PremiumActivity.selectedPosition)?.isSelected =
                        false
                    //new selected item
                    this@PremiumActivity.fastItemAdapter.getItem(position)?.isSelected = true

                    this@PremiumActivity.fastItemAdapter.notifyItemChanged(position)
                    this@PremiumActivity.fastItemAdapter.notifyItemChanged(
                        this@PremiumActivity.selectedPosition
                    )
                    this@PremiumActivity.selectedPosition = position

                    // A plan without subscription data sets an empty product id.
                    this@PremiumActivity.selectedProductId = item.subscription?.productId ?: ""
                    // A price of 4.99 becomes "4.99$" before it is placed into the pay-total text.
                    this@PremiumActivity.binding.btnPay.text =
                        getString(R.string.btn_pay_total, "%s$".format(item.subscription?.price.toString()))

                } else binding.btnPay.performClick()
            }

            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                return viewHolder.itemView.findViewById(R.id.consContainerPlan)
            }
        }

    private val onSeeAllPremiumFeatures =
        object : ClickEventHook<ItemPremiumHeader>() {
            override fun onClick(
                v: View,
                position: Int,
                fastAdapter: FastAdapter<ItemPremiumHeader>,
                item: ItemPremiumHeader
            ) {
                showPremiumFeatures()

            }

            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                return viewHolder.itemView.findViewById(R.id.tvSeeAllPremiumFeatures)
            }
        }


    override fun onClick(v: View?) {

        // Close finishes this screen when Home, Search or ContactDetails is active, and otherwise
        // opens HomeActivity. Pay records analytics and a OneSignal tag holding the current time
        // in milliseconds, then subscribes. Restore shows progress and lets the view model answer
        // through showMessageRestoreSuccess or showErrorRestore.
        when (v?.id) {
            binding.btnClose.id -> {
                if (HomeActivity.isActive ||
                    SearchActivity.isActive ||
                    ContactDetailsActivity.isActive
                ) finish()
                else {
                    startActivity(
                        Intent(
                            this@PremiumActivity,
                            HomeActivity::class.java
                        )
                    )
                }
            }

            binding.btnPay.id -> {
                customEvent.tappedPremium()
                OneSignal.User.addTag("tapped_premium_at", System.currentTimeMillis().toString())
                subscribe(this.selectedProductId)
            }

            binding.btnRestore.id -> {
                showProgress(R.string.restore_your_subscription)
                viewModel.restore()
            }
        }
    }

    override fun onCancelClick() {
        // The qualified super targets the listener interface's own onCancelClick, since more than
        // one supertype is involved.
        super<AlertDialog.AlertDialogListener>.onCancelClick()
        syncHomeData()
        // finish runs in both branches; HomeActivity is started only when none of the three
        // screens is active.
        if (HomeActivity.isActive ||
            SearchActivity.isActive ||
            ContactDetailsActivity.isActive
        ) finish()
        else {
            finish()
            startActivity(
                Intent(
                    this@PremiumActivity,
                    HomeActivity::class.java
                )
            )
        }
    }

    /**
     * Handles Submit on dialogs that use this activity as listener: it sets the sync flags,
     * finishes, and opens SearchActivity with the extras from SearchActivity.newIntent(true).
     */
    override fun onAlertSubmitClick() {
        syncHomeData()
        finish()
        val searchActivityIntent = SearchActivity.newIntent(true)
        startActivity(
            Intent(
                this@PremiumActivity,
                SearchActivity::class.java
            ).putExtras(searchActivityIntent)
        )
    }


    /**
     * Stores the sku as selectedProductId first, so a later onPurchasesUpdated reports it. With a
     * ready client and cached details it launches the billing flow for the matching SkuDetails.
     * Otherwise it calls setupBillingClient with the sku, which passes it on to getSkuList.
     */
    private fun subscribe(subSku: String) {

        Log.d(TAG, "subscribe sku >> $subSku, skuDetailsList size >> ${skuDetailsList.size}")
        selectedProductId = subSku
        Log.d(
            TAG,
            "billingClient != null >> ${billingClient != null}, " +
                    " billingClient?.isReady >> ${billingClient?.isReady}"
        )
        if (billingClient != null && billingClient?.isReady!!) {
            if (this.skuDetailsList.isEmpty()) setupBillingClient(subSku)
            else {

                // A sku missing from the cache leaves selectedSubItem null, so no flow is launched
                // and the log says Failed.
                val selectedSubItem = skuDetailsList.firstOrNull { it.sku == subSku }
                Log.d(TAG, "From skuDetailsLis: ${selectedSubItem?.sku}")

                val billingFlowParams = selectedSubItem?.let {
                    val params = BillingFlowParams.newBuilder().apply {
                        setSkuDetails(it)
                    }.build()
                    params
                }
                val billingResult = billingFlowParams?.let {
                    billingClient?.launchBillingFlow(
                        this, it
                    )
                }
                val isSuccess =
                    billingResult?.responseCode == BillingClient.BillingResponseCode.OK
                // This only reports whether the purchase screen opened; the purchase itself
                // arrives in onPurchasesUpdated.
                Log.d(TAG, if (isSuccess) "Success: $billingResult" else "Failed: $billingResult")
            }

        } else setupBillingClient(subSku)

    }


    /**
     * Rebuilds the whole list: the header at position 0, then one ItemPlan per subscription with
     * isHideService 0. The first of the hide-service subscriptions is added last as an
     * ItemBlockNumber. For [A plan, B hide, C plan] the list is header, A (selected), C, B, and
     * skuListSubs receives A, C and their trial ids.
     */
    override fun showPackages(subscriptions: List<SubscriptionRes>) {
        PremiumFragment.REFRESH_PREMIUM = false
        fastItemAdapter.clear()
        fastItemAdapter.add(ItemPremiumHeader())
        subscriptions.forEachIndexed { index, subscription ->
            if (subscription.isHideService == 0) {
                val itemPlan = ItemPlan().withData(subscription, index).apply {
                    // Only index 0 is preselected, so if the first subscription is a hide service,
                    // no plan starts selected and the pay text stays unchanged.
                    isSelected = (index == 0)
                }
                fastItemAdapter.add(itemPlan)
                if (index == 0) {//first subscription
                    selectedProductId = subscription.productId
                    binding.btnPay.text =
                        getString(R.string.btn_pay_total, "%s$".format(subscription.price.toString()))

                    binding.btnPay.apply {
                        setVisible()
                        reverseScale()
                    }

                }
                // Ids are appended without clearing, so a second call adds them again.
                skuListSubs.add(subscription.productId)
                if (!subscription.freeTrialProductId.isNullOrEmpty()) skuListSubs.add(subscription.freeTrialProductId)
            }
        }
        subscriptions.find { it.isHideService != 0 }?.let {
            hideNumberServiceId = it.productId
            ItemBlockNumber().withData(it).apply {

                fastItemAdapter.add(this)
            }
        }
        // An empty sku means the connection only caches SKU details and starts no purchase.
        setupBillingClient("")
        binding.progressLayout.showContent()
    }

    private fun showPremiumFeatures() {
        try {
            // Returns if the features dialog is already showing, so at most one copy opens.
            if (supportFragmentManager.findFragmentByTag(PremiumFeaturesDialog.TAG)
                != null
            ) return

            val fragmentTransaction = supportFragmentManager.beginTransaction()
            PremiumFeaturesDialog.newInstance().show(
                fragmentTransaction,
                PremiumFeaturesDialog.TAG
            )

        } catch (e: IllegalStateException) {

        }
    }

    /**
     * Only sets refresh and sync flags on other screens' classes; nothing is reloaded here.
     */
    private fun syncHomeData() {

        HistoryFragment.SYNC_HISTORY = true
        HistoryFragment.REFRESH_HISTORY = true
        SearchFragment.REFRESH_HISTORY = true
        SearchFragment.SYNC_USER = true
        SettingsFragment.SYNC_USER = true
        ContactDetailsActivity.REFRESH = true
        SearchActivity.REFRESH = true
    }

    override fun showLoading() {
        // Uses the full-screen loading state for the first load or a flagged refresh, and a
        // progress dialog over an existing list otherwise.
        if (fastItemAdapter.isEmpty() ||
            PremiumFragment.REFRESH_PREMIUM
        ) binding.progressLayout.showLoading()
        else showProgress(R.string.text_please_wait)
    }

    /**
     * With an empty list, the error goes into the progress layout with a try-again button. With a
     * list already shown, it becomes an alert, unless one with the shared tag already exists.
     */
    override fun showError(message: String) {
        hideProgress()
        if (fastItemAdapter.isEmpty())
            binding.progressLayout.showError(
                icon = R.drawable.ic_error,
                title = getString(R.string.title_oops),
                message =
                if (message.contains("No internet connection. Make sure that Wi-Fi or mobile data is " +
                            "turned on, then try again")
                ) getString(R.string.text_no_network_found) else message,
                btnText = getString(R.string.btn_try_again),
                onClick = ViewClickDispatcher(this, 20)
            )
        else {
            if (supportFragmentManager.findFragmentByTag(AlertDialog.TAG) == null)
                runOnUiThread {
                    AlertDialog.newInstance(
                        2,
                        getString(R.string.title_oops),
                        if (message.contains("No internet connection. Make sure that Wi-Fi or mobile data is " +
                                    "turned on, then try again")
                        ) getString(R.string.text_no_network_found) else message,
                        getString(R.string.btn_okay),
                        getString(R.string.btn_cancel)
                    ).show(supportFragmentManager, AlertDialog.TAG)

                }
        }
    }

    override fun showOfferScreen(banner: Banner) {
        // Extras built by OfferActivity.newIntent are copied onto an explicit Intent, and this
        // screen finishes after starting it.
        val offerActivityIntent = OfferActivity.newIntent(banner = banner)
        startActivity(
            Intent(
                this@PremiumActivity,
                OfferActivity::class.java
            ).putExtras(offerActivityIntent)
        )
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        isActive = false
        // The flag makes the next showLoading use the full-screen loading state.
        PremiumFragment.REFRESH_PREMIUM = true
        // The view model is cleared only when the activity is really finishing, not when it is
        // recreated.
        if (isFinishing) viewModel.onCleared()
        billingClient?.endConnection()
        billingClient = null
        offerCountDownTimer?.cancel()
        closeButtonTimer?.cancel()
        closeButtonTimer = null

    }

    override fun onStart() {
        super.onStart()
        isShown = true
    }

    override fun onPause() {
        super.onPause()
        isShown = false
    }

    /**
     * Back works only once the close button is visible, and then acts as a tap on it; before that
     * it is ignored and super is not called.
     */
    @Deprecated("Deprecated in Java")
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        if (binding.btnClose.isShown) binding.btnClose.performClick()
    }

    override fun showMessage(message: String) {
        hideProgress()
        // The Submit button goes to onAlertSubmitClick, which opens search.
        AlertDialog.newInstance(
            0,
            getString(R.string.title_success),
            message,
            getString(R.string.btn_okay),
            null
        ).setAlertDialogSubmitListener(this)
            .show(supportFragmentManager, AlertDialog.TAG)
    }

    override fun showMessageRestoreSuccess(string: String, isFirstTime: Boolean) {

        hideProgress()
        // When Search or ContactDetails is active, OK returns RESULT_OK with the incoming
        // bundle_translate_to value (empty if absent) and finishes. Otherwise the dialog offers
        // go-to-search and cancel, which lead to onAlertSubmitClick and onCancelClick.
        if (SearchActivity.isActive ||
            ContactDetailsActivity.isActive
        ) {

            AlertDialog.newInstance(
                0,
                getString(R.string.title_success),
                getString(R.string.restore_success),
                getString(R.string.btn_okay),
                null
            ).setAlertDialogSubmitListener(object : AlertDialog.AlertDialogListener {
                override fun onAlertSubmitClick() {
                    setResult(
                        Activity.RESULT_OK,
                        Intent().apply {
                            putExtra(
                                "bundle_translate_to",
                                intent.getStringExtra("bundle_translate_to") ?: ""
                            )
                        }
                    )
                    finish()
                }
            }).show(supportFragmentManager, AlertDialog.TAG)
        } else AlertDialog.newInstance(
            0,
            getString(R.string.title_success),
            getString(R.string.restore_success),
            getString(R.string.btn_go_to_search),
            getString(R.string.btn_cancel)
        ).setAlertDialogSubmitListener(this)
            .show(supportFragmentManager, AlertDialog.TAG)
    }

    override fun showMessagePurchaseSuccess(string: String) {
        hideProgress()
        // When Search or ContactDetails is active, refresh flags are set and RESULT_OK is returned
        // with the incoming bundle_translate_to value before finish. The analytics event and the
        // congratulations dialog follow in both cases.
        if (SearchActivity.isActive ||
            ContactDetailsActivity.isActive
        ) {
            ContactDetailsActivity.REFRESH = true
            SearchActivity.REFRESH = true
            setResult(
                Activity.RESULT_OK,
                Intent().apply {
                    putExtra(
                        "bundle_translate_to",
                        intent.getStringExtra("bundle_translate_to") ?: ""
                    )
                }
            )
            finish()
        }

        customEvent.purchasedPremium()
        AlertDialog.newInstance(
            0,
            getString(R.string.title_congratulations),
            getString(R.string.purchase_success),
            getString(R.string.btn_go_to_search),
            getString(R.string.btn_cancel)
        ).setAlertDialogSubmitListener(this)
            .show(supportFragmentManager, AlertDialog.TAG)
    }

    /**
     * When the server restore fails, the activity falls back to reading the local Play purchase
     * history.
     */
    override fun showErrorRestore(string: String) = restorePurchase()
}

/*
 * Shows subscription plans in a list and runs Google Play Billing purchase and restore for them.
 * The view model delivers plans to showPackages through the navigator callbacks, which fills the
 * adapter, collects product ids into skuListSubs and opens a billing connection that loads SKU
 * details into skuDetailsList. Pressing pay calls subscribe, which launches the billing flow when
 * the client is ready and details are loaded, or else reconnects and retries with the same sku
 * once details arrive. Purchases reach onPurchasesUpdated, are acknowledged and forwarded to the
 * view model, whose results come back as dialogs. The companion flag REFRESH_PREMIUM decides
 * whether onStart reloads plans.
 */
package com.hello.callerid.ui.home.fragments.premium

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.MultiActionCallback
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.gson.Gson
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseFragment
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.application.extinsions.isNetworkConnected
import com.hello.callerid.application.extinsions.isEmpty
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.application.extinsions.reverseScale
import com.hello.callerid.data.remote.models.response.Banner
import com.hello.callerid.data.remote.models.response.PurchaseOriginalJson
import com.hello.callerid.data.remote.models.response.SubscriptionRes
import com.hello.callerid.databinding.FragmentPremiumBinding
import com.hello.callerid.ui.hideNumber.HideNumberDialog
import com.hello.callerid.ui.home.HomeActivity
import com.hello.callerid.ui.home.fragments.premium.dilaogs.PremiumFeaturesDialog
import com.hello.callerid.ui.home.fragments.premium.items.ItemBlockNumber
import com.hello.callerid.ui.home.fragments.premium.items.ItemPlan
import com.hello.callerid.ui.home.fragments.premium.items.ItemPremiumHeader
import com.hello.callerid.ui.search.SearchActivity
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.onesignal.OneSignal
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ViewClickDispatcher

/**
 * Acts as its own billing purchase listener, click listener for the two bottom buttons, navigator
 * for the view model and listener for its alert dialogs, so all results land back in this one
 * object.
 */
class PremiumFragment : BaseFragment<FragmentPremiumBinding>(FragmentPremiumBinding::inflate),
    PurchasesUpdatedListener, View.OnClickListener,
    PremiumNavigator, AlertDialog.AlertDialogListener {

    /**
     * Rebuilt by each setupBillingClient call and released in onDestroy; null before the first
     * plans arrive and after destruction, so the safe calls simply skip work then.
     */
    private var billingClient: BillingClient? = null
    /**
     * Product ids to query from the store, including free-trial ids; only filled by showPackages,
     * so getSkuList sends an empty query before any plans arrive.
     */
    private var skuListSubs = arrayListOf<String>()
    /**
     * SKU details collected from each successful query; subscribe searches it by sku, and an empty
     * list makes subscribe reconnect instead of purchasing.
     */
    private var skuDetailsList = ArrayList<SkuDetails>()
    private val fastItemAdapter = FastItemAdapter<IItem<out RecyclerView.ViewHolder>>()
    private val viewModel: PremiumViewModel<PremiumNavigator> by viewModel()
    var selectedProductId = ""
    private var hideNumberServiceId = ""
    /**
     * Adapter position of the selected plan. It starts at 1 because position 0 always holds the
     * header item, so the first plan sits at position 1.
     */
    private var selectedPosition = 1

    /**
     * The view model is attached before the adapter and listeners are set, so navigator callbacks
     * have a target.
     */
    override fun bindView(savedInstanceState: Bundle?) {
        initViewModel()
        initAdapter()
        setListeners()
    }

    private fun initAdapter() =
        binding.rvPackages.apply {
            adapter = fastItemAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }.also {
            // Hooks are matched by item type and the view id each returns from onBind, so one
            // adapter can route clicks from header, plan and hide-number rows.
            fastItemAdapter.addEventHooks(
                arrayListOf(onHideNumberClick, onConsContainerPlan, onSeeAllPremiumFeatures)
            )
        }

    private fun initViewModel() {
        viewModel.attachNavigator(this)
    }

    private fun setListeners() {
        binding.btnRestore.setOnClickListener(this)
        binding.btnPay.setOnClickListener(this)
    }

    /**
     * The sku is only passed through: after a successful connection getSkuList gets it, and a
     * non-empty sku ends in a purchase attempt when the details arrive.
     */
    private fun setupBillingClient(selectedProductId: String) {
        billingClient = BillingClient
            .newBuilder(requireContext())
            .enablePendingPurchases()
            .setListener(this)
            .build()

        billingClient?.startConnection(object : BillingClientStateListener {
            // A disconnect is only logged; isReady turns false, so the next subscribe call builds
            // a new client.
            override fun onBillingServiceDisconnected() {
                Log.d(TAG, "Connection DISCONNECTED")
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Log.d(TAG, "responseCode: $billingResult")
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    Log.d(TAG, "Connection OK")
                    getSkuList(selectedProductId)
                } else {
                    Log.d(TAG, "Connection $billingResult")
                }
            }
        })
    }

    /**
     * Queries subscription details for every id in skuListSubs. The sku and this fragment are
     * handed to MultiActionCallback so the response can resume the purchase for that sku; without
     * a ready client nothing is queried.
     */
    fun getSkuList(sku: String = "") {
        if (billingClient?.isReady == true) {
            val params = SkuDetailsParams.newBuilder()
                .setSkusList(skuListSubs)
                .setType(BillingClient.SkuType.SUBS)
                .build()

            billingClient?.querySkuDetailsAsync(params, MultiActionCallback(12, sku, this))
        } else {
            println("Billing Client not ready")
        }
    }

    /**
     * Sets selectedProductId before any checks, so onPurchasesUpdated reports the product the user
     * picked even when the purchase starts after a reconnect.
     */
    fun subscribe(sku: String) {
        Log.d(
            TAG,
            "subscribe sku >> $sku, skuDetailsList size >> ${skuDetailsList.size}"
        )
        this.selectedProductId = sku
        var billingFlowResult: BillingResult? = null
        Log.d(
            TAG,
            "billingClient != null >> ${billingClient != null},  billingClient?.isReady >> ${billingClient?.isReady}"
        )
        if (billingClient != null && billingClient?.isReady == true) {
            // With no details loaded yet, a fresh connection is made; its SKU response calls
            // subscribe again with the same sku.
            if (skuDetailsList.isEmpty()) {
                setupBillingClient(sku)
            } else {
                Log.d(TAG, "From skuDetailsLis: " + skuDetailsList.firstOrNull { it.sku == sku }?.sku)

                val skuDetails: SkuDetails? =
                    skuDetailsList.find { it.sku == sku }

                val billingFlowParams: BillingFlowParams? =
                    skuDetails
                        ?.let {
                            BillingFlowParams
                                .newBuilder()
                                .setSkuDetails(skuDetails)
                                .build()
                        }

                // If the sku is not among the loaded details, no flow is launched and
                // billingFlowResult stays null, so the log below prints "Failed: null".
                if (billingFlowParams != null) {
                    billingFlowResult =
                        billingClient?.launchBillingFlow(requireActivity(), billingFlowParams)
                }

                val resultOK = billingFlowResult?.responseCode == BillingResponseCode.OK
                Log.d(
                    TAG,
                    (if (resultOK) "Success: " else "Failed: ") + billingFlowResult
                )
            }
        } else {
            setupBillingClient(sku)
        }
    }

    /**
     * Called by the billing client after a billing flow; the result may be canceled or an error,
     * and purchases may be null.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // Ignores updates while the hide-number dialog is open.
        if (HideNumberDialog.isActive) return
        try {
            if (purchases != null && billingResult.responseCode == BillingResponseCode.OK &&
                purchases.size > 0
            ) {
                // With several purchases only the newest by purchaseTime is handled; for example
                // times 100 and 250 pick the one at 250.
                val purchase: Purchase =
                    purchases.sortedBy { it.purchaseTime }.last()
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    // Only a purchased, unacknowledged subscription is acknowledged; the
                    // acknowledge result is only logged.
                    if (!purchase.isAcknowledged) {
                        val acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(
                                    purchase.purchaseToken
                                )
                        billingClient?.acknowledgePurchase(
                            acknowledgePurchaseParams.build()
                        ) { Log.d(TAG, "acknowledgePurchase: ${it.responseCode}") }

                        Log.d(
                            TAG,
                            "Purchase Info >> orderId: ${purchase.orderId}, "
                                    + "packageName: ${purchase.packageName}, "
                                    + "ProductId: ${this.selectedProductId}, "
                                    + "purchaseTime: ${purchase.purchaseTime},"
                                    + "purchaseState: ${purchase.purchaseState}, "
                                    + "developerPayload: ${purchase.developerPayload}"
                        )
                    }
                }
                // Runs after the state check, so a purchase in any state is sent, with its state
                // as text and a missing orderId as an empty string.
                viewModel.purchase(
                    purchase.orderId.orEmpty(),
                    purchase.packageName,
                    this.selectedProductId,
                    purchase.purchaseTime.toString(),
                    purchase.purchaseState.toString(),
                    purchase.developerPayload,
                    purchase.purchaseToken
                )
            }
        } catch (e: Exception) {
            Log.d(TAG, "Error: $e")
        }

    }

    /**
     * Restores from the store's purchase history rather than the server; called when the view
     * model reports a restore error.
     */
    private fun restorePurchase() {
        if (!requireContext().isNetworkConnected()) {
            showErrorMsg(getString(R.string.text_no_network_found))
            return
        }
        // Without a billing client nothing is queried and the progress shown by the restore button
        // stays.
        billingClient?.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS) { billingResult, purchaseHistoryRecordList ->
            if (billingResult.responseCode == BillingResponseCode.OK && !purchaseHistoryRecordList.isNullOrEmpty()) {
                // The newest history record by purchaseTime is used, as in onPurchasesUpdated.
                val purchaseHistoryRecord: PurchaseHistoryRecord =
                    purchaseHistoryRecordList.sortedBy { it.purchaseTime }.last()
                // The product id is read from the record's JSON, and the call is sent with an
                // empty orderId, this app's package name, state "0" and the trailing flag true.
                val originalJson: PurchaseOriginalJson = Gson().fromJson(
                    purchaseHistoryRecord.originalJson,
                    PurchaseOriginalJson::class.java
                )

                viewModel.purchase(
                    "",
                    requireActivity().packageName,
                    originalJson.productId,
                    purchaseHistoryRecord.purchaseTime.toString(),
                    "0",
                    purchaseHistoryRecord.developerPayload,
                    purchaseHistoryRecord.purchaseToken,
                    true
                )
            } else {
                // A failed or empty history shows the restore failure text, or the no-network text
                // when the device is offline.
                hideProgress()
                showErrorMsg(
                    getString(
                        if (requireActivity().isNetworkConnected()) R.string.restore_sub_faild
                        else R.string.text_no_network_found
                    )
                )
            }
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
                // The dialog gets the user's stored national number and ISO code, empty when no
                // contact is saved.
                HideNumberDialog.newInstance(
                    pref.userData?.contact?.national ?: "",
                    pref.userData?.contact?.isoCode ?: ""
                ).show(childFragmentManager, "HideNumberDialog")

            }

            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
                viewHolder.itemView.findViewById(R.id.cardHideNumber)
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

            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
                viewHolder.itemView.findViewById(R.id.tvSeeAllPremiumFeatures)
        }

    private val onConsContainerPlan =
        object : ClickEventHook<ItemPlan>() {
            override fun onClick(
                v: View,
                position: Int,
                fastAdapter: FastAdapter<ItemPlan>,
                item: ItemPlan
            ) {
                // Tapping the plan that is already selected acts as pressing pay.
                if (item.isSelected) {
                    binding.btnPay.performClick()
                } else {
                    // Clears the old selection and marks the new one, then refreshes both rows so
                    // only one plan looks selected.
                    fastItemAdapter.getItem(selectedPosition)?.isSelected =
                        false
                    fastItemAdapter.getItem(position)?.isSelected = true
                    fastItemAdapter.notifyItemChanged(position)
                    fastItemAdapter.notifyItemChanged(selectedPosition)
                    selectedPosition = position
                    // A plan with no subscription clears the product id, and then pay has no sku
                    // to find.
                    selectedProductId = item.subscription?.productId ?: ""
                    // The price is shown with a trailing dollar sign; a price of 4.99 becomes
                    // "4.99$" inside the pay button text.
                    binding
                        .btnPay
                        .text =
                        getString(
                            R.string.btn_pay_total,
                            String.format("%s$", item.subscription?.price.toString())
                        )
                }
            }

            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
                viewHolder.itemView.findViewById(R.id.consContainerPlan)
        }

    override fun onStart() {
        super.onStart()
        // Only reloads while the flag is set; showPackages clears it, so returning to a loaded
        // screen does not fetch again.
        if (REFRESH_PREMIUM) {
            viewModel.getPackages(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Set again so that the next instance loads plans on its first onStart.
        REFRESH_PREMIUM = true
        // The view model is cleared here only when the whole activity is finishing.
        if (requireActivity().isFinishing)
            viewModel.onCleared()

        // Closing the connection and dropping the reference keeps a later subscribe call from
        // using a released client.
        billingClient?.endConnection()
        billingClient = null
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Restore asks the view model first; only its error callback falls back to the store
            // history in restorePurchase.
            binding.btnRestore.id -> {
                showProgress(R.string.restore_your_subscription)
                viewModel.restore()
            }
            binding.btnPay.id -> {
                customEvent.tappedPremium()
                // Tags the OneSignal user with the tap time in epoch milliseconds.
                OneSignal.User.addTag(
                    "tapped_premium_at",
                    System.currentTimeMillis().toString()
                )
                subscribe(selectedProductId)
            }
        }
    }

    /**
     * Rebuilds the list: header at position 0, then every plan that is not a hide service, then at
     * most one hide-number item at the end.
     */
    override fun showPackages(subscriptions: List<SubscriptionRes>) {
        REFRESH_PREMIUM = false
        // Clearing first keeps a reload from duplicating rows.
        fastItemAdapter.clear()
        fastItemAdapter.add(ItemPremiumHeader())
        // mapIndexed is used only for its index; the mapped list is discarded.
        subscriptions.mapIndexed { index, subscription ->
            if (subscription.isHideService == 0) {
                ItemPlan()
                    .withData(subscription, index)
                    .also { it.isSelected = index == 0 }
                    .also {
                        fastItemAdapter.add(it)
                        // index counts the full list, so the plan is preselected only when the
                        // first subscription is not a hide service.
                        if (index == 0) {
                            selectedProductId = subscription.productId
                            binding.btnPay.apply {
                                text =
                                    getString(
                                        R.string.btn_pay_total,
                                        String.format("%s$", subscription.price.toString())
                                    )
                                setVisible()
                                reverseScale()
                            }
                        }
                        // The plan id and its free-trial id, when present, both join the store
                        // query.
                        skuListSubs.add(subscription.productId)
                        if (!subscription.freeTrialProductId.isNullOrEmpty()) {
                            skuListSubs.add(subscription.freeTrialProductId.toString())
                        }
                    }
            }
        }
        // Only the first hide-service subscription becomes the hide-number item; any later ones
        // are not shown.
        subscriptions.firstOrNull { it.isHideService != 0 }?.let {
            hideNumberServiceId = it.productId
            fastItemAdapter.add(ItemBlockNumber().withData(it))
        }
        // An empty sku means the connection only loads SKU details and starts no purchase.
        setupBillingClient("")
        binding.progressLayout.showContent()
    }

    override fun showOfferScreen(banner: Banner) {
    }

    override fun showMessage(message: String) {
        hideProgress()
        AlertDialog.newInstance(
            0,
            getString(R.string.title_success),
            message,
            getString(R.string.btn_okay),
            null
        ).setAlertDialogSubmitListener(this)
            .show(childFragmentManager, AlertDialog.TAG)
    }

    /**
     * Any progress overlay is hidden first, so an error never leaves the user stuck behind it.
     */
    override fun showError(message: String) {
        hideProgress()
        // An empty list gets a full-screen error with retry; a loaded list gets a dialog so the
        // plans stay visible.
        if (fastItemAdapter.isEmpty()) {
            // The English no-internet message is swapped for the localized string; other messages
            // are shown as given.
            binding.progressLayout.showError(
                R.drawable.ic_error,
                getString(R.string.title_oops),
                if (message.contains("No internet connection. Make sure that Wi-Fi or mobile data is turned on, then try again")) getString(
                    R.string.text_no_network_found
                ) else message,
                getString(R.string.btn_try_again),
                ViewClickDispatcher(this, 17)
            )
        } else {
            // Skips showing the dialog if an alert with the same tag is already open, so repeated
            // errors do not stack.
            if (childFragmentManager.findFragmentByTag(AlertDialog.TAG) != null) return
            requireActivity().runOnUiThread {
                AlertDialog.newInstance(
                    2,
                    getString(R.string.title_oops),
                    if (message.contains("No internet connection. Make sure that Wi-Fi or mobile data is turned on, then try again")) getString(
                        R.string.text_no_network_found
                    ) else message,
                    getString(
                        R.string.btn_okay
                    ),
                    getString(R.string.btn_cancel)
                ).show(childFragmentManager, AlertDialog.TAG)
            }
        }
    }

    /**
     * The message is not shown; a server restore error turns into a store-history restore.
     */
    override fun showErrorRestore(message: String) {
        restorePurchase()
    }

    override fun showLoading() {
        // With plans shown and no reload pending, a progress overlay is used; otherwise the
        // full-screen loading state.
        if (!fastItemAdapter.isEmpty() && !REFRESH_PREMIUM) showProgress(R.string.text_please_wait)
        else binding.progressLayout.showLoading()
    }

    private fun showErrorMsg(msg: String) {
        // Posted to the UI thread so it can be called from any thread; it returns early when an
        // alert is already shown.
        requireActivity().runOnUiThread {
            hideProgress()
            if (childFragmentManager.findFragmentByTag(AlertDialog.TAG) != null) {
                return@runOnUiThread
            }
            AlertDialog.newInstance(
                2,
                getString(R.string.title_oops),
                msg,
                getString(R.string.btn_okay),
                getString(R.string.btn_cancel)
            ).show(childFragmentManager, AlertDialog.TAG)
        }
    }

    /**
     * Shows a fixed success text whose confirm button leads to search through onAlertSubmitClick.
     */
    override fun showMessageRestoreSuccess(msg: String, isHideService: Boolean) {
        hideProgress()
        AlertDialog.newInstance(
            0,
            getString(R.string.title_success),
            getString(R.string.restore_success),
            getString(R.string.btn_go_to_search),
            getString(R.string.btn_cancel)
        ).setAlertDialogSubmitListener(this).show(childFragmentManager, AlertDialog.TAG)
    }

    override fun showMessagePurchaseSuccess(msg: String) {
        hideProgress()
        customEvent.purchasedPremium()
        AlertDialog.newInstance(
            0,
            getString(R.string.title_congratulations),
            getString(R.string.purchase_success),
            getString(R.string.btn_go_to_search),
            getString(R.string.btn_cancel)
        ).setAlertDialogSubmitListener(this).show(childFragmentManager, AlertDialog.TAG)
    }

    /**
     * Assumes the host is HomeActivity; tells its search, history and settings fragments about the
     * purchase before opening search.
     */
    override fun onAlertSubmitClick() {
        (requireActivity() as HomeActivity).searchFragment.onPurchaseSuccess()
        (requireActivity() as HomeActivity).historyFragment.onPurchaseSuccess()
        (requireActivity() as HomeActivity).settingsFragment.onPurchaseSuccess()
        val activity = requireActivity()
        activity.startActivity(
            Intent(activity, SearchActivity::class.java).putExtras(SearchActivity.newIntent(true))
        )
    }

    /**
     * Cancel in these dialogs also leaves the screen through a back press.
     */
    override fun onCancelClick() {
        super.onCancelClick()
        requireActivity().onBackPressed()
    }

    private fun showPremiumFeatures() {
        try {
            // The tag check keeps a second tap from opening a second features dialog.
            if (childFragmentManager.findFragmentByTag(PremiumFeaturesDialog.TAG) != null) return
            childFragmentManager.beginTransaction()
                .also {
                    PremiumFeaturesDialog.newInstance()
                        .show(it, PremiumFeaturesDialog.TAG)
                }
        } catch (e: IllegalStateException) {
        }
    }

    companion object {
        /**
         * Shared by all instances: true means the plans must be loaded again.
         */
        var REFRESH_PREMIUM = true

        private val TAG = "PremiumFragment"

        /**
         * Reloads plans with the same argument used by onStart.
         */
        @JvmStatic
        fun retryLoadPackages(fragment: PremiumFragment, view: View) = fragment.viewModel.getPackages(false)

        /** The SKU details asked for in getSkuList: kept, and with a sku given its purchase starts. */
        @JvmStatic
        fun onSkuDetailsResponse(sku: String, fragment: PremiumFragment, billingResult: BillingResult, skuDetailsList: List<SkuDetails>?): Unit = with(fragment) {
            if (billingResult.responseCode == BillingResponseCode.OK) {
                Log.d(TAG, "SUBS responseCode: $billingResult")
                Log.d(TAG, "SUBS skuDetailsList: $skuDetailsList")

                // New details are appended to what is already stored, never replacing it.
                skuDetailsList?.toList()?.let {
                    this.skuDetailsList.addAll(it)
                }

                // Only a non-empty sku starts a purchase; the load from showPackages passes an
                // empty one.
                if (sku.isNotEmpty()) {
                    subscribe(sku)
                }
            } else {
                Log.d(
                    TAG,
                    "SUBS > Can't querySkuDetailsAsync: $billingResult"
                )
            }
        }
    }

    /**
     * A single callback for purchase success; HomeActivity's search, history and settings
     * fragments are notified through their own onPurchaseSuccess methods.
     */
    interface PurchaseSuccessListener {
        fun onPurchaseSuccess()
    }
}

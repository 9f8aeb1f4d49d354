/*
 * bindView reads the arguments and picks a mode from BUNDLE_BLOCK. Hide mode asks PremiumViewModel
 * for the plans and takes the first one flagged as the hide service. On click it connects to Play
 * Billing, looks up that in-app product and launches the purchase flow. A purchased result is
 * acknowledged, then sent to hideNumber with the number and ISO code. Block mode takes or reads a
 * number, records it when asked to, and tells the listener.
 */
package com.hello.callerid.ui.hideNumber

import android.os.Bundle
import android.widget.Toast
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseDialogFragment
import com.hello.callerid.application.extinsions.defaultDeviceCountryCode
import com.hello.callerid.application.extinsions.getPhone
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.application.extinsions.shake
import com.hello.callerid.application.extinsions.validateUsingLibphonenumber
import com.hello.callerid.data.local.prefs.PrefsManager
import com.hello.callerid.data.remote.models.response.Banner
import com.hello.callerid.data.remote.models.response.ContactSearch
import com.hello.callerid.data.remote.models.response.SubscriptionRes
import com.hello.callerid.databinding.DialogHideNumberBinding
import com.hello.callerid.ui.home.fragments.premium.PremiumNavigator
import com.hello.callerid.ui.home.fragments.premium.PremiumViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Two dialogs in one. newInstance: hide a number from search with the bought "hide my number"
 * service; it runs its own store purchase, so the paywall screens ignore store updates while it is
 * active. newInstanceBlockNumber: block a number on this device and tell the listener; with no
 * number given, the user types it with its country.
 */
class HideNumberDialog : BaseDialogFragment<DialogHideNumberBinding>(DialogHideNumberBinding::inflate),
    PremiumNavigator, PurchasesUpdatedListener {

    private val pref: PrefsManager by inject()
    private val viewModel: PremiumViewModel<PremiumNavigator> by viewModel()
    private var billingClient: BillingClient? = null
    private var blockNumberListener: BlockNumberListener? = null
    private var number = ""
    private var isoCode = ""
    private var hideProductId = ""

    override fun bindView(savedInstanceState: Bundle?) {
        // Cleared again in onDestroy.
        isActive = true
        val args = requireArguments()
        // An empty number in block mode makes the user type one.
        number = args.getString(BUNDLE_NUMBER).orEmpty()
        binding.btnCancel.setOnClickListener { dismiss() }
        // A missing BUNDLE_BLOCK reads as false, so newInstance always opens hide mode.
        if (args.getBoolean(BUNDLE_BLOCK)) showBlockNumber(args) else showHideNumber(args)
    }

    /**
     * Returns the dialog so the call can chain after newInstanceBlockNumber. With no listener the
     * block still runs, but no one is told.
     */
    fun setBlockNumberListener(listener: BlockNumberListener): HideNumberDialog {
        blockNumberListener = listener
        return this
    }

    private fun showBlockNumber(args: Bundle) {
        // The contact may be null; then it gives neither a name nor an image.
        val contact = args.getSerializable(BUNDLE_CONTACT) as ContactSearch?
        val name = args.getString(BUNDLE_NAME).takeUnless { it.isNullOrEmpty() }
            ?: contact?.getUserName().orEmpty()
        binding.tvTitle.setText(R.string.block_a_number)
        // Falls back to the number when neither the display name nor the contact gives a name.
        binding.tvDesc.text = getString(R.string.confirm_block_a_number, name.ifEmpty { number })
        binding.btnSubmit.setText(R.string.action_block)
        // Fixed once at setup from whether a number was given, so after a typed number fills
        // number the field is still what each click reads.
        val typed = number.isEmpty()
        if (typed) {
            binding.tvDesc.setGone()
            binding.ccp.setCountryForNameCode(requireContext().defaultDeviceCountryCode())
            binding.ccp.setVisible()
            binding.etPhone.setVisible()
        }
        binding.btnSubmit.setOnClickListener {
            // An empty or invalid entry returns from the click without closing, so the user can
            // correct it.
            if (typed) number = typedNumber() ?: return@setOnClickListener
            // The number is recorded only when addToFirewall was set, with the contact's image url
            // when a contact was given.
            if (args.getBoolean(BUNDLE_ADD_TO_FIREWALL))
                blockNumber(name, number, null, contact?.user?.imageUrl)
            // The listener is told in both cases, with the position from the arguments (0 by
            // default) and true.
            blockNumberListener?.onNumberBlocked(args.getInt(BUNDLE_POSITION), true)
            dismiss()
        }
    }

    /** The typed number in its international form, or null: an empty field shakes, an invalid one says so. */
    private fun typedNumber(): String? {
        // Spaces are removed before checking, so "10 20 30" is checked as "102030".
        val typed = binding.etPhone.text.toString().replace(" ", "").trim()
        when {
            typed.isEmpty() -> binding.etPhone.shake()
            // Validity is checked against the picker's calling code, while the formatting below
            // uses its ISO name code.
            !validateUsingLibphonenumber(typed, binding.ccp.selectedCountryCode) ->
                binding.etPhone.error = getString(R.string.error_invalid_phone_number)
            else -> return getPhone(typed, binding.ccp.selectedCountryNameCode).internationalNumber
        }
        // Reached after the shake or the field error, both of which leave the dialog open.
        return null
    }

    /** The hide button waits for the service's price, which comes with the plans. */
    private fun showHideNumber(args: Bundle) {
        isoCode = args.getString(BUNDLE_ISO_CODE).orEmpty()
        binding.tvTitle.setText(R.string.text_hide_number)
        binding.tvDesc.text = getString(R.string.text_hide_number_desc, number)
        binding.btnSubmit.setText(R.string.btn_hide)
        // The button stays disabled until showPackages finds the hide service, so a click cannot
        // start a purchase before hideProductId is set.
        binding.btnSubmit.isEnabled = false
        binding.btnSubmit.setOnClickListener { buyHideService() }
        viewModel.attachNavigator(this)
        viewModel.getPackages(false)
    }

    override fun showPackages(subscriptions: List<SubscriptionRes>) {
        hideProgress()
        // Takes the first plan with a non-zero isHideService. With none, the button stays disabled
        // and shows no price.
        subscriptions.firstOrNull { it.isHideService != 0 }?.let {
            hideProductId = it.productId
            // Example: a price of 2.99 gives the hide text followed by "2.99$"; the dollar sign is
            // fixed.
            binding.btnSubmit.text = "%s %s$".format(getString(R.string.btn_hide), it.price.toString())
            binding.btnSubmit.isEnabled = true
        }
    }

    /** The service is a one-time store product; the purchase comes back in onPurchasesUpdated. */
    private fun buyHideService() {
        val own = pref.userData?.contact
        // If the user's own stored number equals this number and is already hidden, no purchase is
        // started.
        if (own != null && own.national == number && own.isHidden) {
            return showError(getString(R.string.number_already_hidden))
        }
        // Any connection from an earlier click is ended before a new client is built, so only one
        // client reports to this dialog.
        billingClient?.endConnection()
        billingClient = BillingClient.newBuilder(requireContext())
            .enablePendingPurchases()
            .setListener(this)
            .build()
        // Setup is asynchronous, so each step runs inside the previous step's callback: setup,
        // then product lookup, then the purchase flow.
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {}

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode != BillingResponseCode.OK)
                    return showError(billingResult.debugMessage)
                val params = SkuDetailsParams.newBuilder()
                    .setSkusList(listOf(hideProductId))
                    .setType(BillingClient.SkuType.INAPP)
                    .build()
                // Looks up only the hide product. A failed result or an empty list shows the
                // store's debug message instead of launching.
                billingClient?.querySkuDetailsAsync(params) { result, list ->
                    val skuDetails = list?.firstOrNull()
                    if (result.responseCode != BillingResponseCode.OK || skuDetails == null)
                        return@querySkuDetailsAsync showError(result.debugMessage)
                    billingClient?.launchBillingFlow(
                        requireActivity(),
                        BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
                    )
                }
            }
        })
    }

    /**
     * Called by the billing client for the flow started above. Failed or cancelled results and
     * empty lists end here with nothing shown.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode != BillingResponseCode.OK || purchases.isNullOrEmpty()) return
        // When several purchases come back, the newest by purchaseTime is used.
        val purchase = purchases.maxByOrNull { it.purchaseTime } ?: return
        // Only a PURCHASED state goes on, so a pending purchase is not sent to the server.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        // The purchase is acknowledged once; the server request below is sent without waiting for
        // the acknowledgement's answer.
        if (!purchase.isAcknowledged) {
            billingClient?.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            ) {}
        }
        // Sends the number and ISO code from the arguments, the product id found in showPackages,
        // and the purchase token.
        viewModel.hideNumber(number, isoCode, hideProductId, purchase.purchaseToken)
    }

    /** The number is hidden. */
    override fun showMessage(message: String) {
        hideProgress()
        // Shows the app's own success text instead of the server's message, then dismisses the
        // dialog.
        Toast.makeText(requireContext(), R.string.success_hide_number, Toast.LENGTH_LONG).show()
        dismiss()
    }

    override fun showError(message: String) {
        hideProgress()
        // The dialog stays open after an error, so the user can try again.
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    /**
     * The premium screens' callbacks for offers, restore and purchase success have no use in this
     * dialog.
     */
    override fun showOfferScreen(banner: Banner) {}

    override fun showErrorRestore(message: String) {}

    override fun showMessageRestoreSuccess(msg: String, isHideService: Boolean) {}

    override fun showMessagePurchaseSuccess(msg: String) {}

    override fun onDestroy() {
        super.onDestroy()
        isActive = false
        // Closes the store connection together with the dialog and drops the client.
        billingClient?.endConnection()
        billingClient = null
    }

    interface BlockNumberListener {
        fun onNumberBlocked(position: Int, blocked: Boolean)
    }

    companion object {
        private const val BUNDLE_BLOCK = "bundle_block"
        private const val BUNDLE_NUMBER = "bundle_number"
        private const val BUNDLE_ISO_CODE = "bundle_iso_code"
        private const val BUNDLE_NAME = "bundle_name"
        private const val BUNDLE_CONTACT = "bundle_contact"
        private const val BUNDLE_POSITION = "bundle_position"
        private const val BUNDLE_ADD_TO_FIREWALL = "bundle_add_to_firewall"

        /** True while a hide-number dialog exists. */
        var isActive = false

        /**
         * Sets no BUNDLE_BLOCK, so bindView takes the hide path with this number and ISO code.
         */
        fun newInstance(national: String, isoCode: String) = HideNumberDialog().apply {
            arguments = Bundle().apply {
                putString(BUNDLE_NUMBER, national)
                putString(BUNDLE_ISO_CODE, isoCode)
            }
        }

        /**
         * iso carries the number to block in its international form. rejectCall is not kept: the
         * device's block list (BlockedContact) has no place for it.
         */
        fun newInstanceBlockNumber(
            addToFirewall: Boolean,
            rejectCall: Boolean,
            iso: String?,
            displayName: String?,
            address: ContactSearch?,
            position: Int = 0
        ) = HideNumberDialog().apply {
            // A null iso stores null under BUNDLE_NUMBER, which bindView reads as empty, so the
            // user must type the number.
            arguments = Bundle().apply {
                putBoolean(BUNDLE_BLOCK, true)
                putBoolean(BUNDLE_ADD_TO_FIREWALL, addToFirewall)
                putString(BUNDLE_NUMBER, iso)
                putString(BUNDLE_NAME, displayName)
                // Stored as a Serializable and read back in showBlockNumber with getSerializable.
                putSerializable(BUNDLE_CONTACT, address)
                putInt(BUNDLE_POSITION, position)
            }
        }
    }
}

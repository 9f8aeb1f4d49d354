/*
 * Shows one caller-ID contact and the actions a user can take on it. Data arrives in one of two
 * ways: getBundleData reads a full contact from the intent, or it reads an id that the attached
 * view model loads and hands back through showContactDetails. setContactDataInUi then picks
 * between two layouts. A contact with names fills the FastItemAdapter list in a fixed order, which
 * later position-based updates depend on. A contact without names fills a static scroll view
 * instead. Dialogs report back through the listener interfaces the activity implements, and those
 * replies usually trigger a new getContactDetails call. Blocked numbers are kept in a local
 * ObjectBox box and compared with spaces removed.
 */
package com.hello.callerid.ui.contactDetails

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.LocaleManager
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.setPadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callbacks.BooleanActionRunnable

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.hello.callerid.R
import com.hello.callerid.application.BaseApplication
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.application.base.ui.alert.types.TypesDialog
import com.hello.callerid.application.extinsions.AdsManager
import com.hello.callerid.application.extinsions.copy
import com.hello.callerid.application.extinsions.dp
import com.hello.callerid.application.extinsions.firstLetter
import com.hello.callerid.application.extinsions.getPhone
import com.hello.callerid.application.extinsions.getSystemLanguage
import com.hello.callerid.application.extinsions.getTheLocalContact
import com.hello.callerid.application.extinsions.isAppRtl
import com.hello.callerid.application.extinsions.isEmpty
import com.hello.callerid.application.extinsions.isValidEmailAddress
import com.hello.callerid.application.extinsions.scale
import com.hello.callerid.application.extinsions.sendEmail
import com.hello.callerid.application.extinsions.sendSmsMessage
import com.hello.callerid.application.extinsions.setBackgroundTint
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setImage
import com.hello.callerid.application.extinsions.setInvisible
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.application.extinsions.shareContact
import com.hello.callerid.application.extinsions.showDialogFragment
import com.hello.callerid.application.extinsions.startCall
import com.hello.callerid.application.helpers.WhatsAppUtils
import com.hello.callerid.data.BlockedContact
import com.hello.callerid.data.local.prefs.PrefsManager
import com.hello.callerid.data.remote.models.response.ContactSearch
import com.hello.callerid.data.remote.models.response.Email
import com.hello.callerid.data.remote.models.response.Name
import com.hello.callerid.databinding.ActivityContactDetailsBinding
import com.hello.callerid.ui.contactDetails.dialogs.AddNameOrEmailDialog
import com.hello.callerid.ui.contactDetails.dialogs.TranslateDialog
import com.hello.callerid.ui.contactDetails.items.ContactDetailsNavigator
import com.hello.callerid.ui.contactDetails.items.ItemAddEmail
import com.hello.callerid.ui.contactDetails.items.ItemDetailsBusiness
import com.hello.callerid.ui.contactDetails.items.ItemDetailsHeader
import com.hello.callerid.ui.contactDetails.items.ItemEmails
import com.hello.callerid.ui.contactDetails.items.ItemHiddenSocialAccounts
import com.hello.callerid.ui.contactDetails.items.ItemMostPopular
import com.hello.callerid.ui.contactDetails.items.ItemNames
import com.hello.callerid.ui.contactDetails.items.ItemReportNotASpam
import com.hello.callerid.ui.contactDetails.items.ItemShareContact
import com.hello.callerid.ui.contactDetails.items.ItemSocialAccounts
import com.hello.callerid.ui.hideNumber.HideNumberDialog
import com.hello.callerid.ui.home.HomeActivity
import com.hello.callerid.ui.premium.PremiumActivity
import com.hello.callerid.ui.previewImage.PreviewImageDialogFragment
import com.hello.callerid.ui.search.dialogs.action.ActionDialog
import com.hello.callerid.ui.search.items.ItemBannerAd
import com.hello.callerid.ui.search.items.ItemBannerSmallAd
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook

import io.objectbox.Box

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import java.text.NumberFormat
import java.util.Locale
import unnamed.ViewClickDispatcher

class ContactDetailsActivity : AppCompatActivity(), View.OnClickListener, ContactDetailsNavigator,
    TranslateDialog.SelectLanguageListener, TypesDialog.DialogTypesListener,
    ItemNames.NameClickListener, AddNameOrEmailDialog.AddingDataListener,
    AlertDialog.AlertDialogListener, ActionDialog.UpdateContactDetailsListener, HideNumberDialog.BlockNumberListener,
    View.OnLongClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The view model is shared with the navigator callbacks below. initViewModel attaches this
     * activity to it before any request is made, so each result comes back through the overridden
     * navigator methods.
     */
    private val viewModel by viewModel<ContactDetailsViewModel<ContactDetailsNavigator>>()
    /**
     * These hold the rectangle AdView and the small banner AdView. The views are kept after
     * loading so that a later list rebuild can attach them again without a new ad request.
     */
    private var adView: AdView? = null
    private var adViewSmallAd: AdView? = null
    lateinit var binding: ActivityContactDetailsBinding
    val adsManager by lazy { AdsManager(this) }
    private val fastItemAdapter = FastItemAdapter<IItem<*>>()
    /**
     * Set true only from onAdLoaded. addAdItem and addAdSmallItem read these flags to decide
     * between reusing the loaded view and starting a fresh load.
     */
    private var bannerAdViewIsLoaded = false
    private var bannerSmallAdViewIsLoaded = false
    /**
     * Read from the intent in getBundleData. When true, the contact is added to history and the
     * flag feeds HomeActivity.JUST_IDENTIFY_CALLER.
     */
    private var cameFromSearch = false
    private var contact: ContactSearch? = null
    /**
     * Stays -1 until getBundleData runs. onStart and runRetryContactDetails reload the contact by
     * this id.
     */
    private var contactId = -1
    private var currentLang = ""
    /**
     * This is the one loading dialog behind showProgress and hideProgress. It is lateinit, so
     * initDialog must run in onCreate before anything that can call those methods.
     */
    private lateinit var dialog: Dialog
    /**
     * Created once and reused across list rebuilds, so every render of a business account refills
     * the same item instance.
     */
    private var itemBusinessDetails: ItemDetailsBusiness? = null

    /**
     * Assigned only on Android 13 and later, where setLocale takes this path and returns early
     * instead of rewriting the resource configuration.
     */
    var localeManager: LocaleManager? = null
    val pref by inject<PrefsManager>()
    /**
     * Holds the last language picked in the translate dialog. It is passed to the premium screen
     * so the translation can go on after a purchase.
     */
    private var translateTo = ""
    private var translateToAfterSub = ""
    /**
     * Set when the premium screen returns RESULT_OK. From then on the list builders treat the user
     * as premium, so emails and social links show before the stored user data is refreshed.
     */
    private var comeAfterSub = false
    /**
     * This launcher must be registered as a field initializer, before the activity is created. On
     * success it stores the pending language from the result's BUNDLE_TRANSLATE_TO extra, and
     * updateContactDetailsUIWithNames picks it up on the next render with names.
     */
    var resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                comeAfterSub = true
                translateToAfterSub = it.data?.getStringExtra(BUNDLE_TRANSLATE_TO) ?: ""
            }
        }

    /**
     * Runs the session-expired alert on the UI thread. The tag lookup stops a second copy from
     * stacking when several requests fail in a row.
     */
    override fun onAccountIsDeactivated() {
        runOnUiThread {
            hideProgress()
            if (supportFragmentManager.findFragmentByTag(AlertDialog.UNAUTHENTICATED_TAG) != null) return@runOnUiThread
            AlertDialog.newInstance(
                2,
                getString(R.string.title_session_has_expired),
                getString(
                    R.string.desc_session_has_expired
                ),
                getString(R.string.btn_okay),
                getString(R.string.btn_cancel)
            ).setAlertDialogSubmitListener(object : AlertDialog.AlertDialogListener {
                override fun onAlertSubmitClick() {
                    hideProgress()
                }

            }).show(supportFragmentManager, AlertDialog.UNAUTHENTICATED_TAG)
        }
    }

    /**
     * A null contact falls back to id 0 here, so the add request is still sent.
     */
    override fun onAddEmail(email: String) {
        viewModel.addEmail(contact?.id ?: 0, email)
    }

    override fun onAddName(name: String) {
        viewModel.addName(contact?.id ?: 0, name)
    }

    /**
     * when the user presses ok on the success dialog and the contact has no names
     * we navigate to the previous screen
     */
    override fun onAlertSubmitClick() {
        // The success dialog from showSuccessAddingData sets this activity as its listener. A
        // contact that still has no names has nothing to show in the list, so the user is sent
        // back.
        if (contact?.names?.isEmpty() == true) onBackPressed()
    }

    @Deprecated("Deprecated in Java")
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // When the home screen is still alive, finishing is enough. Otherwise home is started and
        // this task's activities are cleared, so back never leaves the user outside the app.
        if (HomeActivity.isActive) finish()
        else {
            startActivity(Intent(this, HomeActivity::class.java))
            finishAffinity()
        }
    }

    /**
     * The super call runs first, then the header item is rebuilt with the new blocked state.
     */
    override fun onBlockedNumber(position: Int) {
        super.onBlockedNumber(position)
        updateBlockButton()
    }

    override fun onCancelClick() {
        super.onCancelClick()
    }

    /**
     * These are the buttons of the static no-names layout. The equivalent buttons inside list
     * items are handled by the ClickEventHook fields further down.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.btnBack.id -> onBackPressed()
            binding.btnTranslate.id -> showTranslateDialog()
            binding.btnBlock.id -> {
                binding.btnBlock.startAnimation(
                    AnimationUtils.loadAnimation(
                        this,
                        R.anim.scale
                    )
                )
                // The contact's name is passed as an empty string from this layout, while the list
                // header hook passes getUserName().
                HideNumberDialog.newInstanceBlockNumber(
                    true, true, contact?.international,
                    "", contact, 0
                ).setBlockNumberListener(this)
                    .show(supportFragmentManager, "HideNumberDialog")
            }
            binding.tvReportNotASpam.id -> {
                contact?.id?.let { viewModel.reportAsNotSpam(it) }
            }
            binding.btnMore.id -> {
                binding.btnMore.startAnimation(
                    AnimationUtils.loadAnimation(this, R.anim.scale)
                )
                // Passes -1 as the name index because this layout shows no particular name.
                contact?.id?.let { showActionsDialog(-1, 2) }
            }
            binding.btnAddName.id -> showAddDataDialog(false)
            binding.btnCall.id, binding.btnCall2.id -> {
                binding.btnCall.startAnimation(
                    AnimationUtils.loadAnimation(this, R.anim.scale)
                )
                // Both call buttons animate btnCall and dial the international number, falling
                // back to an empty string when the contact is null.
                startCall(contact?.international ?: "")
            }
            binding.btnMessage.id -> {
                binding.btnMessage.startAnimation(
                    AnimationUtils.loadAnimation(this, R.anim.scale)
                )
                sendSmsMessage(contact?.international ?: "")
            }
            binding.btnWhatsApp.id -> {
                binding.btnWhatsApp.startAnimation(
                    AnimationUtils.loadAnimation(this, R.anim.scale)
                )
                // The bare return leaves onClick without opening WhatsApp when getPhone cannot
                // produce an international number for the stored ISO code.
                contact?.international?.let {
                    WhatsAppUtils.openWhatsApp(
                        this,
                        getPhone(it, contact?.isoCode ?: "")?.internationalNumber ?: return
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Locale, layout direction and night mode are applied before super.onCreate, so the layout
        // inflated a few lines later already uses them.
        setLocale(pref.getCurrentLanguage(getSystemLanguage()))
        if (isAppRtl(this)) window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
        currentLang = pref.getCurrentLanguage(getSystemLanguage())
        AppCompatDelegate.setDefaultNightMode(pref.styleMode)
        super.onCreate(savedInstanceState)
        binding = ActivityContactDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The order matters: the dialog and adapter must exist before the view model and the
        // bundle data can call showLoading or add list items.
        initDialog()
        isActive = true
        initAdapter()
        initViewModel()
        getBundleData()
        setListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        isActive = false
        // Clears the view model only when the activity is really finishing, not when it is being
        // recreated for a configuration change.
        if (isFinishing) viewModel.onCleared()
    }

    /**
     * A long press copies the visible number and records it in prefs as the last copied text.
     * Returning true consumes the event, so no click follows.
     */
    override fun onLongClick(v: View?): Boolean {
        when (v?.id) {
            binding.tvPhoneNumberHeader.id -> {
                pref.setLastCopiedText(binding.tvPhoneNumberHeader.text.toString())
                copy(this, binding.tvPhoneNumberHeader.text.toString())
                return true
            }
            binding.tvPhoneNumber.id -> {
                pref.setLastCopiedText(binding.tvPhoneNumber.text.toString())
                copy(this, binding.tvPhoneNumber.text.toString())
                return true
            }
        }
        return false
    }

    override fun onMoreTagsForFreeClick() {
        showPremiumDialog(getString(R.string.text_show_all_tags_premium))
    }

    override fun onNameClickListener(name: Name, position: Int) {
        // Converts the list position into the contact's own name index through getNameIndex. If
        // contact is null, the raw position is used.
        showActionsDialog(contact?.getNameIndex(position, false) ?: position, 1)
    }

    override fun onNumberBlocked(position: Int, blocked: Boolean) {
        updateBlockButton()
    }

    override fun onReachToMaximumAdding(message: String, addingName: Boolean) {
        // Hands the alert to a runnable on the UI thread, passing this activity and whether the
        // limit was hit while adding a name.
        runOnUiThread(BooleanActionRunnable(3, this, addingName))
    }

    override fun onRefresh() {
        contact?.id?.let { viewModel.getContactDetails(it, false) }
    }

    override fun onSelectLanguage(language: String) {
        // Stored before the request, so that showErrorNotEnoughPoints can pass the chosen language
        // on to the premium screen.
        translateTo = language
        contact?.id?.let {
            viewModel.translate(contact?.id ?: 0, language)
        }
    }

    override fun onStart() {
        super.onStart()
        // REFRESH is a static flag, so any code can ask the next visible instance to reload. It is
        // cleared right after the reload is requested, which makes one request per raise.
        if (REFRESH) {
            viewModel.getContactDetails(contactId, false)
            REFRESH = false
        }
    }

    override fun onTypeClick(type: String, position: Int) {
        sendEmail(this, type)
    }

    override fun onUnBlockedNumber(position: Int) {
        super.onUnBlockedNumber(position)
        updateBlockButton()
    }

    override fun onWatchAdClick(isRewarded: Boolean) {
        super.onWatchAdClick(isRewarded)
    }

    override fun refreshContactData() {
        super.refreshContactData()
        contact?.id?.let { viewModel.getContactDetails(it, false) }
    }

    fun setLocale(lang: String?) {
        // On Android 13 and later the method only looks up LocaleManager and leaves the
        // configuration alone. Older versions rewrite the resource configuration and the default
        // Locale, then call onConfigurationChanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            localeManager =
                getSystemService(LOCALE_SERVICE) as LocaleManager
            return
        }
        val myLocale = Locale(lang)
        val res = resources
        val dm = res.displayMetrics
        val conf = res.configuration
        conf.locale = myLocale
        res.updateConfiguration(conf, dm)
        Locale.setDefault(myLocale)
        onConfigurationChanged(conf)
    }

    /**
     * The contact field is stored at once, but the list is cleared and rebuilt on the UI thread.
     * setContactDataInUi then stores the same contact again.
     */
    override fun showContactDetails(contact: ContactSearch) {
        this.contact = contact
        binding.swRefresh.isRefreshing = false
        runOnUiThread {
            fastItemAdapter.clear()
            binding.btnTranslate.setVisible()
            binding.progressLayout.showContent()
            setContactDataInUi(contact)
        }
    }

    override fun showEmailIsNotVerified() {
        runOnUiThread {
            hideProgress()
            if (supportFragmentManager.findFragmentByTag(AlertDialog.TAG) != null) return@runOnUiThread
            AlertDialog.newInstance(
                1,
                getString(R.string.title_email_not_verified),
                getString(R.string.message_email_not_verified),
                getString(R.string.btn_verify),
                null
            ).setAlertDialogSubmitListener(object : AlertDialog.AlertDialogListener {
                override fun onAlertSubmitClick() {
                    hideProgress()
                }

            }).show(supportFragmentManager, AlertDialog.TAG)
        }
    }

    /**
     * The resource-id overload only stops the refresh spinner and shows nothing.
     */
    override fun showError(@StringRes message: Int) {
        binding.swRefresh.isRefreshing = false
    }

    /**
     * With no contact on screen yet, the whole layout switches to an error state with a retry
     * button. Once a contact is shown, an alert appears over it. In both cases the known network
     * error text is swapped for a localized string.
     */
    override fun showError(message: String) {
        binding.swRefresh.isRefreshing = false
        runOnUiThread(
            if (contact == null)
                Runnable {
                    binding.progressLayout.showError(
                        R.drawable.ic_error,
                        getString(R.string.title_oops),
                        if (message.contains("No internet connection. Make sure that Wi-Fi or mobile data is turned on, then try again")) getString(
                            R.string.text_no_network_found
                        )
                        else message,
                        getString(R.string.btn_try_again),
                        ViewClickDispatcher(this, 11)
                    )
                }
            else Runnable {
                hideProgress()
                // Stops a second error alert while one with the same tag is already showing.
                if (supportFragmentManager.findFragmentByTag(AlertDialog.TAG) != null) return@Runnable
                AlertDialog.newInstance(
                    2,
                    getString(R.string.title_oops),
                    if (message.contains("No internet connection. Make sure that Wi-Fi or mobile data is turned on, then try again")) getString(
                        R.string.text_no_network_found
                    )
                    else message,
                    getString(R.string.btn_okay),
                    getString(R.string.btn_cancel)
                ).show(supportFragmentManager, AlertDialog.TAG)
            })
    }

    override fun showError2(message: String) {
        super.showError2(message)
    }

    /**
     * The string argument is not shown. The alert always offers the premium plans, and the submit
     * path forwards translateTo so the result callback can resume the translation.
     */
    override fun showErrorNotEnoughPoints(string: String) {
        runOnUiThread {
            hideProgress()
            AlertDialog.newInstance(
                8,
                getString(R.string.text_upgrade_to_premium),
                getString(R.string.text_translate_names_premium),
                getString(R.string.btn_see_all_plans),
                getString(R.string.btn_cancel)
            ).setAlertDialogSubmitListener(object : AlertDialog.AlertDialogListener {
                override fun onAlertSubmitClick() {
                    val intent = Intent(this@ContactDetailsActivity, PremiumActivity::class.java)
                    intent.putExtra(BUNDLE_TRANSLATE_TO, translateTo)
                    resultLauncher.launch(intent)
                }

            }).show(supportFragmentManager, AlertDialog.TAG)
        }
    }

    override fun showLoading() {
        // A full-screen loading state is used only when nothing is displayed yet. Once either
        // layout has content, a modal dialog keeps that content visible.
        if (fastItemAdapter.isEmpty() && !binding.scrollNoNamesContact.isShown) {
            binding.btnTranslate.setGone()
            binding.progressLayout.showLoading()
        } else
            showProgress(R.string.text_please_wait)
    }

    override fun showMessage(@StringRes message: Int) {
        // Stops when the activity is destroyed or finishing.
        if (isDestroyed || isFinishing) return
        showMessage(getString(message))
    }

    override fun showMessage(message: String) {
        runOnUiThread {
            hideProgress()
            Toast.makeText(
                this,
                message,
                Toast.LENGTH_LONG
            ).show()
        }
        // Every message also reloads the contact, so server-side changes appear after the toast.
        contact?.id?.let { viewModel.getContactDetails(it, false) }
    }

    override fun showServerError() {
        super.showServerError()
    }

    /**
     * This activity is the submit listener, so pressing OK goes to onAlertSubmitClick and may
     * close the screen.
     */
    override fun showSuccessAddingData() {
        runOnUiThread {
            hideProgress()
            AlertDialog.newInstance(
                0,
                getString(R.string.title_success),
                getString(R.string.we_recieved_your_adding_request),
                getString(R.string.btn_okay),
                null
            ).setAlertDialogSubmitListener(this).show(supportFragmentManager, AlertDialog.TAG)
        }
    }

    override fun showSuccessReportNotSpam() {
        runOnUiThread {
            hideProgress()
            Toast.makeText(
                this,
                getString(R.string.report_as_not_spam_success),
                Toast.LENGTH_LONG
            ).show()
        }
        // Reloads the contact so the spam count and the report row reflect the report.
        contact?.id?.let { viewModel.getContactDetails(it, false) }
    }

    override fun showTranslatedNames(names: List<Name>) {
        runOnUiThread {
            hideProgress()
            // Position 0 is always the header, because updateContactDetailsUIWithNames adds it
            // first.
            val itemUser = fastItemAdapter.getItem(0)
            if (itemUser is ItemDetailsHeader) {
                var nameId = itemUser.nameId
                // For a business account the displayed name id is found among the names before the
                // swap, by matching user.name. It is then kept after the list is replaced with the
                // translated names.
                if (itemUser.contact?.isBusinessAccount == true) {
                    itemUser.contact?.names?.firstOrNull {
                        it.name == (itemUser.contact?.user?.name ?: "")
                    }?.let { nameId = it.id }
                }
                itemUser.contact?._names = names
                itemUser.nameId = nameId
                fastItemAdapter.notifyItemChanged(0)
            }
            val itemNames = fastItemAdapter.adapterItems.find {
                it is ItemNames
            }

            itemNames?.let {
                (it as? ItemNames)?.withData(names, contact?.namesCount ?: 0, this,
                    !contact?.emails.isNullOrEmpty() || !contact?.links.isNullOrEmpty())
                // The names item's position depends on which items precede it. A premium business
                // account has header 0, business card 1, names 2. A non-premium business account
                // has header 0, small ad 1, business card 2, names 3. A non-premium personal
                // account has header 0, small ad 1, names 2. A premium personal account has header
                // 0, names 1. comeAfterSub counts as premium.
                fastItemAdapter.notifyItemChanged(
                    when {
                        contact?.isBusinessAccount == true && (pref.userData?.isUserPremium == true || comeAfterSub) -> 2
                        contact?.isBusinessAccount == true && pref.userData?.isUserPremium == false -> 3
                        pref.userData?.isUserPremium == false -> 2
                        else -> 1
                    }
                )
            }
        }
    }

    override fun successResponse() {
    }

    /**
     * Functions
     * */

    private fun addAdItem() {
        // A loaded view is reused directly. Otherwise an empty placeholder is added and onAdLoaded
        // fills it later.
        if (bannerAdViewIsLoaded) {
            fastItemAdapter.add(ItemBannerAd(false).withAdView(adView))
        } else {
            fastItemAdapter.add(ItemBannerAd(false))
            setAdmobAdView()
        }
    }

    /**
     * Like addAdItem, but for the small banner, which sits at position 1 right after the header.
     */
    private fun addAdSmallItem() {
        if (bannerSmallAdViewIsLoaded) {
            fastItemAdapter.add(ItemBannerSmallAd(false).withAdView(adViewSmallAd))
        } else {
            fastItemAdapter.add(ItemBannerSmallAd(false))
            loadBannerAdMobSmall()
        }
    }

    /**
     * Two entry paths exist. An id starts a network load, and the list is built when
     * showContactDetails arrives. A full contact from the intent is rendered right away with no
     * request.
     */
    private fun getBundleData() {
        cameFromSearch = intent.getBooleanExtra(BUNDLE_CAME_FROM_SEARCH, false)
        if (intent.hasExtra(BUNDLE_CONTACT_ID)) {
            contactId = intent.getIntExtra(BUNDLE_CONTACT_ID, 0)
            viewModel.getContactDetails(contactId)
            if (cameFromSearch) viewModel.addToHistory(contactId)
        } else {
            contact = intent.getSerializableExtra(BUNDLE_CONTACT) as ContactSearch?
            contactId = contact?.id ?: 0
            if (cameFromSearch) viewModel.addToHistory(contactId)
            setContactDataInUi(contact)
        }
        // The flag is set only for a search arrival whose contact holds at least one name at this
        // moment.
        HomeActivity.JUST_IDENTIFY_CALLER = cameFromSearch && !contact?.names.isNullOrEmpty()
    }

    private fun initAdapter() {
        binding.rvContactDetails.adapter = fastItemAdapter
        binding.rvContactDetails.layoutManager = LinearLayoutManager(this)
        // The animator is turned off, so the notifyItemChanged calls used for ads, translation and
        // blocking rebind rows in place.
        binding.rvContactDetails.itemAnimator = null
        binding.rvContactDetails.setHasFixedSize(true)
        binding.rvContactDetails.setItemViewCacheSize(20)
        // Each hook binds to one view id inside a given item type. Rows without that view get no
        // listener, so one list can mix many item types.
        fastItemAdapter.addEventHooks(
            arrayListOf(
                onAddNameClick, onAddEmailClick, onAddNewEmailClick, onCallClick, onCallClick2,
                onMessageClick, onWhatsAppClick, onBlockClick, onEmailClick, onItemReportNotSpam,
                onShareContactClick, onItemUserImageClick, onMoreClick
            )
        )
    }

    private fun initDialog() {
        dialog = Dialog(this)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_loading)
        // The loading dialog fills the width, wraps its height and has a transparent background,
        // so only its layout content is visible.
        dialog.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun initViewModel() {
        viewModel.attachNavigator(this)
    }

    /**
     * The listener is set after loadAd is called. onAdLoaded writes the view into the item at
     * index 1 only when that item is an ItemBannerSmallAd.
     */
    private fun loadBannerAdMobSmall() {
        adViewSmallAd = AdView(this)
        adViewSmallAd?.setAdSize(AdSize.BANNER)
        adViewSmallAd?.adUnitId = getString(R.string.banner_ad_unit_id)
        val adRequest = AdRequest.Builder().build()
        adViewSmallAd?.loadAd(adRequest)
        adViewSmallAd?.adListener = object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                // A failed load only logs the code and keeps the flag false, so the next rebuild
                // tries again.
                Log.d(AdsManager.TAG, "onAdFailedToLoad: ${error.code}")
                bannerSmallAdViewIsLoaded = false
            }

            override fun onAdClicked() {
                Log.d(AdsManager.TAG, "onAdClicked")
            }

            override fun onAdClosed() {
                Log.d(AdsManager.TAG, "onAdClosed")
            }

            override fun onAdImpression() {
                Log.d(AdsManager.TAG, "onAdImpression")
            }

            override fun onAdLoaded() {
                Log.d(AdsManager.TAG, "onAdLoaded")
                // The flag set here lets later rebuilds attach this view without a new request.
                bannerSmallAdViewIsLoaded = true
                (fastItemAdapter.getItem(1) as? ItemBannerSmallAd)?.withAdView(adViewSmallAd)
                    ?.let {
                        fastItemAdapter.notifyItemChanged(1)
                    }
            }

            override fun onAdOpened() {
                Log.d(AdsManager.TAG, "onAdOpened")
            }
        }

    }

    /**
     * Loads the medium rectangle shown among the list items. Its listener updates the placeholder
     * added by addAdItem.
     */
    private fun setAdmobAdView() {
        adView = AdView(this)
        adView?.setAdSize(AdSize.MEDIUM_RECTANGLE)
        adView?.adUnitId = getString(R.string.medium_rectangle_ad_unit_id)
        val adRequest = AdRequest.Builder().build()
        adView?.loadAd(adRequest)
        adView?.adListener = object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                Log.d(AdsManager.TAG, "onAdFailedToLoad: ${error.code}")
                bannerAdViewIsLoaded = false
            }

            override fun onAdClicked() {
                Log.d(AdsManager.TAG, "onAdClicked")
            }

            override fun onAdClosed() {
                Log.d(AdsManager.TAG, "onAdClosed")
            }

            override fun onAdImpression() {
                Log.d(AdsManager.TAG, "onAdImpression")
            }

            override fun onAdLoaded() {
                Log.d(AdsManager.TAG, "onAdLoaded")
                // The index follows the build order of a non-premium list. A personal account has
                // header 0, small ad 1, names 2, this ad 3. When the business card is present,
                // everything from the names onward moves down by one, which gives 4.
                bannerAdViewIsLoaded = true
                (fastItemAdapter.getItem(
                    if (contact?.isBusinessAccount == true) 4 else 3
                ) as? ItemBannerAd)?.withAdView(
                    adView
                )?.let {
                    fastItemAdapter.notifyItemChanged(
                        if (contact?.isBusinessAccount == true)
                            4 else 3
                    )
                }
            }

            override fun onAdOpened() {
                Log.d(AdsManager.TAG, "onAdOpened")
            }
        }

    }

    private fun setContactDataInUi(contact: ContactSearch?) {
        // A null contact changes nothing. Otherwise the contact is stored and written back into
        // the launching intent, so the BUNDLE_CONTACT extra holds the latest copy.
        contact?.let {
            this.contact = it
            intent.putExtra(BUNDLE_CONTACT, it)
            // Names decide the layout. Translation is offered only when there are names to
            // translate.
            if (it.names.isEmpty()) {
                binding.btnTranslate.setGone()
                updateContactDetailsUIWithoutNames(it)
            } else {
                binding.btnTranslate.setVisible()
                updateContactDetailsUIWithNames(it)
            }
        }
    }

    private fun setListeners() {
        binding.btnBack.setOnClickListener(this)
        binding.btnTranslate.setOnClickListener(this)
        binding.btnCall2.setOnClickListener(this)
        binding.btnBlock.setOnClickListener(this)
        binding.btnCall.setOnClickListener(this)
        binding.btnMessage.setOnClickListener(this)
        binding.tvReportNotASpam.setOnClickListener(this)
        binding.btnWhatsApp.setOnClickListener(this)
        binding.btnMore.setOnClickListener(this)
        binding.btnAddName.setOnClickListener(this)
        binding.tvPhoneNumber.setOnLongClickListener(this)
        binding.tvPhoneNumberHeader.setOnLongClickListener(this)
        binding.swRefresh.setOnRefreshListener(this)
        // The pull-to-refresh gesture waits until the visible scroller is at its top.
        // canScrollVertically(-1) is true while content can still move upward. When neither view
        // is shown, refresh is always allowed.
        binding.swRefresh.setOnChildScrollUpCallback { parent, child ->
            when {
                binding.scrollNoNamesContact.isShown -> {
                    binding.scrollNoNamesContact.canScrollVertically(-1)
                }
                binding.rvContactDetails.isShown -> binding.rvContactDetails.canScrollVertically(-1)
                else -> false
            }
        }
    }

    /**
     * @param indexOfName is the index of the clicked name
     * **/
    private fun showActionsDialog(indexOfName: Int, showAllOptions: Int) {
        // The tag check shows one actions dialog at a time. An IllegalStateException from the
        // fragment transaction is caught, so no dialog appears and the app keeps running.
        try {
            if (supportFragmentManager.findFragmentByTag(ActionDialog.TAG) != null) return
            val transaction = supportFragmentManager.beginTransaction()
            ActionDialog.newInstance(contact, indexOfName).setActionData(
                this, showAllOptions, this
            ).show(transaction, ActionDialog.TAG)
        } catch (e: IllegalStateException) {

        }
    }

    /**
     * addEmail picks between the email form and the name form. The result comes back through
     * onAddName or onAddEmail.
     */
    private fun showAddDataDialog(addEmail: Boolean) {
        try {
            if (supportFragmentManager.findFragmentByTag(AddNameOrEmailDialog.TAG) != null) return
            val transaction = supportFragmentManager.beginTransaction()
            AddNameOrEmailDialog.newInstance(addEmail).setAddingDataListener(this)
                .show(transaction, AddNameOrEmailDialog.TAG)
        } catch (e: IllegalStateException) {

        }
    }

    private fun showEmailsDialog() {
        try {
            contact?.emails?.let {
                val emails: ArrayList<String> = ArrayList()
                // Only valid addresses make it into the chooser. For example, two stored emails
                // with one malformed give a one-item list.
                it.forEach { email -> if (email.email.isValidEmailAddress()) emails.add(email.email) }
                if (supportFragmentManager.findFragmentByTag(TypesDialog.TAG) != null) return
                val transaction = supportFragmentManager.beginTransaction()
                TypesDialog.newInstance(
                    emails, getString(R.string.text_send_email_to)
                ).setDialogTypesListener(this).show(transaction, TypesDialog.TAG)
            }

        } catch (e: IllegalStateException) {

        }
    }

    /**
     * The chosen language comes back through onSelectLanguage.
     */
    private fun showTranslateDialog() {
        try {
            if (supportFragmentManager.findFragmentByTag(TranslateDialog.TAG) != null) return
            val transaction = supportFragmentManager.beginTransaction()
            TranslateDialog.newInstance()
                .setSelectLanguageListener(this)
                .show(transaction, TranslateDialog.TAG)
        } catch (e: IllegalStateException) {

        }
    }

    /**
     * Rebuilds the header item with a fresh blocked flag. Numbers are compared with spaces
     * removed, so a stored "12 34" matches "1234".
     */
    private fun updateBlockButton() {

        (fastItemAdapter.getItem(0) as? ItemDetailsHeader)?.withData(
            contact,
            blockedNumbers().any {
                it.phone.replace(" ", "") == contact?.international?.replace(" ", "")
            }
        )
        fastItemAdapter.notifyItemChanged(0)
    }

    /**
     * Items are added in a fixed order: header, small ad, business card, names, rectangle ad,
     * emails, social links, share, spam report, most popular. The ad listeners and
     * showTranslatedNames look items up by these positions.
     */
    private fun updateContactDetailsUIWithNames(contact: ContactSearch) {
        binding.scrollNoNamesContact.setGone()
        binding.rvContactDetails.setVisible()

        // In the static layout the block button is hidden once the number is already stored as
        // blocked.
        if (blockedNumbers().any {
                it.phone.replace(" ", "") == contact.international?.replace(" ", "")
            })
            binding.btnBlock.setGone()
        else binding.btnBlock.setVisible()

        // WhatsApp stays visible when either WhatsApp variant is installed.
        if (WhatsAppUtils.whatsAppInstalledOrNot(this) || WhatsAppUtils.whatsApp4bInstalledOrNot(this))
            binding.btnWhatsApp.setVisible()
        else binding.btnWhatsApp.setGone()

        fastItemAdapter.add(
            ItemDetailsHeader().withData(
                contact, blockedNumbers().any {
                    it.phone.replace(" ", "") == contact.international?.replace(" ", "")
                }
            )
        )

        // The small ad is added only when the user data says non-premium. With no user data, no
        // ads are added.
        if (pref.userData?.isUserPremium == false) addAdSmallItem()

        // A business card needs both a business account and a non-empty business type name.
        if (contact.isBusinessAccount && !contact.user?.preference?.businessTypeName.isNullOrEmpty()) {
            if (itemBusinessDetails == null)
                itemBusinessDetails = ItemDetailsBusiness()
            itemBusinessDetails?.withData(contact)
            itemBusinessDetails?.let { fastItemAdapter.add(it) }
        }
        if (!contact.names.isNullOrEmpty())
            fastItemAdapter.add(ItemNames().withData(contact.names, contact.namesCount ?: 0, this,
                !contact.emails.isNullOrEmpty() || !contact.links.isNullOrEmpty()))
        if (pref.userData?.isUserPremium == false) addAdItem()
        val validEmails = contact.emails?.filter { it.email.isValidEmailAddress() }
        // The && binds tighter than ||, so the emails item shows when a premium user has valid
        // emails, or whenever the server email count is above zero. For example, a non-premium
        // contact with emailsCount 2 and no emails gets ItemEmails with an empty list and count 2.
        // Any other case gets the add-email prompt.
        if ((pref.userData?.isUserPremium == true || comeAfterSub) && !validEmails.isNullOrEmpty() || (contact.emailsCount ?: 0) > 0) {
            fastItemAdapter.add(
                ItemEmails().withData(
                    validEmails as ArrayList<Email>? ?: arrayListOf(), contact.emailsCount ?: 0
                )
            )
        } else
            fastItemAdapter.add(
                ItemAddEmail()
            )

        // Premium users see the real links. Others see the hidden slugs, and only when the server
        // count is positive.
        if (pref.userData?.isUserPremium == true || comeAfterSub) {
            val links = contact.links
            if (!links.isNullOrEmpty())
                fastItemAdapter.add(ItemSocialAccounts().withData(links))
        } else {
            val linksSlug = contact.linksSlug
            if ((contact.linksCount ?: 0) > 0 && !linksSlug.isNullOrEmpty())
                fastItemAdapter.add(ItemHiddenSocialAccounts().withData(linksSlug))
        }
        fastItemAdapter.add(ItemShareContact())
        // The report row appears only when at least one spam report exists.
        if ((contact.spamsCount ?: 0) > 0)
            fastItemAdapter.add(ItemReportNotASpam().withData(contact.id))

        fastItemAdapter.add(ItemMostPopular())

        // This uses the language stored by the premium result. Both pending fields and the intent
        // extra are cleared, so the translation runs once.
        if (translateToAfterSub.isNotEmpty()) {
            viewModel.translate(contact.id, translateToAfterSub)
            intent.removeExtra(BUNDLE_TRANSLATE_TO)
            translateTo = ""
            translateToAfterSub = ""
        }
    }

    /**
     * This fills the static scroll view used when the contact has no names. It shows the number, a
     * local address-book match, a flag, spam state and the carrier.
     */
    private fun updateContactDetailsUIWithoutNames(contact: ContactSearch) {
        binding.scrollNoNamesContact.setVisible()
        binding.rvContactDetails.setGone()
        binding.tvPhoneNumberHeader.text = contact.international
        binding.tvPhoneNumber.text = contact.international

        // A match in the device contacts replaces the header with that contact's name and its
        // first letter as the avatar, and changes the prompt to asking for another name. With no
        // match, the question-mark image and the notification card stay.
        getTheLocalContact(this, contact.international, contact.isoCode).let {
            if (it == null) {
                binding.tvUser.setInvisible()
                binding.ivUserImage.setVisible()
                binding.cardNotification.setVisible()
                binding.tvDoYouKnowTheNumber.text =
                    getString(R.string.title_do_you_know_the_number)
            } else {
                binding.tvPhoneNumberHeader.text = it.name
                binding.cardNotification.setGone()
                binding.tvDoYouKnowTheNumber.text =
                    getString(R.string.title_do_you_want_to_add_another_name)
                binding.ivUserImage.setInvisible()
                binding.tvUser.setVisible()
                binding.tvUser.text = it.name.firstLetter()
            }
        }
        // The banner container is hidden for premium users, including right after a purchase.
        // Otherwise AdsManager loads a banner into it.
        if (pref.userData?.isUserPremium == true || comeAfterSub) binding.adviewContainer.setGone()
        else adsManager.loadBannerAdMob(binding.adviewContainer)
        // The flag URL is built from the API base, the flags path and the lowercase ISO code. For
        // example, "EG" gives base + "public/images/flags/eg.png".
        binding.ivFlag.setImage(String.format(
            "%s%s%s",
            "${pref.baseApiUrl}public/images/flags/",
            contact.isoCode.lowercase(),
            ".png"
        ), R.drawable.ovel_place_holder)

        // Spam styling turns the avatar red and pads the image by 18 dp. The visibility set here
        // can be overridden right after by the spam-count block.
        if (contact.isSpam() == 1) {
            binding.tvSpam.setVisible()
            binding.tvReportNotASpam.setVisible()
            binding.ivUserImage.setImageResource(R.drawable.ic_spam_icon)
            binding.ivUserImage.setBackgroundTint("#D30000")
            binding.tvUser.setBackgroundTint("#D30000")
            binding.ivUserImage.setPadding(18.dp)
        } else {
            binding.tvSpam.setGone()
            binding.tvReportNotASpam.setGone()
            binding.ivUserImage.setBackgroundTint(contact.avatarColor)
            binding.tvUser.setBackgroundTint(contact.avatarColor)
            binding.ivUserImage.setImageResource(R.drawable.ic_userplaceholderquestion)
            binding.ivUserImage.setPadding(0)
        }
        // The count is formatted in the app language, not the system locale. For example, 1234
        // becomes "1,234" under "en". When the count is zero, the spam label and the report link
        // are hidden, whatever isSpam returned.
        if ((contact.spamsCount ?: 0) > 0) {
            var spamCount =
                "%s".format(
                    Locale(pref.getCurrentLanguage(getSystemLanguage()))
                        .let { NumberFormat.getInstance(it) }.format(contact.spamsCount)
                )
            binding.tvSpam.text = getString(R.string.text_reported_spam, spamCount)
            binding.tvSpam.setVisible()
            binding.tvReportNotASpam.setVisible()
        } else {
            binding.tvSpam.setGone()
            binding.tvReportNotASpam.setGone()
        }
        // Carrier type 1 shows the mobile text with the carrier name, 0 shows fixed line, and
        // anything else, null included, shows the "other" text.
        binding.tvCarrier.text =
            if (contact.carrierType != null && contact.carrierType == 1) {
                binding.tvCarrier.setVisible()
                getString(R.string.text_mobile, contact.carrierName)
            } else if (contact.carrierType != null && contact.carrierType == 0) {
                binding.tvCarrier.setVisible()
                getString(R.string.text_fixed_line)
            } else getString(R.string.text_other)
    }

    /**
     * The number is inserted only when no stored entry matches it once spaces are removed, so
     * repeated blocks do not add duplicates. The toast appears either way unless showToast is
     * false.
     */
    fun blockNumber(name: String, phone: String, photo: String?, photoUrl: String?, showToast: Boolean = true) {
        BaseApplication.getInstance().boxStore.let { boxStore ->
            val box: Box<BlockedContact> = boxStore.boxFor(BlockedContact::class.java)
            if (!blockedNumbers().any { it.phone.replace(" ", "") == phone.replace(" ", "") })
                box.put(
                    BlockedContact(name = name, phone = phone, photo = photo, photoUrl = photoUrl)
                )
        }

        if (showToast)
            Toast.makeText(
                this,
                getString(
                    R.string.number_blocked,
                    phone
                ), Toast.LENGTH_LONG
            ).show()
    }

    /**
     * Reads the whole box on every call. The header, the block button and the dedupe checks all
     * rely on this full list.
     */
    fun blockedNumbers(): List<BlockedContact> {
        BaseApplication.getInstance().boxStore.let { boxStore ->
            val box: Box<BlockedContact> = boxStore.boxFor(BlockedContact::class.java)
            return box.all
        }
    }

    /**
     * Does a linear scan with the same space-stripped comparison. It returns null when nothing
     * matches.
     */
    fun getBlockedNumber(phone: String): BlockedContact? {
        BaseApplication.getInstance().boxStore.let { boxStore ->
            val box: Box<BlockedContact> = boxStore.boxFor(BlockedContact::class.java)
            return box.all.firstOrNull {
                it.phone.replace(" ", "") == phone.replace(" ", "")
            }
        }
    }

    /**
     * Removes by ObjectBox id, not by phone. The phone is used only in the toast text.
     */
    fun unBlockNumber(id: Long, phone: String, showToast: Boolean = true) {
        BaseApplication.getInstance().boxStore.let { boxStore ->
            val box: Box<BlockedContact> = boxStore.boxFor(BlockedContact::class.java)
            box.remove(id)
        }

        if (showToast)
            Toast.makeText(
                this,
                getString(
                    R.string.number_unblocked,
                    phone
                ), Toast.LENGTH_LONG
            ).show()

    }

    fun showPreviewImage() {
        // The tag check stops a second preview from opening. A contact with no user image passes
        // an empty URL.
        if (supportFragmentManager.findFragmentByTag(PreviewImageDialogFragment.TAG) == null) {
            showDialogFragment(
                supportFragmentManager,
                PreviewImageDialogFragment.newInstance(
                    contact?.user?.imageUrl ?: ""
                ),
                PreviewImageDialogFragment.TAG
            )
        }
    }

    /**
     * Shows nothing when an alert is already open. Submitting passes translateTo to the premium
     * screen, and resultLauncher reads the same key back from its result.
     */
    fun showPremiumDialog(message: String) {
        if (supportFragmentManager.findFragmentByTag(AlertDialog.TAG) != null) return
        AlertDialog.newInstance(
            8,
            getString(R.string.text_this_is_premium_feature),
            message,
            getString(R.string.btn_see_all_plans),
            getString(R.string.btn_cancel)
        ).setAlertDialogSubmitListener(object : AlertDialog.AlertDialogListener {
            override fun onAlertSubmitClick() {
                val intent = Intent(this@ContactDetailsActivity, PremiumActivity::class.java)
                intent.putExtra(BUNDLE_TRANSLATE_TO, translateTo)
                resultLauncher.launch(intent)
            }

        })
            .show(supportFragmentManager, AlertDialog.TAG)
    }

    fun hideProgress() {
        dialog.dismiss()
    }

    /**
     * The message view is looked up inside the dialog's layout. If it is missing, the dialog still
     * shows with its default text.
     */
    fun showProgress(@StringRes message: Int) {
        val messageText =
            dialog.findViewById<TextView>(R.id.tvLoadingMessage)
        messageText?.text = getString(message)
        dialog.show()
    }


    /**
     * list adapter help functions
     * **/


    private val onAddNameClick = object : ClickEventHook<ItemNames>() {

        // Attaches to the add-name button inside the names item, and opens the same form as the
        // static layout's button.
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.btnAddName)
        }

        override fun onClick(
            v: View, position: Int, fastAdapter: FastAdapter<ItemNames>, item: ItemNames
        ) {
            showAddDataDialog(false)
        }
    }

    private val onShareContactClick = object : ClickEventHook<ItemShareContact>() {

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.lnShareContact)
        }

        override fun onClick(
            v: View, position: Int, fastAdapter: FastAdapter<ItemShareContact>, item: ItemShareContact
        ) {
            // Does nothing while no contact is loaded.
            contact?.let { shareContact(this@ContactDetailsActivity, it) }
        }
    }

    /**
     * Both the emails item and the add-email prompt open the email form, from different button
     * ids.
     */
    private val onAddEmailClick = object : ClickEventHook<ItemEmails>() {

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.btnAddEmail)
        }

        override fun onClick(
            v: View, position: Int, fastAdapter: FastAdapter<ItemEmails>, item: ItemEmails
        ) {
            showAddDataDialog(true)
        }
    }

    private val onAddNewEmailClick = object : ClickEventHook<ItemAddEmail>() {

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.btnAddNewEmail)
        }

        override fun onClick(
            v: View, position: Int, fastAdapter: FastAdapter<ItemAddEmail>, item: ItemAddEmail
        ) {
            showAddDataDialog(true)
        }
    }

    /**
     * The header's call buttons use the number from the item's own contact, not the activity
     * field.
     */
    private val onCallClick = object : ClickEventHook<ItemDetailsHeader>() {

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.btnCall)
        }

        override fun onClick(
            v: View, position: Int, fastAdapter: FastAdapter<ItemDetailsHeader>,
            item: ItemDetailsHeader
        ) {
            v.scale()
            this@ContactDetailsActivity.startCall(item.contact?.international ?: "")
        }
    }

    private val onCallClick2 = object : ClickEventHook<ItemDetailsHeader>() {

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.btnCall2)
        }

        override fun onClick(
            v: View, position: Int, fastAdapter: FastAdapter<ItemDetailsHeader>,
            item: ItemDetailsHeader
        ) {
            v.scale()
            this@ContactDetailsActivity.startCall(item.contact?.international ?: "")
        }
    }

    private val onMessageClick = object : ClickEventHook<ItemDetailsHeader>() {

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.btnMessage)
        }

        override fun onClick(
            v: View, position: Int, fastAdapter: FastAdapter<ItemDetailsHeader>,
            item: ItemDetailsHeader
        ) {
            v.scale()
            this@ContactDetailsActivity.sendSmsMessage(item.contact?.international ?: "")
        }
    }

    /**
     * Unlike the static layout, the header passes the contact's user name to the block dialog.
     */
    private val onBlockClick = object : ClickEventHook<ItemDetailsHeader>() {

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.btnBlock)
        }

        override fun onClick(
            v: View, position: Int, fastAdapter: FastAdapter<ItemDetailsHeader>,
            item: ItemDetailsHeader
        ) {
            v.scale()
            HideNumberDialog.newInstanceBlockNumber(
                true, true, contact?.international, contact?.getUserName(), contact, 0
            ).setBlockNumberListener(this@ContactDetailsActivity)
                .show(supportFragmentManager, "HideNumberDialog")
        }
    }

    private val onWhatsAppClick = object : ClickEventHook<ItemDetailsHeader>() {

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.btnWhatsApp)
        }

        override fun onClick(
            v: View, position: Int, fastAdapter: FastAdapter<ItemDetailsHeader>,
            item: ItemDetailsHeader
        ) {
            v.scale()
            // The bare return leaves the hook when the number cannot be turned into an
            // international form.
            contact?.international?.let {
                WhatsAppUtils.openWhatsApp(
                    this@ContactDetailsActivity,
                    getPhone(
                        it, contact?.isoCode ?: ""
                    )?.internationalNumber
                        ?: return
                )
            }
        }
    }

    private val onEmailClick = object : ClickEventHook<ItemDetailsHeader>() {

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.btnEmail)
        }

        override fun onClick(
            v: View, position: Int, fastAdapter: FastAdapter<ItemDetailsHeader>,
            item: ItemDetailsHeader
        ) {
            v.scale()
            // With exactly one email, the mail is sent straight away. Any other count, zero
            // included, opens the chooser, which lists only valid addresses.
            val hasOneEmail = !item.contact?.emails.isNullOrEmpty() && item.contact?.emails?.size == 1
            if (hasOneEmail) sendEmail(this@ContactDetailsActivity, contact!!.emails?.first()?.email ?: "")
            else showEmailsDialog()
        }
    }

    private val onItemReportNotSpam = object : ClickEventHook<ItemReportNotASpam>() {

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.tvReportNotASpam)
        }

        override fun onClick(
            v: View, position: Int, fastAdapter: FastAdapter<ItemReportNotASpam>,
            item: ItemReportNotASpam
        ) {
            // Uses the contact id stored in the item when the row was built.
            viewModel.reportAsNotSpam(item.contactId)
        }
    }

    private val onMoreClick = object : ClickEventHook<ItemDetailsHeader>() {

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.btnMore)
        }

        override fun onClick(
            v: View, position: Int, fastAdapter: FastAdapter<ItemDetailsHeader>,
            item: ItemDetailsHeader
        ) {
            v.scale()
            // The header passes name index 0, while the static layout's more button passes -1.
            showActionsDialog(0, 2)
        }
    }

    private val onItemUserImageClick = object : ClickEventHook<ItemDetailsHeader>() {

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.ivUserImage)
        }

        override fun onClick(
            v: View, position: Int, fastAdapter: FastAdapter<ItemDetailsHeader>,
            item: ItemDetailsHeader
        ) {
            // The condition reduces to "the user image URL is non-empty", so contacts without a
            // picture do nothing on tap.
            if (!(contact?.user?.imageUrl.isNullOrEmpty() || contact?.user?.imageUrl?.isNotEmpty() == false))
                showPreviewImage()
        }
    }

    companion object {
        const val BUNDLE_TRANSLATE_TO = "bundle_translate_to"
        private const val BUNDLE_CONTACT = "bundle_contact"
        private const val BUNDLE_CONTACT_ID = "bundle_contact_id"
        private const val BUNDLE_CAME_FROM_SEARCH = "bundle_came_from_search"
        /**
         * Set in onCreate and cleared in onDestroy, so other screens can check whether an instance
         * is alive.
         */
        var isActive = false
        var REFRESH = false

        /** The "reached the most names/e-mails" alert, on the main thread. */
        @JvmStatic
        fun runMaximumAddingDialog(activity: ContactDetailsActivity, addingName: Boolean): Unit = with(activity) {
            hideProgress()
            if (supportFragmentManager.findFragmentByTag(AlertDialog.TAG) != null) return@with
            AlertDialog.newInstance(
                1,
                getString(R.string.title_oops),
                getString(
                    if (addingName) R.string.text_reach_maximum_adding_name
                    else R.string.text_reach_maximum_adding_email
                ),
                getString(R.string.btn_okay),
                null
            ).show(supportFragmentManager, AlertDialog.TAG)
        }

        /**
         * The returned Intent has no target component, so the caller must set the activity class.
         * getBundleData reads these extras.
         */
        fun newIntent(contact: ContactSearch?, cameFromSearch: Boolean = false) = Intent()
            .putExtra(
                BUNDLE_CONTACT,
                contact
            )
            .putExtra(BUNDLE_CAME_FROM_SEARCH, cameFromSearch)

        /**
         * Only the id travels in this intent. The presence of BUNDLE_CONTACT_ID is what makes
         * getBundleData load the contact from the network.
         */
        fun newIntent(contactId: Int, cameFromSearch: Boolean = false) = Intent()
            .putExtra(
                BUNDLE_CONTACT_ID,
                contactId
            )
            .putExtra(BUNDLE_CAME_FROM_SEARCH, cameFromSearch)

        /** The retry of the full-screen error loads the contact again. */
        @JvmStatic
        fun runRetryContactDetails(activity: ContactDetailsActivity, view: View) =
            activity.viewModel.getContactDetails(activity.contactId)
    }
}

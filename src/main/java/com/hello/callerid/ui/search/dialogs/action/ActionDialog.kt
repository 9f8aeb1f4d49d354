/*
 * Shows a bottom sheet of actions for one phone number, built either from a serialized
 * ContactSearch search result or from a plain number and name. onViewCreated first attaches the
 * view model, then reads the arguments into fields, then builds the action list, and the click
 * listener reads those same fields. Each action carries an integer action type, and the click
 * listener dispatches on it to start an activity, call an activity extension, or open another
 * dialog. Blocking state is read from and written to the BlockedContact box on every check.
 * Results from the view model come back through the ActionNavigator callbacks, which show
 * progress, alerts or a toast and report changes to the caller's UpdateContactDetailsListener.
 */
package com.hello.callerid.ui.search.dialogs.action

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hello.callerid.R
import com.hello.callerid.application.BaseApplication
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.application.base.ui.alert.types.TypesDialog
import com.hello.callerid.application.extinsions.addContact
import com.hello.callerid.application.extinsions.copy
import com.hello.callerid.application.extinsions.defaultDeviceCountryCode
import com.hello.callerid.application.extinsions.getPhone
import com.hello.callerid.application.extinsions.getTheLocalContact
import com.hello.callerid.application.extinsions.isValidEmailAddress
import com.hello.callerid.application.extinsions.isValidMobileNumber
import com.hello.callerid.application.extinsions.sendEmail
import com.hello.callerid.application.extinsions.sendSmsMessage
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setTextViewDrawableColor
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.application.extinsions.startCall
import com.hello.callerid.application.helpers.WhatsAppUtils
import com.hello.callerid.data.BlockedContact
import com.hello.callerid.data.local.prefs.PrefsManager
import com.hello.callerid.data.remote.models.response.ContactSearch
import com.hello.callerid.databinding.DialogUserActionsBinding
import com.hello.callerid.ui.contactCallHistory.ContactCallHistoryActivity
import com.hello.callerid.ui.contactDetails.dialogs.AddNameOrEmailDialog
import com.hello.callerid.ui.hideNumber.HideNumberDialog
import com.hello.callerid.ui.search.SearchActivity
import com.hello.callerid.ui.search.items.ItemAction
import com.hello.callerid.ui.suggest.SuggestActivity
import com.hello.callerid.ui.truth.TruthActivity
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ViewClickDispatcher

/**
 * Serves as the view model's navigator and as an AlertDialog listener, so view-model results and
 * alert clicks both arrive at this instance.
 */
@Suppress("NAME_SHADOWING")
class ActionDialog : BottomSheetDialogFragment(), ActionNavigator,
    AlertDialog.AlertDialogListener {

    /**
     * Set only through setActionData and passed on to AddNameOrEmailDialog when the add-name
     * action (type 16) is tapped.
     */
    private var addingDataListener: AddNameOrEmailDialog.AddingDataListener? = null
    // Binding
    private var _binding: DialogUserActionsBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding, so it may only be used from
     * onViewCreated onwards.
     */
    private val binding get() = _binding!!

    // Inject
    val pref: PrefsManager by inject()

    // Fields
    private var phoneNumber: String = ""
    private var contactName: String = ""
    /**
     * Non-null only when the sheet was opened with the contact overload of newInstance; many
     * action rules branch on whether it is null.
     */
    private var contact: ContactSearch? = null
    /**
     * Holds the contact's isoCode, or the device default country code when no contact was passed,
     * and is the region hint for every getPhone call.
     */
    private var countryCode: String = ""
    private var hideInsights: Boolean = false
    /**
     * Passed back to the caller in onBlockedNumber and onUnBlockedNumber so the caller can update
     * the right row; it stays 0 when the contact overload of newInstance is used.
     */
    private var itemPosition: Int = 0
    /**
     * Selects which entry of contact.names drives the title, the trust score and the suggest-name
     * action.
     */
    private var indexOfName = 0
    /**
     * Every callback has an empty default body, so a caller only overrides the events it handles.
     */
    private var updateContactDetailsListener: UpdateContactDetailsListener? = null

    /**
     * Filled once by setActionsData during onViewCreated; later changes to fields do not rebuild
     * the list.
     */
    private val fastItemAdapter: FastItemAdapter<ItemAction> = FastItemAdapter()

    // Progress Dialog
    private val progressDialog by lazy {
        // Created lazily on the first showProgress or hideProgress call, so requireContext is only
        // evaluated once the fragment is attached; it cannot be cancelled by the user and has a
        // full-width, transparent window.
        Dialog(requireContext()).apply {
            setCancelable(false)
            setContentView(R.layout.dialog_loading)
            window?.apply {
                setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    // ViewModel
    private val viewModel: ActionViewModel<ActionNavigator> by viewModel()

    /**
     * Implemented by the screen that opened the sheet to learn about spam reports
     * (refreshContactData) and block or unblock changes for a list position.
     */
    interface UpdateContactDetailsListener {
        fun refreshContactData(){}
        fun onBlockedNumber(position: Int){}
        fun onUnBlockedNumber(position: Int){}
    }

    /**
     * Chooses which of the three action lists setActionsData builds: 3 gives the full list, 1 a
     * short name-focused list, and any other value a list without the call and message actions; it
     * must be set through setActionData before the view is created.
     */
    private var allOptions = 3
    // region Dialog Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle has to run before the dialog is created, which is why it sits in onCreate
        // rather than in onCreateDialog.
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.ActionBottomSheetDialogTheme
        )
    }

    /**
     * Expands the sheet fully every time it is shown, instead of letting it open at the peek
     * height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener { dialogInterface ->
                val bottomSheetDialog = dialogInterface as BottomSheetDialog
                // The Material bottom sheet dialog hosts its content in this frame; the non-null
                // assertion assumes that layout id is present once the dialog is shown.
                val bottomSheet = bottomSheetDialog
                    .findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!

                // With skipCollapsed, dragging the sheet down hides it directly instead of
                // stopping at the collapsed state; isHideable allows that hide.
                BottomSheetBehavior.from(bottomSheet).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    skipCollapsed = true
                    isHideable = true
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without the container as parent, and the dialog window supplies
        // the parent.
        _binding = DialogUserActionsBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The navigator is attached first so that view-model callbacks have a target before any
        // action can trigger a request.
        initViewModel()
        // Must run before initAdapter, because setActionsData reads contact, names, hideInsights
        // and the phone fields that this fills in.
        getBundleData()

        initAdapter()

        binding.apply {

            // Click handling for the back button is delegated to ViewClickDispatcher with this
            // dialog and the value 23.
            btnBack.setOnClickListener(ViewClickDispatcher(this@ActionDialog, 23))
        }
    }

    // endregion

    // region Data Setup
    private fun getBundleData() {
        // Decides between contact mode and plain-number mode from whether the arguments hold the
        // contact key, then fills the fields and toggles the trust-score block against the action
        // subtitle.
        val bundle = arguments
        // A bundle built by the contact overload of newInstance always has this key, even when the
        // contact passed was null.
        if (bundle?.containsKey(BUNDLE_CONTACT) == true) {
            contact = bundle?.getSerializable(BUNDLE_CONTACT) as ContactSearch?
            indexOfName  = bundle?.getInt(BUNDLE_INDEX_OF_NAME,0) ?: 0
            phoneNumber = contact!!.international
            // With no names from the search result, the title falls back to a matching device
            // contact's name, or to the phone number when none is found; otherwise the selected
            // name is used with line breaks flattened to spaces.
            val contactData = if (contact?.names?.isEmpty() == true){
                requireContext().getTheLocalContact(contact?.international?:"",contact?.isoCode?:"")?.name?:""
            }else{
                contact!!.names[indexOfName].name.replace("\n"," ")
            }
            contactName =contactData
            countryCode = contact!!.isoCode
            handleTrustScore()
            binding.lnTrustScore.setVisible()
            binding.tvUserAction.setGone()
        } else {
            phoneNumber = bundle?.getString(BUNDLE_PHONE_NUMBER) ?: ""
            contactName = bundle?.getString(BUNDLE_CONTACT_NAME) ?: ""
            // No country comes with a plain number, so the device default is used to interpret it.
            countryCode = requireContext().defaultDeviceCountryCode()
            // Left-to-right direction is forced when the title will show the number (no name) or
            // when the name itself parses as a valid mobile number, so digits and the plus sign
            // are not reordered in right-to-left layouts.
            if (contactName.isEmpty()){
                binding.tvUserName.textDirection = View.TEXT_DIRECTION_LTR
            }else{
                val isValid = contactName.isValidMobileNumber(requireActivity().defaultDeviceCountryCode())
                if (isValid)
                    binding.tvUserName.textDirection = View.TEXT_DIRECTION_LTR
            }
            binding.lnTrustScore.setGone()
            binding.tvUserAction.setVisible()
        }
        // Read in both modes; only the phone-number overload of newInstance stores a position.
        hideInsights = bundle?.getBoolean(BUNDLE_HIDE_INSIGHTS,false) ?: false
        itemPosition = bundle?.getInt(BUNDLE_ITEM_POSITION,0) ?: 0
        // The title prefers the name and falls back to the number; if both are empty the layout's
        // own text is kept.
        if (contactName.isNotEmpty())
            binding.tvUserName.text = contactName
        else if (phoneNumber.isNotEmpty())
            binding.tvUserName.text = phoneNumber

    }

    private fun initAdapter() {
        binding.rvActions.run {
            adapter = fastItemAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        // Items are built before the click listener is set; both must exist before the user can
        // tap.
        setActionsData()

        setAdapterListeners()
    }

    @SuppressLint("SetTextI18n")
    private fun handleTrustScore() {
        // With no crowd-sourced names there is nothing to score, so both score cards are hidden
        // and the score text is left unset.
        if (contact?.names?.isEmpty()==true){
            binding.card1.setGone()
            binding.card2.setGone()
            return
        }
        // The score compares the selected name's count with the highest count among all names; the
        // fallback of 1 applies only if maxOfOrNull finds no element.
        val maxCount = contact!!.names.maxOfOrNull {
            it.count
        }?: 1
        // Example: counts [10, 4, 2] with indexOfName 1 give 4 / 10 = 0.4.
        val countRatio = contact!!.names[indexOfName].count.toFloat()/maxCount

        // Bands are below 0.25, from 0.25 up to 0.5, and 0.5 or more; the ratio 0.4 from the
        // example lands in the middle "less popular" band.
        if (countRatio < 0.25){
            binding.tvPopular.setTextViewDrawableColor(R.color.colorLowPopular)
            binding.tvPopular.text = getString(R.string.text_not_well_popular)
        }else if (countRatio >= 0.25 && countRatio < 0.5){
            binding.tvPopular.setTextViewDrawableColor(R.color.colorMedPopular)
            binding.tvPopular.text = getString(R.string.text_less_popular)
        }else{
            binding.tvPopular.setTextViewDrawableColor(R.color.colorMostPopular)
            binding.tvPopular.text = getString(R.string.text_most_popular)
        }

        // The English symbols keep a dot as decimal separator whatever the device locale. The
        // percentage is rounded half-up to one decimal and "#.#" drops a trailing zero: counts 4
        // of 10 give 40.0, shown as "40%", and 1 of 3 gives 33.33…, rounded to 33.3, shown as
        // "33.3%".
        val df = DecimalFormat("#.#", DecimalFormatSymbols(Locale.ENGLISH))
        binding.tvTrustScore.text = String.format(
            "%s%s",
            df.format(
                BigDecimal(((contact!!.names[indexOfName].count * 100).toDouble() / maxCount).toString()).setScale(1, RoundingMode.HALF_UP).toDouble()
            ).toString(),
            "%"
        )
    }

    private fun setActionsData() {
        // The order of the add calls is the order shown in the sheet; conditional items are simply
        // skipped, so positions shift and actions are identified by type number, not by position.
        if (allOptions == 3){
            val actionData = mutableListOf<ItemAction>().apply {
                add(
                    ItemAction().withData(
                        getString(R.string.action_call_this_number_2),
                        R.drawable.ic_call_number,
                        1
                    )
                )

                add(
                    ItemAction().withData(
                        getString(R.string.action_send_message_2),
                        R.drawable.ic_message,
                        11
                    )
                )

                // Shown if either WhatsApp variant is installed; the click handler for type 4 goes
                // through WhatsAppUtils.openWhatsApp.
                if (WhatsAppUtils.whatsAppInstalledOrNot(requireContext()) || WhatsAppUtils.whatsApp4bInstalledOrNot(requireContext())) {
                    add(
                        ItemAction().withData(
                            getString(R.string.action_whatsapp_message_2),
                            R.drawable.ic_whatsapp,
                            4
                        )
                    )
                }

                // Requires at least one address that passes isValidEmailAddress, so the email
                // action never appears for a contact whose addresses all fail validation.
                if (!contact?.emails.isNullOrEmpty() && contact?.emails?.any { it.email.isValidEmailAddress() } == true){
                    add(
                        ItemAction().withData(
                            getString(R.string.action_send_email_2),
                            R.drawable.ic_send_email,
                            6
                        )
                    )
                }

                add(
                    ItemAction().withData(
                        getString(R.string.action_send_saraha_message),
                        R.drawable.ic_message_square_01,
                        13
                    ).withNew(true)
                    )

                add(
                    ItemAction().withData(
                        getString(R.string.action_save_to_contact_2),
                        R.drawable.ic_savetocontacts,
                        3
                    )
                )

                if (!hideInsights) {
                    add(
                        ItemAction().withData(
                            getString(R.string.action_insights_2),
                            R.drawable.ic_graph,
                            12
                        )
                    )
                }


                // Search by number is offered only in plain-number mode, since a contact already
                // came from a search.
                if (phoneNumber.isNotEmpty() && contact == null) {
                    add(
                        ItemAction().withData(
                            getString(R.string.action_search_for_number_2),
                            R.drawable.ic_searchbyname,
                            10
                        )
                    )
                }

                // The last two arguments pass true and whether the stored user data is premium.
                if (contactName.isNotEmpty()) {
                    add(
                        ItemAction().withData(
                            getString(R.string.action_search_by_name_2),
                            R.drawable.ic_searchbyname,
                            0,
                            true,
                            pref.userData?.isUserPremium == true
                        )
                    )
                }

                add(
                    ItemAction().withData(
                        getString(R.string.action_copy_to_clipboard_2),
                        R.drawable.ic_copytoclip,
                        2
                    )
                )

                // A contact with no names offers adding a name (16); otherwise suggesting a name
                // (9) is offered only when the selected name's id is zero or more.
                contact?.let {
                    if (it.names?.isEmpty()==true) {
                        add(ItemAction().withData(
                            getString(R.string.btn_add_name),
                            R.drawable.ic_plus_circle,
                            16
                        ))
                    }else{
                        if ((contact?.names?.get(indexOfName)?.id ?: 0) >= 0)
                            add(ItemAction().withData(
                                getString(R.string.action_sugget_name_2),
                                R.drawable.ic_suggest_edit,
                                9
                            ))

                    }
                }

                add(
                    ItemAction().withData(
                        getString(R.string.action_hide_number_2),
                        R.drawable.ic_hide_this_no,
                        5,
                        true,
                        pref.userData?.isUserPremium == true
                    )
                )

                add(
                    ItemAction().withData(
                        getString(R.string.action_report_as_spam_2),
                        R.drawable.ic_report_spam,
                        7
                    )
                )

                // The label reflects the current block state, matched with spaces removed on both
                // sides, for example a stored "+1 555 0100" matches "+15550100"; both labels use
                // type 8, and the click handler checks the state again at tap time.
                add(
                    ItemAction().withData(
                        if (blockedNumbers().any {
                                it.phone.replace(" ","") == getPhone(phoneNumber,countryCode).internationalNumber.replace(" ","")
                            })
                            getString(R.string.action_un_block_number_2)
                        else getString(R.string.action_block_number_2),
                        R.drawable.ic_block_number,
                        8
                    )
                )
            }

            fastItemAdapter.add(actionData)
        }
        else if (allOptions == 1){
            // The short list, used when allOptions is 1, has no call, message or block actions and
            // adds copying just the name (14).
            val actionData = mutableListOf<ItemAction>().apply {
                add(
                    ItemAction().withData(
                        getString(R.string.action_save_to_contact_2),
                        R.drawable.ic_savetocontacts,
                        3
                    )
                )

                add(
                    ItemAction().withData(
                        getString(R.string.action_copy_name),
                        R.drawable.ic_copytoclip,
                        14
                    )
                )

                if (contactName.isNotEmpty()) {
                    add(
                        ItemAction().withData(
                            getString(R.string.action_search_by_name_2),
                            R.drawable.ic_searchbyname,
                            0,
                            true,
                            pref.userData?.isUserPremium == true
                        )
                    )
                }

                // Unlike the other lists, suggest-name is added here for any contact, without
                // checking names or the name id.
                contact?.let {
                    add(ItemAction().withData(
                        getString(R.string.action_sugget_name_2),
                        R.drawable.ic_suggest_edit,
                        9
                    ))
                }

            }
            fastItemAdapter.add(actionData)
        }
        else{
            // Used for any allOptions value other than 3 or 1: it keeps messaging via type 13,
            // copies only the number (15) and cannot block.
            val actionData = mutableListOf<ItemAction>().apply {

                add(
                    ItemAction().withData(
                        getString(R.string.action_send_saraha_message),
                        R.drawable.ic_message_square_01,
                        13
                    ).withNew(true)
                )

                add(
                    ItemAction().withData(
                        getString(R.string.action_save_to_contact_2),
                        R.drawable.ic_savetocontacts,
                        3
                    )
                )

                if (!hideInsights) {
                    add(
                        ItemAction().withData(
                            getString(R.string.action_insights_2),
                            R.drawable.ic_graph,
                            12
                        )
                    )
                }

                add(
                    ItemAction().withData(
                        getString(R.string.action_copy_number),
                        R.drawable.ic_copytoclip,
                        15
                    )
                )

                add(
                    ItemAction().withData(
                        getString(R.string.action_hide_number_2),
                        R.drawable.ic_hide_this_no,
                        5,
                        true,
                        pref.userData?.isUserPremium == true
                    )
                )

                contact?.let {
                    if (it.names?.isEmpty()==true) {
                        add(ItemAction().withData(
                            getString(R.string.btn_add_name),
                            R.drawable.ic_plus_circle,
                            16
                        ))
                    }else{
                        if ((contact?.names?.get(indexOfName)?.id ?: 0) >= 0)
                            add(ItemAction().withData(
                                getString(R.string.action_sugget_name_2),
                                R.drawable.ic_suggest_edit,
                                9
                            ))

                    }
                }

                add(
                    ItemAction().withData(
                        getString(R.string.action_report_as_spam_2),
                        R.drawable.ic_report_spam,
                        7
                    )
                )

                // Only the unblock option appears here, and only when the number is already in the
                // block list.
                if (blockedNumbers().any {
                        it.phone.replace(" ","") == getPhone(phoneNumber,countryCode).internationalNumber.replace(" ","")
                    }) {
                    add(
                        ItemAction().withData(
                            getString(R.string.action_un_block_number_2),
                            R.drawable.ic_block_number,
                            8
                        )
                    )
                }

            }
            fastItemAdapter.add(actionData)
        }

    }
    // endregion

    // region View Model
    private fun initViewModel() {
        // Lets the view model call showLoading, showError, showMessage and the other navigator
        // methods on this dialog.
        viewModel.attachNavigator(this@ActionDialog)
    }


    // endregion

    // region Adapter Listeners
    private fun setAdapterListeners() {
        // Inside with(requireActivity()), the receiver is the activity, so startCall,
        // sendSmsMessage, addContact, copy and startActivity run against the activity. Returning
        // true in every branch marks the click as handled, and most branches dismiss the sheet
        // right after launching their target.
        fastItemAdapter.onClickListener = { _, _, item, _ ->
            with(requireActivity()) {
                when (item.actionType) {
                    1 -> {
                        startCall(phoneNumber)
                        dismiss()
                        true
                    }
                    // Search by name passes the name and country code; the premium flag on the
                    // item is not checked here.
                    0 -> {
                        startActivity(
                            Intent(
                                this,
                                SearchActivity::class.java
                            ).putExtras(
                                SearchActivity.newIntentName(
                                    contactName,
                                    countryCode
                                )
                            )
                        )
                        dismiss()
                        true
                    }
                    11 -> {
                        sendSmsMessage(phoneNumber)
                        dismiss()
                        true
                    }
                    // The sheet is dismissed first; showCopyTypes then either copies the number
                    // directly or opens a chooser.
                    2 -> {
                        dismiss()
                        showCopyTypes()
                        true
                    }
                    3 -> {
                        addContact(phoneNumber,contactName,countryCode,"")
                        dismiss()
                        true
                    }
                    4 -> {
                        WhatsAppUtils.openWhatsApp(
                            this,
                            getPhone(phoneNumber,countryCode).internationalNumber
                        )
                        dismiss()
                        true
                    }
                    5 -> {
                        HideNumberDialog.newInstance(
                            getPhone(phoneNumber,countryCode).number,
                            getPhone(phoneNumber,countryCode).iso,
                        ).show(
                            supportFragmentManager,
                            "HideNumberDialog"
                        )
                        dismiss()
                        true
                    }
                    6 -> {
                        // With exactly one address the email is sent straight away; otherwise
                        // showEmailsDialog lists the valid addresses and dismisses the sheet
                        // itself.
                        if (contact!!.emails?.size ==1){
                            sendEmail(contact!!.emails?.first()?.email ?: "")
                            dismiss()
                        }
                        else{
                            showEmailsDialog()
                        }
                        true
                    }
                    7 -> {
                        // After the confirmation, reports by contact id when a contact is present,
                        // otherwise by the international number. The sheet stays open until
                        // showMessage reports success or showError shows the alert.
                        showReportSpamDialog()
                        true
                    }
                    8 -> {
                        // Already blocked: the entry is removed and the sheet closes. Not blocked:
                        // HideNumberDialog in block mode does the blocking and reports back
                        // through the listener.
                        if (blockedNumbers().any {
                                it.phone.replace(" ","") == getPhone(phoneNumber,countryCode).internationalNumber.replace(" ","")
                            }) {
                            unBlockNumber()
                            dismiss()
                        } else {

                            // The listener is attached before show and the sheet dismisses right
                            // after, so the block result goes to updateContactDetailsListener, not
                            // to this sheet.
                            HideNumberDialog.newInstanceBlockNumber(
                                true,
                                true,
                                getPhone(phoneNumber,countryCode).internationalNumber,
                                contactName,
                                contact,
                                itemPosition,
                            ).setBlockNumberListener(object : HideNumberDialog.BlockNumberListener {
                                // The caller is told which row's number was blocked.
                                override fun onNumberBlocked(position: Int, blocked: Boolean) {
                                    if (blocked) updateContactDetailsListener?.onBlockedNumber(position)
                                }
                            }).show(
                                supportFragmentManager,
                                "HideNumberDialog"
                            )
                            dismiss()

                        }
                        true
                    }
                    9 -> {
                        // Only a contact with a name at indexOfName opens the suggestion screen;
                        // the sheet is dismissed either way.
                        contact?.names?.get(indexOfName)?.let {
                            startActivity(
                                Intent(
                                    this,
                                    SuggestActivity::class.java
                                ).putExtras(SuggestActivity.newIntent(it.id,it.name.replace("\n"," ")))
                            )
                        }
                        dismiss()
                        true
                    }
                    10->{
                        startActivity(
                            Intent(
                                this,
                                SearchActivity::class.java
                            ).putExtras(SearchActivity.newIntentNumber(phoneNumber,getPhone(phoneNumber,countryCode).iso))
                        )
                        dismiss()
                        true
                    }
                    12 ->{
                        startActivity(
                            Intent(
                                this,
                                ContactCallHistoryActivity::class.java
                            ).apply {
                                // A contact passes the whole search result and the selected name
                                // index; a plain number passes the raw number and name.
                                putExtras(
                                    if (contact !=null) ContactCallHistoryActivity.newIntent(
                                        contact,
                                        indexOfName
                                    )
                                    else ContactCallHistoryActivity.newIntent(phoneNumber,contactName)
                                )
                            }
                        )
                        dismiss()
                        true
                    }
                    13 ->{
                        startActivity(
                            Intent(
                                this,
                                TruthActivity::class.java
                            ).apply {
                                // A contact supplies its international number and iso code;
                                // otherwise both come from parsing the raw number with
                                // countryCode.
                                putExtras(
                                    if (contact !=null) TruthActivity.newIntent(
                                        contact?.international?:"",contact?.isoCode?:""
                                    )
                                    else TruthActivity.newIntent(getPhone(phoneNumber,countryCode).number,getPhone(phoneNumber,countryCode).iso)
                                )
                            }
                        )
                        dismiss()
                        true
                    }
                    14 ->{
                        copy(contactName)
                        dismiss()
                        true
                    }
                    // Matches the phone branch of showCopyTypes by recording lastCopiedText, which
                    // copying the name (14) does not do.
                    15 ->{
                        pref.lastCopiedText = phoneNumber
                        copy(phoneNumber)
                        dismiss()
                        true
                    }
                    // Opens the add-name form (addEmail false) with the listener given to
                    // setActionData; the sheet is dismissed while the form stays open.
                    16 ->{
                        showAddDataDialog(false, addingDataListener)
                        dismiss()
                        true
                    }
                    else -> {
                        // Unknown action types are consumed with no effect and the sheet stays
                        // open.
                        true
                    }
                }
            }
        }
    }

    /**
     * The tag lookup stops a second form from opening on a repeated tap; an IllegalStateException,
     * such as the one requireActivity throws once the fragment is detached, is ignored.
     */
    private fun showAddDataDialog(addEmail: Boolean, addingDataListener: AddNameOrEmailDialog.AddingDataListener?) {
        try{
            if (requireActivity().supportFragmentManager.findFragmentByTag(AddNameOrEmailDialog.TAG) != null) return
            AddNameOrEmailDialog
                .newInstance(addEmail)
                .setAddingDataListener(addingDataListener)
                .show(requireActivity().supportFragmentManager.beginTransaction(), AddNameOrEmailDialog.TAG)
        }catch (_: IllegalStateException){ }

    }

    private fun showCopyTypes() {
        try{
            // When the name is empty or is contained in the number (for example the name is the
            // number itself), there is nothing to choose, so the number is copied directly.
            if (phoneNumber.contains(contactName) || contactName.isEmpty()){
                pref.lastCopiedText = phoneNumber
                requireActivity().copy(phoneNumber)
                dismiss()
                return
            }
            else{
                if (requireActivity().supportFragmentManager.findFragmentByTag(TypesDialog.TAG) != null) return
                // The chooser lists the number at position 0 and the name at position 1, and the
                // callback branches on that position.
                TypesDialog.newInstance(arrayListOf(phoneNumber,contactName), getString(R.string.text_copy))
                    .setDialogTypesListener(
                        object : TypesDialog.DialogTypesListener {
                            override fun onTypeClick(type: String, position: Int) {
                                // Copying goes through the application instance rather than the
                                // activity.
                                if (position == 0){
                                    pref.lastCopiedText = phoneNumber
                                    BaseApplication.instance.copy(phoneNumber)
                                }
                                else{
                                    BaseApplication.instance.copy(contactName)
                                }
                                dismiss()
                            }
                        }
                    )
                    .show(
                        requireActivity().supportFragmentManager.beginTransaction(),
                        TypesDialog.TAG
                    )
            }
        }catch (_: IllegalStateException){ }

    }

    private fun showEmailsDialog() {
        try {
            // The sheet is dismissed first, and the activity is captured so the callback can still
            // send the email after the sheet is gone.
            dismiss()
            val activity = requireActivity()
            // Only addresses that pass isValidEmailAddress are listed, matching the rule that
            // decided whether the email action was shown at all.
            contact?.emails?.let {
                val emailsList = ArrayList<String>()
                it.forEach { item ->
                    if (item.email.isValidEmailAddress()){
                        emailsList.add(item.email!!)
                    }
                }
                // If a TypesDialog is already showing, nothing is opened.
                if (activity.supportFragmentManager.findFragmentByTag(TypesDialog.TAG) != null) return
                TypesDialog.newInstance(emailsList, getString(R.string.text_send_email_to))
                    .setDialogTypesListener(
                        object : TypesDialog.DialogTypesListener {
                            override fun onTypeClick(type: String, position: Int) {
                                // The chosen label is the address itself, so it is passed straight
                                // to sendEmail.
                                activity.sendEmail(type)
                                dismiss()
                            }
                        }
                    )
                    .show(
                        requireActivity().supportFragmentManager.beginTransaction(),
                        TypesDialog.TAG
                    )
            }
        }catch (_: IllegalStateException){ }

    }

    private fun showReportSpamDialog() {
        // The fields are copied into locals when the confirmation opens, so the submit callback
        // reports the values from that moment.
        val contact = this.contact
        val phoneNumber = this.phoneNumber
        val countryCode = this.countryCode
        val supportFragmentManager = requireActivity().supportFragmentManager
        // The confirmation is shown under the same tag that onAccountIsDeactivated checks before
        // it shows its own alert.
        AlertDialog.newInstance(
            3,
            getString(R.string.title_confirm),
            getString(R.string.text_are_you_sure_report_spam),
            getString(R.string.btn_report),
            getString(R.string.btn_not_sure)
        ).setAlertDialogSubmitListener(
            object : AlertDialog.AlertDialogListener {
                override fun onAlertSubmitClick() {
                    // The view model has two addToSpam forms: one takes the contact id, the other
                    // the normalized international number.
                    if (contact != null)
                        viewModel.addToSpam(contact.id)
                    else
                        viewModel.addToSpam(getPhone(phoneNumber, countryCode).internationalNumber)
                }
            }
        ).show(supportFragmentManager, AlertDialog.UNAUTHENTICATED_TAG)
    }
    // endregion

    // region Public
    fun setActionData(
        updateContactDetailsListener: UpdateContactDetailsListener,
        allOptions : Int,
        addingDataListener: AddNameOrEmailDialog.AddingDataListener? = null
    ): ActionDialog {
        // Returns this for chaining; it must be called before the sheet's view is created, because
        // allOptions is read only when the list is built.
        this.updateContactDetailsListener = updateContactDetailsListener
        this.addingDataListener = addingDataListener
        this.allOptions = allOptions
        return this
    }

    /**
     * Removes the entry with the given id from the BlockedContact box and, if asked, shows a toast
     * naming the phone text passed in.
     */
    fun unBlockNumber(id: Long, phone: String, showToast: Boolean = true) {
        val blocked = BaseApplication.instance.boxStore.boxFor(BlockedContact::class.java)
        blocked.remove(id)
        if (showToast)
            Toast.makeText(requireContext(), getString(R.string.number_unblocked,phone),
                Toast.LENGTH_LONG).show()
    }

    /**
     * The duplicate check ignores spaces, so "+1 555 0100" and "+15550100" count as the same
     * number and only one entry is stored; the toast is shown even when nothing new was stored.
     */
    fun blockNumber(name:String,phone:String,photo:String?,photoUrl:String?,showToast:Boolean = true){
        val blocked = BaseApplication.instance.boxStore.boxFor(BlockedContact::class.java)
        if (!blockedNumbers().any {
                it.phone.replace(" ","")==phone.replace(" ","")
            }){
            blocked.put(BlockedContact(name = name, phone = phone, photo = photo, photoUrl = photoUrl))
        }

        if (showToast)
            Toast.makeText(requireContext(), getString(R.string.number_blocked,phone),
                Toast.LENGTH_LONG).show()
    }

    /**
     * Reads every stored entry afresh on each call, so every block check sees the current contents
     * of the box.
     */
    fun blockedNumbers():MutableList<BlockedContact> {
        val blockBox = BaseApplication.instance.boxStore.boxFor(BlockedContact::class.java)
        return blockBox.all
    }
    // endregion

    // region Private
    private fun unBlockNumber(){
        // Both branches look the entry up by the normalized international number; they differ only
        // in the text used for the toast, which is the contact's own international number when a
        // contact exists.
        if (contact != null) {
            contact?.let {
                // Looked up in the form the sheet matched and HideNumberDialog stored, not the raw one.
                unBlockNumber(getBlockedNumber(getPhone(phoneNumber,countryCode).internationalNumber)?.id ?: 0L, it.international)
            }
        } else {
            unBlockNumber(
                getBlockedNumber(getPhone(phoneNumber,countryCode).internationalNumber)?.id ?: 0L,
                getPhone(phoneNumber,countryCode).internationalNumber
            )
        }
        // The caller is told which row changed, and the application sends the sync event
        // afterwards.
        updateContactDetailsListener?.onUnBlockedNumber(itemPosition)
        BaseApplication.instance.sendEvent("action_sync_block_number")
    }

    /**
     * Returns the first stored entry whose phone equals the given number with all spaces removed,
     * or null when none matches.
     */
    private fun getBlockedNumber(phone:String): BlockedContact? {
        val blockBox = BaseApplication.instance.boxStore.boxFor(BlockedContact::class.java)
        return blockBox.all.firstOrNull { it.phone.replace(" ","") == phone.replace(" ","") }
    }
//endregion

    // region Alert Dialog State Handling
    override fun onAlertSubmitClick() {
        // Dismisses the sheet when this dialog is itself used as an alert listener.
        dismiss()
    }

    override fun onAccountIsDeactivated() {
        // runOnUiThread runs the block on the main thread, whichever thread the navigator callback
        // arrives on.
        requireActivity().runOnUiThread {
            hideProgress()
            // Only one alert with this tag is shown in the activity's fragment manager; if one is
            // present the callback only hides progress.
            if (requireActivity().supportFragmentManager.findFragmentByTag(AlertDialog.UNAUTHENTICATED_TAG) != null) return@runOnUiThread
            AlertDialog.newInstance(
                2,
                getString(R.string.title_session_has_expired),
                getString(R.string.desc_session_has_expired),
                getString(R.string.btn_okay),
                getString(R.string.btn_cancel)
            ).setAlertDialogSubmitListener(
                object : AlertDialog.AlertDialogListener {
                    override fun onAlertSubmitClick() {
                        this@ActionDialog.dismiss()
                    }
                }
            ).show(requireActivity().supportFragmentManager, AlertDialog.UNAUTHENTICATED_TAG)
        }
    }

    /**
     * Unlike the session alert, this one is placed in the sheet's child fragment manager under
     * AlertDialog.TAG, and confirming it dismisses the sheet.
     */
    override fun showEmailIsNotVerified() {
        requireActivity().runOnUiThread {
            hideProgress()
            if (childFragmentManager.findFragmentByTag(AlertDialog.TAG) != null) return@runOnUiThread
            AlertDialog.newInstance(
                2,
                getString(R.string.title_email_not_verified),
                getString(R.string.message_email_not_verified),
                getString(R.string.btn_verify),
                null
            ).setAlertDialogSubmitListener(
                object : AlertDialog.AlertDialogListener {
                    override fun onAlertSubmitClick() {
                        this@ActionDialog.dismiss()
                    }
                }
            ).show(childFragmentManager, AlertDialog.TAG)
        }
    }
    // endregion

    // region MVVM - Navigator
    override fun showLoading() {
        // All loading in this sheet uses the generic please-wait text.
        showProgress(R.string.text_please_wait)
    }

    /**
     * The message is set on the loading layout's text view, if the layout has one, before the
     * dialog is shown; calling it twice only updates the text.
     */
    fun showProgress(@StringRes message: Int) {
        progressDialog.findViewById<TextView>(R.id.tvLoadingMessage)?.text = getString(message)
        progressDialog.show()
    }

    fun hideProgress() {
        progressDialog.dismiss()
    }

    /**
     * Resolves the string resource and goes through the same alert as text errors.
     */
    override fun showError(message: Int) {
        showError(getString(message))
    }

    /**
     * Resource messages are ignored; only the text form below reacts.
     */
    override fun showMessage(message: Int) { }

    /**
     * The network error text from the request layer is replaced by the app's localized no-network
     * string, and any other message is shown as it is. No tag check is made before showing.
     */
    override fun showError(message: String) {
        requireActivity().runOnUiThread {
            hideProgress()
            AlertDialog.newInstance(
                2,
                getString(R.string.title_oops),
                if (message.contains("No internet connection. Make sure that Wi-Fi or mobile data is turned on, then try again")) getString(R.string.text_no_network_found) else message,
                getString(R.string.btn_okay),
                getString(R.string.btn_cancel)
            ).show(childFragmentManager, AlertDialog.UNAUTHENTICATED_TAG)
        }
    }

    /**
     * The text is not used: success here always means the spam report went through, so the fixed
     * report-success toast is shown, the caller refreshes its data and the sheet closes.
     */
    override fun showMessage(message: String) {
        hideProgress()
        Toast.makeText(requireContext(), getString(R.string.report_as_spam_success),
            Toast.LENGTH_LONG).show()
        updateContactDetailsListener?.refreshContactData()
        dismiss()
    }

    /**
     * Left empty; this sheet takes no action on a generic success response.
     */
    override fun successResponse() { }
    // endregion

    companion object {

        val TAG = "ActionDialog"

        /**
         * Dismisses the given dialog; the view argument is not read.
         */
        @JvmStatic
        fun dismissFromView(dialog: ActionDialog, view: View) = dialog.dismiss()

        /**
         * Argument keys shared by the newInstance overloads and getBundleData.
         */
        private const val BUNDLE_PHONE_NUMBER = "bundle_phone_number"
        private const val BUNDLE_CONTACT_NAME = "bundle_contact_name"
        private const val BUNDLE_CONTACT = "bundle_contact"
        private const val BUNDLE_INDEX_OF_NAME = "index_of_name"
        private const val BUNDLE_HIDE_INSIGHTS = "bundle_hide_insights"
        private const val BUNDLE_ITEM_POSITION = "bundle_item_position"


        /**
         * No contact key is written, so getBundleData takes the plain-number branch; indexOfName
         * keeps its default 0.
         */
        fun newInstance(phoneNumber: String = "",contactName: String = "",hideInsights: Boolean = false, position: Int = 0): ActionDialog {
            return ActionDialog().apply {
                val bundle = Bundle()
                bundle.putString(BUNDLE_PHONE_NUMBER, phoneNumber)
                bundle.putString(BUNDLE_CONTACT_NAME, contactName)
                bundle.putBoolean(BUNDLE_HIDE_INSIGHTS, hideInsights)
                bundle.putInt(BUNDLE_ITEM_POSITION, position)
                arguments = bundle
            }
        }

        /**
         * Neither the phone number, the name nor the position is stored: getBundleData takes them
         * from the contact, and itemPosition stays 0.
         */
        fun newInstance(contact: ContactSearch?,indexOfName:Int = 0,hideInsights: Boolean = false): ActionDialog {
            return ActionDialog().apply {
                val bundle = Bundle()
                // The contact is stored as a Serializable and read back with getSerializable, so
                // ContactSearch must stay serializable.
                bundle.putSerializable(BUNDLE_CONTACT, contact)
                bundle.putInt(BUNDLE_INDEX_OF_NAME, indexOfName)
                bundle.putBoolean(BUNDLE_HIDE_INSIGHTS, hideInsights)
                arguments = bundle
            }
        }

    }
}

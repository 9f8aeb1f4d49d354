/*
 * Shows a caller-ID screen for one phone number, using a contact passed in the launch intent or
 * looking the number up through CallerIDViewModel. The view model reports back through the
 * navigator callbacks showLoading, showResult, showError and the two spam-report results. bindView
 * fixes the call order: window flags and the premium or ad layout, then attaching the navigator,
 * reading extras, clearing CallerIdService's static fields, and wiring the click listeners. A
 * matching entry in the device's local contacts is shown first, and its name is kept over the
 * remote name. Most taps open another screen or intent and then finish this activity.
 */
package com.hello.callerid.ui.callerId

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.hello.callerid.R
import com.hello.callerid.application.BaseApplication
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.application.extinsions.addClearFlags
import com.hello.callerid.application.extinsions.addContact
import com.hello.callerid.application.extinsions.dp
import com.hello.callerid.application.extinsions.firstLetter
import com.hello.callerid.application.extinsions.getPhone
import com.hello.callerid.application.extinsions.getTheLocalContact
import com.hello.callerid.application.extinsions.sendSmsMessage
import com.hello.callerid.application.extinsions.setBackgroundTint
import com.hello.callerid.application.extinsions.setCircleImage
import com.hello.callerid.application.extinsions.setDrawableTintColor
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setImage
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.application.extinsions.startCall
import com.hello.callerid.application.helpers.WhatsAppUtils
import com.hello.callerid.application.services.call.CallerIdService
import com.hello.callerid.data.remote.models.response.ContactSearch
import com.hello.callerid.databinding.ActivityCallerIdBinding
import com.hello.callerid.ui.contactDetails.ContactDetailsActivity
import com.hello.callerid.ui.home.HomeActivity
import com.hello.callerid.ui.search.SearchActivity
import com.hello.callerid.ui.splash.SplashActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The activity is both the navigator for its view model and the one click listener for every
 * tappable view, and onClick tells the views apart by id.
 */
class CallerIDActivity : BaseActivity<ActivityCallerIdBinding>(ActivityCallerIdBinding::inflate),
    CallerIDNavigator, View.OnClickListener {

    companion object {

        /**
         * These extra keys are written by both newIntent overloads and read back in
         * getBundleIntent, so a change to a key must be made on both sides.
         */
        private const val BUNDLE_CONTACT = "bundle_contact"
        private const val BUNDLE_PHONE_NUMBER = "bundle_phone_number"
        private const val BUNDLE_ORIGINAL_PHONE = "bundle_original_phone"
        private const val BUNDLE_COUNTRY_CODE = "bundle_country_code"
        private const val BUNDLE_SHARED_TEXT = "bundle_shared_text"

        /**
         * Holds the live instance, set in bindView and cleared in onDestroy, so it is null
         * whenever no caller-ID screen exists.
         */
        var CALLER_ID_ACTIVITY: CallerIDActivity? = null

        /**
         * Set to true in bindView and back to false in onDestroy.
         */
        var isActive = false

        /**
         * The returned Intent names no component, so a caller must set the target class or merge
         * these extras into an Intent that does. getBundleIntent reads the contact back with
         * getSerializableExtra, and a non-null contact makes the screen skip the number search.
         */
        fun newIntent(
            contact: ContactSearch?,
            number: String,
            originalPhone: String,
            isoCode: String
        ): Intent {
            return Intent().apply {
                putExtra(BUNDLE_CONTACT, contact)
                putExtra(BUNDLE_PHONE_NUMBER, number)
                putExtra(BUNDLE_ORIGINAL_PHONE, originalPhone)
                putExtra(BUNDLE_COUNTRY_CODE, isoCode)
            }
        }

        /**
         * With no contact extra, getBundleIntent takes the searchForNumber path, which queries the
         * view model for this number.
         */
        fun newIntent(
            number: String, originalPhone: String,
            isoCode: String, sharedText: Boolean = false
        ): Intent {
            return Intent().apply {
                putExtra(BUNDLE_PHONE_NUMBER, number)
                putExtra(BUNDLE_ORIGINAL_PHONE, originalPhone)
                putExtra(BUNDLE_COUNTRY_CODE, isoCode)
                putExtra(BUNDLE_SHARED_TEXT, sharedText)
            }
        }
    }

    private val viewModel: CallerIDViewModel<CallerIDNavigator> by viewModel()

    /**
     * Null until it comes from the extras or from showResult, and every click branch checks it to
     * choose between contact data and the raw numbers.
     */
    private var contact: ContactSearch? = null
    /**
     * phoneNumber drives the search, the local-contact lookups and the WhatsApp fallback, while
     * originalPhone is used for call and SMS without a contact and for the no-result title.
     */
    private var phoneNumber = ""
    private var originalPhone = ""
    private var isoCode = ""
    private var isSharedText = false

    /**
     * initViewModel must run before getBundleIntent, because getBundleIntent may start
     * searchByNumber, whose results arrive through the navigator attached here.
     */
    override fun bindView(savedInstanceState: Bundle?) {
        CALLER_ID_ACTIVITY = this
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        isActive = true
        // Premium users get no ad, centred content and the premium badges, and everyone else gets
        // a rectangle ad with the content pinned to the bottom.
        if (pref.userData?.isUserPremium() == true) {
            binding.adView.setGone()
            binding.lnParent.gravity = Gravity.CENTER
            binding.tvPremium.setVisible()
            binding.ivPremium.setVisible()
            binding.ivVs.setVisible()

        }else
        {
            binding.adView.setVisible()
            adsManager.loadRectangleAdmob(binding.adView)
            binding.lnParent.gravity = Gravity.BOTTOM
            binding.tvPremium.setGone()
            binding.ivPremium.setGone()
            binding.ivVs.setGone()
        }
        binding.tvNames.isSelected = true
        initViewModel()
        getBundleIntent()
        // Runs after the extras are read, so the screen's data comes only from the intent, and the
        // service's static copy is emptied.
        resetCallerIdServiceData()
        setListeners()
    }

    /**
     * Click listener for the caller ID views.
     * */
    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch and reaches the final else, so the
        // screen stays open.
        val id = v?.id
        if (id == binding.ivBack.id) {
            // Do Nothing.
        } else if (id == binding.tvName.id || id == binding.ivUserImage.id || id == binding.lnContent.id || id == binding.tvNames.id) {
            // Tapping the name, avatar or content opens contact details when a contact is known
            // and a number search otherwise. The helper intent only carries extras, which
            // putExtras copies onto the clear-flagged intent that names the class.
            val intentExtras: Intent
            val intentTo: Intent
            if (contact == null) {
                intentExtras = SearchActivity.newIntentNumber(phoneNumber, isoCode)
                intentTo = Intent(this, SearchActivity::class.java)
            } else {
                // contact was checked for null in the if above, and the details screen is opened
                // with the flag set to true.
                intentExtras = ContactDetailsActivity.newIntent(contact!!, true)
                intentTo = Intent(this, ContactDetailsActivity::class.java)
            }
            startActivity(intentTo.addClearFlags().putExtras(intentExtras))
        } else if (id == binding.lnCall.id) {
            // Without a contact the call goes to originalPhone. With a contact it goes to
            // contact.international, and if that is null nothing is dialled but finish still runs.
            if (contact == null) {
                startCall(this, originalPhone, true)
            } else {
                contact?.international?.let {
                    startCall(this, it, true)
                }
            }

        } else if (id == binding.lnSpam.id) {
            // The button is dimmed and its listener removed before the request, so one screen
            // sends at most one report. The early return keeps the screen open, and
            // showSuccessReportSpam finishes it.
            binding.lnSpam.apply {
                alpha = 0.5f
                setOnClickListener(null)
            }
            if (contact != null) {
                viewModel.reportSpam(contact!!.id)
            } else {
                viewModel.reportSpam(phoneNumber)
            }
            return
        } else if (id == binding.lnMessage.id) {
            if (contact == null) {
                sendSmsMessage(this, originalPhone, true)
            } else {
                contact?.international?.let {
                    sendSmsMessage(this, it, true)
                }
            }

        } else if (id == binding.lnWhatsApp.id) {
            if (contact == null) {
                // Without a contact the stored number is turned into international form with
                // isoCode before it is passed to WhatsApp.
                WhatsAppUtils.openWhatsApp(this, getPhone(phoneNumber, isoCode).internationalNumber)
            } else {
                contact?.international?.let {
                    WhatsAppUtils.openWhatsApp(this, it)
                }
            }

        } else if (id == binding.lnSave.id) {
            if (contact != null) {
                // fullName stays null when names is null, becomes "" when names is empty, and
                // otherwise takes the first entry's name with newlines replaced by spaces.
                var fullName: String? = null
                if (contact?.names != null) {
                    if (contact?.names?.isEmpty() == true) fullName =
                        "" else fullName = contact?.names?.first()?.name?.replace(
                        "\n",
                        " "
                    )
                }
                addContact(
                    this,
                    contact?.international,
                    fullName,
                    isoCode,
                    "",
                    true
                )
            } else {
                // With no contact the save screen gets the stored phoneNumber and an empty name.
                addContact(
                    this,
                    phoneNumber,
                    "",
                    isoCode,
                    "",
                    true
                )
            }
        } else if (id == binding.lnLogo.id) {
            // If HomeActivity is already active the tap does nothing and the screen stays open.
            // Otherwise the app restarts from the splash screen with clear flags, and this screen
            // finishes.
            if (HomeActivity.isActive) {
                return
            } else {
                startActivity(Intent(this, SplashActivity::class.java).addClearFlags())
            }
        } else if (id == binding.lnParent.id) {
            // do nothing
        } else {
            // Views not matched above, including lnNames, which has this listener, leave the
            // screen open.
            return
        }
        // Reached by every branch that does not return, including the back button, which has no
        // other action.
        finish()
    }

    /**
     * Placeholder state while a search runs: the default avatar and the raw phoneNumber as both
     * title and number line. The flag is hidden when isoCode is empty.
     */
    override fun showLoading() {
        binding.ivUserImage.setImageResource(R.drawable.ic_user_profile)
        binding.tvUser.text = ""
        binding.tvName.text = phoneNumber
        binding.tvPhoneNumber.text = phoneNumber
        if (isoCode.isEmpty()) {
            binding.ivFlag.setGone()
        } else {
            binding.ivFlag.setVisible()
            // Flag URL example: with isoCode "eg" this loads
            // "<baseApiUrl>public/images/flags/eg.png", with the oval placeholder shown meanwhile.
            binding.ivFlag.setImage(
                "${pref.baseApiUrl}public/images/flags/${isoCode}.png",
                R.drawable.ovel_place_holder
            )
        }
    }

    override fun showResult(contact: ContactSearch, isInContacts: Boolean) {
        // Storing the contact first means later clicks use its data. isInContacts becomes
        // showContactDetails' local flag, which keeps a local name in place.
        this.contact = contact
        showContactDetails(isInContacts)
    }

    override fun showError(message: String) {
        super.showError(message)
        // When the remote search fails, a matching device contact is shown instead, and if there
        // is none, the no-result state is shown.
        val localContact = getTheLocalContact(this,
            phoneNumber, isoCode)
        if (localContact != null) {
            showContactDetailsFromLocalContacts(localContact.name, localContact.phone)
        } else {
            showNoResultFound()
        }
    }

    override fun showErrorReportSpam() {
        // The spam button stays disabled after a failed report, and the screen stays open with a
        // toast.
        binding.lnSpam.apply {
            alpha = 0.5f
            setOnClickListener(null)
        }
        Toast.makeText(this, getString(R.string.leku_load_location_error), Toast.LENGTH_LONG).show()
    }

    override fun showSuccessReportSpam() {
        Toast.makeText(this, getString(R.string.report_as_spam_success), Toast.LENGTH_LONG).show()
        // The screen closes only on a successful spam report.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        CALLER_ID_ACTIVITY = null
        isActive = false
        // Static state is cleared on every destroy, but onCleared is called only when the activity
        // is really finishing, not when it is rebuilt.
        if (this.isFinishing) viewModel.onCleared()
    }

    override fun onPause() {
        super.onPause()
        // Pause slides the screen down, and resume slides it up.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down)
    }

    override fun onResume() {
        super.onResume()
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
    }


    private fun getBundleIntent() {
        // Missing strings become "", and isoCode is lowercased so that every flag URL uses a
        // lowercase code. A contact extra is shown directly, and without one the shared-text flag
        // is read and a search starts.
        contact = intent.getSerializableExtra(BUNDLE_CONTACT) as ContactSearch?
        phoneNumber = intent.getStringExtra(BUNDLE_PHONE_NUMBER) ?: ""
        originalPhone = intent.getStringExtra(BUNDLE_ORIGINAL_PHONE) ?: ""
        isoCode = intent.getStringExtra(BUNDLE_COUNTRY_CODE)?.lowercase() ?: ""
        if (contact != null) {
            displayContactDetails()
        } else {
            isSharedText = intent.getBooleanExtra(BUNDLE_SHARED_TEXT, false)
            searchForNumber()
        }
    }

    private fun initViewModel() {
        viewModel.attachNavigator(this)
    }

    /**
     * Shows originalPhone as the title. The number line keeps whatever showLoading or a local
     * contact put there earlier.
     */
    private fun showNoResultFound() {
        // No Contacts found
        binding.ivUserImage.setImageResource(R.drawable.ic_user_profile)
        binding.tvUser.text = ""
        binding.tvName.text = originalPhone
        if (isoCode.isEmpty()) {
            binding.ivFlag.setGone()
        } else {
            binding.ivFlag.setVisible()
            binding.ivFlag.setImage(
                "${pref.baseApiUrl}public/images/flags/${isoCode}.png",
                R.drawable.ovel_place_holder
            )
        }
    }

    /**
     * When local is true the name already shown from device contacts is kept, while the flag,
     * carrier, name list and business or spam styling still come from the contact.
     */
    private fun showContactDetails(local: Boolean) {
        if (contact != null) {

            // Name.
            if (!local) {
                // An empty names list shows the international number with the default avatar. A
                // null list is not empty, so it falls to getUserName.
                if (contact?.names?.isEmpty() == true) {
                    binding.tvName.text = contact?.international
                    binding.ivUserImage.setImageResource(R.drawable.ic_user_profile)
                    binding.tvUser.text = ""
                } else {
                    binding.tvName.text = contact?.getUserName()
                }

            }

            // Flag.
            binding.ivFlag.setVisible()
            binding.ivFlag.setImage(
                "${pref.baseApiUrl}public/images/flags/${contact?.isoCode?.lowercase()}.png",
                R.drawable.ovel_place_holder
            )

            // Name and phone carrier.
            setPhoneAndCarrierName()

            // Names.
            if (contact?.names?.isEmpty() == true) {
                // The return skips the name list and updateBusinessOrSpamUI, so a contact with no
                // names keeps its earlier avatar and colours.
                binding.tvNames.setGone()
                return
            }
            val userData = pref.userData
            val userData2 = pref.userData

            val namesCount = contact?.namesCount ?: 0
            var namesStr: String

            // Non-premium users with namesCount not equal to 1, and users with no userData, get a
            // summary. Example: with namesCount 4 this shows the first name plus text_more_tags
            // built from "3". Premium users, and non-premium users with exactly one name, get the
            // list below.
            if ((userData?.isUserPremium() != true) && ((userData2?.isUserPremium() != false) || (namesCount != 1))) {
                namesStr =
                    getString(R.string.text_and_more_names, contact?.getUserName(), getString(
                            R.string.text_more_tags,(( namesCount - 1).toString()) ))
                binding.tvNames.text = namesStr

            } else {
                // Up to 10 names, with newlines replaced by spaces, null names as "", joined with
                // ", ".
                val names = mutableListOf<String>()
                contact?.names?.take(10)?.forEach {
                    names.add(it.name?.replace("\n", " ") ?: "")
                }
                binding.tvNames.text = names.joinToString(separator = ", ")
            }
            binding.tvNames.setVisible()

            // Check if Business.
            val isBusiness = contact?.user?.businessStatus?.equals("accepted") ?: false
            contact?.let { updateBusinessOrSpamUI(it, isBusiness) }
        }
    }

    /**
     * Used for device-contact matches. The number line comes from the contact when one is known
     * and from the local entry otherwise, and the flag uses the contact's isoCode before falling
     * back to the intent's.
     */
    private fun showContactDetailsFromLocalContacts(name: String, phone: String) {
        // Name and phone carrier.
        if (contact != null) {
            setPhoneAndCarrierName()
        } else {
            binding.tvPhoneNumber.text = phone
        }
        binding.tvName.text = name
        binding.tvNames.setGone()
        binding.ivUserImage.setImageResource(R.drawable.ic_user_profile)

        // Set flag image.
        binding.ivFlag.setImage(
            "${pref.baseApiUrl}public/images/flags/${(contact?.isoCode ?: isoCode).lowercase()}.png",
            R.drawable.ovel_place_holder
        )
    }

    /**
     * The local name is drawn first, and showContactDetails is then told it is local, so the
     * contact's remote name does not replace it.
     */
    private fun displayContactDetails() {
        //  First check local contacts for name.
        val localContact = getTheLocalContact(this,
            phoneNumber, isoCode)
        var isLocalCache = false
        if (localContact != null) {
            isLocalCache = true
            showContactDetailsFromLocalContacts(localContact.name, localContact.phone)
        }
        // Apply the updated contact details.
        showContactDetails(isLocalCache)
    }

    /**
     * A local match is shown at once, and otherwise the loading placeholder is shown. In both
     * cases the remote search runs, and it is told whether a local match exists.
     */
    private fun searchForNumber() {
        //  First check local contacts for name.
        val localContact = getTheLocalContact(this, phoneNumber, isoCode)
        var isLocalCache = false
        if (localContact != null) {
            isLocalCache = true
            showContactDetailsFromLocalContacts(localContact.name, localContact.phone)
        } else {
            showLoading()
        }
        viewModel.searchByNumber(isoCode, phoneNumber, isLocalCache)
    }

    /**
     * After this the service holds no contact and no numbers.
     */
    private fun resetCallerIdServiceData() {
        CallerIdService.contact = null
        CallerIdService.phoneNumber = ""
        CallerIdService.originalPhone = ""
        CallerIdService.countryCode = ""
    }

    private fun setListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.lnCall.setOnClickListener(this)
        binding.lnSpam.setOnClickListener(this)
        binding.lnMessage.setOnClickListener(this)
        binding.lnContent.setOnClickListener(this)
        binding.ivUserImage.setOnClickListener(this)
        binding.tvName.setOnClickListener(this)
        binding.tvNames.setOnClickListener(this)
        binding.lnNames.setOnClickListener(this)
        binding.lnLogo.setOnClickListener(this)
        binding.lnParent.setOnClickListener(this)

        // WhatsApp.
        if (WhatsAppUtils.whatsAppInstalledOrNot(this) || WhatsAppUtils.whatsApp4bInstalledOrNot(this)) {
            binding.lnWhatsApp.setOnClickListener(this)
            binding.lnWhatsApp.alpha = 1f
        } else {
            binding.lnWhatsApp.setOnClickListener(null)
            binding.lnWhatsApp.alpha = 0.5f
        }

        // Check if in contact to disable Save btn.
        val localContact =
            getTheLocalContact(this, phoneNumber, isoCode)
        // A number already in device contacts gets a dimmed Save button with no listener, and the
        // early return skips enabling it.
        if (localContact != null) {
            binding.lnSave.setOnClickListener(null)
            binding.lnSave.alpha = 0.5f
            return
        }
        binding.lnSave.setOnClickListener(this)
        binding.lnSave.alpha = 1f
    }

    /**
     * Does nothing without a contact. Carrier type 1 shows the contact's carrier name, 0 shows the
     * fixed-line label, and null or any other value shows the "other" label.
     */
    private fun setPhoneAndCarrierName() {
        if (contact != null) {
            // Show the name and the place of the phone.
            binding.tvCarrierName.setVisible()
            binding.idDotPhoneCarrier.setVisible()
            binding.tvPhoneNumber.text = contact?.international

            if (contact?.carrierType == null) {
                binding.tvCarrierName.text = BaseApplication.instance.getString(R.string.text_other)
            } else if (contact?.carrierType == 1) {
                binding.tvCarrierName.text = contact?.carrierName
            } else if (contact?.carrierType == 0) {
                binding.tvCarrierName.text = BaseApplication.instance.getString(R.string.text_fixed_line)
            } else {
                binding.tvCarrierName.text = BaseApplication.instance.getString(R.string.text_other)
            }
        }
    }

    // Update UI related to business or spam.
    private fun updateBusinessOrSpamUI(contact: ContactSearch, isBusiness: Boolean) {

        binding.tvName.apply {
            if (isBusiness) {
                // Verified businesses get a badge at the end of the name, and everyone else has
                // that drawable cleared.
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_verified_2, 0)
            } else {
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
        }

        // Set the contact image for spam, business or user.
        if (contact.isSpam() == 1) {
            binding.tvUser.text = ""
            binding.ivUserImage.setCircleImage("", R.drawable.ic_spam_icon)
            binding.tvUser.setBackgroundResource(R.drawable.ovel_spam)
            binding.tvUser.setBackgroundTint("#D30000")
            // Icon avatars for spam and image-less businesses are inset by 12dp, while photos and
            // letter avatars get zero padding below.
            binding.ivUserImage.setPadding(12.dp,12.dp,12.dp,12.dp)
        } else {

            if (contact.user?.imageUrl.isNullOrEmpty() && isBusiness) {

                // IMPORTANT: If the contact is business and the business has no image URL.
                binding.tvUser.text = ""
                binding.ivUserImage.setCircleImage("", R.drawable.ic_business_avatar)
                binding.tvUser.setBackgroundResource(R.drawable.ovel_business)
                binding.tvUser.setBackgroundTint("#279B37")
                binding.ivUserImage.setPadding(12.dp,12.dp,12.dp,12.dp)

            } else {
                if (isBusiness) {
                    binding.tvUser.text = ""
                    binding.ivUserImage.setCircleImage(
                        contact.user?.imageUrl,
                        R.drawable.ic_user_profile
                    )
                    binding.tvUser.setBackgroundTint(contact.avatarColor)
                } else { // normal user.
                    if (!contact.user?.imageUrl.isNullOrEmpty()) {
                        binding.tvUser.text = ""
                        binding.tvUser.setBackgroundTint(contact.avatarColor)
                        binding.ivUserImage.setCircleImage(
                            contact.user?.imageUrl,
                            R.drawable.ic_user_profile
                        )
                    } else {
                        // The letter avatar reads tvName's text, so it depends on
                        // showContactDetails having set the name before this method runs.
                        binding.tvUser.text = binding.tvName.text.toString().firstLetter()
                        binding.ivUserImage.setImageResource(0)
                        binding.ivUserImage.setCircleImage("", 0)
                        binding.tvUser.setBackgroundResource(R.drawable.ovel_normal_user)
                        binding.tvUser.setBackgroundTint(contact.avatarColor)
                    }
                }
                binding.ivUserImage.setPadding(0, 0, 0, 0)
            }
        }

        // Set the background of the panel with back Views.
        binding.consContact.apply {
            if (contact.isSpam() == 1) {
                setBackgroundResource(R.drawable.bg_corner_blue_only_top_25dp_spam)
                binding.tvNames.setBackgroundResource(R.drawable.shape_corner_25_dp_spam)
            } else if (isBusiness) {
                setBackgroundResource(R.drawable.bg_corner_blue_only_top_25dp_business)
                binding.tvNames.setBackgroundResource(R.drawable.shape_corner_25_dp_business)
            } else {
                setBackgroundResource(R.drawable.bg_corner_blue_only_top_25dp)
                binding.tvNames.setBackgroundResource(R.drawable.shape_corner_25_dp_user)
            }
        }

        // Set Colors related to business or spam.
        val textColor =
            if (contact.isSpam() == 1 || isBusiness) R.color.colorBlackStatic else R.color.colorWhiteStatic
        val context = BaseApplication.instance.applicationContext
        if (textColor == R.color.colorBlackStatic) {
            binding.tvName.setTextColor(ContextCompat.getColor(context, R.color.colorBlackStatic))
            binding.tvPhoneNumber.setTextColor(ContextCompat.getColor(context, R.color.colorBlackStatic))
            binding.tvCarrierName.setTextColor(ContextCompat.getColor(context, R.color.colorBlackStatic))
            binding.idDotPhoneCarrier.setTextColor(ContextCompat.getColor(context, R.color.colorBlackStatic))
            binding.tvNames.setTextColor(ContextCompat.getColor(context, R.color.colorBlackStaticAlpha8))
            binding.tvNames.setDrawableTintColor(R.color.colorBlackStatic)
        } else {
            binding.tvName.setTextColor(ContextCompat.getColor(context, R.color.colorWhiteStatic))
            binding.tvPhoneNumber.setTextColor(ContextCompat.getColor(context, R.color.colorWhiteStatic))
            binding.tvCarrierName.setTextColor(ContextCompat.getColor(context, R.color.colorWhiteStatic))
            binding.idDotPhoneCarrier.setTextColor(ContextCompat.getColor(context, R.color.colorWhiteStatic))
            binding.tvNames.setDrawableTintColor(R.color.colorWhiteStatic)
            binding.tvNames.setTextColor(ContextCompat.getColor(context, R.color.colorWhiteStaticAlpha8))

        }
        binding.ivBack.setColorFilter(
            ContextCompat.getColor(
                BaseApplication.instance, textColor
            )
        )
    }
}

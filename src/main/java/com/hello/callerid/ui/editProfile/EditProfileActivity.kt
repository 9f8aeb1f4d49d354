/*
 * Lets a user edit their profile: it fills the form from pref.userData, checks the input on save,
 * and passes every field to the view model's updateProfile. Each picker (location, profession,
 * business type, country) and each image source returns through onActivityResult under its own
 * request code. Gallery and camera images go to Croppy first and come back under 301. The phone
 * change runs through resultLauncher and OtpActivity instead. Values picked along the way stay in
 * fields until save reads them, and social links are kept both in listOfSocialMediaLinks and as
 * rows of fastItemAdapter.
 */
package com.hello.callerid.ui.editProfile

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.location.Address
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.application.extinsions.*
import com.hello.callerid.application.helpers.locationPicker.LocationPickerActivity
import com.hello.callerid.application.helpers.ui.DialogEditProfileImage
import com.hello.callerid.application.helpers.ui.EditTextDatePicker
import com.hello.callerid.data.remote.models.request.SocialMediaLink
import com.hello.callerid.data.remote.models.response.User
import com.hello.callerid.databinding.ActivityEditProfileBinding
import com.hello.callerid.ui.businessTypes.BusinessTypesActivity
import com.hello.callerid.ui.countries.CountriesPickerActivity
import com.hello.callerid.ui.editProfile.dialogs.AddingSocialAccountsDialog
import com.hello.callerid.ui.editProfile.items.ItemAddSocialAccount
import com.hello.callerid.ui.editProfile.items.ItemSocialAccount
import com.hello.callerid.ui.home.fragments.history.HistoryFragment
import com.hello.callerid.ui.home.fragments.search.SearchFragment
import com.hello.callerid.ui.home.fragments.settings.SettingsFragment
import com.hello.callerid.ui.otp.OtpActivity
import com.hello.callerid.ui.profissions.ProfessionsActivity
import com.lyrebirdstudio.croppylib.Croppy
import com.lyrebirdstudio.croppylib.main.CropRequest
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import java.io.IOException

/**
 * Implements every listener itself, so dialog, click, navigator and social-link callbacks all land
 * on this instance and share its fields.
 */
class EditProfileActivity : BaseActivity<ActivityEditProfileBinding>(ActivityEditProfileBinding::inflate),
    View.OnClickListener, DialogEditProfileImage.EditImageListener,
    EditProfileNavigator, AlertDialog.AlertDialogListener,
    AddingSocialAccountsDialog.AddSocialMediaListener {

    /**
     * Cropped image chosen in this session. It is null until a crop returns or after
     * onDeleteImage, and is passed to updateProfile as it stands.
     */
    private var profileImage: File? = null
    /**
     * Sent as an int flag. onDeleteImage sets it to 1, and a newly cropped image sets it back to
     * 0.
     */
    private var isDeleteImage: Int = 0
    /**
     * A value of 0.0 means no location: pickLocation opens the picker without a start point, and
     * setLocationResult resets both coordinates to 0.0 when no address comes back.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    /**
     * True only when the stored businessStatus equals "accepted". It controls the business fields
     * shown in setUserData and the business checks in updateProfile.
     */
    private var isBusinessAccount = false
    /**
     * Country code of the picked location. It comes from preference data, then from
     * setLocationResult, and is empty when none is known.
     */
    private var isoCode = ""
    /**
     * Null means no business type was chosen, and updateProfile refuses to save a business account
     * in that state.
     */
    private var businessTypeId: Int? = null
    /**
     * -1 means no profession. The value is sent to ProfessionsActivity as an extra and to
     * updateProfile.
     */
    private var selectedProfessionId: Int = -1
    /**
     * Holds an optional ItemAddSocialAccount row followed by one ItemSocialAccount per link, in
     * the same order as listOfSocialMediaLinks.
     */
    private val fastItemAdapter = FastItemAdapter<IItem<out RecyclerView.ViewHolder>>()
    /**
     * The links sent on save. Once the size reaches 9 the add row is removed, so no further links
     * can be started from the list.
     */
    private val listOfSocialMediaLinks = arrayListOf<SocialMediaLink>()

    /**
     * Koin provides the view model, and initViewModel attaches this activity as its navigator.
     */
    private val viewModel: EditProfileViewModel<EditProfileNavigator> by viewModel()

    /**
     * The callback is registered as a field initializer, before the activity starts. Every result
     * goes to runHandleResult, which acts only on RESULT_OK.
     */
    private var resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> runHandleResult(this, result) }

    /**
     * Order matters: setUserData fills the bio before setListeners adds the bio watcher, so the
     * initial text does not trigger it. initAdapter runs last to build the link rows.
     */
    override fun bindView(savedInstanceState: Bundle?) {
        setupUI(binding.consContainer)
        setUserData()
        setListeners()
        initViewModel()
        initAdapter()
    }

    /**
     * Hooked only to the add row's container, and opens the social dialog empty for a new link.
     */
    private val onAddItemClick = object : ClickEventHook<ItemAddSocialAccount>() {
        override fun onClick(
            v: View, position: Int,
            fastAdapter: FastAdapter<ItemAddSocialAccount>, item: ItemAddSocialAccount
        ) {
            runOpenAddSocialMediaDialog(this@EditProfileActivity)
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById<View>(R.id.consContainerAddSocialAccount)
        }
    }

    /**
     * Opens the same dialog filled with the tapped link's slug and URL, so the user can edit it.
     */
    private val onSocialItemClick = object : ClickEventHook<ItemSocialAccount>() {
        override fun onClick(
            v: View, position: Int,
            fastAdapter: FastAdapter<ItemSocialAccount>, item: ItemSocialAccount
        ) {
            // While the add row holds adapter position 0, the link at list index i sits at adapter
            // position i + 1, so the adapter position is shifted back by rowOffset to index the list.
            showAddingSocialMediaAccounts(
                listOfSocialMediaLinks[position - rowOffset].slug,
                listOfSocialMediaLinks[position - rowOffset].link
            )
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById<View>(R.id.consContainerSocialLink)
        }
    }

    private val onDeleteClick = object : ClickEventHook<ItemSocialAccount>() {
        override fun onClick(
            v: View, position: Int,
            fastAdapter: FastAdapter<ItemSocialAccount>, item: ItemSocialAccount
        ) {
            // The link is removed from the list and from the adapter so both stay in step; the
            // list index is the adapter position minus rowOffset, as in onSocialItemClick.
            listOfSocialMediaLinks.removeAt(position - rowOffset)
            fastItemAdapter.remove(position)
            // With fewer than 9 links the add row must exist, so it is put back at position 0 if
            // the limit had removed it. Example: deleting from 9 links leaves 8; rowOffset was 0,
            // the add row is reinserted, and rowOffset becomes 1.
            if (listOfSocialMediaLinks.size < 9) {
                if (fastItemAdapter.getItem(0) !is ItemAddSocialAccount) {
                    fastItemAdapter.add(0, ItemAddSocialAccount())
                }
            }
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById<View>(R.id.ivDelete)
        }
    }

    /** 1 while the add row holds adapter position 0 before the link rows, 0 once it is dropped at 9 links. */
    private val rowOffset get() = if (fastItemAdapter.getItem(0) is ItemAddSocialAccount) 1 else 0

    /**
     * Builds the link list once from the stored user, so links added earlier in this session exist
     * only in the list and adapter until save.
     */
    private fun initAdapter() {
        binding.apply {
            rvSocialAccounts.adapter = fastItemAdapter
            val layoutManager = LinearLayoutManager(this@EditProfileActivity).apply {
                // reverseLayout draws position 0 at the bottom, so the add row appears below the
                // link rows.
                reverseLayout = true
            }
            rvSocialAccounts.layoutManager = layoutManager
            // Without an item animator, the set, remove and add calls on link rows redraw without
            // animation.
            rvSocialAccounts.itemAnimator = null
            // Each hook returns its own view id in onBind, so one adapter can route add, edit and
            // delete taps separately.
            fastItemAdapter.addEventHooks(arrayListOf(onAddItemClick, onDeleteClick, onSocialItemClick))
            // The add row goes in first so it holds position 0, which every rowOffset lookup
            // relies on.
            fastItemAdapter.add(ItemAddSocialAccount())
            // Stored links are copied into the list and each gets one row in the same order, so
            // list index i matches adapter position i + 1. Only the last link's row gets true as
            // the third withData argument. Nothing happens when there is no user or no links.
            pref.userData?.let {
                it.links?.let { links ->
                    listOfSocialMediaLinks.addAll(links)
                    links.forEachIndexed { index, socialLink ->
                        fastItemAdapter.add(
                            ItemSocialAccount().withData(
                                socialLink.link,
                                getSocialIconFromSocialName(socialLink.slug),
                                index == links.size - 1
                            )
                        )
                    }
                }
            }
        }
    }

    private fun initViewModel() {
        // After this, the view model's results arrive through the EditProfileNavigator overrides
        // below.
        viewModel.attachNavigator(this)
    }

    private fun pickLocation() {
        // Only latitude is tested, so a latitude of exactly 0.0 opens the picker without a start
        // point even when longitude is set.
        val builder: LocationPickerActivity.Builder = if (latitude == 0.0) {
            LocationPickerActivity.Builder(this)
                .withGooglePlacesApiKey("YOUR_GOOGLE_API_KEY")
        } else {
            LocationPickerActivity.Builder(this)
                .withGooglePlacesApiKey("YOUR_GOOGLE_API_KEY")
                .withLocation(latitude, longitude)
        }
        // The picker result comes back under PICK_LOCATION_REQUEST and is read by
        // setLocationResult.
        startActivityForResult(
            builder.withGeolocApiKey("YOUR_GOOGLE_API_KEY")
                .withDefaultLocaleSearchZone()
                .shouldReturnOkOnBackPressed()
                .withGoogleTimeZoneEnabled()
                .withVoiceSearchHidden()
                .withUnnamedRoadHidden()
                .build(),
            PICK_LOCATION_REQUEST
        )
    }

    /**
     * Puts a card-background span and a black foreground span over the whole bio. Spans set
     * earlier are not removed here, and an empty or null text gives a 0 to 0 range.
     */
    private fun resetMessageColor() {
        binding.etBio.text?.setSpan(
            BackgroundColorSpan(ContextCompat.getColor(this, R.color.card_background)),
            0, binding.etBio.text?.length ?: 0,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.etBio.text?.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.blackColor)),
            0, binding.etBio.text?.length ?: 0,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Runs on every bio edit. Over 200 characters the counter turns red and the text past 200 is
     * highlighted. Otherwise the counter turns black and the whole text gets normal colors.
     */
    private fun setBioTextChangeListener() {
        binding.etBio.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the field itself rather than the s argument. The value is a character
                // count, so a bio of 201 characters is the first to count as over.
                val bioLength = binding.etBio.text.toString().length
                if (bioLength > 200) {
                    binding.tvLengthCounter.setTextColor(
                        ContextCompat.getColor(
                            this@EditProfileActivity,
                            R.color.redColor
                        )
                    )
                    // The elvis binds as `?: (200 + 1)`, so end is the text length, or 201 only
                    // when text is null. For a 210-character bio, indices 200 to 209 get the
                    // highlight.
                    updateAfterLimitLettersUI(200, binding.etBio.text?.length ?: 200 + 1)
                } else {
                    binding.tvLengthCounter.setTextColor(
                        ContextCompat.getColor(
                            this@EditProfileActivity,
                            R.color.blackColor
                        )
                    )
                    resetMessageColor()
                }
                // The counter shows the raw length, for example 215, not the characters remaining.
                binding.tvLengthCounter.text = bioLength.toString()
            }

            override fun afterTextChanged(s: Editable?) {
                // Repeats the span step once the edit is committed, so the highlight matches the
                // final text.
                if (binding.etBio.text.toString().length > 200) {
                    updateAfterLimitLettersUI(200, binding.etBio.text?.length ?: 200 + 1)
                } else {
                    resetMessageColor()
                }
            }
        })
    }

    /**
     * Every clickable view shares onClick, which picks the action by view id.
     */
    private fun setListeners() {
        binding.apply {
            btnBack.setOnClickListener(this@EditProfileActivity)
            tvDateOfBirth.setOnClickListener(this@EditProfileActivity)
            tvUser.setOnClickListener(this@EditProfileActivity)
            ivUserImage.setOnClickListener(this@EditProfileActivity)
            tvEditImage.setOnClickListener(this@EditProfileActivity)
            btnSave.setOnClickListener(this@EditProfileActivity)
            etProfession.setOnClickListener(this@EditProfileActivity)
            etLocation.setOnClickListener(this@EditProfileActivity)
            btnSelectLocation.setOnClickListener(this@EditProfileActivity)
            tvType.setOnClickListener(this@EditProfileActivity)
            btnSwitchToPersonal.setOnClickListener(this@EditProfileActivity)

            // changing number
            btnVerify.setOnClickListener(this@EditProfileActivity)
            viewCcp.setOnClickListener(this@EditProfileActivity)
        }
        setBioTextChangeListener()
    }

    /**
     * Does nothing when pref.userData is null. A name beginning with "user_" counts as no name, so
     * the name field stays empty.
     */
    private fun setUserData() {
        pref.userData?.let {
            it.name?.let { name ->
                if (name.isNotEmpty() && !name.startsWith("user_")) {
                    binding.etName.setText(it.name)
                }
            }
            it.email?.let { email ->
                if (email.isNotEmpty()) {
                    binding.etEmail.setText(it.email)
                }
            }
            // A stored national number locks the field at 0.7 alpha and labels the button as
            // update; the first press in verifyNumber unlocks it. With no number, the field is
            // editable and the country picker starts at pref.currentCountry.
            val contactNational = it.contact?.national
            if (!contactNational.isNullOrEmpty()) {
                binding.etPhone.isEnabled = false
                binding.etPhone.alpha = 0.7f
                binding.etPhone.setText(it.contact?.national)
                binding.btnVerify.text = getString(R.string.btn_update)
                binding.ccp.setCountryForNameCode(it.contact?.isoCode)
            } else {
                binding.etPhone.isEnabled = true
                binding.etPhone.alpha = 1.0f
                binding.btnVerify.text = getString(R.string.btn_verify)
                binding.ccp.setCountryForNameCode(pref.currentCountry)
            }
            // A gender other than male or female, compared without case, leaves both radio buttons
            // unchecked.
            it.gender?.let { gender ->
                if (gender.isNotEmpty()) {
                    if (gender.equals("male", ignoreCase = true)) {
                        binding.rbMale.isChecked = true
                    } else if (gender.equals("female", ignoreCase = true)) {
                        binding.rbFemale.isChecked = true
                    }
                }
            }
            // Keeps only the text before the first space and drops anything after it.
            it.birthday?.let { birthDay ->
                if (birthDay.isNotEmpty()) {
                    binding.tvDateOfBirth.text = birthDay.split(" ").first()
                }
            }
            updateUserAvatar(it)
            // The business fields are filled only for accepted business accounts. Null coordinates
            // become 0.0, which pickLocation treats as no location.
            isBusinessAccount = it.businessStatus == "accepted"
            if (isBusinessAccount) {
                setVisible(binding.lnBusinessData)
                setVisible(binding.tvBusinessTypeTitle)
                setVisible(binding.btnSwitchToPersonal)
                setVisible(binding.tvType)
                setVisible(binding.lnBusinessData)
                binding.etLocation.setText(it.preference?.location ?: "")
                binding.etBio.setText(it.preference?.bio)
                latitude = it.preference?.lat?.toDouble() ?: 0.0
                longitude = it.preference?.lng?.toDouble() ?: 0.0
                isoCode = it.preference?.isoCode ?: ""
                binding.tvType.text = it.preference?.businessTypeName
                businessTypeId = it.preference?.businessTypeId
            }
            // A missing profession stays -1, which is the same value meaning none elsewhere in
            // this class.
            selectedProfessionId = it.professionId ?: -1
        }
    }

    /**
     * Called with an empty type and link for a new entry, or with existing values to edit one. The
     * dialog gets the live list and this activity, so its result arrives in
     * onAddingSocialMediaAccount.
     */
    private fun showAddingSocialMediaAccounts(type: String, link: String) {
        try {
            // A user without a stored contact gets the phone-number prompt instead of the dialog.
            if (pref.userData?.contact == null) {
                runOnUiThread { runShowSocialMediaPrompt(this) }
                return
            }
            // If a dialog is already showing under this tag, a second tap does nothing.
            if (supportFragmentManager.findFragmentByTag(AddingSocialAccountsDialog.TAG) != null) return
            supportFragmentManager.beginTransaction().apply {
                val dialog = AddingSocialAccountsDialog.newInstance(type, link)
                    .setListOfSocialMedia(listOfSocialMediaLinks, this@EditProfileActivity)
                // DialogFragment.show with a transaction commits that transaction itself, so no
                // separate commit follows.
                dialog.show(this, AddingSocialAccountsDialog.TAG)
            }
        } catch (e: IllegalStateException) {
            // the dialog can't be shown once the state is saved
        }
    }

    private fun showConvertToPersonalAccountDialog() {
        // The listener set here replaces the activity as submit handler, so confirming only calls
        // switchToPersonalAccount and does not leave the screen.
        val dialog = AlertDialog.newInstance(
            3,
            getString(R.string.switch_personal_account_title_confirm),
            getString(R.string.switch_personal_account_message_confirm),
            getString(R.string.btn_confirm),
            getString(R.string.btn_cancel)
        ).setAlertDialogSubmitListener(object : AlertDialog.AlertDialogListener {
            override fun onAlertSubmitClick() {
                viewModel.switchToPersonalAccount()
            }
        })
        dialog.show(supportFragmentManager, AlertDialog.TAG)
    }

    /**
     * Normal background on 0 to start, then black text on a fixed highlight background from start
     * to end. For 205 characters the ranges are 0 to 200 and 200 to 205; the exclusive flags keep
     * text typed at either edge out of these spans.
     */
    private fun updateAfterLimitLettersUI(start: Int, end: Int) {
        binding.etBio.text?.setSpan(
            BackgroundColorSpan(ContextCompat.getColor(this, R.color.card_background)),
            0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.etBio.text?.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.blackColor)),
            start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.etBio.text?.setSpan(BackgroundColorSpan(Color.parseColor("#FFDA44")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.etBio.text?.setSpan(ForegroundColorSpan(Color.parseColor("#000000")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * With no image URL, shows a letter avatar tinted with the contact's avatarColor, or "#000000"
     * when missing, and clears the image with resource 0. Otherwise it loads the URL and clears
     * the letter and its background.
     */
    private fun updateUserAvatar(user: User) {
        if (user.imageUrl.isNullOrEmpty()) {
            binding.tvUser.setBackgroundTint(pref.userData?.contact?.avatarColor ?: "#000000")
            binding.tvUser.text = user.name.firstLetter()
            binding.ivUserImage.setImageResource(0)
            binding.tvEditImage.text = getString(R.string.btn_add_image)
        } else {
            binding.ivUserImage.setCircleImage(user.imageUrl, R.drawable.ic_user_profile)
            binding.tvUser.text = ""
            binding.tvUser.setBackgroundResource(0)
            binding.tvEditImage.text = getString(R.string.btn_edit)
        }
    }

    /**
     * Works in two steps. A press on a locked number only unlocks the field and returns. Once the
     * field is editable, an empty number shakes, a number invalid for the chosen country code
     * shows an error, and a valid one launches OtpActivity.
     */
    private fun verifyNumber() {
        // Spaces are removed, so "12 34" becomes "1234" before validation.
        val phoneNumber = binding.etPhone.text.toString().replace(" ", "").trim()
        if (!binding.etPhone.isEnabled) {
            binding.etPhone.isEnabled = true
            binding.etPhone.alpha = 1.0f
            binding.btnVerify.text = getString(R.string.btn_verify)
            binding.etPhone.requestFocus()
            // The keyboard is shown 100 ms after focus is requested. This runs from a click on the
            // main thread, whose looper exists.
            Handler(Looper.myLooper()!!).postDelayed({ runShowKeyboard(this) }, 100)
            return
        }
        if (phoneNumber.isEmpty()) {
            binding.etPhone.shake()
        } else if (!validateUsingLibphonenumber(phoneNumber, binding.ccp.selectedCountryCode)) {
            binding.etPhone.error = getString(R.string.error_invalid_phone_number)
        } else {

            resultLauncher.launch(OtpActivity.newIntent(
                this@EditProfileActivity,
                phoneNumber,
                binding.ccp.selectedCountryNameCode
            ))
        }
    }

    /**
     * personal data to be updated:
     * ```
     *      name    required
     *      email
     *      gender
     *      date of birth
     * ```
     *
     *     business account will have bio:
     *     bio must less than 201 characters
     */
    private fun updateProfile() {

        // The checks stop at the first failure in this order: business type, empty name, name
        // validity, letters-only name, email format, then for business accounts location, bio
        // present and bio length. Each failure returns without calling the view model.
        val name = binding.etName.text.toString().trim()
        val email = binding.etEmail.text.toString().trim()
        val location = binding.etLocation.text.toString().trim()
        val bio = binding.etBio.text.toString().trim()

        if (isBusinessAccount && businessTypeId == null) {
            binding.scrollLayout.fullScroll(View.FOCUS_UP)
            binding.tvBusinessTypeTitle.shake()
            return
        }

        if (name.isEmpty()) {
            binding.scrollLayout.fullScroll(View.FOCUS_UP)
            binding.tvName.shake()
            return
        }

        if (!isValidName(name)) {
            binding.scrollLayout.fullScroll(View.FOCUS_UP)
            binding.etName.error = getString(R.string.error_invalid_name)
            return
        }

        if (!isAlpha(name)) {
            binding.scrollLayout.fullScroll(View.FOCUS_UP)
            binding.etName.error = getString(R.string.error_not_real_name)
            return
        }

        // Email is optional: only a non-empty value is validated.
        if (email.isNotEmpty() && !isValidEmailAddress(email)) {
            binding.etEmail.error = getString(R.string.error_invalid_email)
            return
        }

        if (isBusinessAccount && location.isEmpty()) {
            binding.tvLocation.shake()
            return
        }

        if (isBusinessAccount && bio.isEmpty()) {
            binding.scrollLayout.fullScroll(View.FOCUS_DOWN)
            binding.tvBio.shake()
            return
        }

        // The check uses the trimmed bio, so 198 characters plus three trailing spaces passes here
        // even though the counter showed 201.
        if (isBusinessAccount && bio.length > 200) {
            binding.scrollLayout.fullScroll(View.FOCUS_DOWN)
            binding.tvLengthCounter.shake()
            return
        }

        val dob = binding.tvDateOfBirth.text.toString().trim()
        // Sends "female" whenever male is unchecked, which includes the case where neither button
        // is checked.
        val gender = if (binding.rbMale.isChecked) "male" else "female"
        // Personal accounts still send location, bio, coordinates and isoCode as they stand in the
        // fields.
        viewModel.updateProfile(
            name, email, gender, dob,
            profileImage, location, bio, latitude, longitude,
            listOfSocialMediaLinks, isDeleteImage, businessTypeId, isoCode, selectedProfessionId
        )
    }

    /**
     * Handles the social dialog's result: an exact duplicate is rejected, a link for an existing
     * network replaces it, and anything else is appended.
     */
    override fun onAddingSocialMediaAccount(name: String, link: String) {
        Log.d("SocialTag", "name: $name, link: $link, listOfSocialMediaLinks: ${listOfSocialMediaLinks.size}")
        // contains relies on SocialMediaLink's equals with the link and name as given, so the same
        // URL under the same network shows the toast and changes nothing.
        if (listOfSocialMediaLinks.contains(SocialMediaLink(link, name))) {
            Toast.makeText(
                this@EditProfileActivity,
                getString(R.string.text_already_added_before),
                Toast.LENGTH_LONG
            ).show()
            return
        }
        // An edited link replaces the one stored for its network, in the list and in its row.
        val index = listOfSocialMediaLinks.indexOfFirst { it.slug.equals(name, true) }
        if (index != -1) {
            listOfSocialMediaLinks[index] = SocialMediaLink(link, name)
            fastItemAdapter.set(
                index + rowOffset,
                ItemSocialAccount().withData(link, getSocialIconFromSocialName(name), index == listOfSocialMediaLinks.size - 1)
            )
            return
        }
        // New links go at the end of the list and the adapter, keeping list index i at adapter
        // position i + rowOffset.
        listOfSocialMediaLinks.add(SocialMediaLink(link, name))
        fastItemAdapter.add(ItemSocialAccount().withData(link, getSocialIconFromSocialName(name)))
        // At the 9th link the add row at position 0 is dropped. Example: 8 links plus the add row
        // make 9 rows; adding one gives 10 rows, and removing position 0 leaves the 9 link rows
        // with rowOffset 0.
        if (listOfSocialMediaLinks.size == 9) {
            fastItemAdapter.remove(0)
        }
    }

    override fun showLoading() {
        super.showLoading()
        // Shows the please-wait progress, which the run* helpers hide again before showing their
        // dialogs.
        showProgress(R.string.text_please_wait)
    }

    override fun showError(message: String) {
        super.showError(message)
        // runOnUiThread runs at once on the main thread and posts otherwise, so the dialog work
        // always runs on the UI thread.
        runOnUiThread { runShowError(this, message) }
    }

    override fun showMessage(message: String) {
        super.showMessage(message)
        runOnUiThread { runShowMessage(this) }
    }

    override fun showMessageSwicthToPersonalAccount(message: String) {
        // Shows the fixed switched-to-personal text; the message argument is not used.
        runOnUiThread { runShowPersonalSwitchMessage(this) }
    }

    /**
     * Check if the user request for a gallery or camera so if the user cancel without picking
     * a new image the app don't show any error messages
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result other than RESULT_OK never reaches the branches below.
        if (resultCode != Activity.RESULT_OK) return

        Log.d("MediaExtension", "requestCode: $requestCode")
        // For images, 100 handles a gallery result and 101 a camera result. Both hand the image to
        // Croppy under 301, and the crop result arriving as 301 becomes profileImage.
        when (requestCode) {
            PICK_LOCATION_REQUEST -> {
                setLocationResult(data)
            }
            301 -> {
                // The returned URI's path is used as a file path, with an empty string when it is
                // missing. A new image cancels any earlier delete request.
                profileImage = File(data?.data?.path ?: "")
                isDeleteImage = 0
                try {
                    binding.apply {
                        ivUserImage.setCircleImageFromFile(
                            profileImage!!,
                            R.drawable.ic_user_profile
                        )
                        tvUser.text = ""
                        tvUser.setBackgroundResource(0)
                        tvEditImage.text = getString(R.string.btn_edit)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            REQUEST_CODE_COUNTRY -> {
                // When the picker returns no ISO code, the device's default country is used.
                binding.ccp.setCountryForNameCode(
                    data?.getStringExtra(BUNDLE_ISO_CODE)
                        ?: defaultDeviceCountryCode(this@EditProfileActivity)
                )
                binding.etPhone.requestFocus()
            }
            PICK_PROFESSION_REQUEST -> {
                if (data == null) return
                // A missing id extra gives -1, the same as no profession.
                selectedProfessionId = data.getIntExtra("bundle_profession_id", -1)
                binding.etProfession.setText(data.getStringExtra("bundle_profession_title"))
            }
            100 -> {
                data?.data?.let {
                    Croppy.start(this, CropRequest.Auto(it, 301))
                }

            }
            101 -> {
                // When no camera file path is available, nothing happens.
                getCameraFilePath()?.let { filePath ->
                    Uri.fromFile(File(filePath)).let {
                        Croppy.start(this, CropRequest.Auto(it, 301))
                    }
                }

            }
            PICK_BUSINESS_TYPE_REQUEST -> {
                data?.let {
                    // A missing id extra stores -1 rather than null.
                    businessTypeId = it.getIntExtra("bundle_business_id", -1)
                    binding.tvType.text = it.getStringExtra("bundle_business_title")
                }
            }
        }
    }

    /**
     * Does nothing when data is null. Coordinates default to 0.0. isoCode prefers the address's
     * country code, then the contact's isoCode, then an empty string.
     */
    private fun setLocationResult(data: Intent?) {
        data?.let {
            latitude = it.getDoubleExtra("latitude", 0.0)
            Log.d("LATITUDE****", latitude.toString())
            longitude = it.getDoubleExtra("longitude", 0.0)
            Log.d("LONGITUDE****", longitude.toString())
            Log.d("ADDRESS****", it.getStringExtra("location_address").toString())
            val address: Address? = it.getParcelableExtra("address")
            isoCode = address?.countryCode ?: pref.userData?.contact?.isoCode ?: ""
            if (address != null) {
                Log.d("FULL ADDRESS****", address.toString())
                // With TYPE_NULL, the keyboard no longer edits the location field, so its text
                // comes only from the picker.
                binding.etLocation.inputType = InputType.TYPE_NULL
                binding.etLocation.setText(address.getAddressLine(0))
            } else {
                // Without an address, the coordinates and text are cleared, so the next
                // pickLocation starts without a point.
                latitude = 0.0
                longitude = 0.0
                binding.etLocation.setText("")
            }
        }
    }

    /**
     * Handles clicks on the screen's views
     */
    override fun onClick(view: View?) {
        // Views are matched by their binding ids. A null view or an id not listed does nothing.
        when (view?.id) {
            binding.btnBack.id -> {
                onBackPressed()
            }
            binding.tvDateOfBirth.id -> {
                // The date picker is given the field's id and fills tvDateOfBirth, which
                // updateProfile reads as the birth date.
                EditTextDatePicker(this, binding.tvDateOfBirth.id)
            }
            binding.viewCcp.id -> {
                startActivityForResult(
                    Intent(
                        this@EditProfileActivity,
                        CountriesPickerActivity::class.java
                    ), REQUEST_CODE_COUNTRY
                )
            }
            binding.ivUserImage.id, binding.tvUser.id, binding.tvEditImage.id -> {
                // The delete option is offered when a stored image URL exists or an image was
                // picked in this session.
                DialogEditProfileImage.newInstance()
                    .withDeleteImage(pref.userData?.imageUrl.isNullOrEmpty().not() || profileImage != null)
                    .setEditImageListener(this).show(supportFragmentManager, DialogEditProfileImage.TAG)
            }
            binding.btnSave.id -> {
                updateProfile()
            }
            binding.etProfession.id -> {
                startActivityForResult(
                    Intent(
                        this@EditProfileActivity,
                        ProfessionsActivity::class.java
                    ).apply {
                        // The current profession id, or -1, is sent so the picker gets the present
                        // choice.
                        putExtra("bundle_profession_id", selectedProfessionId)
                    }, PICK_PROFESSION_REQUEST
                )
            }
            binding.btnSelectLocation.id, binding.etLocation.id -> {
                pickLocation()
            }
            binding.tvType.id -> {
                startActivityForResult(
                    Intent(this@EditProfileActivity, BusinessTypesActivity::class.java)
                        .apply {
                            putExtra("bundle_business_id", businessTypeId)
                        }, PICK_BUSINESS_TYPE_REQUEST
                )
            }
            binding.btnSwitchToPersonal.id -> {
                // show confirm dialog
                showConvertToPersonalAccountDialog()
            }
            binding.btnVerify.id -> {
                verifyNumber()
            }
        }
    }

    override fun onTakePhotoFromCamera() {
        Log.d("PHOTOTAG", "onTakePhotoFromCamera...")
        // The first call passes true; after a permission grant, onRequestPermissionsResult calls
        // the same helper with false.
        takePhotoFromCamera(this@EditProfileActivity, true)
    }

    override fun onChooseImageFromGallery() {
        chooseImageFromGallery(this@EditProfileActivity, true)
    }

    /**
     * Only marks the image for deletion and restores the letter avatar. Nothing is sent until save
     * passes isDeleteImage as 1.
     */
    override fun onDeleteImage() {
        isDeleteImage = 1
        profileImage = null
        binding.tvUser.setBackgroundResource(R.drawable.ovel_normal_user_2)
        binding.tvUser.setBackgroundTint(pref.userData?.contact?.avatarColor ?: "#000000")
        binding.tvUser.text = pref.userData?.name?.firstLetter()
        binding.ivUserImage.setImageResource(0)
        binding.tvEditImage.text = getString(R.string.btn_add_image)
    }

    /**
     * This activity is the submit listener for the success dialogs, so pressing okay there leaves
     * the screen.
     */
    override fun onAlertSubmitClick() {
        onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // onCleared runs only when the activity is finishing, not when it is destroyed for
        // recreation.
        if (isFinishing) {
            viewModel.onCleared()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // When every permission is granted, the request is repeated with false. The codes 100 and
        // 101 match the gallery and camera cases in onActivityResult.
        if (hasAllPermissionsGranted(grantResults)) {
            when (requestCode) {
                100 -> chooseImageFromGallery(this, false)
                101 -> takePhotoFromCamera(this, false)
            }
        }
    }

    companion object {
        private const val PICK_LOCATION_REQUEST = 160
        private const val REQUEST_CODE_COUNTRY = 10
        private const val PICK_PROFESSION_REQUEST = 170
        private const val PICK_BUSINESS_TYPE_REQUEST = 102
        private const val BUNDLE_ISO_CODE = "bundle_iso_code"

        /**
         * Empty values open the dialog for a new link.
         */
        private fun runOpenAddSocialMediaDialog(activity: EditProfileActivity) {
            activity.showAddingSocialMediaAccounts("", "")
        }

        /**
         * Hides progress and shows the phone prompt unless an AlertDialog is already present under
         * its tag. Confirming only moves focus to the phone field.
         */
        private fun runShowSocialMediaPrompt(activity: EditProfileActivity) {
            activity.hideProgress()
            val fm = activity.supportFragmentManager
            if (activity.supportFragmentManager.findFragmentByTag(AlertDialog.TAG) == null) {
                AlertDialog.newInstance(
                    1,
                    activity.getString(R.string.title_phone_number),
                    activity.getString(R.string.message_phone_number),
                    activity.getString(R.string.btn_add),
                    activity.getString(R.string.btn_cancel),
                ).setAlertDialogSubmitListener(object : AlertDialog.AlertDialogListener {
                    override fun onAlertSubmitClick() {
                        // lets the user enter a phone number first
                        activity.binding.etPhone.requestFocus()
                    }
                }).show(fm, AlertDialog.TAG)
            }
        }

        /**
         * Sets the static sync flags on HistoryFragment, SearchFragment and SettingsFragment
         * before showing success. The single-button dialog submits back to the activity.
         */
        private fun runShowMessage(activity: EditProfileActivity) {
            activity.hideProgress()
            HistoryFragment.SYNC_HISTORY = true
            SearchFragment.SYNC_USER = true
            SettingsFragment.SYNC_USER = true
            val fm = activity.supportFragmentManager
            val dialog = AlertDialog.newInstance(
                0,
                activity.getString(R.string.title_success),
                activity.getString(R.string.profile_has_updated),
                activity.getString(R.string.btn_okay),
                null
            ).setAlertDialogSubmitListener(activity)
            dialog.show(fm, AlertDialog.TAG)
        }

        /**
         * Skipped while an AlertDialog is already showing. One English no-internet message,
         * compared without case, is swapped for the localized text; any other message is shown as
         * it is.
         */
        private fun runShowError(activity: EditProfileActivity, message: String) {
            activity.hideProgress()
            val fm = activity.supportFragmentManager
            if (activity.supportFragmentManager.findFragmentByTag(AlertDialog.TAG) != null) return
            AlertDialog.newInstance(
                2,
                activity.getString(R.string.title_oops),
                if (message.equals(
                        "No internet connection. Make sure that Wi-Fi or mobile data is turned on, then try again",
                        ignoreCase = true
                    )
                ) {
                    activity.getString(R.string.text_no_network_found)
                } else message,
                activity.getString(R.string.btn_okay),
                activity.getString(R.string.btn_cancel)
            ).show(fm, AlertDialog.TAG)
        }

        /**
         * Same flags and dialog as runShowMessage, with the switched-to-personal text.
         */
        private fun runShowPersonalSwitchMessage(activity: EditProfileActivity) {
            activity.hideProgress()
            HistoryFragment.SYNC_HISTORY = true
            SearchFragment.SYNC_USER = true
            SettingsFragment.SYNC_USER = true
            val fm = activity.supportFragmentManager
            val dialog = AlertDialog.newInstance(
                0,
                activity.getString(R.string.title_success),
                activity.getString(R.string.switched_to_personal),
                activity.getString(R.string.btn_okay),
                null
            ).setAlertDialogSubmitListener(activity)
            dialog.show(fm, AlertDialog.TAG)
        }

        /**
         * On success, locks the phone field, shows the international number read from
         * pref.userData, and refreshes the avatar from the stored user. A cancelled verification
         * leaves the field as it was.
         */
        private fun runHandleResult(activity: EditProfileActivity, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                activity.binding.etPhone.isEnabled = false
                activity.binding.etPhone.alpha = 0.7f
                activity.binding.etPhone.setText(activity.pref.userData?.contact?.international)
                activity.binding.btnVerify.text = activity.getString(R.string.btn_update)
                activity.pref.userData?.let { activity.updateUserAvatar(it) }
                Toast.makeText(
                    activity,
                    activity.getString(R.string.text_number_verified_successfuly),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        private fun runShowKeyboard(activity: EditProfileActivity) {
            activity.showKeyboard()
        }
    }
}

/*
 * Collects a business profile (type, name, phone, email, location, bio, avatar and social links)
 * and submits it through BusinessAccountViewModel. Each picker (business type, location, country,
 * gallery, camera, crop) is started for a result, and its reply lands in onActivityResult, which
 * writes into fields such as selectedBusinessTypeId, latitude, longitude, isoCode and
 * profileImage. Phone verification goes through OtpActivity on a separate result launcher. Social
 * links are kept twice, in listOfSocialMediaLinks and as rows of fastItemAdapter, and each add,
 * edit or delete updates both, mapping list index to row through rowOffset. On submit, the avatar
 * is checked first, then isValidData stops at the first failing field, and the view model answers
 * through showLoading, showError and showMessage.
 */
package com.hello.callerid.ui.businessAccount

import android.content.Intent
import android.graphics.Color
import android.location.Address
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.ScrollView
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
import com.hello.callerid.application.base.ui.alert.types.TypesDialog
import com.hello.callerid.application.extinsions.defaultDeviceCountryCode
import com.hello.callerid.application.extinsions.setCircleImage
import com.hello.callerid.application.extinsions.setCircleImageFromFile
import com.hello.callerid.application.extinsions.getCameraFilePath
import com.hello.callerid.application.extinsions.chooseImageFromGallery
import com.hello.callerid.application.extinsions.takePhotoFromCamera
import com.hello.callerid.application.extinsions.hasAllPermissionsGranted
import com.hello.callerid.application.extinsions.isValidName
import com.hello.callerid.application.extinsions.isAlpha
import com.hello.callerid.application.extinsions.isValidMobileNumber
import com.hello.callerid.application.extinsions.isValidEmailAddress
import com.hello.callerid.application.extinsions.validateUsingLibphonenumber
import com.hello.callerid.application.extinsions.firstLetter
import com.hello.callerid.application.extinsions.getSocialIconFromSocialName
import com.hello.callerid.application.extinsions.setBackgroundTint
import com.hello.callerid.application.extinsions.shake
import com.hello.callerid.application.helpers.locationPicker.LocationPickerActivity
import com.hello.callerid.application.helpers.ui.DialogEditProfileImage
import com.hello.callerid.data.remote.models.request.SocialMediaLink
import com.hello.callerid.data.remote.models.response.User
import com.hello.callerid.databinding.ActivityBusinessAccountBinding
import com.hello.callerid.ui.businessTypes.BusinessTypesActivity
import com.hello.callerid.ui.countries.CountriesPickerActivity
import com.hello.callerid.ui.editProfile.dialogs.AddingSocialAccountsDialog
import com.hello.callerid.ui.editProfile.items.ItemAddSocialAccount
import com.hello.callerid.ui.editProfile.items.ItemSocialAccount
import com.hello.callerid.ui.home.fragments.settings.SettingsFragment
import com.hello.callerid.ui.otp.OtpActivity
import com.lyrebirdstudio.croppylib.Croppy
import com.lyrebirdstudio.croppylib.main.CropRequest
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook

import java.io.File
import java.io.IOException
import java.util.ArrayList

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen for requesting a business account. It gathers the business type, contact details,
 * location, bio, avatar and social links, and sends them through the view model once every check
 * in isValidData passes.
 */
class BusinessAccountActivity : BaseActivity<ActivityBusinessAccountBinding>(ActivityBusinessAccountBinding::inflate), View.OnClickListener, BusinessAccountNavigator, AlertDialog.AlertDialogListener, TypesDialog.DialogTypesListener, DialogEditProfileImage.EditImageListener, AddingSocialAccountsDialog.AddSocialMediaListener {

    /**
     * Resolved lazily through Koin. initViewModel hands it this activity as navigator, and
     * onDestroy clears it only when the activity is finishing.
     */
    private val viewModel: BusinessAccountViewModel<BusinessAccountNavigator> by viewModel()

    /**
     * Position 0 holds an ItemAddSocialAccount while fewer than 9 links are stored. While it is
     * there, the link at list index i sits at adapter position i + 1, which is what the click
     * hooks' position - rowOffset relies on.
     */
    private val fastItemAdapter = FastItemAdapter<IItem<out RecyclerView.ViewHolder>>()
    /**
     * Recomputed on every read, so it becomes 0 as soon as the add row is removed at 9 links and 1
     * again when onDeleteClick restores it. Example: with the add row present and links with slugs
     * a and b, link b sits at adapter position 2 and list index 2 - 1 = 1.
     */
    private val rowOffset get() = if (fastItemAdapter.getItem(0) is ItemAddSocialAccount) 1 else 0
    /**
     * Holds what is submitted. Rows in fastItemAdapter mirror it in the same order after the add
     * row, and initAdapter fills it from the stored user.
     */
    private val listOfSocialMediaLinks: ArrayList<SocialMediaLink> = ArrayList()

    /**
     * -1 means no business type has been chosen yet. isValidData rejects it.
     */
    private var selectedBusinessTypeId = -1
    /**
     * Country code sent with the request. Only setLocationResult sets it, so it stays empty until
     * a location reply arrives.
     */
    private var isoCode = ""
    /**
     * Snapshot of the stored user taken in setUserData. requestBusinessAccount uses its imageUrl
     * to accept an existing avatar, while the other checks read pref.getUserData() again and so
     * see a number verified later.
     */
    private var userData: User? = null
    /**
     * Cropped avatar file from the 301 result. While it is null, submit needs a non-empty imageUrl
     * on the stored user.
     */
    private var profileImage: File? = null

    /**
     * 0.0 acts as no location. pickLocation then opens without a start point, and
     * setLocationResult resets both coordinates to 0.0 when no address comes back.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0

    /**
     * The bio watcher is attached before anything else. The form fields are filled from the stored
     * user before the social list is built, and initAdapter reads the stored user again on its
     * own.
     */
    override fun bindView(savedInstanceState: Bundle?) {
        setupUI(binding.consContainer)
        setListeners()
        setUserData()
        initViewModel()
        initAdapter()
    }

    private fun initAdapter() {
        binding.rvSocialAccounts.adapter = fastItemAdapter
        val layoutManager = LinearLayoutManager(this)
        // Reversed, so adapter position 0, the add row, is drawn at the bottom, and stored links
        // appear above it in list order.
        layoutManager.reverseLayout = true
        binding.rvSocialAccounts.layoutManager = layoutManager
        // With no item animator, set and remove calls redraw rows immediately.
        binding.rvSocialAccounts.itemAnimator = null
        fastItemAdapter.addEventHooks(listOf(onAddItemClick, onDeleteClick, onSocialItemClick))
        // The add row goes in first, so stored links start at position 1, which matches rowOffset
        // = 1.
        fastItemAdapter.add(ItemAddSocialAccount())
        pref.getUserData()?.let { user ->
            user.links?.let { links ->
                listOfSocialMediaLinks.addAll(links)
                // The mapped result is discarded, and the index only marks the last stored link,
                // the sole row built with true as the third withData argument.
                links.mapIndexed { index, item ->
                    fastItemAdapter.add(
                        ItemSocialAccount().withData(
                            item.link,
                            item.slug.getSocialIconFromSocialName(),
                            index == links.size - 1
                        )
                    )
                }
            }
        }
    }

    /**
     * Every control routes to the single onClick below, which dispatches by view id.
     */
    private fun setListeners() {
        binding.btnBack.setOnClickListener(this)
        binding.btnSubmit.setOnClickListener(this)
        binding.btnSelectLocation.setOnClickListener(this)
        binding.tvType.setOnClickListener(this)
        binding.etLocation.setOnClickListener(this)
        binding.ivUserImage.setOnClickListener(this)
        binding.tvEditImage.setOnClickListener(this)
        binding.btnVerify.setOnClickListener(this)
        binding.viewCcp.setOnClickListener(this)
        setBioTextChangeListener()
    }


    private fun setBioTextChangeListener() {
        binding.etBio.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Counts the raw text, untrimmed. The submit check in isValidData trims first.
                val bioLength = binding.etBio.text.toString().length
                // Above 200 characters the counter turns red and the overflow gets highlighted. At
                // 200 or fewer, spans are laid over the whole text instead.
                if (bioLength > 200) {
                    binding.tvLengthCounter.setTextColor(
                        ContextCompat.getColor(
                            this@BusinessAccountActivity, R.color.redColor
                        )
                    )
                    // Highlights from index 200 to the end. With 205 characters, indices 200 to
                    // 204 get the yellow highlight, the characters past the 200th.
                    updateAfterLimitLettersUI(
                        200, binding.etBio.text?.length ?: 201
                    )
                } else {
                    binding.tvLengthCounter.setTextColor(
                        ContextCompat.getColor(
                            this@BusinessAccountActivity, R.color.blackColor
                        )
                    )
                    resetMessageColor()
                }
                binding.tvLengthCounter.text = bioLength.toString()
            }

            // Repeats the span work once the edit is applied, so the spans match the text as it
            // stands after the change.
            override fun afterTextChanged(s: Editable?) {
                if (binding.etBio.text.toString().length > 200) {
                    updateAfterLimitLettersUI(
                        200, binding.etBio.text?.length ?: 201
                    )
                } else {
                    resetMessageColor()
                }
            }
        })
    }

    // Helper function to update UI after the limit
    private fun updateAfterLimitLettersUI(startAfterLimit: Int, end: Int) {
        // The first 200 characters get the card background, and the range from startAfterLimit to
        // end gets its own background and foreground spans. Callers pass the current length as
        // end, so the highlighted range reaches the last character.
        binding.etBio.text?.setSpan(
            BackgroundColorSpan(ContextCompat.getColor(this, R.color.card_background)),
            0,
            startAfterLimit,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.etBio.text?.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    this,
                    R.color.blackColor
                )
            ),
            startAfterLimit,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.etBio.text?.setSpan(
            BackgroundColorSpan(Color.parseColor("#FFDA44")),
            startAfterLimit,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.etBio.text?.setSpan(
            ForegroundColorSpan(Color.parseColor("#000000")),
            startAfterLimit,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Lays card background and black text over the whole current text, from 0 to its length. This
     * runs on each edit at or below the 200 limit.
     */
    private fun resetMessageColor() {
        binding.etBio.text?.setSpan(
            BackgroundColorSpan(ContextCompat.getColor(this, R.color.card_background)),
            0,
            binding.etBio.text?.length ?: 0,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.etBio.text?.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    this,
                    R.color.blackColor
                )
            ), 0, binding.etBio.text?.length ?: 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun setUserData() {
        userData = pref.getUserData()
        userData?.apply {
            binding.etName.setText(name)
            binding.etEmail.setText(email ?: "")
            updateUserAvatar(this)
            // A stored international number locks the phone field at reduced alpha with the button
            // reading update. Without one, the field stays editable and the button reads verify.
            // verifyNumber and handleActivityResult switch between these same two states.
            if (contact?.international.isNullOrEmpty()) {
                binding.etPhone.isEnabled = true
                binding.etPhone.alpha = 1F
                binding.btnVerify.text = getString(R.string.btn_verify)
            } else {
                binding.etPhone.isEnabled = false
                binding.etPhone.alpha = 0.7F
                binding.etPhone.setText(contact?.international)
                binding.btnVerify.text = getString(R.string.btn_update)
            }
        }
    }

    private fun updateUserAvatar(user: User) {
        // Without an image URL, the avatar is a tinted circle with the name's first letter, the
        // tint coming from the stored contact's avatarColor or the fallback string. With a URL,
        // the image loads and the letter and its background are cleared. tvEditImage switches
        // between add and edit wording to match.
        if (user.imageUrl.isNullOrEmpty()) {
            binding.tvUser.setBackgroundTint(
                pref.getUserData()?.contact?.avatarColor ?: "#000000"
            )
            binding.tvUser.text = user.name.firstLetter()
            binding.ivUserImage.setImageResource(0)
            binding.tvEditImage.text = getString(R.string.btn_add_image)
        } else {
            binding.ivUserImage.setCircleImage(
                user.imageUrl,
                R.drawable.ic_user_profile,
            )
            binding.tvUser.text = ""
            binding.tvUser.setBackgroundResource(0)
            binding.tvEditImage.text = getString(R.string.btn_edit)
        }
    }

    private fun setLocationResult(data: Intent) {
        // Both coordinates default to 0.0 when the picker leaves them out.
        latitude = data.getDoubleExtra("latitude", 0.0)
        longitude = data.getDoubleExtra("longitude", 0.0)
        data.getStringExtra("location_address")
        val address = data.getParcelableExtra<Address>("address")
        // Fallback chain: the address's country code, then the stored contact's isoCode, then an
        // empty string.
        isoCode = address?.countryCode ?: pref.getUserData()?.contact?.isoCode ?: ""
        // Without an address the field keeps its text, but the coordinates go back to 0.0, so the
        // next pickLocation starts without a point.
        address?.let { binding.etLocation.setText(it.getAddressLine(0)) } ?: run {
            latitude = 0.0
            longitude = 0.0
        }
    }

    private fun pickLocation() {
        startActivityForResult(
            (if (latitude == 0.0) LocationPickerActivity.Builder(this)
                .withGooglePlacesApiKey("YOUR_GOOGLE_MAPS_API_KEY")
            else LocationPickerActivity.Builder(this)
                .withGooglePlacesApiKey("YOUR_GOOGLE_MAPS_API_KEY")
                .withLocation(latitude, longitude))
                .withGeolocApiKey("YOUR_GOOGLE_MAPS_API_KEY")
                .withDefaultLocaleSearchZone()
                .shouldReturnOkOnBackPressed().withGoogleTimeZoneEnabled().withVoiceSearchHidden()
                .withUnnamedRoadHidden().build(), PICK_LOCATION_REQUEST
        )
    }

    private fun requestBusinessAccount() {
        val name =  binding.etName.text.toString().trim()
        val email = binding.etEmail.text.toString().trim()
        val location = binding.etLocation.text.toString().trim()
        val bio =  binding.etBio.text.toString().trim()

        // The avatar is checked before anything else. Either a newly cropped file or an existing
        // imageUrl on the stored user snapshot is enough.
        if(profileImage == null && userData?.imageUrl.isNullOrEmpty()) {
            binding.scrollLayout.fullScroll(ScrollView.FOCUS_UP)
            binding.framUserImage.shake()
            return
        }

        // The type id and the coordinates are sent as strings. With no picked location, both
        // coordinates are sent as "0.0".
        if (isValidData(name, email, location, bio)) {
            viewModel.requestBusinessAccount(
                name,
                email,
                selectedBusinessTypeId.toString(),
                location,
                bio,
                latitude.toString(),
                longitude.toString(),
                listOfSocialMediaLinks,
                profileImage,
                isoCode
            )
        }
    }

    private fun isValidData(name: String, email: String, location: String, bio: String): Boolean {
        // The checks run in a fixed order and return false at the first failure, marking only that
        // field. The order is: business type; name (empty, isValidName, isAlpha); phone (empty,
        // format for the selected country, a stored contact); email; location; bio (empty, over
        // 200 after trimming); at least one social link.
        if (selectedBusinessTypeId == -1) {
            binding.scrollLayout.fullScroll(ScrollView.FOCUS_UP)
            binding.tvBusinessTypeTitle.shake()
            return false
        }
        if (name.isEmpty()) {
            binding.scrollLayout.fullScroll(ScrollView.FOCUS_UP)
            binding.tvName.shake()
            return false
        }
        if (!name.isValidName()) {
            binding.scrollLayout.fullScroll(ScrollView.FOCUS_UP)
            binding.etName.setError(getString(R.string.error_invalid_name))
            return false
        }
        if(name.isAlpha().not()) {
            binding.scrollLayout.fullScroll(ScrollView.FOCUS_UP)
            binding.etName.setError(getString(R.string.error_not_real_name))
            return false
        }
        //check mobile number
        if (binding.etPhone.text?.trim().toString().isEmpty()) {
            binding.scrollLayout.fullScroll(ScrollView.FOCUS_UP)
            binding.etPhone.shake()
            return false
        }
        val mobileNumber = binding.etPhone.text?.trim().toString()
        // The number is checked against the country currently selected in binding.ccp, so changing
        // the country can make a previously accepted number fail.
        if (!mobileNumber.isValidMobileNumber(binding.ccp.selectedCountryCode)) {
            binding.scrollLayout.fullScroll(ScrollView.FOCUS_UP)
            binding.etPhone.setError(getString(R.string.error_invalid_phone_number))
            binding.etPhone.shake()
            return false
        }
        //check if contact is verified
        val contact = pref.getUserData()?.contact
        // Passes only once the stored user has a contact, the same record handleActivityResult
        // reads after OtpActivity returns OK. Unlike the checks above, this one does not scroll.
        if (contact == null) {
            binding.etPhone.setError(getString(R.string.error_verify_mobile_number_is_required))
            binding.btnVerify.shake()
            return false
        }
        if (email.isEmpty()) {
            binding.scrollLayout.fullScroll(ScrollView.FOCUS_UP)
            binding.tvEmail.shake()
            return false
        }
        if (!email.isValidEmailAddress()) {
            binding.etEmail.setError(getString(R.string.error_invalid_email))
            return false
        }

        if (location.isEmpty()) {
            binding.tvLocation.shake()
            return false
        }

        if (bio.isEmpty()) {
            binding.tvBio.shake()
            return false
        }

        // Same 200 limit as the live counter, but on trimmed text. For example, 203 characters
        // ending in 5 spaces count as 198 here and pass.
        if (bio.count() > 200) {
            binding.scrollLayout.fullScroll(View.FOCUS_DOWN)
            binding.tvLengthCounter.shake()
            return false
        }

        // The list is what gets checked and submitted, not the adapter rows.
        if (listOfSocialMediaLinks.isEmpty()) {
            binding.scrollLayout.fullScroll(View.FOCUS_DOWN)
            binding.tvSocialAccounts.shake()
            return false
        }
        return true
    }

    private fun showTypesDialog() {
        try {
            // A dialog already shown under TypesDialog.TAG makes this return, so repeated taps
            // open only one dialog. An IllegalStateException while showing is swallowed.
            if (supportFragmentManager.findFragmentByTag(TypesDialog.TAG) != null) return
            val ft = supportFragmentManager.beginTransaction()
            // The options come from the arr_business_types string array, and the chosen text
            // reaches onTypeClick.
            TypesDialog.newInstance(
                ArrayList(resources.getStringArray(R.array.arr_business_types).toList()), getString(
                    R.string.text_business_type)
            ).setDialogTypesListener(this).show(ft, TypesDialog.TAG)
        } catch (e: IllegalStateException) {

        }
    }

     override fun onClick(view: View?) {
        when (view?.id) {
            binding.btnBack.id -> {
                onBackPressed()
            }

            binding.btnSubmit.id -> {
                requestBusinessAccount()
            }

            // The button and the location field both open the same picker.
            binding.btnSelectLocation.id, binding.etLocation.id -> {
                pickLocation()
            }

            binding.tvType.id -> {
                startActivityForResult(
                    Intent(
                        this, BusinessTypesActivity::class.java
                    ).apply {
                        // The current id, -1 if none is chosen, goes to BusinessTypesActivity, and
                        // the reply is read back under the same extra key in onActivityResult.
                        putExtra("bundle_business_id", selectedBusinessTypeId)
                    }, PICK_BUSINESS_TYPE_REQUEST
                )
            }

            binding.ivUserImage.id -> {
                // The dialog opens with withDeleteImage(false) and reports through
                // onChooseImageFromGallery and onTakePhotoFromCamera.
                DialogEditProfileImage.newInstance().withDeleteImage(false)
                    .setEditImageListener(this)
                    .show(supportFragmentManager, DialogEditProfileImage.TAG)
            }

            binding.tvEditImage.id -> {
                // Reuses the avatar's click handling, so both views open the same dialog.
                binding.ivUserImage.performClick()
            }

            binding.btnVerify.id -> {
                verifyNumber()
            }

            binding.viewCcp.id -> {
                startActivityForResult(
                    Intent(this, CountriesPickerActivity::class.java),
                    REQUEST_CODE_COUNTRY
                )
            }
        }
    }

     override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Acts only when every permission in the request was granted. Code 101 retries the camera
        // and 100 the gallery, passing false where the dialog callbacks pass true.
        if (grantResults.hasAllPermissionsGranted()) {
            when (requestCode) {
                101 -> takePhotoFromCamera(false)
                100 -> chooseImageFromGallery(false)
            }
        }
    }

     override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // The business type reply is handled on its own here. The location reply below
        // additionally needs RESULT_OK and a non-null intent.
        if (requestCode == PICK_BUSINESS_TYPE_REQUEST && resultCode == RESULT_OK && intent != null) {
            // A missing extra falls back to -1, which isValidData treats as no type chosen.
            selectedBusinessTypeId = intent.getIntExtra("bundle_business_id", -1)
            binding.tvType.text = intent.getStringExtra("bundle_business_title")
        }
        if (resultCode == RESULT_OK && intent != null) {
            when (requestCode) {
                PICK_LOCATION_REQUEST -> {
                    setLocationResult(intent)
                }
            }
        }

        if (resultCode == RESULT_CANCELED) {
            Log.d("RESULT****", "CANCELLED")
        }
         // This block runs for every result code. The country branch therefore also runs on cancel
         // and falls back to defaultDeviceCountryCode when no intent or extra comes back, while
         // the gallery branch does nothing without intent data.
         when(requestCode) {
             REQUEST_CODE_COUNTRY -> {
                 binding.ccp.setCountryForNameCode(
                     intent?.getStringExtra(
                         BUNDLE_ISO_CODE
                     ) ?: defaultDeviceCountryCode()
                 )
                 binding.etPhone.requestFocus()
             }

             // gallery pick
             100 -> {
                 intent?.data?.let {
                     // Gallery and camera both hand their image to Croppy with request code 301,
                     // so both paths end in the 301 branch below.
                     CropRequest.Auto(
                         sourceUri = it, requestCode = 301
                     ).apply {
                         Croppy.start(
                             this@BusinessAccountActivity, this
                         )
                     }
                 }
             }

             // camera capture
             101 -> {
                 // Takes the path from getCameraFilePath and wraps it as a file Uri for the crop
                 // request.
                 getCameraFilePath()?.let {
                     CropRequest.Auto(
                         sourceUri = Uri.fromFile(File(it)),
                         requestCode = 301
                     ).apply {
                         Croppy.start(
                             this@BusinessAccountActivity, this
                         )
                     }
                 }
             }

             // cropped image; a cancelled crop keeps any earlier pick
             301 -> if (resultCode == RESULT_OK) {
                 // The cropped file path is read from the result's data Uri. profileImage is
                 // assigned before the preview, so an IOException while drawing it still leaves
                 // the file selected for submit.
                 val file = File(intent?.data?.path ?: "")
                 profileImage = file
                 try {
                     binding.ivUserImage.setCircleImageFromFile(
                         file,
                         R.drawable.ic_user_profile
                     )
                 } catch (e: IOException) {
                     e.printStackTrace()
                 }
             }
         }
    }

     override fun showError(message: String) {
        // runOnUiThread runs the block immediately when already on the main thread and posts it
        // there otherwise.
        runOnUiThread {
            showErrorDialog(message)
        }
    }

     override fun showMessage(message: String) {
        // The base handling runs first, then the success dialog, whose helper hides the progress
        // indicator before showing.
        super.showMessage(message)
        runOnUiThread {
            showMessageDialog()
        }
    }

     override fun onAlertSubmitClick() {
        // The shared SYNC_USER flag on SettingsFragment is set before finishing. Only the success
        // dialog routes its confirm here: showErrorDialog sets no listener, and
        // showPhoneNumberAlert uses its own.
        SettingsFragment.SYNC_USER = true
        finish()
    }

     override fun showLoading() {
        super.showLoading()
        // Each dialog helper below calls hideProgress before showing, which closes this indicator.
        showProgress(R.string.text_please_wait)
    }

     override fun onTypeClick(type: String, position: Int) {
        binding.tvType.text = type
    }

     override fun onChooseImageFromGallery() {
        chooseImageFromGallery(true)
    }

     override fun onTakePhotoFromCamera() {
        takePhotoFromCamera(true)
    }

     override fun onDeleteImage() {
    }

     override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) {
            // Clears the view model only when the activity is finishing, leaving it in place
            // across a configuration change.
            viewModel.onCleared()
        }
    }

     override fun onAddingSocialMediaAccount(name: String, link: String) {
        // An identical link and slug pair, compared with SocialMediaLink equality, is rejected
        // with a toast and changes nothing.
        if (listOfSocialMediaLinks.contains(SocialMediaLink(link = link, slug = name))) {
            Toast.makeText(
                this,
                this.getString(R.string.text_already_added_before),
                Toast.LENGTH_LONG
            )
                .show()
            return
        }

        // An edited link replaces the one stored for its network, in the list and in its row.
        val index = listOfSocialMediaLinks.indexOfFirst { it.slug.equals(name, true) }
        // Example: with the add row at 0 and links with slugs a and b, editing b finds index 1 and
        // sets adapter position 1 + 1 = 2, so the row keeps its place.
        if (index != -1) {
            listOfSocialMediaLinks[index] = SocialMediaLink(link = link, slug = name)
            fastItemAdapter.set(
                index + rowOffset,
                ItemSocialAccount().withData(link, name.getSocialIconFromSocialName(), index == listOfSocialMediaLinks.size - 1)
            )
            return
        }
        // A new network is appended both to the list and to the end of the adapter, so the two
        // stay in the same order.
        listOfSocialMediaLinks.add(SocialMediaLink(link = link, slug = name))
        fastItemAdapter.add(
            ItemSocialAccount().withData(
                link,
                name.getSocialIconFromSocialName()
            )
        )

        // At 9 links, the add row at position 0 is removed, so rowOffset drops to 0 and the add
        // row is no longer shown. onDeleteClick puts it back.
        if (listOfSocialMediaLinks.size == 9) {
            fastItemAdapter.remove(0)
        }
    }

    private fun verifyNumber() {
        // Spaces are stripped before validation and before the number goes to OtpActivity.
        val number = binding.etPhone.text.toString().replace(" ", "").trim()
        // A disabled field means a verified number is showing. The first tap only unlocks it for
        // editing and returns; a later tap validates and verifies.
        if (binding.etPhone.isEnabled.not()) {
            binding.etPhone.isEnabled = true
            binding.etPhone.alpha = 1F
            binding.btnVerify.text = getString(R.string.btn_verify)
            binding.etPhone.requestFocus()
            // The keyboard opens after a 100 ms delay posted on the current looper, once the focus
            // request has been made.
            Handler(Looper.myLooper()!!).postDelayed({
                showKeyboard()
            }, 100)
            return
        }
        when {
            number.isEmpty() -> {
                binding.etPhone.shake()
            }

            // An invalid number gets an error message but no shake, unlike the empty case.
            !number.validateUsingLibphonenumber(binding.ccp.selectedCountryCode) -> {
                binding.etPhone.error =
                    getString(R.string.error_invalid_phone_number)
            }

            else -> resultLauncher.launch(
                OtpActivity.newIntent(
                    this,
                    number,
                    binding.ccp.selectedCountryNameCode
                )
            )
        }
    }

    private fun initViewModel() {
        // Hands this activity to the view model as its BusinessAccountNavigator.
        viewModel.attachNavigator(this)
    }

    //  PRIVATE METHOD
    private fun showErrorDialog(message: String) = run {
        hideProgress()
        // The tag check keeps a second alert from stacking over one already shown.
        if (supportFragmentManager.findFragmentByTag(AlertDialog.TAG) == null) {
            AlertDialog.newInstance(
                2,
                getString(R.string.title_oops),
                message,
                getString(R.string.btn_okay),
                getString(R.string.btn_cancel)
            ).show(
                supportFragmentManager, AlertDialog.TAG
            )
        }
    }

    private fun showMessageDialog() = run {
        hideProgress()
        // Its listener is this activity, so the confirm button leads to onAlertSubmitClick and
        // closes the screen.
        AlertDialog.newInstance(
            0,
            getString(R.string.title_thank_you),
            getString(R.string.business_request_sent),
            getString(R.string.btn_okay),
            null
        ).setAlertDialogSubmitListener(this)
            .show(supportFragmentManager, AlertDialog.TAG)
    }

    private fun showPhoneNumberAlert() {
        hideProgress()
        // Confirming calls verifyNumber, which either unlocks a locked field or validates and
        // starts OTP verification.
        if (supportFragmentManager.findFragmentByTag(AlertDialog.TAG) == null) {
            AlertDialog.newInstance(
                1,
                getString(R.string.title_phone_number),
                getString(R.string.message_phone_number),
                getString(R.string.btn_okay),
                getString(R.string.btn_cancel)
            ).setAlertDialogSubmitListener(object : AlertDialog.AlertDialogListener {
                override fun onAlertSubmitClick() {
                    verifyNumber()
                }
            })
                .show(supportFragmentManager, AlertDialog.TAG)
        }
    }

    private fun showAddingSocialMediaAccounts(name:String, link: String) {
        try {
            // Adding or editing a link needs a stored contact. Without one, the phone alert shows
            // instead and no link dialog opens.
            if (pref.getUserData()?.contact == null) {
                runOnUiThread {
                    showPhoneNumberAlert()
                }
                return
            }
            // Only one link dialog at a time: an existing dialog under the tag makes this return.
            if (supportFragmentManager.findFragmentByTag(AddingSocialAccountsDialog.TAG) != null) return
            val ft = supportFragmentManager.beginTransaction()
            // The dialog gets the current list together with this activity, which implements
            // AddSocialMediaListener through onAddingSocialMediaAccount.
            AddingSocialAccountsDialog.newInstance(name, link)
                .setListOfSocialMedia(listOfSocialMediaLinks, this).show(ft, AddingSocialAccountsDialog.TAG)
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. verifyNumber launches OtpActivity through it.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ::handleActivityResult
    )

    private fun handleActivityResult(result: ActivityResult) {
        // Only RESULT_OK changes the screen: the field locks again with the stored international
        // number, the button reads update, and the avatar is refreshed from the stored user.
        if (result.resultCode == RESULT_OK) {
            binding.etPhone.isEnabled = false
            binding.etPhone.alpha = 0.7F
            binding.etPhone.setText(pref.getUserData()?.contact?.international)
            binding.btnVerify.text = getString(R.string.btn_update)
            pref.getUserData()?.let {
                updateUserAvatar(it)
            }
            Toast.makeText(
                this,
                getString(R.string.text_number_verified_successfuly),
                Toast.LENGTH_LONG
            )
            .show()
        }
    }

    private val onAddItemClick = object : ClickEventHook<ItemAddSocialAccount>() {
        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ItemAddSocialAccount>,
            item: ItemAddSocialAccount
        ) {
            // Opens the link dialog with an empty name and link, so nothing is prefilled.
            openAddSocialMediaAccount()
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            // Only taps on this container of the add row trigger the hook.
            return viewHolder.itemView.findViewById(R.id.consContainerAddSocialAccount)
        }
    }

    private fun openAddSocialMediaAccount() {
        showAddingSocialMediaAccounts("", "")
    }

    private val onSocialItemClick = object : ClickEventHook<ItemSocialAccount>() {
        override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<ItemSocialAccount>, item: ItemSocialAccount) {
            // Prefills the dialog with this row's slug and link, mapping the adapter position to
            // the list index through rowOffset.
            showAddingSocialMediaAccounts(listOfSocialMediaLinks[position - rowOffset].slug, listOfSocialMediaLinks[position - rowOffset].link)
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.consContainerSocialLink)
        }
    }

    private val onDeleteClick = object : ClickEventHook<ItemSocialAccount>() {
        override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<ItemSocialAccount>, item: ItemSocialAccount) {
            // The list index is one less than the adapter position while the add row sits at
            // position 0.
            listOfSocialMediaLinks.removeAt(position - rowOffset)
            // The list entry is removed first, while rowOffset still reflects the add row, then
            // the adapter row at the same position.
            fastItemAdapter.remove(position)

            // Once the count drops below 9, the add row is reinserted at position 0, moving every
            // link one position up again so rowOffset returns to 1.
            if (listOfSocialMediaLinks.size < 9 && fastItemAdapter.getItem(0) !is ItemAddSocialAccount) {
                fastItemAdapter.add(0, ItemAddSocialAccount())
            }
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            // Only the delete icon triggers this hook. The row's container belongs to
            // onSocialItemClick.
            return viewHolder.itemView.findViewById(R.id.ivDelete)
        }
    }


    companion object {
        /**
         * Request codes for startActivityForResult. Gallery 100, camera 101 and crop 301 appear as
         * literals in onActivityResult instead.
         */
        private const val PICK_BUSINESS_TYPE_REQUEST = 102
        private const val PICK_LOCATION_REQUEST = 160
        private const val REQUEST_CODE_COUNTRY = 10
        /**
         * Extra key under which the country picker's reply is read in the REQUEST_CODE_COUNTRY
         * branch.
         */
        private const val BUNDLE_ISO_CODE = "bundle_iso_code"
    }
}

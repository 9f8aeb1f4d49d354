/*
 * Lets the user write a message of up to 300 characters and send it to a recipient given either as
 * a phone number, with a country chosen in a country code picker, or as an email address. A toggle
 * group picks the recipient type and reconfigures the recipient field, while text watchers keep
 * the send button's colours, the character counter and the overflow highlight in step with the
 * input. Pressing send validates the input in a fixed order and passes it to the view model. The
 * view model is attached to this class as its navigator, and showLoading, showError and
 * showMessage display a progress indicator, an error alert or a success alert whose OK button
 * closes the dialog.
 */
package com.hello.callerid.ui.sendTruthMessage

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.TextWatcher
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseDialogFragment
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.application.extinsions.clear
import com.hello.callerid.application.extinsions.defaultDeviceCountryCode
import com.hello.callerid.application.extinsions.dp
import com.hello.callerid.application.extinsions.hideKeyboard
import com.hello.callerid.application.extinsions.isValidEmailAddress
import com.hello.callerid.application.extinsions.isValidMobileNumber
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.application.extinsions.shake
import com.hello.callerid.data.local.prefs.PrefsManager
import com.hello.callerid.databinding.DialogSendTruthMessageBinding
import com.hello.callerid.ui.countries.CountriesPickerActivity
import com.lyrebirdstudio.croppylib.util.extensions.showKeyboard
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as its own click listener for the back, send and country buttons, and as the
 * SendTruthMessageNavigator that the view model is attached to in initViewModel.
 */
class SendTruthMessageDialog : BaseDialogFragment<DialogSendTruthMessageBinding>(DialogSendTruthMessageBinding::inflate), View.OnClickListener, SendTruthMessageNavigator {

    /**
     * Supplies the stored current country that initCcp selects before any bundle country is
     * applied.
     */
    val pref: PrefsManager by inject()
    private val viewModel: SendTruthMessageViewModel<SendTruthMessageNavigator> by viewModel()

    /**
     * Set only by the keyboard visibility listener from initKeyboardEvent, so that hideKeyboard is
     * called only while the keyboard is actually up.
     */
    private var isKeyboardShown: Boolean = false
    /**
     * The recipient passed to newInstance, which can be a phone number or an email address;
     * getBundleData tells them apart.
     */
    private var initialRecipient: String = ""
    private var country: String = ""

    companion object {
        const val TAG = "SendTruthMessageDialog"
        /**
         * Request code for the country picker; onActivityResult reacts only to this code.
         */
        private const val REQUEST_CODE_COUNTRY = 10
        private const val BUNDLE_NUMBER = "bundle_number"
        private const val BUNDLE_COUNTRY = "bundle_country"
        /**
         * Extra key that onActivityResult reads from the picker's result intent.
         */
        private const val BUNDLE_ISO_CODE = "bundle_iso_code"
        /**
         * The two setBy values sent with each message: email mode sends "email", and every other
         * case sends "contact".
         */
        const val SET_BY_EMAIL = "email"
        const val SET_BY_NUMBER = "contact"


        /**
         * The dialog is not cancelable, so it closes only through the back button or the success
         * alert. The number argument may be an email address, which switches the dialog to email
         * mode.
         */
        fun newInstance(number: String, country: String): SendTruthMessageDialog {

            val dialog = SendTruthMessageDialog()
            val args = Bundle()
            args.putString(BUNDLE_COUNTRY, country)
            args.putString(BUNDLE_NUMBER, number)
            dialog.isCancelable = false
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * The order matters. initCcp sets the stored country first so that getBundleData can override
     * it. getBundleData fills the fields before setListeners runs, so its setText and check calls
     * fire no watcher or toggle callback and do not clear the field again.
     */
    override fun bindView(savedInstanceState: Bundle?) {
        setupUI(binding.consContainer)
        initCcp()
        getBundleData()
        initViewModel()
        setListeners()
        initKeyboardEvent()
    }

    override fun onStart() {
        super.onStart()
        // With a recipient already supplied, focus goes straight to the message body.
        if (arguments?.getString(BUNDLE_NUMBER, "")?.isNotEmpty() == true) {
            binding.etMessage.requestFocus()
            binding.etMessage.showKeyboard()
        } else {
            binding.etRecipient.requestFocus()
            binding.etRecipient.showKeyboard()
        }
    }

    override fun showError(message: String) {
        // Once the fragment is detached, requireActivity would throw, so late callbacks are
        // dropped.
        if (!isAdded) return
        // Posting to the UI thread lets the view model report errors from any thread.
        requireActivity().runOnUiThread {
            showErrorAlert(message)
        }
    }

    override fun showLoading() {
        if (!isAdded) return
        showProgress(R.string.text_please_wait)
    }

    /**
     * The trimmed recipient is inserted into the success text, and tapping OK dismisses this whole
     * dialog.
     */
    override fun showMessage(message: String) {
        if (!isAdded) return
        hideProgress()
        val dialog = AlertDialog.newInstance(
            0,
            getString(R.string.title_success),
            getString(
                R.string.success_sent_message,
                binding.etRecipient.text.toString().trim()
            ),
            getString(R.string.btn_okay),
            null
        ).setAlertDialogSubmitListener(object : AlertDialog.AlertDialogListener {
            override fun onAlertSubmitClick() {
                dismiss()
            }
        })

        dialog.show(childFragmentManager, AlertDialog.TAG)
    }

    private fun showErrorAlert(message: String) {
        hideProgress()
        // If an alert with the shared tag is already showing, nothing is shown, so repeated errors
        // do not stack alerts.
        if (childFragmentManager.findFragmentByTag(AlertDialog.TAG) != null) return

        val errMessage =
            if (message.contains("No internet connection. Make sure that Wi-Fi or mobile data is turned on, then try again")) {
                getString(R.string.text_no_network_found)
            } else {
                message
            }
        AlertDialog.newInstance(
            2,
            getString(R.string.title_oops),
            errMessage,
            getString(R.string.btn_okay),
            getString(R.string.btn_cancel)
        ).show(childFragmentManager, AlertDialog.TAG)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.btnSend.id -> {
                sendMessage()
            }
            binding.viewCcp.id -> {
                // Closing the keyboard first keeps it from staying open over the picker activity
                // or after the dialog is gone.
                if (isKeyboardShown) hideKeyboard()
                val intent = Intent(requireContext(), CountriesPickerActivity::class.java)
                startActivityForResult(intent, REQUEST_CODE_COUNTRY)
            }
            binding.btnBack.id -> {
                if (isKeyboardShown) hideKeyboard()
                dismiss()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_COUNTRY -> {
                // A cancelled picker leaves the current country selected. An OK result without the
                // extra falls back to the device's default country.
                if (resultCode == Activity.RESULT_OK) {
                    val countryCode = data?.getStringExtra(BUNDLE_ISO_CODE) ?: requireContext().defaultDeviceCountryCode()
                    binding.ccp.setCountryForNameCode(countryCode)
                    binding.etRecipient.requestFocus()
                }
            }
        }
    }

    private fun setListeners() {
        binding.btnBack.setOnClickListener(this)
        binding.btnSend.setOnClickListener(this)
        binding.viewCcp.setOnClickListener(this)
        binding.etMessage.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // The counter shows the untrimmed length. For example, typing 301 characters turns it
            // red and highlights the last character.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateSendButtonUI()
                val charCount = binding.etMessage.text.toString().count()
                if (charCount > 300) {
                    binding.tvLengthCounter.setTextColor(ContextCompat.getColor(requireContext(), R.color.redColor))
                    // Past 300 characters, everything from index 300 to the end is highlighted.
                    // With 305 characters, indices 300–304 (five characters) get the overflow
                    // colours.
                    updateAfterLimitLettersUI(300, binding.etMessage.text?.length ?: 301)
                } else {
                    binding.tvLengthCounter.setTextColor(ContextCompat.getColor(requireContext(), R.color.blackColor))
                    resetMessageColor()
                }
                binding.tvLengthCounter.text = charCount.toString()
            }
            override fun afterTextChanged(s: Editable?) {
                if (binding.etMessage.text.toString().length > 300) {
                    updateAfterLimitLettersUI(300, binding.etMessage.text?.length ?: 301)
                }else {
                    resetMessageColor()
                }
            }
        })
        binding.etRecipient.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clears any invalid phone or email error set by sendMessage as soon as the user
                // edits the recipient.
                binding.etRecipient.error = null
                updateSendButtonUI()
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // Only checked events reconfigure the field, so unchecking the other button does nothing.
        // Each switch clears the recipient text.
        binding.groupMessageTypes.addOnButtonCheckedListener { group, checkedId, isChecked ->
            when (checkedId) {
                binding.btnEmail.id -> {
                    if (isChecked) {
                        checkEmail()
                    }
                }
                binding.btnNumber.id -> {
                    if (isChecked) {
                        checkNumber()
                    }
                }
            }
        }
    }

    /**
     * Only changes the button's look; the button stays clickable, and sendMessage repeats the
     * checks.
     */
    private fun updateSendButtonUI() {
        if (dataIsValid()) {
            binding.btnSend.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.colorPrimary)
            binding.btnSend.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
        } else {
            binding.btnSend.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.colorWhiteDisabled)
            binding.btnSend.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorDisabledBtn))
        }
    }

    private fun checkNumber() {
        binding.etRecipient.clear()
        // Phone keyboard without suggestions, limited to 16 characters. The country picker row is
        // shown, and the start padding is 0 because the picker sits before the text.
        binding.etRecipient.inputType = InputType.TYPE_CLASS_PHONE or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        binding.etRecipient.setHint(R.string.hint_phone_number)
        binding.etRecipient.setPaddingRelative(0, 6.dp, 16.dp, 6.dp)
        binding.consCCP.setVisible()
        binding.etRecipient.filters = arrayOf(InputFilter.LengthFilter(16))
    }

    private fun checkEmail() {
        binding.etRecipient.clear()
        binding.etRecipient.inputType =
            InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        binding.consCCP.setGone()
        binding.etRecipient.setHint(R.string.hint_email)
        binding.etRecipient.setPaddingRelative(14.dp, 6.dp, 14.dp, 6.dp)
        // Email addresses are limited to 70 characters, and the country picker row is hidden.
        // Because the field is cleared first, the new length filter never has to cut existing
        // text.
        binding.etRecipient.filters = arrayOf(InputFilter.LengthFilter(70))
        binding.etRecipient.requestFocus()
    }

    /**
     * True when the trimmed message is non-empty and the trimmed recipient is valid for the
     * checked type: a mobile number for the picker's country code, or an email address. If neither
     * type is checked, both branches fail. The 300-character limit is not checked here.
     */
    private fun dataIsValid(): Boolean {
        val message = binding.etMessage.text.toString().trim()
        return message.isNotEmpty() && (
                (binding.groupMessageTypes.checkedButtonId == binding.btnNumber.id && binding.etRecipient.text.toString().trim().isValidMobileNumber(binding.ccp.selectedCountryCode))
                || (binding.groupMessageTypes.checkedButtonId == binding.btnEmail.id && binding.etRecipient.text.toString().trim().isValidEmailAddress())
                )
    }

    /**
     * Checks run in this order, and the first failure stops the send: an empty recipient shakes
     * the field, an invalid number or email sets an error, an empty message shakes the message
     * box, and more than 300 characters shakes the counter. Length is measured after trimming, so
     * 302 characters ending in two spaces are sent as 300.
     */
    private fun sendMessage() {
        val recipient = binding.etRecipient.text.toString().trim()
        if (recipient.isEmpty()) {
            binding.etRecipient.shake()
            return
        }
        if (binding.groupMessageTypes.checkedButtonId == binding.btnNumber.id && !recipient.isValidMobileNumber(binding.ccp.selectedCountryNameCode)) {
            binding.etRecipient.error = getString(R.string.error_invalid_phone_number)
            return
        }
        if (binding.groupMessageTypes.checkedButtonId == binding.btnEmail.id && !recipient.isValidEmailAddress()) {
            binding.etRecipient.error = getString(R.string.error_invalid_email)
            return
        }
        val message = binding.etMessage.text.toString().trim()
        if (message.isEmpty()) binding.etMessage.shake()
        else if (message.length > 300) binding.tvLengthCounter.shake()
        else {
            // In email mode the call is ("email", "", address, iso, message). In number mode it is
            // ("contact", number, "", iso, message). The picker's name code is sent in both cases.
            val setBy = if (binding.groupMessageTypes.checkedButtonId == binding.btnEmail.id) SET_BY_EMAIL else SET_BY_NUMBER
            val phone = if (binding.groupMessageTypes.checkedButtonId == binding.btnNumber.id) recipient else ""
            val emailAddress = if (binding.groupMessageTypes.checkedButtonId == binding.btnEmail.id) recipient else ""
            val country = binding.ccp.selectedCountryNameCode
            Log.d("SendMessageTag", "setBy: $setBy, phone: $phone, iso-code: $country")
            viewModel.sendTruthMessage(
                setBy,
                phone,
                emailAddress,
                binding.ccp.selectedCountryNameCode,
                binding.etMessage.text.toString().trim()
            )
        }
    }

    private fun getBundleData() {
        // An email recipient switches the dialog to email mode and checks the email button.
        // Otherwise the bundle country is selected only when a recipient was given, and an empty
        // recipient leaves the stored country and an empty field.
        initialRecipient = arguments?.getString(BUNDLE_NUMBER).orEmpty()
        if (initialRecipient.isValidEmailAddress()) {
            checkEmail()
            binding.groupMessageTypes.check(binding.btnEmail.id)
        } else {
            country = arguments?.getString(BUNDLE_COUNTRY).orEmpty()
            if (initialRecipient.isEmpty()) return
            binding.ccp.setCountryForNameCode(country)
        }
        // Runs after checkEmail, which clears the field, so the preset address is not wiped.
        binding.etRecipient.setText(initialRecipient)
    }

    private fun initCcp() {
        binding.ccp.setCountryForNameCode(pref.currentCountry)
    }


    /**
     * Builds the window the fragment's layout is shown in. The placeholder RelativeLayout fills
     * the width, the background is transparent, and the keyboard opens with the window resizing
     * around it. The width is then reset to 95% of the screen, so on a 1080-pixel-wide display the
     * dialog is 1026 pixels wide, centered.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val contentView = RelativeLayout(activity).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }
        val dialog = KeyboardClosingDialog(requireContext())
        dialog.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(contentView)
            setCanceledOnTouchOutside(true)
            window?.let { window ->
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.setLayout(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                window.setWindowAnimations(R.style.DialogAnimationPopup)
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                val size = Point()
                window.windowManager.defaultDisplay.getSize(size)
                val width = (size.x * 0.95).toInt()
                window.setLayout(
                    width,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                window.setGravity(Gravity.CENTER)
            }
        }
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model is cleared only when the host activity is finishing, not when the dialog
        // alone goes away.
        if (requireActivity().isFinishing) viewModel.onCleared()
    }

    private fun initKeyboardEvent() {
        // Bound to the view lifecycle, so the listener stops when the dialog's view is destroyed.
        KeyboardVisibilityEvent.setEventListener(requireActivity(), viewLifecycleOwner) {
            isKeyboardShown = it
        }
    }

    private fun initViewModel() {
        viewModel.attachNavigator(this)
    }

    // Highlights the characters past the message length limit
    private fun updateAfterLimitLettersUI(startLimitPosition: Int, endLimitPosition: Int) {
        // Spans use exclusive bounds, so the in-limit part 0 to start gets the card background and
        // the range start to end gets a fixed highlight colour with black text. For example, with
        // 310 characters the range 300 to 310 covers ten characters.
        binding.etMessage.text?.setSpan(
            BackgroundColorSpan(ContextCompat.getColor(requireContext(), R.color.card_background)),
            0,
            startLimitPosition,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.etMessage.text?.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.blackColor
                )
            ),
            startLimitPosition,
            endLimitPosition,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.etMessage.text?.setSpan(
            BackgroundColorSpan(Color.parseColor("#FFDA44")),
            startLimitPosition,
            endLimitPosition,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.etMessage.text?.setSpan(
            ForegroundColorSpan(
                Color.BLACK
            ),
            startLimitPosition,
            endLimitPosition,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Paints the whole message with the card background and black text. This restores the normal
     * look once the length drops back to 300 or fewer, and gives an empty message a zero-length
     * range.
     */
    private fun resetMessageColor() {
        binding.etMessage.text?.setSpan(
            BackgroundColorSpan(ContextCompat.getColor(requireContext(), R.color.card_background)),
            0,
            binding.etMessage.text?.length ?: 0,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.etMessage.text?.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.blackColor
                )
            ),
            0,
            binding.etMessage.text?.length ?: 0,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

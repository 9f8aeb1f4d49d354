/*
 * Shows a bottom sheet with one text field that collects either a name or an email address,
 * depending on a boolean argument set in newInstance. When the view is created, getBundleData
 * switches the title, description, hint and input type to email mode if that flag is set, and
 * setListeners wires the back, submit and keyboard Done actions. Submit trims the text, rejects
 * empty input with a shake, checks the address format only in email mode, then passes the value to
 * the AddingDataListener and dismisses. The caller registers the listener through
 * setAddingDataListener, which returns the dialog so it can be chained after newInstance.
 */
package com.hello.callerid.ui.contactDetails.dialogs

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hello.callerid.R
import com.hello.callerid.application.extinsions.getString
import com.hello.callerid.application.extinsions.isValidEmailAddress
import com.hello.callerid.application.extinsions.shake
import com.hello.callerid.databinding.DialogAddNameEmailBinding

class AddNameOrEmailDialog : BottomSheetDialogFragment() {
    private var _binding: DialogAddNameEmailBinding? = null
    /**
     * Non-null view of _binding that is valid only between onCreateView and onDestroyView; reading
     * it outside that window throws a NullPointerException.
     */
    private val binding get() = _binding!!

    private var addingDataListener: AddingDataListener? = null
    /**
     * This is an instance property rather than a constant, so newInstance reads it through a
     * dialog object; writing and reading the flag must use this same key.
     */
    private val BUNDLE_ADD_EMAIL = "bundle_add_email"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ActionBottomSheetDialogTheme)
    }

    companion object {
        val TAG: String = AddNameOrEmailDialog::class.java.simpleName

        fun newInstance(
            addEmail: Boolean
        ): AddNameOrEmailDialog {
            val dialog = AddNameOrEmailDialog()
            Bundle().apply {
                // The flag is stored in arguments, which the fragment framework keeps when the
                // dialog is recreated, so the chosen mode survives recreation.
                putBoolean(dialog.BUNDLE_ADD_EMAIL, addEmail)
            }.also {
                dialog.arguments = it
            }
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Open the sheet fully expanded, skipping the collapsed state
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheet = (dialogInterface as BottomSheetDialog)
                .findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
            // Keeping the sheet hideable lets the user swipe it away, and with skipCollapsed a
            // downward drag hides it instead of stopping at a collapsed height.
            BottomSheetBehavior.from(bottomSheet).isHideable = true
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogAddNameEmailBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBundleData()
        setListeners()
    }

    private fun getBundleData() {
        // getBoolean returns false for a missing key, and the safe call gives null when there are
        // no arguments, so both cases leave the layout in its default name mode.
        if (arguments?.getBoolean(BUNDLE_ADD_EMAIL) == true) {
            binding.tvTitle.text = getString(R.string.text_add_email)
            binding.tvAddNameOrEmailDesc.text =
                getString(R.string.title_do_you_know_the_email_desc)
            binding.etNameOrEmail.setHint("email@domain.com")
            binding.etNameOrEmail.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
    }

    private fun setListeners() {
        binding.btnBack.setOnClickListener {
            dismiss()
        }
        binding.btnSubmit.setOnClickListener {
            val value = binding.etNameOrEmail.getString().trim()
            // Because the text is trimmed first, whitespace-only input such as "   " becomes empty
            // and is rejected with a shake, and no listener is called.
            if (value.isNullOrEmpty()) {
                binding.etNameOrEmail.shake()
            } else {
                if (arguments?.getBoolean(BUNDLE_ADD_EMAIL) == true) {
                    if (!value.isValidEmailAddress()) {
                        // An invalid address only sets the field error, so the sheet stays open
                        // for the user to correct it.
                        binding.etNameOrEmail.error = getString(R.string.error_invalid_email)
                    } else {
                        addingDataListener?.onAddEmail(value)
                        // The sheet is dismissed even when no listener was set, and in that case
                        // the value is dropped.
                        dismiss()
                    }
                } else {
                    addingDataListener?.onAddName(value)
                    dismiss()
                }
            }
        }
        setKeyboardSearchButtonListener()
    }

    private fun setKeyboardSearchButtonListener() {
        binding.etNameOrEmail.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Sends the Done key through the submit button so keyboard entry gets the same
                // validation; returning true consumes the action, while any other action falls
                // through to default handling.
                binding.btnSubmit.performClick()
                true
            } else {
                false
            }
        }
    }

    /**
     * Returns this for chaining, e.g. newInstance(true).setAddingDataListener(l); the listener is
     * a plain field and is not stored in arguments.
     */
    fun setAddingDataListener(addingDataListener: AddingDataListener?): AddNameOrEmailDialog {
        this.addingDataListener = addingDataListener
        return this
    }

    interface AddingDataListener {
        fun onAddName(name: String)
        fun onAddEmail(email: String)
    }
}

package com.hello.callerid.application.base.ui.alert.alert

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseDialogFragment
import com.hello.callerid.application.extinsions.setVisibility
import com.hello.callerid.databinding.DialogAlertBinding
import unnamed.ViewClickDispatcher

/**
 * The app's alert: the icon of its type, a title, a message, a submit button and, when a cancel
 * text is given, a cancel button. Types: 0 success, 1 info, 2 error, 3 confirm, 5 login needed,
 * 7 copied text, 8 premium feature, 9 rating, 11 rewarded ad.
 */
class AlertDialog : BaseDialogFragment<DialogAlertBinding>(DialogAlertBinding::inflate) {

    private var listener: AlertDialogListener? = null

    fun setAlertDialogSubmitListener(listener: AlertDialogListener): AlertDialog {
        this.listener = listener
        return this
    }

    fun setAlertDialogSubmitListener(listener: AlertDialogSubmitListener) =
        setAlertDialogSubmitListener(object : AlertDialogListener {
            override fun onAlertSubmitClick() = listener.onSubmit()
        })

    override fun bindView(savedInstanceState: Bundle?) {
        val args = requireArguments()
        binding.ivAlertIcon.setImageResource(
            when (args.getInt(TYPE)) {
                0 -> R.drawable.ic_verified
                2 -> R.drawable.ic_error
                7 -> R.drawable.ic_copytoclip
                8, 11 -> R.drawable.crown_icon_filled
                else -> R.drawable.ic_help
            }
        )
        binding.tvTitle.text = args.getString(TITLE)
        binding.tvTitle.setVisibility(!args.getString(TITLE).isNullOrEmpty())
        binding.tvMessage.text = args.getString(MESSAGE)
        binding.btnSubmit.text = args.getString(SUBMIT)
        binding.btnCancel.text = args.getString(CANCEL)
        binding.btnCancel.setVisibility(args.getString(CANCEL) != null)
        binding.btnSubmit.setOnClickListener(ViewClickDispatcher(this, 8))
        binding.btnCancel.setOnClickListener(ViewClickDispatcher(this, 8))
    }

    override fun onStart() {
        super.onStart()
        isShown = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isShown = false
    }

    interface AlertDialogListener {
        fun onAlertSubmitClick() {}

        fun onCancelClick() {}

        fun onWatchAdClick(isOneTime: Boolean) {}
    }

    interface AlertDialogSubmitListener {
        fun onSubmit()
    }

    companion object {
        const val TAG = "AlertDialog"
        const val UNAUTHENTICATED_TAG = "UnauthenticatedAlertDialog"
        private const val TYPE = "type"
        private const val TITLE = "title"
        private const val MESSAGE = "message"
        private const val SUBMIT = "submit"
        private const val CANCEL = "cancel"

        /** Whether an alert is on screen. */
        @get:JvmName("isAlertShown")
        var isShown = false
            private set

        fun isShown() = isShown

        /** Submit or cancel. Dismissed at once, so that what the listener opens may use the same tag. */
        @JvmStatic
        fun onActionClick(dialog: AlertDialog, view: View) {
            dialog.dismissNow()
            if (view.id == R.id.btnSubmit) dialog.listener?.onAlertSubmitClick() else dialog.listener?.onCancelClick()
        }

        /** With no secondaryButtonName the alert has the submit button only. */
        fun newInstance(
            type: Int,
            title: String,
            message: String,
            primaryButtonName: String,
            secondaryButtonName: String?
        ) = AlertDialog().apply {
            arguments = bundleOf(
                TYPE to type, TITLE to title, MESSAGE to message,
                SUBMIT to primaryButtonName, CANCEL to secondaryButtonName
            )
        }
    }
}

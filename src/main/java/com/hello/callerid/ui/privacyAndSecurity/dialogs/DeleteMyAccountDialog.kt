/*
 * Asks for confirmation. Each button gets a DeleteAccountClickListener built from this dialog and
 * its own number. The companion's static handlers do the work: onCloseClick only dismisses, while
 * onConfirmClick dismisses and then notifies the listener set through setDeleteMyAccountListener.
 */
package com.hello.callerid.ui.privacyAndSecurity.dialogs

import android.os.Bundle
import android.view.View
import app.privacy.clicks.DeleteAccountClickListener
import com.hello.callerid.application.base.ui.BaseDialogFragment
import com.hello.callerid.databinding.DialogDeleteMyAccountBinding

/** Asks before the account is deleted; the listener deletes it. */
class DeleteMyAccountDialog :
    BaseDialogFragment<DialogDeleteMyAccountBinding>(DialogDeleteMyAccountBinding::inflate) {

    interface DeleteMyAccount {
        fun onDeleteMyAccountClick()
    }

    /**
     * Optional; without it, confirming only closes the dialog.
     */
    private var listener: DeleteMyAccount? = null

    fun setDeleteMyAccountListener(listener: DeleteMyAccount): DeleteMyAccountDialog {
        this.listener = listener
        return this
    }

    override fun bindView(savedInstanceState: Bundle?) {
        binding.btnSubmit.setOnClickListener(DeleteAccountClickListener(this, 1))
        binding.btnCancel.setOnClickListener(DeleteAccountClickListener(this, 0))
    }

    companion object {
        const val TAG = "DeleteMyAccountDialog"

        fun newInstance() = DeleteMyAccountDialog()

        @JvmStatic
        fun onCloseClick(dialog: DeleteMyAccountDialog, view: View) = dialog.dismiss()

        @JvmStatic
        fun onConfirmClick(dialog: DeleteMyAccountDialog, view: View) {
            dialog.dismiss()
            // The dialog is dismissed first and the listener runs after. The static handler reads
            // the listener through the dialog it is given.
            dialog.listener?.onDeleteMyAccountClick()
        }
    }
}

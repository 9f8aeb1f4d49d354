package com.hello.callerid.ui.privacyAndSecurity.dialogs

import android.os.Bundle
import com.hello.callerid.application.base.ui.BaseDialogFragment
import com.hello.callerid.databinding.DialogDeleteMyAccountBinding

/** Asks before the account is deleted; the listener deletes it. */
class DeleteMyAccountDialog :
    BaseDialogFragment<DialogDeleteMyAccountBinding>(DialogDeleteMyAccountBinding::inflate) {

    interface DeleteMyAccount {
        fun onDeleteMyAccountClick()
    }

    private var listener: DeleteMyAccount? = null

    fun setDeleteMyAccountListener(listener: DeleteMyAccount): DeleteMyAccountDialog {
        this.listener = listener
        return this
    }

    override fun bindView(savedInstanceState: Bundle?) {
        binding.btnSubmit.setOnClickListener {
            dismiss()
            listener?.onDeleteMyAccountClick()
        }
        binding.btnCancel.setOnClickListener { dismiss() }
    }

    companion object {
        const val TAG = "DeleteMyAccountDialog"

        fun newInstance() = DeleteMyAccountDialog()
    }
}

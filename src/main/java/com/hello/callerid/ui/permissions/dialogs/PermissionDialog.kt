/*
 * Offers two ways out. The settings button opens the system app-details screen for this package
 * and closes the dialog. Cancel closes it and then notifies the listener set through
 * setPermissionDialogListener, if there is one.
 */
package com.hello.callerid.ui.permissions.dialogs

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import com.hello.callerid.application.base.ui.BaseDialogFragment
import com.hello.callerid.databinding.DialogPermissionBinding

/**
 * Shown instead of the system prompt once a permission was refused for good: opens the app's
 * settings page, where it can still be granted.
 */
class PermissionDialog : BaseDialogFragment<DialogPermissionBinding>(DialogPermissionBinding::inflate) {

    /**
     * Optional; when it is unset, cancel only dismisses.
     */
    private var listener: PermissionDialogListener? = null

    fun setPermissionDialogListener(listener: PermissionDialogListener): PermissionDialog {
        this.listener = listener
        return this
    }

    override fun bindView(savedInstanceState: Bundle?) {
        binding.btnSettings.setOnClickListener {
            // The "package" URI with this app's package name makes settings open this app's own
            // details page, not the general app list.
            startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", requireContext().packageName, null))
            )
            dismiss()
        }
        binding.btnCancel.setOnClickListener {
            dismiss()
            // Runs after dismiss, so the host reacts while the dialog is already closing.
            listener?.onCancelClick()
        }
    }

    interface PermissionDialogListener {
        fun onCancelClick()
    }

    companion object {
        const val TAG = "PermissionDialog"

        fun newInstance() = PermissionDialog()
    }
}

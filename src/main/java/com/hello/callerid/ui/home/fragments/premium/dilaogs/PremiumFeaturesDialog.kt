/*
 * Shows a dialog built on BaseDialogFragment from the DialogPremiumFeaturesBinding layout, with
 * bindView handing the close button to a ViewClickDispatcher made with this dialog. The static
 * onCloseClick takes a dialog and the clicked view and dismisses that dialog, and newInstance
 * takes no arguments, so the dialog keeps no state of its own.
 */
package com.hello.callerid.ui.home.fragments.premium.dilaogs

import android.os.Bundle
import android.view.View
import com.hello.callerid.application.base.ui.BaseDialogFragment
import com.hello.callerid.databinding.DialogPremiumFeaturesBinding
import unnamed.ViewClickDispatcher

/** The full list of premium features, opened from the paywall's "see all" link. */
class PremiumFeaturesDialog :
    BaseDialogFragment<DialogPremiumFeaturesBinding>(DialogPremiumFeaturesBinding::inflate) {

    override fun bindView(savedInstanceState: Bundle?) {
        binding.btnClose.setOnClickListener(ViewClickDispatcher(this, 18))
    }

    companion object {
        const val TAG = "PremiumFeaturesDialog"

        fun newInstance() = PremiumFeaturesDialog()

        @JvmStatic
        fun onCloseClick(dialog: PremiumFeaturesDialog, view: View) = dialog.dismiss()
    }
}

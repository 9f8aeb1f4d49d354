/*
 * Gives bottom sheet dialogs a view-binding setup and the alert dialogs that the MVVM navigator
 * asks for. A subclass passes a factory that inflates its binding. onCreateView stores the result
 * in binding and returns its root, and onViewCreated then calls the subclass's bindView, so
 * binding is always set before bindView runs. Both alert methods post to the UI thread and return
 * early if a dialog with AlertDialog.TAG is already attached to the manager they use. Otherwise
 * they show an AlertDialog whose submit listener receives this fragment.
 */
package com.hello.callerid.application.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hello.callerid.R
import com.hello.callerid.application.base.mvvm.MvvmNavigator
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog

abstract class BaseBottomSheetDialogFragment<B : ViewBinding>(
    val bindingFactory: (LayoutInflater) -> B
) : BottomSheetDialogFragment(), MvvmNavigator {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: B

    /**
     * Called from onViewCreated once binding holds the inflated views; subclasses wire their views
     * here.
     */
    abstract fun bindView(savedInstanceState: Bundle?)

    override fun onAccountIsDeactivated() {
        // Posting to the UI thread lets this be called from a background callback. The alert is
        // kept in childFragmentManager, so a repeat call while it is attached does nothing.
        requireActivity().runOnUiThread {
            if (childFragmentManager.findFragmentByTag(AlertDialog.TAG) != null) {
                return@runOnUiThread
            }

            AlertDialog.newInstance(
                2,
                getString(R.string.title_session_has_expired),
                getString(R.string.desc_session_has_expired),
                getString(R.string.btn_okay),
                getString(R.string.btn_cancel)
            ).setAlertDialogSubmitListener(
                BottomSheetAccountDeactivatedSubmitListener(this)
            ).show(childFragmentManager, AlertDialog.TAG)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = bindingFactory(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView(savedInstanceState)
    }

    override fun showEmailIsNotVerified() {
        requireActivity().runOnUiThread {
            // This alert is looked up and shown in the activity's fragment manager rather than the
            // child one, so it is not removed along with this sheet.
            if (requireActivity().supportFragmentManager.findFragmentByTag(AlertDialog.TAG) != null) {
                return@runOnUiThread
            }

            AlertDialog.newInstance(
                1,
                getString(R.string.title_email_not_verified),
                getString(R.string.message_email_not_verified),
                getString(R.string.btn_verify),
                null
            ).setAlertDialogSubmitListener(
                BottomSheetEmailNotVerifiedSubmitListener(this)
            ).show(requireActivity().supportFragmentManager, AlertDialog.TAG)
        }
    }

    override fun showError(message: String) {

    }

    override fun showError(@StringRes message: Int) {

    }

    override fun showLoading() {

    }

    override fun showMessage(message: String) {

    }

    override fun showMessage(@StringRes message: Int) {

    }

    override fun successResponse() {

    }
}

/*
 * Collects the current and new password and hands them to SettingsViewModel.changePassword, acting
 * as that model's SettingsNavigator. Success shows the server's message and closes the screen; an
 * error leaves it open for another try. The settings callbacks this screen doesn't need are left
 * empty.
 */
package com.hello.callerid.ui.changePassword

import android.os.Bundle
import android.widget.Toast
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.databinding.ActivityChangePasswordBinding
import com.hello.callerid.ui.home.fragments.settings.SettingsNavigator
import com.hello.callerid.ui.home.fragments.settings.SettingsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Changes an e-mail account's password: the current one, then the new one. */
class ChangePasswordActivity :
    BaseActivity<ActivityChangePasswordBinding>(ActivityChangePasswordBinding::inflate), SettingsNavigator {

    private val viewModel: SettingsViewModel<SettingsNavigator> by viewModel()

    override fun bindView(savedInstanceState: Bundle?) {
        viewModel.attachNavigator(this)
        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.btnSavePassword.setOnClickListener {
            val password = binding.etPassword.text.toString()
            // Only the new password's length is checked here. Fewer than six characters shows an
            // inline error and sends nothing, so "abc12" is refused and "abc123" goes through. The
            // current password is sent as typed.
            if (password.length < 6) binding.etPassword.error = getString(R.string.error_invalid_password)
            else viewModel.changePassword(binding.etOldPassword.text.toString(), password)
        }
    }

    override fun showLoading() {
        showProgress(R.string.text_please_wait)
    }

    override fun showMessage(message: String) {
        hideProgress()
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        // finish runs after the toast is shown, so the message stays visible as the screen closes.
        finish()
    }

    /** The server's answer, e.g. a wrong current password; the screen stays for another try. */
    override fun showError(message: String) {
        hideProgress()
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Required by SettingsNavigator but unused on this screen.
     */
    override fun refreshScreens() {
    }

    override fun syncUserInfoSuccess() {
    }

    /**
     * The model is cleared only on a real finish, not on a configuration change.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) viewModel.onCleared()
    }
}

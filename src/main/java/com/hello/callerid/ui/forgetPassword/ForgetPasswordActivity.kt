/*
 * Trims and checks the typed e-mail, then calls EmailLoginViewModel.forgetPassword. The view
 * model's showMessage is the success path here: it toasts the server's message and closes the
 * screen. Errors show an alert and keep the screen open, so the user can try again.
 */
package com.hello.callerid.ui.forgetPassword

import android.os.Bundle
import android.widget.Toast
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.application.extinsions.isValidEmailAddress
import com.hello.callerid.databinding.ActivityForgetPasswordBinding
import com.hello.callerid.ui.emailLogin.EmailLoginNavigator
import com.hello.callerid.ui.emailLogin.EmailLoginViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Asks the server to e-mail a password reset link to a registered e-mail; closes once it is sent. */
class ForgetPasswordActivity : BaseActivity<ActivityForgetPasswordBinding>(ActivityForgetPasswordBinding::inflate),
    EmailLoginNavigator {

    private val viewModel: EmailLoginViewModel<EmailLoginNavigator> by viewModel()

    override fun bindView(savedInstanceState: Bundle?) {
        // The navigator is attached before any click can start a request, so the answer always has
        // a screen to reach.
        viewModel.attachNavigator(this)
        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.btnResetPassword.setOnClickListener {
            val email = binding.etEmail.text.toString().trim()
            // An invalid address shows a field error and sends nothing.
            if (email.isValidEmailAddress()) viewModel.forgetPassword(email)
            else binding.etEmail.error = getString(R.string.error_invalid_email)
        }
    }

    override fun showLoading() = showProgress(R.string.text_please_wait)

    override fun showMessage(message: String) {
        hideProgress()
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        // Closes the screen right after the toast, which stays visible after the screen is gone.
        finish()
    }

    override fun showError(message: String) {
        hideProgress()
        AlertDialog.newInstance(
            2,
            getString(R.string.title_oops),
            message,
            getString(R.string.btn_okay),
            getString(R.string.btn_cancel)
        ).show(supportFragmentManager, AlertDialog.TAG)
    }

    // A reset asks for no log-in, so these answers don't come here.
    override fun onWrongCredentials(message: String) {}

    override fun showHomeScreen() {}

    override fun showVerifyEmail(email: String?) {}

    override fun onDestroy() {
        super.onDestroy()
        // Clears only on a real finish, so a configuration change keeps the request.
        if (isFinishing) viewModel.onCleared()
    }
}

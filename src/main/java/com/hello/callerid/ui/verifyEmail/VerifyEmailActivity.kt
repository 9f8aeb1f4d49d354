/*
 * Screen where the user types the e-mailed code. Its buttons go to VerifyEmailViewModel, and it
 * shows what the model reports through the VerifyEmailNavigator calls. Each request opens the
 * progress through showLoading, and each answer handled here (verified, message or error) hides it
 * first.
 */
package com.hello.callerid.ui.verifyEmail

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.application.extinsions.shake
import com.hello.callerid.application.helpers.Const
import com.hello.callerid.databinding.ActivityVerifyEmailBinding
import com.hello.callerid.ui.splash.SplashActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Verifies the account's e-mail address with a code the server e-mails on opening (and on
 * resend). Opened from a log-in (Const.CAME_FROM_LOGIN), the app then goes on from the splash,
 * which opens the screen the user is due; otherwise the screen just closes.
 */
class VerifyEmailActivity : BaseActivity<ActivityVerifyEmailBinding>(ActivityVerifyEmailBinding::inflate),
    VerifyEmailNavigator {

    private val viewModel: VerifyEmailViewModel<VerifyEmailNavigator> by viewModel()

    override fun bindView(savedInstanceState: Bundle?) {
        // Attached before any click or sendCode, since both of the model's requests call the
        // navigator as their first step.
        viewModel.attachNavigator(this)
        // With no stored user, the address shown is the empty string rather than null.
        binding.tvEmail.text = getString(R.string.text_check_email_inbox_desc, pref.userData?.email.orEmpty())
        binding.btnResend.setOnClickListener { viewModel.sendCode() }
        binding.btnVerify.setOnClickListener {
            val code = binding.etVerificationCode.text.toString().trim()
            // Blank or spaces-only input shakes the field and sends nothing; otherwise the trimmed
            // code is sent.
            if (code.isEmpty()) binding.etVerificationCode.shake() else viewModel.verify(code)
        }
        // Only on a first start. After a recreation such as a rotation, savedInstanceState is
        // non-null and no new code is e-mailed.
        if (savedInstanceState == null) viewModel.sendCode()
    }

    override fun onEmailVerified() {
        hideProgress()
        // Without the extra (default false), the screen just finishes back to whatever opened it.
        if (intent.getBooleanExtra(Const.CAME_FROM_LOGIN, false))
            startActivity(Intent(this, SplashActivity::class.java))
        finish()
    }

    override fun showLoading() = showProgress(R.string.text_please_wait)

    override fun showMessage(message: String) {
        hideProgress()
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun showError(message: String) {
        hideProgress()
        AlertDialog.newInstance(
            2,
            getString(R.string.title_oops),
            message,
            getString(R.string.btn_okay),
            null
        ).show(supportFragmentManager, AlertDialog.TAG)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The model is cleared only when the activity is finishing, not when it is destroyed to be
        // recreated.
        if (isFinishing) viewModel.onCleared()
    }
}

/*
 * Shows the e-mail passed in the intent, takes a password, and hands both to EmailLoginViewModel,
 * which answers through EmailLoginNavigator. Loading shows a progress dialog, and each answer
 * hides it before showing an alert, opening verification, or opening home or permissions while
 * clearing the task. The view model is attached in bindView and cleared only when the activity is
 * finishing.
 */
package com.hello.callerid.ui.emailLogin

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.application.extinsions.canDrawOverlays
import com.hello.callerid.application.extinsions.requiredPermissionsGranted
import com.hello.callerid.application.extinsions.setShortCuts
import com.hello.callerid.application.extinsions.setonShowPasswordClick
import com.hello.callerid.application.extinsions.shake
import com.hello.callerid.application.helpers.BiggerDotPasswordTransformationMethod
import com.hello.callerid.application.helpers.Const
import com.hello.callerid.databinding.ActivityEmailLoginBinding
import com.hello.callerid.ui.forgetPassword.ForgetPasswordActivity
import com.hello.callerid.ui.home.HomeActivity
import com.hello.callerid.ui.permissions.PermissionsActivity
import com.hello.callerid.ui.verifyEmail.VerifyEmailActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Log-in to the e-mail account that the social log-in screen found for the e-mail typed there. */
class EmailLoginActivity : BaseActivity<ActivityEmailLoginBinding>(ActivityEmailLoginBinding::inflate),
    EmailLoginNavigator, View.OnClickListener {

    private val viewModel: EmailLoginViewModel<EmailLoginNavigator> by viewModel()
    private var email = ""

    override fun bindView(savedInstanceState: Bundle?) {
        // A missing extra becomes an empty e-mail, which is still sent on log-in.
        email = intent.getStringExtra(BUNDLE_EMAIL).orEmpty()
        binding.tvEmail.text = email
        // Masks the typed password with larger dots. The show-password button set up below toggles
        // this field.
        binding.etPassword.transformationMethod = BiggerDotPasswordTransformationMethod()
        binding.btnShowPassword.setonShowPasswordClick(binding.etPassword)
        binding.btnBack.setOnClickListener(this)
        binding.tvForgotPassword.setOnClickListener(this)
        binding.btnLogin.setOnClickListener(this)
        viewModel.attachNavigator(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.btnBack.id -> onBackPressed()
            binding.tvForgotPassword.id -> startActivity(Intent(this, ForgetPasswordActivity::class.java))
            binding.btnLogin.id -> {
                val password = binding.etPassword.text.toString()
                // An empty password only shakes the field, and no request is sent.
                if (password.isEmpty()) binding.etPassword.shake() else viewModel.login(email, password)
            }
        }
    }

    override fun showLoading() = showProgress(R.string.text_please_wait)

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

    /**
     * The server's message is dropped, so the user always sees the app's own wrong-credentials
     * text.
     */
    override fun onWrongCredentials(message: String) = showError(getString(R.string.text_wrong_credtials))

    /** Home, or the permissions screen while they are missing and were never asked. */
    override fun showHomeScreen() {
        hideProgress()
        // The shortcuts depend on whether a token is stored, and the session was saved before this
        // call.
        setShortCuts(this, pref.userToken.isNotEmpty())
        // && binds tighter than ||, so home opens when both permissions and overlay are granted,
        // or when permissions were asked before. Example: overlay missing but already asked goes
        // to HomeActivity; permissions missing and never asked goes to PermissionsActivity.
        val next = if (requiredPermissionsGranted() && canDrawOverlays() || pref.isPermissionHasRequested)
            HomeActivity::class.java else PermissionsActivity::class.java
        startActivity(Intent(this, next))
        // finishAffinity closes this screen and the log-in screens under it in the task, so back
        // cannot return to them.
        finishAffinity()
    }

    override fun showVerifyEmail(email: String?) {
        hideProgress()
        // The e-mail argument is not passed on. The verification screen gets only the flag saying
        // it came from log-in.
        startActivity(Intent(this, VerifyEmailActivity::class.java).putExtra(Const.CAME_FROM_LOGIN, true))
        finishAffinity()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears only on a real finish, so a configuration change keeps the running request.
        if (isFinishing) viewModel.onCleared()
    }

    companion object {
        private const val BUNDLE_EMAIL = "bundle_email"

        /** The extras only; the caller sets the class. */
        fun newIntent(email: String): Intent = Intent().putExtra(BUNDLE_EMAIL, email)
    }
}

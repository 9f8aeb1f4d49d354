/*
 * Login screen for an account whose email is already known: it reads the email, name, photo and
 * avatar color from the launching Intent, shows them, and asks only for the password. bindView
 * sets the password masking, fills the fields, attaches this activity as the view model's
 * navigator and then registers listeners, so a login click always has a navigator to report to.
 * The view model answers through showLoading, onWrongCredentials, showError, showHomeScreen or
 * showVerifyEmail, and the last two start the next screen and close the task's activities with
 * finishAffinity.
 */
package com.hello.callerid.ui.accountExistsEmail

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.application.extinsions.canDrawOverlays
import com.hello.callerid.application.extinsions.firstLetter
import com.hello.callerid.application.extinsions.isValidEmailAddress
import com.hello.callerid.application.extinsions.requiredPermissionsGranted
import com.hello.callerid.application.extinsions.setBackgroundTint
import com.hello.callerid.application.extinsions.setCircleImage
import com.hello.callerid.application.extinsions.setInvisible
import com.hello.callerid.application.extinsions.setShortCuts
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.application.extinsions.setonShowPasswordClick
import com.hello.callerid.application.extinsions.shake
import com.hello.callerid.application.helpers.BiggerDotPasswordTransformationMethod
import com.hello.callerid.application.helpers.Const
import com.hello.callerid.databinding.ActivityAccountExistsEmailBinding
import com.hello.callerid.ui.emailLogin.EmailLoginNavigator
import com.hello.callerid.ui.emailLogin.EmailLoginViewModel
import com.hello.callerid.ui.forgetPassword.ForgetPasswordActivity
import com.hello.callerid.ui.home.HomeActivity
import com.hello.callerid.ui.permissions.PermissionsActivity
import com.hello.callerid.ui.verifyEmail.VerifyEmailActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountExistsEmailActivity :
    BaseActivity<ActivityAccountExistsEmailBinding>(ActivityAccountExistsEmailBinding::inflate),
    EmailLoginNavigator, View.OnClickListener {
    companion object {
        private const val BUNDLE_EMAIL = "bundle_email"
        private const val BUNDLE_NAME = "bundle_name"
        private const val BUNDLE_USER_PHOTO = "bundle_user_photo"
        private const val BUNDLE_USER_AVATAR = "bundle_user_avatar"
        private const val BUNDLE_AVATAR_COLOR = "bundle_avatar_color"

        /**
         * Builds an Intent that carries only the five extras under the private keys read back in
         * getBundleData; it names no target class, so the caller sets the component before
         * starting it.
         */
        fun newIntent(email: String, name: String, userPhoto: String, avatar: String, avatarColor: String): Intent {
                return Intent().apply {
                    putExtra(BUNDLE_EMAIL, email)
                    putExtra(BUNDLE_NAME, name)
                    putExtra(BUNDLE_USER_PHOTO, userPhoto)
                    putExtra(BUNDLE_USER_AVATAR, avatar)
                    putExtra(BUNDLE_AVATAR_COLOR, avatarColor)
                }
         }
    }

    private val viewModel: EmailLoginViewModel<EmailLoginNavigator> by viewModel()
    /**
     * These values start empty and are filled once in getBundleData; a missing extra leaves the
     * field as an empty string rather than null.
     */
    public var email = ""
    public var name = ""
    public var userPhoto = ""
    public var avatar = ""
    public var avatarColor = ""

    private fun userInsertedTheData(): Boolean {
        val password = binding.etPassword.text.toString()
        return email.isValidEmailAddress() && password.isNotEmpty()
    }

    override fun onClick(v: View?) {
        // A null view matches no branch, and both the back button and the different-account link
        // leave through onBackPressed.
        when(v?.id) {
            binding.btnBack.id -> onBackPressed()
            binding.tvLoginWithDifferentAccount.id -> onBackPressed()
            binding.btnLogin.id -> {
                val password = binding.etPassword.text.toString()
                // The button stays clickable even while drawn in the disabled colors, so an empty
                // password is caught here: the field shakes and no login request is sent.
                if (password.isEmpty()) {
                    binding.etPassword.shake()
                    return
                } else {
                    viewModel.login(email, password)
                }
            }
            binding.tvForgotPassword.id -> startActivity(Intent(this, ForgetPasswordActivity::class.java))
        }
    }

    /**
     * Runs on every edit of the password field and only recolors the login button, using primary
     * colors when userInsertedTheData is true and disabled colors otherwise; it never blocks
     * clicks.
     */
    private val onTextChangedListener = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (userInsertedTheData()) {
                binding.btnLogin.backgroundTintList = ContextCompat.getColorStateList(this@AccountExistsEmailActivity, R.color.colorPrimaryStatic)
                binding.btnLogin.setTextColor(ContextCompat.getColor(this@AccountExistsEmailActivity, R.color.colorWhiteStatic))
            } else {
                binding.btnLogin.backgroundTintList = ContextCompat.getColorStateList(this@AccountExistsEmailActivity, R.color.colorWhiteDisabled)
                binding.btnLogin.setTextColor(ContextCompat.getColor(this@AccountExistsEmailActivity, R.color.colorDisabledBtn))
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    private fun getBundleData() {
        email = intent.getStringExtra(BUNDLE_EMAIL) ?: ""
        name = intent.getStringExtra(BUNDLE_NAME) ?: ""
        userPhoto = intent.getStringExtra(BUNDLE_USER_PHOTO) ?: ""
        avatar = intent.getStringExtra(BUNDLE_USER_AVATAR) ?: ""
        avatarColor = intent.getStringExtra(BUNDLE_AVATAR_COLOR) ?: ""

        binding.tvEmail.text = email
        binding.tvUserName.text = name
        // A non-empty photo URL hides the letter avatar and loads the image, with a fallback
        // drawable; otherwise the letter view is tinted with avatarColor and shows the name's
        // first letter.
        if (userPhoto.isNotEmpty()) {
            binding.tvUser.setInvisible()
            binding.ivUserImage.setCircleImage(userPhoto, R.drawable.ic_user_profile)
        } else {
            binding.tvUser.setBackgroundTint(avatarColor)
            binding.tvUser.text = name.firstLetter()
            binding.tvUser.setVisible()
        }
    }

    private fun initViewModel() {
        // Must run before setListeners, so the view model can call back into this activity as soon
        // as a login is started.
        viewModel.attachNavigator(this)
    }

    private fun setListeners() {
        binding.btnBack.setOnClickListener(this)
        binding.tvForgotPassword.setOnClickListener(this)
        binding.btnLogin.setOnClickListener(this)
        binding.btnShowPassword.setonShowPasswordClick(binding.etPassword)
        binding.etPassword.addTextChangedListener(onTextChangedListener)
        binding.tvLoginWithDifferentAccount.setOnClickListener(this)
    }

    override fun bindView(savedInstanceState: Bundle?) {
        binding.etPassword.transformationMethod = BiggerDotPasswordTransformationMethod()
        getBundleData()
        initViewModel()
        setListeners()
    }

    override fun onWrongCredentials(message: String) {
        // The callback is moved to the UI thread before touching views; hideProgress removes the
        // loader shown by showLoading, and the passed message is not shown, only the fixed
        // wrong-credentials text.
        runOnUiThread {
            hideProgress()
            val fm = supportFragmentManager
            AlertDialog.newInstance(
                2,
                getString(R.string.title_oops),
                getString(R.string.text_wrong_credtials),
                getString(R.string.btn_okay),
                getString(R.string.btn_cancel)
            ).showNow(fm, AlertDialog.TAG)
        }
    }

    override fun showError(message: String) {
        runOnUiThread {
            hideProgress()
            val fm = supportFragmentManager
            var msg = message
            // The match is a prefix test, so any message that starts with this text, even with
            // more detail appended, is replaced by the localized string; any other message is
            // shown unchanged.
            val noInternetConnection = "No internet connection. Make sure that Wi-Fi or mobile data is turned on, then try again"
            // Replace the raw network failure text with the localized message
            if (message.startsWith(noInternetConnection)) {
                msg = getString(R.string.text_no_network_found)
            }
            AlertDialog.newInstance(
                2,
                getString(R.string.title_oops),
                msg,
                getString(R.string.btn_okay),
                getString(R.string.btn_cancel)
            ).showNow(fm, AlertDialog.TAG)
        }
    }

    override fun showHomeScreen() {
        hideProgress()
        setShortCuts(this, pref.userToken.isNotEmpty())
        // Goes to Home when both the required permissions and overlay drawing are granted, or when
        // permissions were already requested once; for example, overlay denied but requested
        // before still leads to Home, and only a first run without grants leads to the permissions
        // screen.
        val intent = if ((requiredPermissionsGranted(this) && canDrawOverlays(this)) || pref.isPermissionHasRequested) {
            Intent(this, HomeActivity::class.java)
        } else {
            Intent(this, PermissionsActivity::class.java)
        }
        startActivity(intent)
        // finishAffinity closes this screen and the activities below it in the task, so Back from
        // the next screen does not return to the login flow.
        finishAffinity()
    }

    override fun showLoading() {
        showProgress(R.string.text_please_wait)
    }

    override fun showVerifyEmail(email: String?) {
        hideProgress()
        // The flag tells the verify screen that it was opened from login.
        val intent = Intent(this, VerifyEmailActivity::class.java).putExtra(Const.CAME_FROM_LOGIN, true)
        startActivity(intent)
        finishAffinity()
    }
}

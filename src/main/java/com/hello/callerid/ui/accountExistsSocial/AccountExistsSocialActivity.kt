/*
 * Shows a screen for a user whose account already exists, with their e-mail, name and photo or
 * initials, and lets them sign in again with the one social provider named in the launching
 * Intent. Extras written by newIntent are read back in getBundleData, which also picks whether the
 * Facebook or the Google button is shown. A Facebook sign-in runs through a LoginButton built in
 * code and ends in the access token tracker, which asks the Graph API for the profile. A Google
 * sign-in comes back through onActivityResult, and both paths hand their tokens to
 * SocialLoginViewModel. The view model answers through the SocialLoginNavigator methods, and a
 * successful login opens the home or permissions screen and finishes this activity and the ones
 * beneath it.
 */
package com.hello.callerid.ui.accountExistsSocial

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import app.callbacks.MultiActionCallback
import com.facebook.AccessToken
import com.facebook.AccessTokenTracker
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.application.extinsions.canDrawOverlays
import com.hello.callerid.application.extinsions.firstLetter
import com.hello.callerid.application.extinsions.requiredPermissionsGranted
import com.hello.callerid.application.extinsions.setBackgroundTint
import com.hello.callerid.application.extinsions.setCircleImage
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setInvisible
import com.hello.callerid.application.extinsions.setShortCuts
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.databinding.ActivityAccountExistsSocialBinding
import com.hello.callerid.ui.home.HomeActivity
import com.hello.callerid.ui.permissions.PermissionsActivity
import com.hello.callerid.ui.socialLogin.SocialLoginNavigator
import com.hello.callerid.ui.socialLogin.SocialLoginViewModel
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("IMPLICIT_CAST_TO_ANY")
class AccountExistsSocialActivity : BaseActivity<ActivityAccountExistsSocialBinding>(ActivityAccountExistsSocialBinding::inflate),
    View.OnClickListener, SocialLoginNavigator {
    /**
     * These six values start empty and are filled from the Intent extras in getBundleData, with a
     * missing extra becoming an empty string.
     */
    var email = ""
    var name = ""
    var loginType = ""
    var userPhoto = ""
    var avatar = ""
    var avatarColor = ""

    /**
     * The view model gets its navigator before either login is set up, so any callback already has
     * somewhere to report. Click listeners are set last because onClick uses the lateinit
     * loginFacebook and mGoogleSignInClient, which must already be assigned when a tap arrives.
     */
    override fun bindView(savedInstanceState: Bundle?) {
        getBundleData()
        initViewModel()
        initLoginFacebook()
        initLoginGoogle()
        initAccessTokenTracker()
        setListener()
    }

    private fun getBundleData() {
        email = intent.getStringExtra(BUNDLE_EMAIL).orEmpty()
        name = intent.getStringExtra(BUNDLE_NAME).orEmpty()
        loginType = intent.getStringExtra(BUNDLE_LOGIN_TYPE).orEmpty()
        userPhoto = intent.getStringExtra(BUNDLE_USER_PHOTO).orEmpty()
        avatar = intent.getStringExtra(BUNDLE_USER_AVATAR).orEmpty()
        avatarColor = intent.getStringExtra(BUNDLE_AVATAR_COLOR).orEmpty()
        binding.tvEmail.text = email
        binding.tvUserName.text = name
        // With a photo, the initials view is made invisible rather than gone, so it still keeps
        // its layout space, and the image loads with ic_user_profile as the fallback. Without a
        // photo, the initials view shows the first letter of the name, tinted with avatarColor.
        if (userPhoto.isNotEmpty()) {
            binding.tvUser.setInvisible()
            binding.ivUserImage.setCircleImage(userPhoto, R.drawable.ic_user_profile)
        } else {
            binding.tvUser.setBackgroundTint(avatarColor)
            binding.tvUser.text = name.firstLetter()
            binding.tvUser.setVisible()
        }

        // Only the exact value "facebook" shows the Facebook button; any other login type,
        // including an empty one, shows the Google text and button.
        if (loginType == "facebook") {
            binding.tvDesc.text = getString(R.string.text_account_already_exists_desc_facebook)
            binding.btnGoogle.setGone()
            binding.btnFacebook.setVisible()
        } else {
            binding.tvDesc.text = getString(R.string.text_account_already_exists_desc_google)
            binding.btnGoogle.setVisible()
            binding.btnFacebook.setGone()
        }
    }

    /**
     * The view model is created lazily by Koin and is shared in type with the social login screen;
     * it calls back into this activity through the navigator attached in initViewModel.
     */
    private val viewModel: SocialLoginViewModel<SocialLoginNavigator> by viewModel()
    private lateinit var tokenTracker: AccessTokenTracker
    private lateinit var loginFacebook: LoginButton
    private lateinit var callbackManager: CallbackManager
    private lateinit var mGoogleSignInClient: GoogleSignInClient

    private fun initLoginFacebook() {
        FacebookSdk.sdkInitialize(this)
        // This button is never added to the layout; btnFacebook forwards its taps here, so the
        // SDK's own login flow runs without the SDK's button being on screen.
        loginFacebook = LoginButton(this)
        callbackManager = CallbackManager.Factory.create()
        loginFacebook.permissions = listOf(EMAIL, PUBLIC_PROFILE)
        loginFacebook.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                // The profile is loaded by the access token tracker.
            }

            override fun onCancel() {
                Toast.makeText(this@AccountExistsSocialActivity, "login facebook canceled", Toast.LENGTH_LONG).show()
            }

            override fun onError(exception: FacebookException) {
                Toast.makeText(this@AccountExistsSocialActivity, exception.localizedMessage, Toast.LENGTH_LONG).show()
            }
        })
    }

    private fun initLoginGoogle() {
        // The same client_id resource is used for both the ID token and the server auth code
        // requested from Google.
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(R.string.client_id))
                .requestServerAuthCode(getString(R.string.client_id))
                .build()

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    private fun initViewModel() {
        viewModel.attachNavigator(this)
    }

    @SuppressLint("LongLogTag")
    private fun loadUserLoginGoogle(account: GoogleSignInAccount) {
        // Missing account fields are sent to the view model as empty strings rather than null.
        val accountEmail = account.email ?: ""
        val id = account.id ?: ""
        val idToken = account.idToken ?: ""
        Log.d(TAG, "email  = $accountEmail, id: $id")
        viewModel.loginViaGmail(idToken, id, accountEmail)
    }

    @SuppressLint("LongLogTag")
    private fun loadUserLoginFacebook(currentAccessToken: AccessToken) {
        val request =
            GraphRequest.newMeRequest(currentAccessToken, MultiActionCallback(11, currentAccessToken, this))
        val parameters = Bundle()
        // Graph /me returns only the fields listed here; email can still be absent if the user did
        // not grant it.
        parameters.putString("fields", "first_name,last_name,email,id")
        request.parameters = parameters
        // The request runs off the main thread, so its answer arrives later through the callback
        // and not as a return value.
        request.executeAsync()
    }

    private fun initAccessTokenTracker() {
        tokenTracker =
            object : AccessTokenTracker() {
                override fun onCurrentAccessTokenChanged(oldAccessToken: AccessToken?, currentAccessToken: AccessToken?) {
                    // A null current token, as after a logout, triggers nothing; any new non-null
                    // token starts the profile request.
                    if (currentAccessToken != null) {
                        loadUserLoginFacebook(currentAccessToken)
                    }
                }
            }
    }

    private fun setListener() {
        binding.btnFacebook.setOnClickListener(this)
        binding.btnGoogle.setOnClickListener(this)
        binding.btnBack.setOnClickListener(this)
        binding.tvLoginWithDifferentAccount.setOnClickListener(this)
    }

    /**
     * Each provider is signed out only if it has a signed-in session. The Google client here is
     * built without the server auth code, separate from mGoogleSignInClient.
     */
    private fun socialLogout() {
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut()
        }

        if (GoogleSignIn.getLastSignedInAccount(this) != null) {
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(resources.getString(R.string.client_id))
                .build()
            val mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
            mGoogleSignInClient.signOut()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.btnFacebook.id -> loginFacebook.performClick()
            binding.btnGoogle.id -> {
                val signInIntent: Intent = mGoogleSignInClient.getSignInIntent()
                startActivityForResult(signInIntent, RC_SIGN_IN_GOOGLE)
            }

            binding.btnBack.id -> onBackPressed()

            // A different account is chosen by simulating the back button, so this link behaves
            // exactly like btnBack.
            binding.tvLoginWithDifferentAccount.id -> {
                binding.btnBack.performClick()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The Facebook callback manager sees every result first, which is how the LoginButton flow
        // reaches its FacebookCallback.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with request code 900 is read as a Google sign-in; cancelled or
        // failed results are dropped without a message.
        if (resultCode == RESULT_OK)
            if (requestCode == RC_SIGN_IN_GOOGLE) {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                try {
                    // A null account returns early; an ApiException is only logged with its status
                    // code.
                    loadUserLoginGoogle(task.getResult(ApiException::class.java) ?: return)
                } catch (e: ApiException) {
                    Log.w(TAG, "signInResult:failed code = " + e.statusCode)
                }
            }
    }

    /**
     * Both social sessions are signed out each time this activity is destroyed, and the view model
     * is cleared only when the activity is finishing.
     */
    override fun onDestroy() {
        super.onDestroy()
        socialLogout()
        tokenTracker.stopTracking()
        if (isFinishing) {
            viewModel.onCleared()
        }
    }

    override fun showHomeScreen() {
        hideProgress()
        setShortCuts(pref.userToken.isNotEmpty())
        // Because && binds tighter than ||, home opens when both the permissions and the overlay
        // are granted, or whenever permissions were already requested once; otherwise the
        // permissions screen opens.
        if (requiredPermissionsGranted() && canDrawOverlays() || pref.isPermissionHasRequested) {
            startActivity(Intent(this, HomeActivity::class.java))

        } else {
            startActivity(Intent(this, PermissionsActivity::class.java))
        }
        finishAffinity()
    }

    override fun showError(message: String) {
        // The dialog is built on the UI thread, so this method can be called from any thread.
        runOnUiThread {
            hideProgress()
            // A missing connection is shown with the localized text instead of the raw message.
            val errorMessage = if (message.contains("No internet connection. Make sure that Wi-Fi or mobile data is turned on, then try again")) {
                getString(R.string.text_no_network_found)
            } else {
                message
            }
            AlertDialog.newInstance(
                2,
                getString(R.string.title_oops),
                errorMessage,
                getString(R.string.btn_okay),
                getString(R.string.btn_cancel),
            ).show(supportFragmentManager, AlertDialog.TAG)
        }
    }

    override fun showLoading() {
        showProgress(R.string.text_please_wait)
    }

    override fun userIsExists(
        isExists: Boolean,
        loginType: String,
        email: String,
        name: String,
        userPhoto: String,
        avatar: String,
        avatarColor: String,
    ) {
    }

    override fun onAccountNeedsAnotherLoginType(
        loginType: String,
        email: String,
        name: String,
        userPhoto: String,
        avatar: String,
        avatarColor: String,
    ) {
    }

    companion object {
        private const val PUBLIC_PROFILE = "public_profile"
        private const val EMAIL = "email"
        private const val TAG = "AccountExistsSocialActivity"
        /**
         * This request code is matched in onActivityResult to recognise the Google sign-in result.
         */
        private const val RC_SIGN_IN_GOOGLE = 900
        private const val BUNDLE_USER_PHOTO = "bundle_user_photo"
        private const val BUNDLE_EMAIL = "bundle_email"
        private const val BUNDLE_NAME = "bundle_name"
        private const val BUNDLE_LOGIN_TYPE = "bundle_login_type"
        private const val BUNDLE_USER_AVATAR = "bundle_user_avatar"
        private const val BUNDLE_AVATAR_COLOR = "bundle_avatar_color"

        /** The Graph /me answer: logs in on the server with the token and the e-mail, if any. */
        @SuppressLint("LongLogTag")
        @JvmStatic
        fun onFacebookProfileLoaded(currentAccessToken: AccessToken, activity: AccountExistsSocialActivity, jsonObject: JSONObject?, response: GraphResponse?) {
            // A null JSON object or one without an email key gives an empty e-mail, and the token
            // is still sent to the view model.
            val email = if (jsonObject != null && jsonObject.has(EMAIL)) jsonObject.getString(EMAIL) else ""
            val token = currentAccessToken.token
            Log.d(TAG, "email =  $email")
            activity.viewModel.loginViaFacebook(token, email)
        }

        fun newIntent(
            email: String,
            name: String,
            loginType: String,
            userPhoto: String,
            avatar: String,
            avatarColor: String,
        ): Intent {
            // The Intent carries only the six extras and no target class, so a component must be
            // set on it before it can start this screen; the keys match those read in
            // getBundleData.
            return Intent().run {
                putExtra(BUNDLE_EMAIL, email)
                putExtra(BUNDLE_NAME, name)
                putExtra(BUNDLE_LOGIN_TYPE, loginType)
                putExtra(BUNDLE_USER_PHOTO, userPhoto)
                putExtra(BUNDLE_USER_AVATAR, avatar)
                putExtra(BUNDLE_AVATAR_COLOR, avatarColor)
            }
        }

    }
}

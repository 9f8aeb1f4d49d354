/*
 * Signs the user in with Facebook, Google or a typed e-mail address, and routes them to the next
 * screen from the server's answer. Social sign-in yields a token that goes to the view model
 * through loginViaFacebook or loginViaGmail, and the e-mail path goes through checkEmail. The view
 * model answers through the SocialLoginNavigator callbacks, which hide the progress, sign out of
 * the social SDKs in most cases and start the next activity. Facebook login success is not handled
 * in its own callback; it is picked up when the access token tracker sees a new current token.
 */
package com.hello.callerid.ui.socialLogin

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.Toast
import app.callbacks.MultiActionCallback
import androidx.core.content.ContextCompat
import com.facebook.AccessToken
import com.facebook.AccessTokenTracker
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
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
import com.hello.callerid.application.extinsions.isValidEmailAddress
import com.hello.callerid.application.extinsions.requiredPermissionsGranted
import com.hello.callerid.application.extinsions.setShortCuts
import com.hello.callerid.application.extinsions.shake
import com.hello.callerid.databinding.ActivitySocialLoginBinding
import com.hello.callerid.ui.accountExistsEmail.AccountExistsEmailActivity
import com.hello.callerid.ui.accountExistsSocial.AccountExistsSocialActivity
import com.hello.callerid.ui.addYourInfo.AddYourInfoActivity
import com.hello.callerid.ui.emailLogin.EmailLoginActivity
import com.hello.callerid.ui.home.HomeActivity
import com.hello.callerid.ui.permissions.PermissionsActivity
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The activity is its own click listener for all four buttons and its own navigator for the view
 * model, so every server outcome comes back into one of the overridden navigator methods below.
 */
class SocialLoginActivity : BaseActivity<ActivitySocialLoginBinding>(ActivitySocialLoginBinding::inflate),
    View.OnClickListener, SocialLoginNavigator {

    /**
     * The view model is typed on the navigator interface and is handed this activity in
     * initViewModel; navigator callbacks only arrive after that call.
     */
    private val viewModel: SocialLoginViewModel<SocialLoginNavigator> by viewModel()
    /**
     * Receives Facebook login activity results; onActivityResult must forward every result to it,
     * or the LoginButton callback never fires.
     */
    private lateinit var callbackManager: CallbackManager
    private lateinit var tokenTracker: AccessTokenTracker
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    /**
     * Built in code rather than taken from the layout: it stays off screen and is clicked
     * programmatically from the visible Facebook button.
     */
    private lateinit var loginFacebook: LoginButton
    /**
     * Kept in step with the e-mail field by the text watcher, trimmed, and read by the Continue
     * click handler.
     */
    var email: String = ""

    companion object {
        private const val TAG = "LoginByEmailActivity"
        /**
         * Request code for the Google sign-in intent; onActivityResult matches on it to tell
         * Google results apart from Facebook ones.
         */
        private const val RC_SIGN_IN_GOOGLE = 900
        private const val EMAIL = "email"
        /**
         * These two permission names are requested on the LoginButton, so the Graph answer can
         * hold an e-mail only if the user grants it.
         */
        private const val PUBLIC_PROFILE = "public_profile"

        /** The Graph /me answer: logs in on the server with the token and the e-mail, if any. */
        @JvmStatic
        fun handleFacebookMeResponse(currentAccessToken: AccessToken, activity: SocialLoginActivity, jsonObject: JSONObject?, response: GraphResponse?) {
            // Stays empty when the Graph object is null or has no email key, for example when the
            // user declined the e-mail permission; the login call still goes ahead with the token
            // alone.
            var email = ""
            if (jsonObject?.has("email") == true) {
                email = jsonObject.getString("email")
            }
            // The token comes from the AccessToken passed in, not from the Graph response body.
            val socialToken = currentAccessToken.token

            Log.d(TAG, "email =  $email")
            // Reaches the private view model through the activity instance, which is why the
            // activity is passed in alongside the token.
            activity.viewModel.apply {
                loginViaFacebook(
                    token = socialToken,
                    email = email
                )
            }
        }
    }

    /**
     * The lint warning is suppressed because the key hash block below asks the package manager for
     * signatures.
     */
    @SuppressLint("PackageManagerGetSignatures")
    override fun bindView(savedInstanceState: Bundle?) {
        // Order matters: the Facebook button, Google client and token tracker must exist before
        // setListener wires clicks that use them, and attachNavigator must run before any server
        // answer can arrive.
        initLoginFacebook()
        initLoginGoogle()
        initAccessTokenTracker()
        setListener()
        initViewModel()

        // Logs the key hash of each app signature
        try {
            // Both possible exceptions are caught and ignored, so a failure here only means no
            // hash is logged and the screen still opens.
            val info =
                packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNATURES
                )
            for (signature in info.signatures) {
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT))
            }
        } catch (e: PackageManager.NameNotFoundException) {
        } catch (e: NoSuchAlgorithmException) {
        }
    }

    private fun loadUserLoginGoogle(account: GoogleSignInAccount) {
        Log.d(
            TAG,
            "email  = ${account.email ?: ""}, " +
                    "id: ${account.id ?: ""}"
        )
        // A null idToken, id or email is sent as an empty string rather than null; for example, an
        // account with no id token is sent with token "".
        viewModel.loginViaGmail(
            token = account.idToken ?: "",
            social_id = account.id ?: "",
            email = account.email ?: ""
        )
    }

    private fun initAccessTokenTracker() {
        // The tracker fires on any change of the current Facebook token; only a non-null new token
        // starts the Graph request, so logging out, which clears the token, does not trigger a
        // login.
        tokenTracker = object : AccessTokenTracker() {
            override fun onCurrentAccessTokenChanged(oldAccessToken: AccessToken?, currentAccessToken: AccessToken?) {
                if (currentAccessToken != null) {
                    loadUserLoginFacebook(currentAccessToken)
                }
            }
        }
    }

    private fun initLoginFacebook() {
        loginFacebook = LoginButton(this)
        callbackManager = CallbackManager.Factory.create()
        loginFacebook.setPermissions(EMAIL, PUBLIC_PROFILE)
        loginFacebook.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            // Left empty on purpose in effect: the successful login sets a new current token, and
            // the tracker above does the follow-up work.
            override fun onSuccess(loginResult: LoginResult) {}
            override fun onCancel() {
                Toast.makeText(this@SocialLoginActivity, "login facebook canceled", Toast.LENGTH_LONG)
                    .show()
            }

            override fun onError(exception: FacebookException) {
                // The message may be null; the toast is still shown with it as given.
                exception.localizedMessage.let {
                    Toast.makeText(this@SocialLoginActivity, it, Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    private fun initLoginGoogle() {
        // The same client_id string is used for both the ID token and the server auth code, and
        // requestEmail makes the account's email available to loadUserLoginGoogle.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken(getString(R.string.client_id))
            .requestServerAuthCode(getString(R.string.client_id))
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    private fun initViewModel() {
        viewModel.attachNavigator(this)
    }


    private fun loadUserLoginFacebook(currentAccessToken: AccessToken) {
        // The answer is handed to a MultiActionCallback built with the token and this activity;
        // what it does with the Graph result is decided in that class.
        val request = GraphRequest.newMeRequest(currentAccessToken, MultiActionCallback(0, currentAccessToken, this))
        val parameters = Bundle()
        // Limits the /me answer to these four fields; email appears only if that permission was
        // granted.
        parameters.putString("fields", "first_name,last_name,email,id")
        request.parameters = parameters
        // Runs off the calling thread, so the view model call happens later, once the Graph answer
        // comes back.
        request.executeAsync()
    }


    private fun setEmailTextChangeListener() {
        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any error set by a failed Continue click is cleared as soon as the user edits
                // the text.
                binding.etEmail.error = null
                email = binding.etEmail.text.toString().trim()
                // The button only changes colour here; it stays clickable, so the Continue handler
                // validates the address again.
                if (email.isValidEmailAddress()) {
                    binding.btnContinue.backgroundTintList =
                        ContextCompat.getColorStateList(this@SocialLoginActivity, R.color.colorPrimary)
                    binding.btnContinue.setTextColor(
                        ContextCompat.getColor(
                            this@SocialLoginActivity,
                            R.color.colorWhite
                        )
                    )
                } else {
                    binding.btnContinue.backgroundTintList =
                        ContextCompat.getColorStateList(this@SocialLoginActivity, R.color.colorWhiteDisabled)
                    binding.btnContinue.setTextColor(
                        ContextCompat.getColor(
                            this@SocialLoginActivity,
                            R.color.colorDisabledBtn
                        )
                    )
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun setListener() {
        binding.btnFacebook.setOnClickListener(this)
        binding.btnGoogle.setOnClickListener(this)
        binding.btnContinue.setOnClickListener(this)
        binding.btnBack.setOnClickListener(this)
        setEmailTextChangeListener()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Clicking the hidden LoginButton starts the Facebook flow with the permissions set in
            // initLoginFacebook.
            binding.btnFacebook.id -> loginFacebook.performClick()

            binding.btnGoogle.id -> {
                val signInIntent = mGoogleSignInClient.signInIntent
                // The result comes back in onActivityResult under RC_SIGN_IN_GOOGLE.
                startActivityForResult(signInIntent, RC_SIGN_IN_GOOGLE)
            }

            binding.btnContinue.id -> {
                // Three cases: empty input shakes the field, a well-formed address goes to the
                // server, and anything else shows an inline error.
                if (email.isEmpty()) {
                    binding.etEmail.shake()
                } else {
                    if (email.isValidEmailAddress()) {
                        viewModel.checkEmail(email = email)
                    } else {
                        binding.etEmail.error = getString(R.string.error_invalid_email)
                    }
                }
            }

            binding.btnBack.id -> onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarded before any request-code or result check, so Facebook sees every result,
        // including cancellations, which reach onCancel.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result is processed; a cancelled Google sign-in is dropped without any
        // message.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                RC_SIGN_IN_GOOGLE -> {
                    val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                    try {
                        val account = task.getResult(ApiException::class.java)
                        // A null account is ignored; an ApiException is only logged, so the user
                        // stays on this screen with no feedback.
                        account?.let { loadUserLoginGoogle(it) }
                    } catch (e: ApiException) {
                        Log.w(TAG, "signInResult:failed code = " + e.statusCode)
                    }
                }
            }
        }
    }

    override fun showError(message: String) {
        // Wrapped in runOnUiThread so the view model may call it from any thread.
        runOnUiThread {
            hideProgress()
            // Signs out of Facebook and Google so the next attempt starts a fresh social login
            // rather than reusing the failed session.
            socialAccountLogout()
            val fragmentManager = supportFragmentManager
            AlertDialog.newInstance(
                2,
                getString(R.string.title_oops),
                if (message.contains("No internet connection. Make sure that Wi-Fi or mobile data is turned on, then try again"))
                    getString(R.string.text_no_network_found) else
                    message, getString(R.string.btn_okay),
                getString(R.string.btn_cancel)
            ).show(fragmentManager, AlertDialog.TAG)
        }
    }

    override fun showLoading() = showProgress(R.string.text_please_wait)

    override fun showHomeScreen() {
        hideProgress()
        // Shortcuts are set from whether a user token is now stored, so a login that did not store
        // a token sets them as logged out.
        setShortCuts(this@SocialLoginActivity, pref.getUserToken().isNotEmpty())
        // Reads as (permissions granted and overlay allowed) or permissions already requested: for
        // example, granted permissions without overlay access, never requested, lead to
        // PermissionsActivity, while any user already asked goes Home.
        val intent = if (requiredPermissionsGranted() && canDrawOverlays() || pref.isPermissionHasRequested) {
            Intent(this@SocialLoginActivity, HomeActivity::class.java)
        } else Intent(this@SocialLoginActivity, PermissionsActivity::class.java)

        startActivity(intent)
        // Finishes this activity and the ones below it in the task, so Back from the next screen
        // does not return to login.
        finishAffinity()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Signs out of both social SDKs on every destroy, including configuration changes, so a
        // sign-in is not kept past this screen.
        socialLogout()
        tokenTracker.stopTracking()
        // The view model is cleared by hand only when the activity is really finishing, so it
        // survives a rotation.
        if (isFinishing) viewModel.onCleared()
    }

    
    override fun onAccountNeedsAnotherLoginType(
        loginType: String,
        email: String,
        name: String,
        userPhoto: String,
        avatar: String,
        avatarColor: String
    ) {
        hideProgress()
        socialAccountLogout()
        // Only these five login types are matched; any other value does nothing beyond hiding the
        // progress and signing out.
        when (loginType) {
            "email" -> {
                startActivity(Intent(this@SocialLoginActivity, AccountExistsEmailActivity::class.java)
                    .putExtras(
                        AccountExistsEmailActivity.newIntent(
                            email,
                            name,
                            userPhoto,
                            avatar,
                            avatarColor
                        )
                    )
                )
            }
            "facebook" -> startActivity(
                Intent(this@SocialLoginActivity, AccountExistsSocialActivity::class.java)
                    .putExtras(
                        AccountExistsSocialActivity.newIntent(
                            email,
                            name,
                            "facebook",
                            userPhoto,
                            avatar,
                            avatarColor
                        )
                    )
            )
            "google" -> startActivity(
                Intent(this@SocialLoginActivity, AccountExistsSocialActivity::class.java)
                    .putExtras(
                        AccountExistsSocialActivity.newIntent(
                            email,
                            name,
                            "google",
                            userPhoto,
                            avatar,
                            avatarColor
                        )
                    )
            )
            "apple" -> {
                Toast.makeText(this@SocialLoginActivity,
                    getString(R.string.text_login_with_apple_please), Toast.LENGTH_LONG).show()
            }
            "twitter" -> {
                Toast.makeText(this@SocialLoginActivity,
                    getString(R.string.text_please_update_the_app), Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun userIsExists(
        isExists: Boolean,
        loginType: String,
        email: String,
        name: String,
        userPhoto: String,
        avatar: String,
        avatarColor: String
    ) {
        // Sign-out happens before navigation in every branch, so later screens never find a live
        // Facebook or Google session from this screen.
        socialAccountLogout()
        hideProgress()
        if (isExists) {
            when (loginType) {
                "email" -> {
                    // Uses the text in the e-mail field, not the email argument, so this branch
                    // expects the e-mail flow started from Continue.
                    startActivity(Intent(this@SocialLoginActivity, EmailLoginActivity::class.java)
                        .putExtras(EmailLoginActivity.newIntent(binding.etEmail.text.toString().trim()))
                    )
                }
                "facebook" -> startActivity(
                    Intent(this@SocialLoginActivity, AccountExistsSocialActivity::class.java)
                        .putExtras(
                            AccountExistsSocialActivity.newIntent(
                                email, name, "facebook", userPhoto, avatar, avatarColor)
                        )
                )
                "google" -> startActivity(
                    Intent(this@SocialLoginActivity, AccountExistsSocialActivity::class.java)
                        .putExtras(
                            AccountExistsSocialActivity.newIntent(
                                email, name, "google", userPhoto, avatar, avatarColor)
                        )
                )
                "apple" -> {
                    Toast.makeText(this@SocialLoginActivity,
                        getString(R.string.text_login_with_apple_please), Toast.LENGTH_LONG).show()
                }
                "twitter" -> {
                    Toast.makeText(this@SocialLoginActivity,
                        getString(R.string.text_please_update_the_app), Toast.LENGTH_LONG).show()
                }
                else -> {
                    // An existing account with an unlisted login type is sent to the same info
                    // screen as a new user.
                    startActivity(
                        Intent(this@SocialLoginActivity, AddYourInfoActivity::class.java)
                            .putExtras(AddYourInfoActivity.newIntent(binding.etEmail.text.toString().trim()))
                    )
                }
            }
        } else
            startActivity(
                Intent(this@SocialLoginActivity, AddYourInfoActivity::class.java)
                    .putExtras(AddYourInfoActivity.newIntent(binding.etEmail.text.toString().trim()))
            )
    }

    private fun socialLogout() {
        // The Facebook logout clears the current token; the tracker ignores the null token, so
        // this does not start another login.
        if (AccessToken.getCurrentAccessToken() != null) LoginManager.getInstance().logOut()
        if (GoogleSignIn.getLastSignedInAccount(this) != null) {
            // A fresh client is built for sign-out, with options that differ from the sign-in
            // client by lacking the server auth code request.
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().requestIdToken(resources.getString(R.string.client_id)).build()
            GoogleSignIn.getClient(this, gso).signOut()
        }
    }

    private fun socialAccountLogout() {
        // Same checks and steps as socialLogout; this one is used by the navigator callbacks and
        // socialLogout by onDestroy.
        if (AccessToken.getCurrentAccessToken() != null) LoginManager.getInstance().logOut()
        if (GoogleSignIn.getLastSignedInAccount(this) != null) {
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().requestIdToken(resources.getString(R.string.client_id)).build()
            GoogleSignIn.getClient(this, gso).signOut()
        }
    }


}

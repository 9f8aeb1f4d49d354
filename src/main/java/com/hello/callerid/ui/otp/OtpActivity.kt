/*
 * The flow runs in order. bindView turns the extras into an E.164 number and starts Firebase
 * verification with a 60-second timeout. The callbacks then either store the verification id for a
 * typed code or sign in at once. signIn exchanges the credential for a fresh ID token and hands it
 * to OtpViewModel.verifyNumber, which answers through OtpNavigator. verificationId is the state
 * shared between the callbacks and the verify button, and every failure on the Firebase path ends
 * in showError.
 */
package com.hello.callerid.ui.otp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.application.extinsions.getPhone
import com.hello.callerid.application.extinsions.shake
import com.hello.callerid.databinding.ActivityOtpBinding
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ResultDispatcher

/**
 * Verifies a phone number: Firebase sends it a code by SMS (or reads the code by itself), the
 * code signs in to Firebase, and its ID token goes to the server through OtpViewModel. The screen
 * finishes with RESULT_OK once the server holds the number as the user's.
 */
class OtpActivity : BaseActivity<ActivityOtpBinding>(ActivityOtpBinding::inflate), OtpNavigator,
    View.OnClickListener {

    private val viewModel: OtpViewModel<OtpNavigator> by viewModel()
    /**
     * Stays empty until onCodeSent fires. Until then the verify button only shakes the code field,
     * because a credential cannot be built without this id.
     */
    private var verificationId = ""

    override fun bindView(savedInstanceState: Bundle?) {
        // Missing extras become empty strings. The numberE164 value is both shown in the
        // description and sent to Firebase.
        val number = getPhone(
            intent.getStringExtra(BUNDLE_NUMBER).orEmpty(),
            intent.getStringExtra(BUNDLE_ISO_NAME_CODE).orEmpty()
        ).numberE164
        binding.tvOtpDesc.text = getString(R.string.text_otp_desc, number)
        binding.btnBack.setOnClickListener(this)
        binding.btnVerify.setOnClickListener(this)
        // Attached before verification starts, so the navigator is in place before any path
        // reaches viewModel.verifyNumber.
        viewModel.attachNavigator(this)
        // Firebase answers through onCodeSent, onVerificationCompleted or onVerificationFailed.
        // setActivity binds the verification to this screen.
        PhoneAuthProvider.verifyPhoneNumber(
            PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
                .setPhoneNumber(number)
                .setTimeout(60L, TimeUnit.SECONDS)
                .setActivity(this)
                .setCallbacks(verificationCallbacks)
                .build()
        )
    }

    private val verificationCallbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) {
            // The parameter has the same name as the field, so the qualified receiver is needed to
            // store the id rather than reassign the parameter.
            this@OtpActivity.verificationId = verificationId
        }

        // The code was read from the SMS by itself.
        override fun onVerificationCompleted(credential: PhoneAuthCredential) = signIn(credential)

        // Firebase's message goes straight into the dialog, and a null message gives an empty
        // body.
        override fun onVerificationFailed(e: FirebaseException) = showError(e.message.orEmpty())
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.btnBack.id -> onBackPressed()
            binding.btnVerify.id -> {
                val code = binding.otpView.text.toString().trim()
                // The typed code is trimmed first. A blank code, or any code entered before
                // onCodeSent, shakes the field instead of signing in.
                if (code.isEmpty() || verificationId.isEmpty()) binding.otpView.shake()
                else signIn(PhoneAuthProvider.getCredential(verificationId, code))
            }
        }
    }

    private fun signIn(credential: PhoneAuthCredential) {
        // The progress shown here is hidden later by showError or by
        // onPhoneNumberVerifiedSuccessfully.
        showLoading()
        // Signs in, then forces a refresh of the user's ID token with getIdToken(true). A failed
        // sign-in makes it.result throw, so either step failing ends in the invalid-code dialog.
        FirebaseAuth.getInstance().signInWithCredential(credential)
            .continueWithTask { it.result.user.getIdToken(true) }
            .addOnSuccessListener(ResultDispatcher(3) { result: GetTokenResult -> viewModel.verifyNumber(result.token.orEmpty()) })
            .addOnFailureListener { showError(getString(R.string.text_invalid_code)) }
    }

    override fun onPhoneNumberVerifiedSuccessfully() {
        hideProgress()
        // RESULT_OK is set only here. Backing out leaves the default cancelled result for the
        // caller.
        setResult(Activity.RESULT_OK)
        finish()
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

    override fun onDestroy() {
        super.onDestroy()
        // Clears the view model only when the screen is leaving for good, not when it is recreated
        // for a configuration change.
        if (isFinishing) viewModel.onCleared()
    }

    companion object {
        private const val BUNDLE_NUMBER = "bundle_number"
        private const val BUNDLE_ISO_NAME_CODE = "bundle_iso_name_code"

        /** number without spaces, isoNameCode its country (e.g. "US"). */
        fun newIntent(context: Context, number: String, isoNameCode: String): Intent =
            Intent(context, OtpActivity::class.java)
                .putExtra(BUNDLE_NUMBER, number)
                .putExtra(BUNDLE_ISO_NAME_CODE, isoNameCode)

        /** The ID token of the signed-in number. */
        @JvmStatic
        fun onTaskSuccess(result: Any?, handler: (Any?) -> Unit) = handler(result)
    }
}

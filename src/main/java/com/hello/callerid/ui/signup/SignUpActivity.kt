/*
 * Collects a name, an optional email and an optional profile picture, validates them, and hands
 * them to SignUpViewModel, which reports back through the SignUpNavigator callbacks implemented
 * here. bindView prefills the fields from stored user data and attaches this activity as the
 * navigator. A picture is chosen through DialogEditProfileImage, then the gallery or camera, then
 * a Croppy crop whose result becomes profileImage; choosing delete sets isDeleteImage instead. The
 * view model drives showLoading, showError and showMessage: an error opens a single alert dialog,
 * and success routes to the home or permissions screen and finishes this activity.
 */
package com.hello.callerid.ui.signup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.application.extinsions.canDrawOverlays
import com.hello.callerid.application.extinsions.chooseImageFromGallery
import com.hello.callerid.application.extinsions.getCameraFilePath
import com.hello.callerid.application.extinsions.hasAllPermissionsGranted
import com.hello.callerid.application.extinsions.isAlpha
import com.hello.callerid.application.extinsions.isValidEmailAddress
import com.hello.callerid.application.extinsions.isValidName
import com.hello.callerid.application.extinsions.requiredPermissionsGranted
import com.hello.callerid.application.extinsions.setCircleImage
import com.hello.callerid.application.extinsions.setCircleImageFromFile
import com.hello.callerid.application.extinsions.shake
import com.hello.callerid.application.extinsions.takePhotoFromCamera
import com.hello.callerid.application.helpers.ui.DialogEditProfileImage
import com.hello.callerid.databinding.ActivitySignUpBinding
import com.hello.callerid.ui.home.HomeActivity
import com.hello.callerid.ui.home.fragments.history.HistoryFragment
import com.hello.callerid.ui.home.fragments.premium.PremiumFragment
import com.hello.callerid.ui.home.fragments.search.SearchFragment
import com.hello.callerid.ui.permissions.PermissionsActivity
import com.lyrebirdstudio.croppylib.Croppy
import com.lyrebirdstudio.croppylib.main.CropRequest
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import java.io.IOException

class SignUpActivity :
    BaseActivity<ActivitySignUpBinding>(ActivitySignUpBinding::inflate),
    View.OnClickListener,
    SignUpNavigator, DialogEditProfileImage.EditImageListener,
    AlertDialog.AlertDialogListener {
    /**
     * Cropped picture to upload; while it is null the view model sends the request without a file
     * part.
     */
    private var profileImage: File? = null
    /**
     * Sent as the delete_image field: onDeleteImage sets it to 1 and a new crop resets it to 0, so
     * the user's last action wins.
     */
    private var isDeleteImage: Int = 0
    /**
     * Read from the launching intent's extra, and false when the extra is absent.
     */
    private var loginForRequestBusiness = false
    /**
     * Provided by Koin; initViewModel must attach this activity as navigator before updateProfile
     * runs, because the view model calls navigator.showLoading first.
     */
    private val viewModel: SignUpViewModel<SignUpNavigator> by viewModel()

    override fun bindView(savedInstanceState: Bundle?) {

        loginForRequestBusiness = intent.getBooleanExtra(BUNDLE_FOR_REQUEST_BUSINESS, false)

        setupUI(binding.consContainer)
        setUserData()
        setListeners()
        initViewModel()

        binding.etName.requestFocus()
    }

    private fun initViewModel() {
        viewModel.attachNavigator(this)
    }

    private fun setListeners() {
        binding.ivUserImage.setOnClickListener(this)
        binding.tvEditImage.setOnClickListener(this)
        binding.btnSave.setOnClickListener(this)
    }

    private fun setUserData() {
        pref.userData?.let {
            // Names containing user_ are not prefilled, so the field stays empty for the user to
            // fill; when userData is null every field is left untouched.
            if (!it.name.isNullOrEmpty() && !it.name.contains("user_")) {
                binding.etName.setText(it.name)
            }
            if (!it.email.isNullOrEmpty()) {
                binding.etEmail.setText(it.email)
            }
            // Without an image URL the default profile drawable is shown; with one, that drawable
            // also serves as the placeholder.
            if (!it.imageUrl.isNullOrEmpty()) {
                binding.ivUserImage.setCircleImage(it.imageUrl, R.drawable.ic_user_profile)
            } else {
                binding.ivUserImage.setImageResource(R.drawable.ic_user_profile)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.btnSave.id -> {
                updateProfile()
            }

            binding.tvEditImage.id -> {
                // The label reuses the image's click handler, so both open the same dialog.
                binding.ivUserImage.performClick()
            }

            binding.ivUserImage.id -> {
                DialogEditProfileImage.newInstance()
                    .setEditImageListener(this)
                    .show(supportFragmentManager, DialogEditProfileImage.TAG)
            }
        }
    }

    private fun updateProfile() {
        val name = binding.etName.text.toString().trim()
        val email = binding.etEmail.text.toString().trim()

        // Checks run in order and stop at the first failure, so one tap shows at most one error;
        // an empty name, for example, only shakes the label and never reaches the email check. An
        // empty email passes because it is optional.
        if (name.isEmpty()) {
            binding.tvName.shake()
        } else if (!name.isValidName()) {
            binding.etName.error = getString(R.string.error_invalid_name)
        } else if (!name.isAlpha()) {
            binding.etName.error = getString(R.string.error_not_real_name)
        } else if (email.isNotEmpty() && !email.isValidEmailAddress()) {
            binding.etEmail.error = getString(R.string.error_invalid_email)
        } else {
            // Reached only when every check passes; the current image and delete flag are passed
            // as they stand.
            viewModel.updateProfile(name, email, profileImage, isDeleteImage)
        }
    }

    override fun onTakePhotoFromCamera() {
        // The first attempt passes true; after a permission grant, onRequestPermissionsResult
        // repeats the call with false.
        takePhotoFromCamera(this, true)
    }

    override fun onChooseImageFromGallery() {
        chooseImageFromGallery(this, true)
    }

    override fun onDeleteImage() {
        // With profileImage cleared the view model takes the request path without a file, and
        // delete_image=1 is sent.
        isDeleteImage = 1
        profileImage = null

        binding.ivUserImage.setImageResource(R.drawable.ic_user_profile)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // If any permission is denied the request is dropped silently; on a full grant the gallery
        // (100) or camera (101) action is retried.
        if (hasAllPermissionsGranted(grantResults)) {
            when (requestCode) {
                100 -> {
                    chooseImageFromGallery(this, false)
                }

                101 -> {
                    takePhotoFromCamera(this, false)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results, a cancelled crop included, leave profileImage and the
        // preview unchanged.
        if (resultCode != Activity.RESULT_OK) return

        Log.e("MediaExtension", "requestCode: $requestCode")

        when (requestCode) {
            // image picked from the gallery
            100 -> {
                data?.data?.let {
                    // Gallery and camera results both go to Croppy with request code 301, so
                    // profileImage is set only in the 301 branch.
                    Croppy.start(this, CropRequest.Auto(sourceUri = it, requestCode = 301))
                }
            }

            // photo taken with the camera
            101 -> {
                // The camera result carries no data URI; the path comes from getCameraFilePath,
                // and nothing happens if that returns null.
                getCameraFilePath()?.let { cameraPath ->
                    val uri = Uri.fromFile(File(cameraPath))
                    Croppy.start(this, CropRequest.Auto(sourceUri = uri, requestCode = 301))
                }
            }

            // cropped image
            301 -> {
                // The crop result URI's path is used as a file path, and isDeleteImage is reset so
                // a new image overrides an earlier delete.
                val path = data?.data?.path ?: ""
                profileImage = File(path)
                isDeleteImage = 0
                try {
                    binding.ivUserImage.setCircleImageFromFile(
                        profileImage!!,
                        R.drawable.ic_user_profile
                    )
                } catch (e: IOException) {
                    // Only an IOException from the preview is caught here; profileImage stays set
                    // even if the preview fails.
                    e.printStackTrace()
                }
            }
        }
    }

    override fun showLoading() {
        super.showLoading()
        showProgress(R.string.text_please_wait)
    }

    override fun showError(message: String) {
        super.showError(message)
        // Runs on the UI thread because the call can arrive from the view model's error handling.
        runOnUiThread {
            hideProgress()
            // If an alert with this tag is already showing, no second one is stacked; the progress
            // indicator is still hidden.
            if (supportFragmentManager.findFragmentByTag(AlertDialog.TAG) != null) {
                return@runOnUiThread
            }
            AlertDialog.newInstance(
                2,
                getString(R.string.title_oops),
                message,
                getString(R.string.btn_okay),
                getString(R.string.btn_cancel),
            ).setAlertDialogSubmitListener(this).show(supportFragmentManager, AlertDialog.TAG)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // onCleared is called only when the activity is actually finishing, not when it is
        // recreated.
        if (this.isFinishing) viewModel.onCleared()
    }

    override fun showMessage(message: String) {
        super.showMessage(message)

        hideProgress()
        // Success routes to HomeActivity when the required permissions and overlay drawing are
        // both granted, or when permissions were requested before; otherwise it routes to
        // PermissionsActivity.
        val intent = if (
            (
                //if all permissions are granted then move to home otherwise move to permission screen to grant those permissions
                this.requiredPermissionsGranted() && this.canDrawOverlays()
            ) || pref.isPermissionHasRequested
        ) {
            Intent(this, HomeActivity::class.java)
        } else {
            Intent(this, PermissionsActivity::class.java)
        }

        startActivity(intent)

        // Raises the static refresh flags on the home screen fragments after a successful save.
        SearchFragment.SYNC_USER = true
        SearchFragment.REFRESH_HISTORY = true
        HistoryFragment.REFRESH_HISTORY = true
        PremiumFragment.REFRESH_PREMIUM = true

        // finish removes this screen from the back stack, so going back from the next screen does
        // not return here.
        finish()
    }

    override fun onAlertSubmitClick() {
        // Confirming the error alert leaves this screen through the normal back handling.
        this.onBackPressed()
    }

    companion object {

        // extras keys
        private const val BUNDLE_FOR_REQUEST_BUSINESS = "bundle_for_request_business"

        /**
         * Builds an intent that carries only the business-request extra (true by default); the
         * caller must set the target component.
         */
        fun newIntent(forRequestBusiness: Boolean = true): Intent {
            val intent = Intent()

            intent.putExtra(BUNDLE_FOR_REQUEST_BUSINESS, forRequestBusiness)

            return intent
        }
    }
}

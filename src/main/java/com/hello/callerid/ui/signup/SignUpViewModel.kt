/*
 * Sends the sign-up profile update to the server and reports the outcome to the navigator.
 * updateProfile builds a field map, passes it through AES256Cipher.encryptRequest into a payload
 * request body, and calls the upload-with-image endpoint when a file is given, otherwise the plain
 * one. Both requests pass through the scheduler provider's io-to-main transformer and are tracked
 * in compositeDisposable. On success the returned user is stored and navigator.showMessage is
 * called; failures go to handleError.
 */
package com.hello.callerid.ui.signup

import com.hello.callerid.R
import com.hello.callerid.application.BaseApplication
import com.hello.callerid.application.base.mvvm.BaseViewModel
import com.hello.callerid.application.extinsions.toRequestBody
import com.hello.callerid.application.helpers.encryption.AES256Cipher
import com.hello.callerid.application.helpers.fileUploader.FileUploader
import com.hello.callerid.application.helpers.rx.SchedulerProvider
import com.hello.callerid.data.DataManager
import com.hello.callerid.data.remote.api.ServicesApi
import io.reactivex.disposables.CompositeDisposable
import java.io.File

class SignUpViewModel<V : SignUpNavigator>(
    dataManager: DataManager,
    servicesApi: ServicesApi,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BaseViewModel<V>(dataManager, servicesApi, schedulerProvider, compositeDisposable) {

    fun updateProfile(name: String, email: String, profileImage: File?, isDeleteImage: Int = 0) {
        // Loading is shown before any request, so the navigator must already be attached; the
        // activity hides the indicator again in showMessage and showError.
        navigator.showLoading()

        val params = hashMapOf<String, String>()
        params["name"] = name

        // An empty email is left out rather than sent blank, while delete_image is always sent,
        // for example "1" after the user removed the picture.
        if (email.isNotEmpty()) {
            params["email"] = email
        }

        params["delete_image"] = isDeleteImage.toString()

        // A non-null file adds a multipart part named image next to the payload; the two branches
        // differ only in this part.
        if (profileImage != null) {
            val imageRequest = servicesApi.updateUserProfileWithImage(
                mutableMapOf("payload" to AES256Cipher.encryptRequest(params).toRequestBody()),
                FileUploader.createMultipartBody("image", profileImage)
            ).compose(schedulerProvider.ioToMainSingleScheduler())
            compositeDisposable.add(imageRequest.subscribe({
                // The user is stored, the profile marked with setCompleteProfile(false) and the
                // success message sent only when checkStatus returns false; otherwise this handler
                // does nothing more.
                if (!checkStatus(it)) {
                    sendUserTagsToOneSignal(it.data.user)
                    dataManager.setUserData(it.data.user)
                    dataManager.setCompleteProfile(false)
                    navigator.showMessage(BaseApplication.instance.getString(R.string.profile_has_updated))
                }
            }, {
                handleError(it)
            }))
        } else {
            val profileRequest = servicesApi.updateUserProfile(
                mutableMapOf("payload" to AES256Cipher.encryptRequest(params).toRequestBody())
            ).compose(schedulerProvider.ioToMainSingleScheduler())
            compositeDisposable.add(profileRequest.subscribe({
                if (!checkStatus(it)) {
                    sendUserTagsToOneSignal(it.data.user)
                    dataManager.setUserData(it.data.user)
                    dataManager.setCompleteProfile(false)
                    navigator.showMessage(BaseApplication.instance.getString(R.string.profile_has_updated))
                }
            }, {
                handleError(it)
            }))
        }
    }

}

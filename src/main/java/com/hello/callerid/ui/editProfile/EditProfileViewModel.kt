/*
 * Handles the two profile-changing actions of the edit-profile screen: switching to a personal
 * account and saving edited profile fields with an optional image. Each action follows the same
 * path. It shows the navigator's loading state and calls the API on the scheduler pair from
 * ioToMainSingleScheduler. On success it runs checkStatus, sends user tags, stores the returned
 * user in dataManager and shows a message. Every subscription goes into the shared
 * compositeDisposable, and any error goes to handleError.
 */
package com.hello.callerid.ui.editProfile

import com.google.gson.GsonBuilder
import com.hello.callerid.R
import com.hello.callerid.application.BaseApplication
import com.hello.callerid.application.base.mvvm.BaseViewModel
import com.hello.callerid.application.extinsions.toRequestBody
import com.hello.callerid.application.helpers.encryption.AES256Cipher
import com.hello.callerid.application.helpers.fileUploader.FileUploader
import com.hello.callerid.application.helpers.rx.SchedulerProvider
import com.hello.callerid.data.DataManager
import com.hello.callerid.data.remote.api.ServicesApi
import com.hello.callerid.data.remote.models.request.SocialMediaLink
import io.reactivex.disposables.CompositeDisposable
import java.io.File

class EditProfileViewModel<V : EditProfileNavigator?>(
    dataManager: DataManager,
    servicesApi: ServicesApi,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BaseViewModel<V>(dataManager, servicesApi, schedulerProvider, compositeDisposable) {

    /**
     * Takes no input; the server response alone decides the stored user.
     */
    fun switchToPersonalAccount() {
        navigator.showLoading()
        compositeDisposable.add(
            servicesApi.switchToPersonalAccount()
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({
                    // When checkStatus returns true, the handler returns at once, so no tags are
                    // sent, no user is stored and no success message is shown.
                    if (checkStatus(it)) return@subscribe
                    sendUserTagsToOneSignal(it.data.user)
                    // Tags are sent from the returned user before that user replaces the stored
                    // one.
                    dataManager.setUserData(it.data.user)
                    navigator.showMessageSwicthToPersonalAccount(BaseApplication.instance.getString(R.string.switched_to_personal))
                }, { handleError(it) })
        )
    }

    fun updateProfile(
        name: String,
        email: String,
        gender: String,
        birthDay: String,
        profileImage: File?,
        location: String,
        bio: String,
        lat: Double,
        lng: Double,
        listOfSocialMediaLinks: ArrayList<SocialMediaLink>,
        isDeleteImage: Int,
        businessTypeId: Int?,
        isoCode: String,
        professionId: Int = -1
    ) {
        navigator.showLoading()
        // Only fields with a value are added, so an empty string, a null businessTypeId or the
        // default professionId leaves its key out of the request entirely; name is added
        // unconditionally.
        val parametersMap = hashMapOf<String, String>()
        parametersMap["name"] = name
        if (email.isNotEmpty())
            parametersMap["email"] = email
        if (location.isNotEmpty())
            parametersMap["location"] = location
        if (bio.isNotEmpty())
            parametersMap["bio"] = bio
        if (businessTypeId != null)
            parametersMap["business_type_id"] = businessTypeId.toString()
        // Exactly 0.0 is treated as unset, so a latitude of 0.0 is never sent while 0.0001 is; lng
        // follows the same rule.
        if (lat != 0.0)
            parametersMap["lat"] = lat.toString()
        if (lng != 0.0)
            parametersMap["lng"] = lng.toString()
        if (gender.isNotEmpty())
            parametersMap["gender"] = gender
        if (birthDay.isNotEmpty())
            parametersMap["birthday"] = birthDay
        if (isoCode.isNotEmpty())
            parametersMap["iso_code"] = isoCode
        // -1 means no profession is chosen.
        if (professionId != -1)
            parametersMap["profession_id"] = professionId.toString()
        // Always sent, whatever its value, even when a new image is also supplied.
        parametersMap["delete_image"] = isDeleteImage.toString()
        if (listOfSocialMediaLinks.isNotEmpty())
            // The whole list becomes one JSON array string stored under a single key, so it is
            // encrypted with the other fields instead of being sent as separate parts.
            parametersMap["links"] =
                GsonBuilder().create().toJsonTree(listOfSocialMediaLinks).asJsonArray.toString()
        // the parameters are sent encrypted as a single "payload" part
        if (profileImage == null)
            compositeDisposable.add(
                servicesApi.updateUserProfile(
                    mutableMapOf("payload" to AES256Cipher.encryptRequest(parametersMap).toRequestBody())
                )
                    .compose(schedulerProvider.ioToMainSingleScheduler())
                    .subscribe({
                        if (checkStatus(it)) return@subscribe
                        sendUserTagsToOneSignal(it.data.user)
                        dataManager.setUserData(it.data.user)
                        navigator.showMessage(BaseApplication.instance.getString(R.string.profile_has_updated))
                    }, { handleError(it) })
            ) else
            compositeDisposable.add(
                servicesApi.updateUserProfileWithImage(
                    mutableMapOf("payload" to AES256Cipher.encryptRequest(parametersMap).toRequestBody()),
                    FileUploader.createMultipartBody("image", profileImage)
                )
                    .compose(schedulerProvider.ioToMainSingleScheduler())
                    .subscribe({
                        // This success handling matches the no-image branch, so a change to one
                        // should be made in both.
                        if (checkStatus(it)) return@subscribe
                        sendUserTagsToOneSignal(it.data.user)
                        dataManager.setUserData(it.data.user)
                        navigator.showMessage(BaseApplication.instance.getString(R.string.profile_has_updated))
                    }, { handleError(it) })
            )
    }
}

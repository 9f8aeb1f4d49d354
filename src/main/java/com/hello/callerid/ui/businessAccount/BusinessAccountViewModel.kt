/*
 * Builds a business-account request from the form fields, encrypts it and posts it, with or
 * without an avatar. It then stores the user from the reply and shows the server's message.
 * showLoading opens the call, and failures go through BaseViewModel's handleError. The Rx
 * subscription is held in the shared compositeDisposable, so it can be disposed along with the
 * model's other work.
 */
package com.hello.callerid.ui.businessAccount

import com.google.gson.GsonBuilder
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

/**
 * Generic over the navigator type, so any BusinessAccountNavigator screen can attach itself.
 */
class BusinessAccountViewModel<V : BusinessAccountNavigator?>(
    dataManager: DataManager,
    servicesApi: ServicesApi,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BaseViewModel<V>(dataManager, servicesApi, schedulerProvider, compositeDisposable) {

    /**
     * Sends the request as EditProfileViewModel sends a profile: the parameters encrypted in one
     * "payload" part, the new avatar (if any) as the "image" part. The user the server answers
     * with (its request now pending) is stored.
     */
    fun requestBusinessAccount(
        name: String,
        email: String,
        businessTypeId: String,
        location: String,
        bio: String,
        lat: String,
        lng: String,
        links: ArrayList<SocialMediaLink>,
        profileImage: File?,
        isoCode: String
    ) {
        navigator.showLoading()
        // Every value goes in as a string. Gson turns the links list into JSON array text, so the
        // links travel as one string inside the encrypted map rather than as nested objects.
        val parametersMap = hashMapOf(
            "name" to name,
            "email" to email,
            "business_type_id" to businessTypeId,
            "location" to location,
            "bio" to bio,
            "lat" to lat,
            "lng" to lng,
            "links" to GsonBuilder().create().toJsonTree(links).asJsonArray.toString()
        )
        // iso_code is sent only when given; an empty code leaves the key out instead of sending an
        // empty value.
        if (isoCode.isNotEmpty())
            parametersMap["iso_code"] = isoCode
        // All text fields travel as this single encrypted part. The avatar, when present, is added
        // separately as a multipart part named "image".
        val parts = mutableMapOf("payload" to AES256Cipher.encryptRequest(parametersMap).toRequestBody())
        // Picks the endpoint by whether an avatar was chosen. Both return Singles that go through
        // the same io-to-main transformer and handlers.
        compositeDisposable.add(
            (if (profileImage == null) servicesApi.requestBusinessAccount(parts)
            else servicesApi.requestBusinessAccountWithImage(
                parts, FileUploader.createMultipartBody("image", profileImage)
            ))
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({
                    // If checkStatus returns true, handling ends here and neither the user nor the
                    // message is touched.
                    if (checkStatus(it)) return@subscribe
                    // The returned user is stored before the message shows, so screens opened next
                    // read the updated data.
                    dataManager.setUserData(it.data.user)
                    navigator.showMessage(it.msg)
                }, { handleError(it) })
        )
    }
}

/*
 * Sends an id token to the profile-update endpoint and, on success, stores the returned user and
 * tells the navigator the number is verified. The token map is encrypted into a single "payload"
 * request part. The call runs on the IO scheduler and its result arrives on the main thread.
 */
package com.hello.callerid.ui.otp

import com.hello.callerid.application.base.mvvm.BaseViewModel
import com.hello.callerid.application.extinsions.toRequestBody
import com.hello.callerid.application.helpers.encryption.AES256Cipher
import com.hello.callerid.application.helpers.rx.SchedulerProvider
import com.hello.callerid.data.DataManager
import com.hello.callerid.data.remote.api.ServicesApi
import io.reactivex.disposables.CompositeDisposable

class OtpViewModel<V : OtpNavigator>(
    dataManager: DataManager,
    servicesApi: ServicesApi,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BaseViewModel<V>(
    dataManager,
    servicesApi,
    schedulerProvider,
    compositeDisposable
) {

    fun verifyNumber(idToken: String) {
        val params = HashMap<String, Any?>()
        params["id_token"] = idToken

        // The subscription is kept in the shared composite, so it is disposed along with the view
        // model's other requests.
        compositeDisposable.add(
            servicesApi.updateUserProfile(
                mutableMapOf("payload" to AES256Cipher.encryptRequest(params).toRequestBody())
            )
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({
                    // When checkStatus returns true, the user is neither saved nor reported as
                    // verified.
                    if (checkStatus(it)) {
                        return@subscribe
                    }

                    sendUserTagsToOneSignal(it.data.user)
                    dataManager.setUserData(it.data.user)

                    navigator.onPhoneNumberVerifiedSuccessfully()
                }, {
                    handleError(it)
                })
        )
    }
}

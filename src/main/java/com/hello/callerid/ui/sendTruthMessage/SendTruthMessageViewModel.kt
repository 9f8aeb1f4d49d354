/*
 * Sends one truth message to the server. The five fields go into a map,
 * AES256Cipher.encryptRequest encrypts it, and servicesApi posts it. The answer is observed on the
 * main thread. The navigator hears showLoading first. It then gets showMessage with the server's
 * msg when checkStatus returns false, or handleError when the call itself fails.
 */
package com.hello.callerid.ui.sendTruthMessage

import com.hello.callerid.application.base.mvvm.BaseViewModel
import com.hello.callerid.application.helpers.encryption.AES256Cipher
import com.hello.callerid.application.helpers.rx.SchedulerProvider
import com.hello.callerid.data.DataManager
import com.hello.callerid.data.remote.api.ServicesApi
import com.hello.callerid.data.remote.models.response.Model
import io.reactivex.disposables.CompositeDisposable

class SendTruthMessageViewModel<V : SendTruthMessageNavigator>(
    dataManager: DataManager,
    servicesApi: ServicesApi,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BaseViewModel<V>(dataManager, servicesApi, schedulerProvider, compositeDisposable) {

    /** setBy is "email" or "contact": the message goes to the e-mail or to the phone number. */
    fun sendTruthMessage(setBy: String, phone: String, email: String, isoCode: String, message: String) {
        navigator.showLoading()
        // The subscription is kept in compositeDisposable, so it is disposed along with that
        // container and no callback reaches a navigator that is gone.
        compositeDisposable.add(
            servicesApi.sendTruthMessage(
                AES256Cipher.encryptRequest(
                    mutableMapOf(
                        "set_by" to setBy, "phone" to phone, "email" to email, "iso_code" to isoCode, "message" to message
                    )
                )
            )
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({ response: Model ->
                    if (!checkStatus(response)) navigator.showMessage(response.msg)
                }, { error -> handleError(error) })
        )
    }
}

/*
 * Posts a name correction. The name id and the new name are encrypted into the request. The
 * navigator gets showLoading, then either successResponse or handleError when the call fails.
 */
package com.hello.callerid.ui.suggest

import com.hello.callerid.application.base.mvvm.BaseViewModel
import com.hello.callerid.application.base.mvvm.MvvmNavigator
import com.hello.callerid.application.helpers.encryption.AES256Cipher
import com.hello.callerid.application.helpers.rx.SchedulerProvider
import com.hello.callerid.data.DataManager
import com.hello.callerid.data.remote.api.ServicesApi
import com.hello.callerid.data.remote.models.response.Model
import io.reactivex.disposables.CompositeDisposable

class SuggestViewModel<V : MvvmNavigator>(
    dataManager: DataManager,
    servicesApi: ServicesApi,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BaseViewModel<V>(dataManager, servicesApi, schedulerProvider, compositeDisposable) {

    /** Sends the user's correction of the name with this id. */
    fun suggestName(nameId: Int, name: String) {
        navigator.showLoading()
        // The subscription is held in compositeDisposable, so it is disposed together with that
        // container.
        compositeDisposable.add(
            servicesApi.suggestName(
                AES256Cipher.encryptRequest(mutableMapOf("name_id" to nameId, "name" to name))
            )
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({ response: Model ->
                    if (checkStatus(response)) return@subscribe
                    // A true result from checkStatus ends the callback before this line, so
                    // success is never reported for such a response.
                    navigator.successResponse()
                }) { throwable: Throwable -> handleError(throwable) })
    }
}

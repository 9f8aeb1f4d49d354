/*
 * Sends spam reports. Both addToSpam overloads wrap their single value in a one-entry map and
 * encrypt it with AES256Cipher.encryptRequest. They share report, which shows loading, runs the
 * request on the IO scheduler and shows the server's reply on the main thread.
 */
package com.hello.callerid.ui.search.dialogs.action

import com.hello.callerid.application.base.mvvm.BaseViewModel
import com.hello.callerid.application.helpers.encryption.AES256Cipher
import com.hello.callerid.application.helpers.rx.SchedulerProvider
import com.hello.callerid.data.DataManager
import com.hello.callerid.data.remote.api.ServicesApi
import com.hello.callerid.data.remote.models.response.Model
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class ActionViewModel<V : ActionNavigator>(
    dataManager: DataManager,
    servicesApi: ServicesApi,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BaseViewModel<V>(dataManager, servicesApi, schedulerProvider, compositeDisposable) {

    /** Reports a known contact as spam by its id. */
    fun addToSpam(contactId: Int) =
        report(servicesApi.addToSpam(AES256Cipher.encryptRequest(mutableMapOf("contact_id" to contactId))))

    /** Reports a number (international form) as spam. */
    fun addToSpam(number: String) =
        report(servicesApi.reportContactAsSpam(AES256Cipher.encryptRequest(mutableMapOf("contact" to number))))

    /**
     * The caller builds the request; this method only schedules it, subscribes and tracks it in
     * compositeDisposable.
     */
    private fun report(request: Single<Model>) {
        navigator.showLoading()
        compositeDisposable.add(
            request
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({ response: Model ->
                    if (checkStatus(response)) return@subscribe
                    // The user sees the server's own msg text. When checkStatus returns true,
                    // nothing is shown here, and stream errors go to handleError.
                    navigator.showMessage(response.msg)
                }) { throwable: Throwable -> handleError(throwable) })
    }
}

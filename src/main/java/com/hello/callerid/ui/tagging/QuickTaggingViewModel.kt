/*
 * Posts phone-book name and number pairs to the server in one encrypted request, along with the
 * country code the numbers are to be read in. The navigator gets showLoading, then showMessage
 * with the server's msg, or handleError.
 */
package com.hello.callerid.ui.tagging

import com.hello.callerid.application.base.mvvm.BaseViewModel
import com.hello.callerid.application.base.mvvm.MvvmNavigator
import com.hello.callerid.application.helpers.encryption.AES256Cipher
import com.hello.callerid.application.helpers.rx.SchedulerProvider
import com.hello.callerid.data.DataManager
import com.hello.callerid.data.remote.api.ServicesApi
import io.reactivex.disposables.CompositeDisposable

class QuickTaggingViewModel<V : MvvmNavigator>(
    dataManager: DataManager,
    servicesApi: ServicesApi,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BaseViewModel<V>(dataManager, servicesApi, schedulerProvider, compositeDisposable) {

    /** Sends the (name, number) pairs, the numbers to be read in isoCode's country. */
    fun tagContacts(isoCode: String, contacts: List<Pair<String, String>>) {
        navigator.showLoading()
        // Each pair becomes its own map in the contacts list. For example, [("Sam","123")] turns
        // into contacts = [{name: Sam, number: 123}], sent next to iso_code.
        compositeDisposable.add(
            servicesApi.tagContacts(
                AES256Cipher.encryptRequest(
                    mutableMapOf(
                        "iso_code" to isoCode,
                        "contacts" to contacts.map { mapOf("name" to it.first, "number" to it.second) }
                    )
                )
            )
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({ response ->
                    if (!checkStatus(response)) navigator.showMessage(response.msg)
                }, { error -> handleError(error) })
        )
    }
}

/*
 * Looks up a calling number on the server and files spam reports for the caller-ID card. The
 * lookup sends an encrypted query for one result and answers with showResult or showError. Both
 * report methods share one private pipeline that answers with showSuccessReportSpam or
 * showErrorReportSpam. Every subscription is held in compositeDisposable.
 */
package com.hello.callerid.ui.callerId

import com.hello.callerid.R
import com.hello.callerid.application.BaseApplication
import com.hello.callerid.application.base.mvvm.BaseViewModel
import com.hello.callerid.application.extinsions.arabicNumbersToEnglish
import com.hello.callerid.application.helpers.encryption.AES256Cipher
import com.hello.callerid.application.helpers.rx.SchedulerProvider
import com.hello.callerid.data.DataManager
import com.hello.callerid.data.remote.api.ServicesApi
import com.hello.callerid.data.remote.models.response.Model
import com.hello.callerid.data.remote.models.response.SearchResponse
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class CallerIDViewModel<V : CallerIDNavigator>(
    dataManager: DataManager,
    servicesApi: ServicesApi,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BaseViewModel<V>(dataManager, servicesApi, schedulerProvider, compositeDisposable) {

    /**
     * Looks the caller's number up on the server. The card shows its own loading state, so none
     * is asked for here; a number the server doesn't know (or hides) is an error.
     */
    fun searchByNumber(isoCode: String, phoneNumber: String, isLocalCache: Boolean) {
        // Asks for page 1 with a length of 1, so at most the top match comes back.
        compositeDisposable.add(
            servicesApi.searchByNumber(
                AES256Cipher.encryptRequest(
                    mutableMapOf(
                        "iso_code" to isoCode,
                        "contact" to phoneNumber.arabicNumbersToEnglish(),
                        "page" to 1,
                        "length" to 1
                    )
                )
            )
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({ response: SearchResponse ->
                    if (checkStatus(response)) return@subscribe
                    // An empty contacts list gives null here, which leads to the "no result"
                    // message instead of a crash.
                    val contact = response.data.contacts.data.firstOrNull()
                    // isLocalCache is passed on unchanged as the navigator's isInContacts flag.
                    if (contact != null) navigator.showResult(contact, isLocalCache)
                    else navigator.showError(
                        BaseApplication.instance.getString(R.string.text_no_result_found_desc)
                    )
                }) { throwable: Throwable -> handleError(throwable) })
    }

    /**
     * A contact the server already knows is reported by its id, through the addToSpam endpoint.
     */
    fun reportSpam(contactId: Int) {
        reportSpam(servicesApi.addToSpam(AES256Cipher.encryptRequest(mapOf("contact_id" to contactId))))
    }

    /**
     * An unknown caller is reported by raw number through a different endpoint; the result
     * handling is the same.
     */
    fun reportSpam(number: String) {
        reportSpam(servicesApi.reportContactAsSpam(AES256Cipher.encryptRequest(mapOf("contact" to number))))
    }

    /**
     * Unlike the lookup, any failure goes to showErrorReportSpam instead of handleError. If
     * checkStatus returns true, neither the success nor the error callback runs.
     */
    private fun reportSpam(request: Single<Model>) {
        compositeDisposable.add(
            request
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({ response: Model ->
                    if (checkStatus(response)) return@subscribe
                    navigator.showSuccessReportSpam()
                }) { navigator.showErrorReportSpam() })
    }
}

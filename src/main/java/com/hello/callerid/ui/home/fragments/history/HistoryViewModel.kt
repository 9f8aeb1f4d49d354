/*
 * Loads the user's search history page by page, clears it, or deletes chosen entries through
 * ServicesApi. Each call is kept in compositeDisposable, runs on IO and reports on the main thread
 * through the navigator. A response for which checkStatus returns true stops the success path, so
 * the screen gets no data callback.
 */
package com.hello.callerid.ui.home.fragments.history

import com.hello.callerid.R
import com.hello.callerid.application.BaseApplication
import com.hello.callerid.application.base.mvvm.BaseViewModel
import com.hello.callerid.application.helpers.encryption.AES256Cipher
import com.hello.callerid.application.helpers.rx.SchedulerProvider
import com.hello.callerid.data.DataManager
import com.hello.callerid.data.remote.api.ServicesApi
import com.hello.callerid.data.remote.models.response.HistoryResponse
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException

class HistoryViewModel<V : HistoryNavigator>(
    dataManager: DataManager,
    servicesApi: ServicesApi,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BaseViewModel<V>(dataManager, servicesApi, schedulerProvider, compositeDisposable) {

    /** Days of searches a page holds; a shorter page is the last one. */
    private val length: Int = 10

    /**
     * Page 1 shows the full loading state and a later page shows the load-more one. The request
     * body is the encrypted map of page and length.
     */
    fun getHistory(page: Int) {
        if (page == 1) navigator.showLoading() else navigator.showLoadingMore()
        compositeDisposable.add(
            servicesApi.getHistory(AES256Cipher.encryptRequest(mutableMapOf("page" to page, "length" to length)))
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({ response: HistoryResponse ->
                    if (!checkStatus(response)) {
                        // Page 1 replaces the list and later pages append to it. The navigator
                        // decides the end from the page size (length).
                        if (page == 1) navigator.showSearchHistoryFirstPage(response.data)
                        else navigator.showSearchHistoryNextPage(response.data)
                    }
                }, { error ->
                    if (page == 1) handleError(error)
                    else navigator.showLoadingMoreError(
                        if (error is IOException || error.message == null)
                            BaseApplication.instance.getString(R.string.text_no_network_found)
                        else error.message!!
                    )
                })
        )
    }

    /**
     * Clears the whole history. It takes no ids, and on success shows the server's message.
     */
    fun clearHistory() {
        navigator.showLoadingDelete()
        compositeDisposable.add(
            servicesApi.clearHistory()
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({ response ->
                    if (!checkStatus(response)) navigator.showSuccessClearHistory(response.msg)
                }, { error -> handleError(error) })
        )
    }

    /** The positions and dates go back to the screen as they came, to take the rows out. */
    fun deleteHistory(ids: List<Int>, positions: List<Int>, groupDates: List<String>) {
        navigator.showLoadingDelete()
        // Only the ids go to the server, encrypted; positions and dates stay local until success.
        compositeDisposable.add(
            servicesApi.deleteHistory(AES256Cipher.encryptRequest(mutableMapOf("ids" to ids)))
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({ response ->
                    if (!checkStatus(response)) navigator.onSuccessDeleteHistory(positions, groupDates)
                }, { error -> handleError(error) })
        )
    }
}

/*
 * Loads the home screen's recent search history and refreshes the signed-in user, reporting to a
 * SearchHomeNavigator. Each request runs through the scheduler provider's io-to-main transformer
 * and is added to the shared compositeDisposable. A reply reaches the navigator only when
 * checkStatus returns false, and a failure goes to handleError. getHistory shows the cached log
 * before it calls getHistoryFromRemote, whose result replaces that cache.
 */
package com.hello.callerid.ui.home.fragments.search

import com.hello.callerid.application.base.mvvm.BaseViewModel
import com.hello.callerid.application.helpers.encryption.AES256Cipher
import com.hello.callerid.application.helpers.rx.SchedulerProvider
import com.hello.callerid.data.DataManager
import com.hello.callerid.data.remote.api.ServicesApi
import com.hello.callerid.data.remote.models.response.HistoryResponse
import com.hello.callerid.data.remote.models.response.UserResponse
import io.reactivex.disposables.CompositeDisposable

class SearchHomeViewModel<V : SearchHomeNavigator>(
    dataManager: DataManager,
    servicesApi: ServicesApi,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BaseViewModel<V>(dataManager, servicesApi, schedulerProvider, compositeDisposable) {

    /** The home tab shows the newest searches only; the history tab has them all. */
    private val recentLength: Int = 5

    fun syncUserInfo() {
        compositeDisposable.add(
            servicesApi.syncUserInfo()
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({ response: UserResponse ->
                    if (!checkStatus(response)) {
                        // The user is saved before refreshUserData is called, so the screen reads
                        // the updated record, and showBanner is called only when the user has a
                        // banner.
                        val user = response.data.user
                        dataManager.setUserData(user)
                        navigator.refreshUserData()
                        user.banner?.let { navigator.showBanner(false, it) }
                    }
                }, { error -> handleError(error) })
        )
    }

    /** The searches kept from the last load show at once, then the server's list. */
    fun getHistory() {
        // When getHistoryLog returns null, nothing is shown until the server answers.
        dataManager.getHistoryLog()?.let { navigator.showHistory(it) }
        getHistoryFromRemote()
    }

    fun getHistoryFromRemote() {
        compositeDisposable.add(
            servicesApi.getHistory(AES256Cipher.encryptRequest(mutableMapOf("page" to 1, "length" to recentLength)))
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({ response: HistoryResponse ->
                    navigator.hideRefreshProgress()
                    if (!checkStatus(response)) {
                        // The reply's data is a list of groups, each with its contacts. flatMap
                        // joins them in order and take keeps at most recentLength, so groups of 3
                        // and 4 contacts give 5.
                        val contacts = response.data.flatMap { it.contacts }.take(recentLength)
                        // The trimmed list is cached so the next getHistory can show it before its
                        // request returns.
                        dataManager.setHistoryLog(contacts)
                        navigator.showHistory(contacts)
                    }
                }, { error -> handleError(error) })
        )
    }

    /** The positions and dates go back to the screen as they came, to take the rows out. */
    fun deleteHistory(ids: List<Int>, positions: List<Int>, groupDates: List<String>) {
        navigator.showLoadingDelete()
        compositeDisposable.add(
            servicesApi.deleteHistory(AES256Cipher.encryptRequest(mutableMapOf("ids" to ids)))
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({ response ->
                    if (!checkStatus(response)) navigator.onSuccessDeleteHistory(positions, groupDates)
                }, { error -> handleError(error) })
        )
    }
}

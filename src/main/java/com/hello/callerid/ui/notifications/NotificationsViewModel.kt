/*
 * Pages, deletes, marks seen and clears the user's notifications for a NotificationsNavigator.
 * Each call runs through the io-to-main transformer and is held by compositeDisposable, and only
 * replies that checkStatus does not flag reach the navigator. The page number chooses the path:
 * page 1 uses the main loading state and handleError, while later pages use the load-more row.
 */
package com.hello.callerid.ui.notifications

import com.hello.callerid.application.base.mvvm.BaseViewModel
import com.hello.callerid.application.helpers.encryption.AES256Cipher
import com.hello.callerid.application.helpers.rx.SchedulerProvider
import com.hello.callerid.data.DataManager
import com.hello.callerid.data.remote.api.ServicesApi
import com.hello.callerid.data.remote.models.response.Model
import com.hello.callerid.data.remote.models.response.NotificationsResponse
import io.reactivex.disposables.CompositeDisposable

class NotificationsViewModel<V : NotificationsNavigator>(
    dataManager: DataManager,
    servicesApi: ServicesApi,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BaseViewModel<V>(dataManager, servicesApi, schedulerProvider, compositeDisposable) {

    /** Pages of 20; a later page's failure goes to the load-more row. */
    fun getNotifications(page: Int) {
        // Page 1 is a fresh load and uses the main loading state, while any other page, e.g. 3,
        // shows the load-more indicator instead.
        if (page == 1) navigator.showLoading() else navigator.showLoadingMore()
        compositeDisposable.add(
            servicesApi.getNotifications(AES256Cipher.encryptRequest(mutableMapOf("page" to page, "length" to 20)))
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({ response: NotificationsResponse ->
                    if (!checkStatus(response)) {
                        // Page 1 goes to showNotificationsFirstPage and every other page to
                        // showNotificationsNextPage, so the screen can tell a reload from an
                        // addition.
                        if (page == 1) navigator.showNotificationsFirstPage(response.data)
                        else navigator.showNotificationsNextPage(response.data)
                    }
                }, { error -> if (page == 1) handleError(error) else navigator.showLoadingMoreError(error.message.orEmpty()) })
        )
    }

    /**
     * position is not sent to the server; it comes back in deleteNotificationSuccess so the screen
     * knows which row to take out.
     */
    fun deleteNotification(id: Int, position: Int) {
        compositeDisposable.add(
            servicesApi.deleteNotification(AES256Cipher.encryptRequest(mutableMapOf("id" to id)))
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({ response: Model ->
                    if (!checkStatus(response)) navigator.deleteNotificationSuccess(position)
                }, { error -> handleError(error) })
        )
    }

    /** Marks one notification seen; the result is not shown. */
    fun setSeenNotification(id: Int) {
        // Both handlers are empty, so success and failure are ignored alike and the screen gets no
        // callback.
        compositeDisposable.add(
            servicesApi.setSeenNotification(AES256Cipher.encryptRequest(mutableMapOf("id" to id)))
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({ }, { })
        )
    }

    fun clearAllNotifications() {
        compositeDisposable.add(
            servicesApi.clearAllNotifications()
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({ response: Model ->
                    if (!checkStatus(response)) navigator.showSuccessClearAll()
                }, { error -> handleError(error) })
        )
    }
}

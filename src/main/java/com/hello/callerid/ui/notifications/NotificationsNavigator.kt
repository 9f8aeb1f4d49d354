/*
 * Callbacks the notifications view model makes on its screen. First and later pages arrive
 * separately, clearing all is confirmed, and a deletion hands back the row position the screen
 * passed in.
 */
package com.hello.callerid.ui.notifications

import com.hello.callerid.application.base.mvvm.MvvmNavigator
import com.hello.callerid.application.base.mvvm.MvvmPaginationNavigator
import com.hello.callerid.data.remote.models.response.Notification

interface NotificationsNavigator : MvvmNavigator, MvvmPaginationNavigator {
    fun showNotificationsFirstPage(notifications: List<Notification>)

    fun showNotificationsNextPage(notifications: List<Notification>)

    fun showSuccessClearAll()

    fun deleteNotificationSuccess(position: Int)
}

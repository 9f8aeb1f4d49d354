/*
 * Callbacks HistoryViewModel makes into the history screen on top of the base and pagination ones.
 * They cover the first and next pages of searches, a loading state for deletes, and the results of
 * clearing or deleting entries.
 */
package com.hello.callerid.ui.home.fragments.history

import com.hello.callerid.application.base.mvvm.MvvmNavigator
import com.hello.callerid.application.base.mvvm.MvvmPaginationNavigator
import com.hello.callerid.data.remote.models.response.ContactGroup

interface HistoryNavigator : MvvmNavigator, MvvmPaginationNavigator {
    fun onSuccessDeleteHistory(positions: List<Int>, groupDate: List<String>)

    fun showLoadingDelete()

    fun showSearchHistoryFirstPage(contacts: List<ContactGroup>)

    fun showSearchHistoryNextPage(contacts: List<ContactGroup>)

    fun showSuccessClearHistory(message: String)
}

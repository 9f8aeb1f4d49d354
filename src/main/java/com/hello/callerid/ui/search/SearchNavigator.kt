/*
 * Declares the callbacks a search screen implements to show results and errors, on top of the base
 * MVVM and pagination navigator contracts.
 */
package com.hello.callerid.ui.search

import com.hello.callerid.application.base.mvvm.MvvmNavigator
import com.hello.callerid.application.base.mvvm.MvvmPaginationNavigator
import com.hello.callerid.data.remote.models.response.ContactSearch

interface SearchNavigator : MvvmNavigator, MvvmPaginationNavigator {
    fun onHaveNoEnoughPointsToSearch(
        msg: String,
        showAdButton: Boolean,
        showRewardedAd: Boolean,
        remainingDuration: String?
    )

    fun onNumbersIsHidden()

    fun showErrorConsumedPoints(message: String)

    fun showInvalidPhoneNumberError()

    /**
     * The first page carries filtered and unfiltered lists plus a message; byNumber is false when
     * omitted.
     */
    fun showSearchResultFirstPage(data: List<ContactSearch>, dataWithoutFilter: List<ContactSearch>,  message: String, byNumber: Boolean = false)

    fun showSearchResultNextPage(data: List<ContactSearch>)
}

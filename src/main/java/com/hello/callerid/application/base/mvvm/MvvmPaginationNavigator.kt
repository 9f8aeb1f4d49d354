package com.hello.callerid.application.base.mvvm

/** What a view model tells a screen that loads its list page by page. */
interface MvvmPaginationNavigator {
    fun showLoadingMore()

    fun showLoadingMoreError(message: String)
}

package com.hello.callerid.ui.home.fragments.search

import com.hello.callerid.application.base.mvvm.MvvmNavigator
import com.hello.callerid.data.remote.models.response.Banner
import com.hello.callerid.data.remote.models.response.ContactData

interface SearchHomeNavigator : MvvmNavigator {
    fun hideRefreshProgress()

    fun onSuccessDeleteHistory(positions: List<Int>, groupDate: List<String>)

    /** The signed-in user stored by PrefsManager was brought up to date. */
    fun refreshUserData()

    /** The user has an offer; showFullScreenBanner true leaves out the full-screen offer. */
    fun showBanner(showFullScreenBanner: Boolean, banner: Banner)

    fun showHistory(contacts: List<ContactData>)

    fun showLoadingDelete()
}

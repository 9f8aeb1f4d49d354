package com.hello.callerid.ui.callerId

import com.hello.callerid.application.base.mvvm.MvvmNavigator
import com.hello.callerid.data.remote.models.response.ContactSearch

/** What CallerIDViewModel tells the caller-ID card. */
interface CallerIDNavigator : MvvmNavigator {
    /** isInContacts: the card already shows the device contact's name. */
    fun showResult(contact: ContactSearch, isInContacts: Boolean)

    fun showErrorReportSpam()

    fun showSuccessReportSpam()
}

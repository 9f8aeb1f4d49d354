/*
 * Declares the contact details screen's callbacks beyond MvvmNavigator's: the contact itself,
 * translated names, and the outcomes of adding data or reporting not spam.
 */
package com.hello.callerid.ui.contactDetails.items

import com.hello.callerid.application.base.mvvm.MvvmNavigator
import com.hello.callerid.data.remote.models.response.ContactSearch
import com.hello.callerid.data.remote.models.response.Name

/** What ContactDetailsViewModel tells the contact details screen. */
interface ContactDetailsNavigator : MvvmNavigator {
    fun showContactDetails(contact: ContactSearch)

    fun showSuccessAddingData()

    fun showSuccessReportNotSpam()

    fun showTranslatedNames(names: List<Name>)

    fun showErrorNotEnoughPoints(string: String)

    /**
     * addingName tells the screen whether a name addition hit the limit; message is the text to
     * show.
     */
    fun onReachToMaximumAdding(message: String, addingName: Boolean)
}

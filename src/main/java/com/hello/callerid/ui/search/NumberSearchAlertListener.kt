/*
 * Responds to the submit button of an alert offering a search by phone number, putting
 * SearchActivity into number mode and requesting the first page of results from the view model.
 */
package com.hello.callerid.ui.search

import android.os.Handler
import android.os.Looper
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.application.extinsions.PhoneOrEmail
import com.hello.callerid.application.extinsions.getPhone
import com.hello.callerid.application.extinsions.setVisible

class NumberSearchAlertListener(val activity: SearchActivity, val number: PhoneOrEmail) : AlertDialog.AlertDialogListener {

    override fun onAlertSubmitClick() {
        activity.resetSearchList()
        val query = number.query
        // The ISO code from getPhone sets both the country picker and the search request, which
        // keeps them in step.
        val phoneInfo = query.getPhone(number.countryCode)
        activity.binding.ccp.setCountryForNameCode(phoneInfo.iso)
        activity.searchQuery = query
        activity.currentSearchType = "number"
        activity.searchType = "number"
        activity.updateSearchByNumber()
        activity.updateSearchType()
        activity.binding.etSearch.setText(query)
        activity.binding.btnClear.setVisible()
        // Nothing checks premium status or an empty query here, so the request always goes out.
        activity.viewModel.searchByNumber(phoneInfo.iso, activity.searchQuery, 1)
        // Hide the keyboard shortly after the search has started
        Handler(Looper.myLooper()!!).postDelayed({
            if (activity.isKeyboardShown) activity.hideSoftKeyboard()
        }, 500)
    }
}

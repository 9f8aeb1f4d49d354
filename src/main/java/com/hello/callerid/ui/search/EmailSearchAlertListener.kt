/*
 * Responds to the submit button of an alert offering a search by email. A user with stored data
 * who is not premium gets a premium dialog instead; otherwise the listener clears old results,
 * hides the country picker, puts SearchActivity into email mode and starts the view model's email
 * search.
 */
package com.hello.callerid.ui.search

import android.os.Handler
import android.os.Looper
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.application.extinsions.PhoneOrEmail
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setVisible

class EmailSearchAlertListener(val activity: SearchActivity, val email: PhoneOrEmail) : AlertDialog.AlertDialogListener {

    override fun onAlertSubmitClick() {
        val userData = activity.pref.userData
        // Null user data skips this check, so the search goes ahead when no user data is stored.
        if (userData != null && !userData.isUserPremium()) {
            val message = activity.getString(R.string.text_search_by_email_premium)
            activity.showPremiumDialog(message, 2)
            return
        }

        activity.resetSearchList()
        activity.binding.ccp.setGone()
        activity.searchQuery = email.query
        activity.currentSearchType = "email"
        activity.searchType = "email"
        activity.updateSearchByEmail()
        activity.updateSearchType()
        // An empty query stops here: no text is set, no request is made and the keyboard is not
        // hidden.
        if (activity.searchQuery.isNotEmpty()) {
            activity.binding.etSearch.setText(activity.searchQuery)
            activity.binding.btnClear.setVisible()
            activity.viewModel.searchByEmail(activity.searchQuery, activity.currentPage)
            // Hide the keyboard shortly after the search has started
            Handler(Looper.myLooper()!!).postDelayed({
                if (activity.isKeyboardShown) activity.hideSoftKeyboard()
            }, 500)
        }
    }
}

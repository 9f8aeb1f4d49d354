package com.hello.callerid.application.base.mvvm

import androidx.annotation.StringRes

/** What a view model tells its screen. */
interface MvvmNavigator {
    fun showLoading()

    fun showError(message: String)

    fun showError(@StringRes message: Int)

    fun showMessage(message: String)

    fun showMessage(@StringRes message: Int)

    fun successResponse()

    /** The server answered 406: the user's e-mail is not verified. */
    fun showEmailIsNotVerified()

    /** The server answered 401 or 405: the session ended or the account was deactivated. */
    fun onAccountIsDeactivated()

    /** The server failed (HTTP 5xx). */
    fun showServerError() {}

    fun showError2(message: String) {}
}

package com.hello.callerid.ui.emailLogin

import com.hello.callerid.application.base.mvvm.MvvmNavigator

/** What EmailLoginViewModel tells the e-mail log-in, registration and password screens. */
interface EmailLoginNavigator : MvvmNavigator {
    /** No e-mail account has this e-mail and password. */
    fun onWrongCredentials(message: String)

    /** The session is stored: the user is logged in. */
    fun showHomeScreen()

    /** The session is stored, but the e-mail is still to verify. */
    fun showVerifyEmail(email: String?)
}

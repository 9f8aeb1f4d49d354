package com.hello.callerid.ui.verifyEmail

import com.hello.callerid.application.base.mvvm.MvvmNavigator

/** What VerifyEmailViewModel tells the e-mail verification screen. */
interface VerifyEmailNavigator : MvvmNavigator {
    fun onEmailVerified()
}

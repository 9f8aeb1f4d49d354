package com.hello.callerid.ui.otp

import com.hello.callerid.application.base.mvvm.MvvmNavigator

/** What OtpViewModel tells the phone-number verification screen. */
interface OtpNavigator : MvvmNavigator {
    fun onPhoneNumberVerifiedSuccessfully()
}

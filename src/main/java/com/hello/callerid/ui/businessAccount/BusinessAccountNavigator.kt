package com.hello.callerid.ui.businessAccount

import com.hello.callerid.application.base.mvvm.MvvmNavigator

/**
 * The business account request screen; the request's outcome comes through MvvmNavigator's
 * showMessage and showError.
 */
interface BusinessAccountNavigator : MvvmNavigator

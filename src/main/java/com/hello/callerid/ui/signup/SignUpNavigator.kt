/*
 * Navigator type for the sign-up screen, adding nothing to MvvmNavigator.
 */
package com.hello.callerid.ui.signup

import com.hello.callerid.application.base.mvvm.MvvmNavigator

interface SignUpNavigator : MvvmNavigator

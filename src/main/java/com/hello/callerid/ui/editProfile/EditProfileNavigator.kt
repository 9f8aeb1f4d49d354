/*
 * Declares the navigator callback that shows a switch-to-personal-account message.
 */
package com.hello.callerid.ui.editProfile

import com.hello.callerid.application.base.mvvm.MvvmNavigator

interface EditProfileNavigator : MvvmNavigator {
    fun showMessageSwicthToPersonalAccount(message: String)
}

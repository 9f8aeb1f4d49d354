package com.hello.callerid.ui.home.fragments.settings

import com.hello.callerid.application.base.mvvm.MvvmNavigator

/** The settings screens; showMessage is told once the session is ended (log-out, deactivation). */
interface SettingsNavigator : MvvmNavigator {
    fun refreshScreens()

    fun syncUserInfoSuccess()
}

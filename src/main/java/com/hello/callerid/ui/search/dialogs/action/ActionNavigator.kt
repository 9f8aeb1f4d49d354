package com.hello.callerid.ui.search.dialogs.action

import com.hello.callerid.application.base.mvvm.MvvmNavigator

/** What ActionViewModel tells the actions sheet. */
interface ActionNavigator : MvvmNavigator

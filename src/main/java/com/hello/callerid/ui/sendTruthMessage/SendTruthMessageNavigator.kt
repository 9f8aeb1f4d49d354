package com.hello.callerid.ui.sendTruthMessage

import com.hello.callerid.application.base.mvvm.MvvmNavigator

/** The send dialog: showMessage is the success. */
interface SendTruthMessageNavigator : MvvmNavigator

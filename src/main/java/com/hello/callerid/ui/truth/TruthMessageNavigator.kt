package com.hello.callerid.ui.truth

import com.hello.callerid.application.base.mvvm.MvvmNavigator
import com.hello.callerid.application.base.mvvm.MvvmPaginationNavigator
import com.hello.callerid.data.remote.models.response.TruthMessage

/** What TruthMessagesViewModel tells the truth-messages screens. */
interface TruthMessageNavigator : MvvmNavigator, MvvmPaginationNavigator {
    fun showMessagesFirstPage(messages: List<TruthMessage>)

    fun showMessagesNextPage(messages: List<TruthMessage>)

    fun showSuccessDeleteMessage(position: Int)

    /** Shows whether receiving messages is on. */
    fun showErrorReceivingMessage(enable: Boolean)
}

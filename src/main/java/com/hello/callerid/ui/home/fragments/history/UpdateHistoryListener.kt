package com.hello.callerid.ui.home.fragments.history

/** A tab that lists searches and reloads them when another tab changed the history. */
interface UpdateHistoryListener {
    fun onHistoryUpdated()
}

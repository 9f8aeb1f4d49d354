package com.hello.callerid.ui.truth.items

/** Told when the user turns receiving truth messages on or off. */
interface EnableReceiveMessages {
    fun onEnableReceiveMessages(enable: Boolean)
}

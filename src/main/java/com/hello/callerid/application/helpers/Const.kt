package com.hello.callerid.application.helpers

/** Keys shared between screens. */
object Const {
    /** The push service's app id (OneSignal); the service itself can't be had here. */
    const val ONESIGNAL_APP_ID = "00000000-0000-0000-0000-000000000000"
    /** Intent extra (Boolean): the screen was opened from a login. */
    const val CAME_FROM_LOGIN = "came_from_login"
}

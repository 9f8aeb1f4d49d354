package com.hello.callerid.application.helpers

/** Keys shared between screens. */
object Const {
    /** Intent extra (Boolean): the screen was opened from a login. */
    const val CAME_FROM_LOGIN = "came_from_login"
}

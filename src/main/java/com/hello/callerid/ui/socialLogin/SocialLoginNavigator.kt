package com.hello.callerid.ui.socialLogin

import com.hello.callerid.application.base.mvvm.MvvmNavigator

/** What SocialLoginViewModel tells the social and e-mail log-in screens. */
interface SocialLoginNavigator : MvvmNavigator {
    /** The session is stored: the user is logged in. */
    fun showHomeScreen()

    /** The answer to checkEmail: whether the e-mail has an account, and how that account logs in. */
    fun userIsExists(
        isExists: Boolean,
        loginType: String,
        email: String,
        name: String,
        userPhoto: String,
        avatar: String,
        avatarColor: String
    )

    /** A social log-in met an account with this e-mail that logs in another way (loginType). */
    fun onAccountNeedsAnotherLoginType(
        loginType: String,
        email: String,
        name: String,
        userPhoto: String,
        avatar: String,
        avatarColor: String
    )
}

package com.hello.callerid.ui.editProfile

/** The social networks a profile can link to; the name is sent as the link's slug. */
enum class SocialAccount {
    FACEBOOK, X, INSTAGRAM, LINKEDIN, TIKTOK, SNAPCHAT, BEHANCE, PINTEREST, YOUTUBE
}

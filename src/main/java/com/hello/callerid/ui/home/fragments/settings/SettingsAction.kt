package com.hello.callerid.ui.home.fragments.settings

/** What a settings row opens or does. */
enum class SettingsAction {
    CHANGE_PASSWORD, APPEARANCE, REQUEST_BUSINESS, DIAL_SETTINGS, CLEAR_KEYWORDS, HELP,
    PRIVACY_AND_SECURITY, ABOUT_APP, PRIVACY_POLICY, TERMS_AND_CONDITIONS, DELETE_MY_ACCOUNT
}

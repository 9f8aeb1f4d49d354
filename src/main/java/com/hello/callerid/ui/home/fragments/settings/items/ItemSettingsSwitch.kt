package com.hello.callerid.ui.home.fragments.settings.items

/** The theme switch row; only its listener is used. */
class ItemSettingsSwitch {
    interface ThemeModeChangedListener {
        fun onThemeModeChanged()
    }
}

package com.hello.callerid.data

import com.hello.callerid.data.local.prefs.PrefsManager
import com.hello.callerid.data.remote.models.response.ContactData
import com.hello.callerid.data.remote.models.response.User

/** What the view models store on the device; it goes to PrefsManager. */
class DataManager(private val prefs: PrefsManager) {

    fun setUserData(user: User) = prefs.setUserData(user)

    fun setCompleteProfile(complete: Boolean) = prefs.setCompleteProfile(complete)

    fun getHistoryLog(): List<ContactData>? = prefs.historyLog

    fun setHistoryLog(log: List<ContactData>) = prefs.setHistoryLog(log)
}

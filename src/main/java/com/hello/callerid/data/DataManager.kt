package com.hello.callerid.data

import com.hello.callerid.data.local.prefs.PrefsManager
import com.hello.callerid.data.remote.models.response.ContactData
import com.hello.callerid.data.remote.models.response.User

/** What the view models store on the device; it goes to PrefsManager. */
class DataManager(private val prefs: PrefsManager) {

    fun setUserData(user: User) = prefs.setUserData(user)

    fun setCompleteProfile(complete: Boolean) = prefs.setCompleteProfile(complete)

    /** The session a log-in opened: its token, the user, and whether the profile is still to complete. */
    fun setSession(token: String, user: User, completeProfile: Boolean) {
        prefs.setUserToken(token)
        setUserData(user)
        setCompleteProfile(completeProfile)
    }
    fun getHistoryLog(): List<ContactData>? = prefs.historyLog

    fun setHistoryLog(log: List<ContactData>) = prefs.setHistoryLog(log)

    /** Ends the session on this device (token and user). */
    fun clearDate() = prefs.clearDate()
}

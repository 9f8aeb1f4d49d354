/*
 * Runs the settings screen's account calls: refreshing the stored user, changing the password,
 * logging out and deactivating. Each request goes through the io-to-main transformer into
 * compositeDisposable, and a reply moves on only when checkStatus returns false. logout and
 * deactivate share endSession and differ only in the Single they pass in, and on success
 * endSession clears the local data before calling the navigator's showMessage.
 */
package com.hello.callerid.ui.home.fragments.settings

import com.hello.callerid.application.base.mvvm.BaseViewModel
import com.hello.callerid.application.helpers.encryption.AES256Cipher
import com.hello.callerid.application.helpers.rx.SchedulerProvider
import com.hello.callerid.data.DataManager
import com.hello.callerid.data.remote.api.ServicesApi
import com.hello.callerid.data.remote.models.response.Model
import com.hello.callerid.data.remote.models.response.UserResponse
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class SettingsViewModel<V : SettingsNavigator>(
    dataManager: DataManager,
    servicesApi: ServicesApi,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BaseViewModel<V>(dataManager, servicesApi, schedulerProvider, compositeDisposable) {

    fun syncUserInfo() {
        compositeDisposable.add(
            servicesApi.syncUserInfo()
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({ response: UserResponse ->
                    if (!checkStatus(response)) {
                        // The stored user is replaced before syncUserInfoSuccess, so the screen
                        // can read the fresh data from dataManager.
                        dataManager.setUserData(response.data.user)
                        navigator.syncUserInfoSuccess()
                    }
                }, { error -> handleError(error) })
        )
    }

    /** An e-mail account's password; the server checks the old one. */
    fun changePassword(oldPassword: String, password: String) {
        // The old and new passwords go under old_password and password inside the encrypted
        // request body, and the reply's msg is shown as it arrives.
        navigator.showLoading()
        compositeDisposable.add(
            servicesApi.changePassword(
                AES256Cipher.encryptRequest(mutableMapOf("old_password" to oldPassword, "password" to password))
            )
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({ response: Model ->
                    if (!checkStatus(response)) navigator.showMessage(response.msg)
                }, { error -> handleError(error) })
        )
    }

    fun logout() = endSession(servicesApi.logout())

    /** Deletes (deactivates) the account on the server. */
    fun deactivate() = endSession(servicesApi.deactivate())

    /** The server ends the session; the device's session is cleared, then the screen leaves. */
    private fun endSession(request: Single<Model>) {
        navigator.showLoading()
        compositeDisposable.add(
            request
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({ response: Model ->
                    if (!checkStatus(response)) {
                        // clearDate runs before showMessage, so the device's stored session is
                        // already gone when the screen reacts to the message. A failed or flagged
                        // reply leaves it in place.
                        dataManager.clearDate()
                        navigator.showMessage(response.msg)
                    }
                }, { error -> handleError(error) })
        )
    }
}

package com.hello.callerid.ui.verifyEmail

import com.hello.callerid.application.base.mvvm.BaseViewModel
import com.hello.callerid.application.helpers.encryption.AES256Cipher
import com.hello.callerid.application.helpers.rx.SchedulerProvider
import com.hello.callerid.data.DataManager
import com.hello.callerid.data.remote.api.ServicesApi
import io.reactivex.disposables.CompositeDisposable

/** Has the server e-mail the user a code, and verifies the user's e-mail address with it. */
class VerifyEmailViewModel<V : VerifyEmailNavigator>(
    dataManager: DataManager,
    servicesApi: ServicesApi,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BaseViewModel<V>(dataManager, servicesApi, schedulerProvider, compositeDisposable) {

    fun sendCode() {
        navigator.showLoading()
        compositeDisposable.add(
            servicesApi.sendEmailVerificationCode()
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({
                    if (!checkStatus(it)) navigator.showMessage(it.msg)
                }, {
                    handleError(it)
                })
        )
    }

    /** The user, now verified, is stored before the navigator is told. */
    fun verify(code: String) {
        navigator.showLoading()
        compositeDisposable.add(
            servicesApi.verifyEmail(AES256Cipher.encryptRequest(mutableMapOf("code" to code)))
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({
                    if (checkStatus(it)) return@subscribe
                    dataManager.setUserData(it.data.user)
                    navigator.onEmailVerified()
                }, {
                    handleError(it)
                })
        )
    }
}

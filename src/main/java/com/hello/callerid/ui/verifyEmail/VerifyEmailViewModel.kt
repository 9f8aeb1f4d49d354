package com.hello.callerid.ui.verifyEmail

import com.hello.callerid.application.base.mvvm.BaseViewModel
import com.hello.callerid.application.helpers.encryption.AES256Cipher
import com.hello.callerid.application.helpers.rx.SchedulerProvider
import com.hello.callerid.data.DataManager
import com.hello.callerid.data.remote.api.ServicesApi
import com.hello.callerid.data.remote.models.response.Model
import com.hello.callerid.data.remote.models.response.UserResponse
import com.hello.callerid.ui.verify.VerifyResultConsumer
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
                .subscribe(VerifyResultConsumer({ it: Model ->
                    if (!checkStatus(it)) navigator.showMessage(it.msg)
                }, 4), VerifyResultConsumer({ it: Throwable ->
                    handleError(it)
                }, 5))
        )
    }

    /** The user, now verified, is stored before the navigator is told. */
    fun verify(code: String) {
        navigator.showLoading()
        compositeDisposable.add(
            servicesApi.verifyEmail(AES256Cipher.encryptRequest(mutableMapOf("code" to code)))
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe(VerifyResultConsumer({ it: UserResponse ->
                    if (checkStatus(it)) return@VerifyResultConsumer
                    dataManager.setUserData(it.data.user)
                    navigator.onEmailVerified()
                }, 6), VerifyResultConsumer({ it: Throwable ->
                    handleError(it)
                }, 7))
        )
    }

    companion object {
        /** The code was sent (VerifyResultConsumer 4): the callback checks the answer. */
        @JvmStatic
        fun forwardToCallback(value: Any?, callback: (Any?) -> Unit) = callback(value)

        /** Sending failed (VerifyResultConsumer 5). */
        @JvmStatic
        fun passToCallback(error: Any?, callback: (Any?) -> Unit) = callback(error)

        /** The code was checked (VerifyResultConsumer 6): the callback stores the verified user. */
        @JvmStatic
        fun deliverToCallback(value: Any?, callback: (Any?) -> Unit) = callback(value)

        /** Verifying failed (VerifyResultConsumer 7). */
        @JvmStatic
        fun relayToCallback(error: Any?, callback: (Any?) -> Unit) = callback(error)
    }
}

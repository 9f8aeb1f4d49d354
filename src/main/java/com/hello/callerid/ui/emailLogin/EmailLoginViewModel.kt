/*
 * Sends log-in, registration and password-reset requests to ServicesApi, each with a body built as
 * a map and encrypted by AES256Cipher. Log-in and registration share startSession, which shows
 * loading, runs the call on io with the result on main, stores the token, user and profile flag
 * through DataManager, and then routes to verification or home. Every subscription is added to
 * compositeDisposable.
 */
package com.hello.callerid.ui.emailLogin

import com.hello.callerid.application.base.mvvm.BaseViewModel
import com.hello.callerid.application.helpers.encryption.AES256Cipher
import com.hello.callerid.application.helpers.rx.SchedulerProvider
import com.hello.callerid.data.DataManager
import com.hello.callerid.data.remote.api.ServicesApi
import com.hello.callerid.data.remote.models.response.LoginResponse
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import retrofit2.HttpException

/**
 * Logs in to an e-mail account, opens one for a new e-mail, and asks for a password reset. The
 * session the server opens is stored before the navigator is told.
 */
class EmailLoginViewModel<V : EmailLoginNavigator>(
    dataManager: DataManager,
    servicesApi: ServicesApi,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BaseViewModel<V>(dataManager, servicesApi, schedulerProvider, compositeDisposable) {

    /**
     * Sends only the e-mail and password; the answer goes through startSession like registration.
     */
    fun login(email: String, password: String) = startSession(
        servicesApi.login(AES256Cipher.encryptRequest(mutableMapOf("email" to email, "password" to password)))
    )

    fun register(email: String, name: String, password: String) = startSession(
        servicesApi.register(
            AES256Cipher.encryptRequest(mutableMapOf("email" to email, "name" to name, "password" to password))
        )
    )

    /**
     * Does not use startSession, because a reset opens no session. Its result goes to showMessage
     * or handleError.
     */
    fun forgetPassword(email: String) {
        navigator.showLoading()
        compositeDisposable.add(
            servicesApi.forgetPassword(AES256Cipher.encryptRequest(mutableMapOf("email" to email)))
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({
                    // When checkStatus returns false, the server's msg goes to showMessage, which
                    // the reset screen treats as success. When it returns true, nothing more
                    // happens here.
                    if (!checkStatus(it)) navigator.showMessage(it.msg)
                }, {
                    handleError(it)
                })
        )
    }

    /** The server answers a wrong e-mail or password with 422. */
    private fun startSession(request: Single<LoginResponse>) {
        navigator.showLoading()
        compositeDisposable.add(
            request.compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({ response ->
                    if (checkStatus(response)) return@subscribe
                    // Past checkStatus the data must carry a user and a token; !! throws if either
                    // is null.
                    val user = response.data.user!!
                    // The user's tags are sent before the session is stored.
                    sendUserTagsToOneSignal(user)
                    // The session is stored before the navigator is called, so the next screen can
                    // already read the token and user.
                    dataManager.setSession(response.data.token!!, user, response.data.completeProfile)
                    // A null or empty emailVerifiedAt counts as an unverified e-mail.
                    if (user.emailVerifiedAt.isNullOrEmpty())
                        navigator.showVerifyEmail(user.email)
                    else
                        navigator.showHomeScreen()
                }, {
                    // Only HTTP 422 goes to onWrongCredentials, carrying the HTTP status message.
                    // Every other error, network failures included, goes to handleError.
                    if (it is HttpException && it.code() == 422)
                        navigator.onWrongCredentials(it.message())
                    else
                        handleError(it)
                })
        )
    }
}

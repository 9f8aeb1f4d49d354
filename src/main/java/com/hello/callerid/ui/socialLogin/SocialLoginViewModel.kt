package com.hello.callerid.ui.socialLogin

import com.hello.callerid.application.base.mvvm.BaseViewModel
import com.hello.callerid.application.helpers.encryption.AES256Cipher
import com.hello.callerid.application.helpers.rx.SchedulerProvider
import com.hello.callerid.data.DataManager
import com.hello.callerid.data.remote.api.ServicesApi
import com.hello.callerid.data.remote.models.response.LoginResponse
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

/**
 * Asks the server whether an e-mail has an account, and logs in with a Google or Facebook
 * account: the session the server opens is stored before the navigator is told.
 */
class SocialLoginViewModel<V : SocialLoginNavigator>(
    dataManager: DataManager,
    servicesApi: ServicesApi,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BaseViewModel<V>(dataManager, servicesApi, schedulerProvider, compositeDisposable) {

    fun checkEmail(email: String) {
        navigator.showLoading()
        compositeDisposable.add(
            servicesApi.checkEmail(AES256Cipher.encryptRequest(mutableMapOf("email" to email)))
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({ response ->
                    if (!checkStatus(response)) {
                        val account = response.data
                        navigator.userIsExists(
                            account.isExists,
                            account.loginType.orEmpty(),
                            account.email ?: email,
                            account.name.orEmpty(),
                            account.userPhoto.orEmpty(),
                            account.avatar.orEmpty(),
                            account.avatarColor.orEmpty()
                        )
                    }
                }, {
                    handleError(it)
                })
        )
    }

    /** token is Google's ID token, social_id the Google account's id. */
    fun loginViaGmail(token: String, social_id: String, email: String) = login(
        servicesApi.loginViaGmail(
            AES256Cipher.encryptRequest(mutableMapOf("token" to token, "social_id" to social_id, "email" to email))
        )
    )

    /** token is Facebook's access token; email is empty when the user did not share it. */
    fun loginViaFacebook(token: String, email: String) = login(
        servicesApi.loginViaFacebook(AES256Cipher.encryptRequest(mutableMapOf("token" to token, "email" to email)))
    )

    /**
     * An answer without a session tells who already has the e-mail and how that account logs in.
     */
    private fun login(request: Single<LoginResponse>) {
        navigator.showLoading()
        compositeDisposable.add(
            request.compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({ response ->
                    if (checkStatus(response)) return@subscribe
                    val data = response.data
                    val user = data.user
                    if (data.token.isNullOrEmpty() || user == null) {
                        navigator.onAccountNeedsAnotherLoginType(
                            data.loginType.orEmpty(),
                            data.email.orEmpty(),
                            data.name.orEmpty(),
                            data.userPhoto.orEmpty(),
                            data.avatar.orEmpty(),
                            data.avatarColor.orEmpty()
                        )
                        return@subscribe
                    }
                    sendUserTagsToOneSignal(user)
                    dataManager.setSession(data.token, user, data.completeProfile)
                    navigator.showHomeScreen()
                }, {
                    handleError(it)
                })
        )
    }
}

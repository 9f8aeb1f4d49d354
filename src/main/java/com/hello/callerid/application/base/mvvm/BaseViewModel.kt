package com.hello.callerid.application.base.mvvm

import android.util.Log
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.hello.callerid.R
import com.hello.callerid.application.BaseApplication
import com.hello.callerid.application.helpers.rx.SchedulerProvider
import com.hello.callerid.data.DataManager
import com.hello.callerid.data.remote.api.ServicesApi
import com.hello.callerid.data.remote.models.response.Model
import com.hello.callerid.data.remote.models.response.User
import com.onesignal.OneSignal
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException
import java.lang.ref.WeakReference
import retrofit2.HttpException

/**
 * The base of the view models: the server's API, the device's store, the schedulers, the
 * subscriptions, the screen (navigator) it reports to, and the handling of the server's errors.
 */
abstract class BaseViewModel<V : MvvmNavigator?>(
    val dataManager: DataManager,
    val servicesApi: ServicesApi,
    val schedulerProvider: SchedulerProvider,
    val compositeDisposable: CompositeDisposable
) : ViewModel() {

    private var navigatorRef: WeakReference<V & Any>? = null

    val navigator: V & Any
        get() = navigatorRef!!.get()!!

    fun attachNavigator(navigator: V & Any) {
        navigatorRef = WeakReference(navigator)
    }

    /** Screens call this when they close; the view model may be used again. */
    public override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }

    /**
     * True when the response's code reports a failure, which the navigator has then been told of:
     * 401 or 405 end the session, 406 asks to verify the e-mail, others show the server's message.
     */
    fun checkStatus(response: Model): Boolean {
        val code = response.code ?: return false
        if (code in 200..299) return false
        when (code) {
            401, 405 -> navigator.onAccountIsDeactivated()
            406 -> navigator.showEmailIsNotVerified()
            else -> navigator.showError(response.msg)
        }
        return true
    }

    /** Tells the navigator of a failed request; an HTTP error's body carries the code and msg. */
    fun handleError(throwable: Throwable) {
        when (throwable) {
            is HttpException -> {
                val model = try {
                    Gson().fromJson(throwable.response()?.errorBody()?.string(), Model::class.java)
                } catch (e: Exception) {
                    null
                }
                when {
                    model?.code == 401 || model?.code == 405 -> navigator.onAccountIsDeactivated()
                    model?.code == 406 -> navigator.showEmailIsNotVerified()
                    throwable.code() >= 500 -> navigator.showServerError()
                    else -> navigator.showError(model?.msg ?: throwable.message())
                }
            }
            is IOException -> navigator.showError(
                BaseApplication.instance.getString(R.string.text_no_network_found)
            )
            else -> navigator.showError(throwable.message ?: throwable.toString())
        }
    }

    /** Tags the OneSignal user (once OneSignal is started) for targeted notifications. */
    fun sendUserTagsToOneSignal(user: User) {
        if (!OneSignal.isInitialized) return
        OneSignal.User.addTags(
            mapOf("user_id" to user.id.toString(), "is_premium" to user.isUserPremium.toString())
        )
    }

    /** Records that the server could not be reached (e.g. its domain is blocked). */
    fun sendBlockNetworkEvent(error: Throwable) {
        Log.w("BlockNetwork", "the server could not be reached", error)
    }
}

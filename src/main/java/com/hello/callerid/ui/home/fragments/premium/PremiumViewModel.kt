/*
 * Server calls behind the paywall: loading plans or a running offer, verifying a store purchase or
 * restore, and buying the hide-number service. Every call is kept in compositeDisposable, runs on
 * IO and reports on the main thread. A response for which checkStatus returns true ends the
 * success path. Purchase and restore both store the returned user through saveUser before telling
 * the screen. Only getPackages and hideNumber show the loading state.
 */
package com.hello.callerid.ui.home.fragments.premium

import com.hello.callerid.application.base.mvvm.BaseViewModel
import com.hello.callerid.application.extinsions.milliseconds
import com.hello.callerid.application.helpers.encryption.AES256Cipher
import com.hello.callerid.application.helpers.rx.SchedulerProvider
import com.hello.callerid.data.DataManager
import com.hello.callerid.data.remote.api.ServicesApi
import com.hello.callerid.data.remote.models.response.PurchaseResponse
import io.reactivex.disposables.CompositeDisposable
import retrofit2.HttpException

class PremiumViewModel<V : PremiumNavigator>(
    dataManager: DataManager,
    servicesApi: ServicesApi,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BaseViewModel<V>(dataManager, servicesApi, schedulerProvider, compositeDisposable) {

    /**
     * Loads the plans. With checkOffer, a running offer that has more than ten seconds left is
     * shown instead of them.
     */
    fun getPackages(checkOffer: Boolean) {
        navigator.showLoading()
        compositeDisposable.add(
            servicesApi.getSubscriptions()
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({ response ->
                    if (checkStatus(response)) return@subscribe
                    val banner = response.data.banner
                    // The offer wins only if checkOffer is set, the banner exists, it has offers,
                    // and more than 10,000 ms remain. Example: an expiry 15 s away shows the
                    // offer; 8 s away, or a null banner, shows the plans.
                    if (checkOffer && banner != null && !banner.offers.isNullOrEmpty() &&
                        banner.expiryDate.milliseconds() - System.currentTimeMillis() > 10 * 1000
                    ) navigator.showOfferScreen(banner)
                    else navigator.showPackages(response.data.subscriptions)
                }, { handleError(it) })
        )
    }

    /**
     * Sends a store purchase (or, with isRestore, a record of the store's purchase history) to the
     * server, which checks it with the store and upgrades the user.
     */
    fun purchase(
        orderId: String,
        packageName: String,
        productId: String,
        purchaseTime: String,
        purchaseState: String,
        developerPayload: String,
        purchaseToken: String,
        isRestore: Boolean = false
    ) {
        // Every field is sent as a string in one encrypted map. isRestore is not sent; it only
        // picks which success callback runs.
        compositeDisposable.add(
            servicesApi.purchase(
                AES256Cipher.encryptRequest(
                    mutableMapOf(
                        "order_id" to orderId,
                        "package_name" to packageName,
                        "product_id" to productId,
                        "purchase_time" to purchaseTime,
                        "purchase_state" to purchaseState,
                        "developer_payload" to developerPayload,
                        "purchase_token" to purchaseToken
                    )
                )
            )
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({ response ->
                    if (checkStatus(response)) return@subscribe
                    // The user is stored before the screen is told, so the screen reads the
                    // upgraded user.
                    saveUser(response)
                    // isHideService is true only when the server sends 1; any other value is
                    // false.
                    if (isRestore) navigator.showMessageRestoreSuccess(
                        response.msg, response.data.isHideService == 1
                    )
                    else navigator.showMessagePurchaseSuccess(response.msg)
                }, { handleError(it) })
        )
    }

    /** Asks the server for the user's own subscription; without one the store's history is next. */
    fun restore() {
        // Shows no loading state. Success stores the user just as purchase does.
        compositeDisposable.add(
            servicesApi.restore()
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({ response ->
                    if (checkStatus(response)) return@subscribe
                    saveUser(response)
                    navigator.showMessageRestoreSuccess(response.msg, response.data.isHideService == 1)
                }, { error ->
                    if (error is HttpException && error.code() == 404)
                        // Only HTTP 404 counts as "nothing to restore" and gets the HTTP status
                        // message. Any other code, and any non-HTTP error, goes to handleError.
                        navigator.showErrorRestore(error.message())
                    else handleError(error)
                })
        )
    }

    /** Hides a number from search with a bought "hide my number" service. */
    fun hideNumber(number: String, isoCode: String, productId: String, purchaseToken: String) {
        navigator.showLoading()
        compositeDisposable.add(
            servicesApi.hideNumber(
                AES256Cipher.encryptRequest(
                    mutableMapOf(
                        "contact" to number,
                        "iso_code" to isoCode,
                        "product_id" to productId,
                        "purchase_token" to purchaseToken
                    )
                )
            )
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({ response ->
                    if (checkStatus(response)) return@subscribe
                    // On success only the server's message is shown. Unlike purchase, the user is
                    // not saved here.
                    navigator.showMessage(response.msg)
                }, { handleError(it) })
        )
    }

    /**
     * The user's tags go to OneSignal first, then the user is stored in DataManager.
     */
    private fun saveUser(response: PurchaseResponse) {
        sendUserTagsToOneSignal(response.data.user)
        dataManager.setUserData(response.data.user)
    }
}

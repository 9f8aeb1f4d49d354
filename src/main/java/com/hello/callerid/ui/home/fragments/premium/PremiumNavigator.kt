package com.hello.callerid.ui.home.fragments.premium

import com.hello.callerid.application.base.mvvm.MvvmNavigator
import com.hello.callerid.data.remote.models.response.Banner
import com.hello.callerid.data.remote.models.response.SubscriptionRes

/** What PremiumViewModel tells the paywall screens. */
interface PremiumNavigator : MvvmNavigator {
    fun showPackages(subscriptions: List<SubscriptionRes>)

    fun showOfferScreen(banner: Banner)

    /** The server found nothing to restore; the screen looks in the store's purchase history. */
    fun showErrorRestore(message: String)

    fun showMessageRestoreSuccess(msg: String, isHideService: Boolean)

    fun showMessagePurchaseSuccess(msg: String)
}

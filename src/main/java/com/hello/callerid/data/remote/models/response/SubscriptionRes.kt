package com.hello.callerid.data.remote.models.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A plan of the paywall, or with isHideService 1 the "hide my number" service: the store product,
 * its price in dollars and the colours of its gradient.
 */
data class SubscriptionRes(
    @SerializedName("product_id") val productId: String,
    @SerializedName("free_trial_product_id") val freeTrialProductId: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("title_for_settings") val titleForSettings: String?,
    @SerializedName("price") val price: Double,
    @SerializedName("is_hide_service") val isHideService: Int,
    @SerializedName("start_color") val startColor: String?,
    @SerializedName("end_color") val endColor: String?
) : Serializable

/** The server's plans, and the user's running offer if there is one. */
class SubscriptionsResponse(@SerializedName("data") val data: SubscriptionsData) : Model()

class SubscriptionsData(
    @SerializedName("subscriptions") val subscriptions: List<SubscriptionRes>,
    @SerializedName("banner") val banner: Banner?
)

/** The user after a purchase or restore, and whether what was bought is the hide service. */
class PurchaseResponse(@SerializedName("data") val data: PurchaseData) : Model()

class PurchaseData(
    @SerializedName("user") val user: User,
    @SerializedName("is_hide_service") val isHideService: Int
)

package com.hello.callerid.data.remote.models.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.math.roundToInt

/**
 * A time-limited offer the server holds for the signed-in user: its picture, when it ends and the
 * discounted plans it offers. It travels in the user data and in OfferActivity's extras.
 */
data class Banner(
    @SerializedName("image") val image: String?,
    @SerializedName("expiry_date") val expiryDate: String,
    @SerializedName("offers") val offers: List<Offer>?
) : Serializable

/** One discounted plan of a banner: the store product bought at [price] instead of [oldPrice]. */
data class Offer(
    @SerializedName("product_id") val productId: String,
    @SerializedName("title") val title: String?,
    @SerializedName("price") val price: Double,
    @SerializedName("old_price") val oldPrice: Double
) : Serializable {

    /** The discount in whole percent. */
    fun discount(): Int = if (oldPrice > 0) ((oldPrice - price) * 100 / oldPrice).roundToInt() else 0
}

package com.hello.callerid.data.remote.models.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A business account's details.
 */
data class Preference(
    @SerializedName("location") val location: String?,
    @SerializedName("bio") val bio: String?,
    @SerializedName("lat") val lat: String?,
    @SerializedName("lng") val lng: String?,
    @SerializedName("iso_code") val isoCode: String?,
    @SerializedName("business_type_id") val businessTypeId: Int?,
    @SerializedName("business_type_name") val businessTypeName: String?
) : Serializable

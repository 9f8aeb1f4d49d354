package com.hello.callerid.data.remote.models.response

import com.google.gson.annotations.SerializedName

/** A notification; its type picks the screen it opens, its action names the object ("contact/42"). */
data class Notification(
    @SerializedName("id") val id: Int?,
    @SerializedName("type") val type: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("body") val body: String?,
    @SerializedName("action") val action: String?,
    @SerializedName("created_at") val createdAt: String?
)

class NotificationsResponse(@SerializedName("data") val data: List<Notification>) : Model()

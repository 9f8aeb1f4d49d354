/*
 * Holds one truth message; all four fields are nullable, and code may omit createdAt.
 */
package com.hello.callerid.data.remote.models.response

import com.google.gson.annotations.SerializedName

data class TruthMessage(
    @SerializedName("id") val id: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("seen") val seen: Boolean?,
    @SerializedName("created_at") val createdAt: String? = null
)

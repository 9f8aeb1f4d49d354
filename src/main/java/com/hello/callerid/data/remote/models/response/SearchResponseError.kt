/*
 * Reads an error body's code and message, both null when absent.
 */
package com.hello.callerid.data.remote.models.response

import com.google.gson.annotations.SerializedName

data class SearchResponseError(
    @SerializedName("code") val code: Int?,
    @SerializedName("msg") val msg: String?
)

package com.hello.callerid.data.remote.models.response

import com.google.gson.annotations.SerializedName

/**
 * The status every server answer carries, on success and in an error body alike.
 */
open class Model {
    @SerializedName("code") var code: Int? = null
    @SerializedName("msg") var msg: String = ""
}

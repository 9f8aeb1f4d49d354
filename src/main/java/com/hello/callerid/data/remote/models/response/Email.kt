package com.hello.callerid.data.remote.models.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Email(
    @SerializedName("id") val id: Int,
    @SerializedName("email") val email: String
) : Serializable

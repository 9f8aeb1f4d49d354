/*
 * A Gson-mapped, Serializable holder for a single e-mail address.
 */
package com.hello.callerid.data.remote.models.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Email(
    @SerializedName("email") val email: String
) : Serializable

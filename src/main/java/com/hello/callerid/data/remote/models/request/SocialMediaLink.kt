/*
 * Gson-mapped, serializable pair of a social media link and its slug.
 */
package com.hello.callerid.data.remote.models.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SocialMediaLink(
    @SerializedName("link") val link: String,
    @SerializedName("slug") val slug: String
) : Serializable

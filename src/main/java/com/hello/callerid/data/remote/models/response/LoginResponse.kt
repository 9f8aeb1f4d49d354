package com.hello.callerid.data.remote.models.response

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a check of an e-mail or to a log-in: the session it opened (token and
 * user), or who the e-mail belongs to and how that account logs in.
 */
class LoginResponse(@SerializedName("data") val data: LoginData) : Model()

class LoginData(
    @SerializedName("token") val token: String?,
    @SerializedName("user") val user: User?,
    /** True while the user still has to complete the profile (PrefsManager.isCompleteProfile). */
    @SerializedName("complete_profile") val completeProfile: Boolean,
    @SerializedName("is_exists") val isExists: Boolean,
    @SerializedName("login_type") val loginType: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("user_photo") val userPhoto: String?,
    @SerializedName("avatar") val avatar: String?,
    @SerializedName("avatar_color") val avatarColor: String?
)

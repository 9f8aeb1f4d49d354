package com.hello.callerid.data.remote.models.response

import com.google.gson.annotations.SerializedName

/**
 * A profession a user can give in the profile (the user's profession_id), with its icon's URL.
 */
class Profession(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("icon") val icon: String?
)

class ProfessionsResponse(@SerializedName("data") val data: List<Profession>) : Model()

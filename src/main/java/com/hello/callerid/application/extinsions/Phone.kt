package com.hello.callerid.application.extinsions

import com.google.gson.annotations.SerializedName

// The JSON keys for iso and code are crossed over relative to the property names.
data class Phone(
    @SerializedName("code")
    val iso: String,
    @SerializedName("isoCode")
    val code: String,
    @SerializedName("number")
    val number: String,
    @SerializedName("internationalNumber")
    val internationalNumber: String,
    @SerializedName("numberE164")
    val numberE164: String,
    @SerializedName("numberRFC3966")
    val numberRFC3966: String,
)

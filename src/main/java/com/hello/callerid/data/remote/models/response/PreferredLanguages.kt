package com.hello.callerid.data.remote.models.response

import com.google.gson.annotations.SerializedName

/** The two languages offered first on the first launch, per country (res/raw/preferred_supported.json). */
class PreferredLanguages : ArrayList<PreferredLanguages.Country>() {

    class Country(
        @SerializedName("countryIso2") val countryIso2: String,
        @SerializedName("preferredLanguages") val preferredLanguages: List<Language>
    )

    class Language(@SerializedName("langIso") val langIso: String)
}

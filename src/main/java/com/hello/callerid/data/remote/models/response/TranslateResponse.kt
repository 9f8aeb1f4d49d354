/*
 * Carries translated names in data.names; data or names may be null when absent.
 */
package com.hello.callerid.data.remote.models.response

import com.google.gson.annotations.SerializedName

class TranslateResponse(@SerializedName("data") val data: TranslatedNames?) : Model()

class TranslatedNames(@SerializedName("names") val names: MutableList<Name>?)

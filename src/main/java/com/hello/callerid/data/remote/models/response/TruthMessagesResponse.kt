package com.hello.callerid.data.remote.models.response

import com.google.gson.annotations.SerializedName

/**
 * One page of the signed-in user's received or sent truth messages.
 */
class TruthMessagesResponse(@SerializedName("data") val data: List<TruthMessage>) : Model()

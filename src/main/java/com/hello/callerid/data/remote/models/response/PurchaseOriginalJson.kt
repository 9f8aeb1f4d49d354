package com.hello.callerid.data.remote.models.response

import com.google.gson.annotations.SerializedName

/** The part of a store purchase record's original JSON that a restore reads. */
class PurchaseOriginalJson(@SerializedName("productId") val productId: String)

package com.hello.callerid.data.remote.models.response

import com.google.gson.annotations.SerializedName

/**
 * A kind of business a business account can be (its preference's business_type_id).
 */
class BusinessType(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String
)

class BusinessTypesResponse(@SerializedName("data") val data: List<BusinessType>) : Model()

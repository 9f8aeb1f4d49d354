package com.hello.callerid.data.remote.models.response

import com.google.gson.annotations.SerializedName

/** The searches of one day ("yyyy-MM-dd"), newest first. */
class ContactGroup(
    @SerializedName("date") val date: String,
    @SerializedName("contacts") val contacts: List<ContactData>
)

/** A page of the user's search history: up to "length" days, newest first. */
class HistoryResponse(@SerializedName("data") val data: List<ContactGroup>) : Model()

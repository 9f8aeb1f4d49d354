package com.hello.callerid.data.remote.models.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One search in the user's history: its own id (to delete it by) and the contact searched. */
class ContactData(
    @SerializedName("id") val id: Int,
    @SerializedName("contact") val contact: ContactSearch
) : Serializable

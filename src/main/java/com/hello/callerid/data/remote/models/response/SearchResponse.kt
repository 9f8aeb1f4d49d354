package com.hello.callerid.data.remote.models.response

import com.google.gson.annotations.SerializedName

class SearchResponse(@SerializedName("data") val data: SearchData) : Model()

class SearchData(@SerializedName("contacts") val contacts: SearchContacts)

class SearchContacts(@SerializedName("data") private val contacts: List<ContactSearch>?) {

    /** Every contact the server found, hidden ones included. */
    fun get_contacts(): List<ContactSearch> = contacts ?: listOf()

    /** The contacts to show: those their owners have not hidden. */
    val data: List<ContactSearch>
        get() = get_contacts().filter { !it.isHidden }
}

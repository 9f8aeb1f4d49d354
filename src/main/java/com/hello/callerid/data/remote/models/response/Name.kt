package com.hello.callerid.data.remote.models.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A name given to a contact; count is how many users gave it.
 */
data class Name(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("count") val count: Int
) : Serializable

/** Orders names by how many users gave them, most first. */
class NamesDescendingComparator : Comparator<Name> {
    override fun compare(a: Name, b: Name): Int = b.count.compareTo(a.count)
}

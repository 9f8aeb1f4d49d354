/*
 * Holds one contact search result read from JSON by Gson, and works out display values from the
 * raw fields. The raw fields whose names start with an underscore feed computed properties. The
 * names property sorts and de-duplicates the name list, and getUserName and getNameIndex build on
 * it to choose a display name, preferring the linked user's name for business accounts. The spam
 * and hidden flags are reduced from nullable numbers.
 */
package com.hello.callerid.data.remote.models.response

import com.google.gson.annotations.SerializedName
import com.hello.callerid.data.remote.models.request.SocialMediaLink
import java.io.Serializable

data class ContactSearch(
    @SerializedName("country_id") val countryId: Int,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("e164") val e164: String,
    @SerializedName("emails") val emails: List<Email>?,
    @SerializedName("hide_until") val hideUntil: String?,
    @SerializedName("id") val id: Int,
    @SerializedName("international") val international: String,
    @SerializedName("is_hidden") val _isHidden: Int?,
    @SerializedName("spams_count") val spamsCount: Int?,
    @SerializedName("spammed_by_user") val spammedByUser: Boolean?,
    @SerializedName("carrier_type") val carrierType: Int?,
    @SerializedName("carrier_name") val carrierName: String?,
    @SerializedName("iso_code") val isoCode: String,
    @SerializedName("avatar_color") val _avatarColor: String?,
    @SerializedName("names") var _names: List<Name>?,
    @SerializedName("national") val national: String,
    @SerializedName("updated_at") val updatedAt: String,
    @SerializedName("user") val user: User?,
    @SerializedName("links") val links: List<SocialMediaLink>? = null,
    @SerializedName("names_count") val namesCount: Int?,
    @SerializedName("emails_count") val emailsCount: Int?,
    @SerializedName("links_count") val linksCount: Int?,
    @SerializedName("links_slug") val linksSlug:  List<String>?
):Serializable{

    val names: ArrayList<Name>
        get() {
            // A null _names gives an empty list, and the list is rebuilt on every access.
            val sortedNames = _names?.sortedWith(NamesDescendingComparator()) ?: listOf()
            // distinctBy keeps the first entry for each name string, so the entry that sorts
            // earlier wins.
            return ArrayList(sortedNames.distinctBy { it.name })
        }

    // to handle whether the request is for a business account or not
    private fun _getName(nameId: Int): String {
        // When names is empty, names[0] throws, and the catch below turns that into an empty
        // string.
        return try {
            if (nameId != -1) {
                names.find { it.id == nameId }?.name ?: names[0].name
            } else {
                // The user's name is used only when no name id is given.
                if (isBusinessAccount) {
                    user?.name ?: names[0].name
                } else {
                    names.find { it.id == nameId }?.name ?: names[0].name
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            ""
        }
    }

    fun getNameIndex(position: Int, notFromNameList: Boolean = true): Int{
        // For a business account, position 0 maps to the index of the name matching the user's
        // name. For example, a match at names[2] returns 2; otherwise the position comes back
        // unchanged.
        if(isBusinessAccount && position == 0 && notFromNameList){
            val userNameForBusinessAccount = user?.name ?: ""
            names.forEachIndexed { index, name ->
                if(userNameForBusinessAccount == name.name){
                    return index
                }
            }
        }
        return position
    }

    val isNoNames: Boolean
        get() = names.isEmpty()

    val avatarColor: String
        get() = if (_avatarColor.isNullOrEmpty()) "#000000" else _avatarColor

    fun getUserName(nameId: Int = -1): String {
        return _getName(nameId).replace("\n"," ").replace("\u0000","")
    }

    val isBusinessAccount: Boolean
        get() = user?.businessStatus.equals("accepted")

    val isHidden: Boolean
        get() = _isHidden == 1

    fun isSpam(): Int {
        // A null count is taken as 0. For example, 12 reports returns 1, while 3 reports depends
        // on the user's own flag.
        return if ((spamsCount ?: 0) >= 10 )
        {
            1
        }
        else{
            if(spammedByUser == true)
                1
            else
                0
       }
    }
}

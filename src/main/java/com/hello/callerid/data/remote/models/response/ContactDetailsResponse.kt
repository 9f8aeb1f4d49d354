/*
 * The contact-details reply: data may be absent, otherwise it wraps the contact found.
 */
package com.hello.callerid.data.remote.models.response

import com.google.gson.annotations.SerializedName

class ContactDetailsResponse(@SerializedName("data") val contact: ContactDetails?) : Model()

class ContactDetails(@SerializedName("contact") val contact: ContactSearch)

package com.hello.callerid.data

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/** A device contact the user marked as a favourite, kept on the device with ObjectBox. */
@Entity
data class ContactInfo(
    @Id var id: Long = 0,
    var contactId: Int = 0,
    var name: String = "",
    var phone: String = "",
    var photo: String = ""
)

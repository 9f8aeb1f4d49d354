package com.hello.callerid.data

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/** A number the user blocked, kept on the device with ObjectBox. */
@Entity
data class BlockedContact(
    @Id var id: Long = 0,
    var name: String = "",
    var phone: String = "",
    var photo: String? = null,
    var photoUrl: String? = null
)

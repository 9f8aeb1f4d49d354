package com.hello.callerid.application.helpers.callLog

/**
 * One entry of the device's call log: the number and the contact name the log cached for it, the
 * call's type (CallLog.Calls.INCOMING_TYPE, OUTGOING_TYPE, ...), its start (epoch ms) and its
 * length in seconds.
 */
data class CallLogInfo(
    val number: String?,
    val name: String?,
    val callType: Int,
    val date: Long,
    val duration: Long
)

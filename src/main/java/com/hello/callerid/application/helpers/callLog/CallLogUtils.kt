/*
 * Reads the device's call log into CallLogInfo rows, newest first, through one shared instance.
 * readCallLogs closes the previous read's cursor before it queries again, and the new cursor stays
 * in a field until closeCallLog or the next read.
 */
package com.hello.callerid.application.helpers.callLog

import android.Manifest
import android.content.Context
import android.database.Cursor
import android.provider.CallLog
import com.hello.callerid.application.extinsions.isPermissionsGranted

/**
 * Reads the device's call log (CallLog.Calls, READ_CALL_LOG), newest call first. The cursor of
 * the last read stays open until closeCallLog.
 */
class CallLogUtils private constructor(private var context: Context) {

    private var cursor: Cursor? = null

    /** Every call of the log, or null when the log cannot be read (no READ_CALL_LOG). */
    fun readCallLogs(): ArrayList<CallLogInfo>? {
        // Closing first keeps at most one cursor open, even when the permission check below
        // returns null.
        closeCallLog()
        if (!context.isPermissionsGranted(Manifest.permission.READ_CALL_LOG)) return null
        cursor = context.contentResolver.query(
            CallLog.Calls.CONTENT_URI,
            arrayOf(
                CallLog.Calls.NUMBER,
                CallLog.Calls.CACHED_NAME,
                CallLog.Calls.TYPE,
                CallLog.Calls.DATE,
                CallLog.Calls.DURATION
            ),
            null,
            null,
            "${CallLog.Calls.DATE} DESC"
        )
        // The query itself may return null, which gives null just as a missing permission does;
        // the local val lets the loop read a non-null cursor.
        val cursor = cursor ?: return null
        val logs = arrayListOf<CallLogInfo>()
        while (cursor.moveToNext()) {
            // Columns are read by position, so indices 0 to 4 must follow the projection's order
            // above.
            logs.add(
                CallLogInfo(
                    number = cursor.getString(0),
                    name = cursor.getString(1),
                    callType = cursor.getInt(2),
                    date = cursor.getLong(3),
                    duration = cursor.getLong(4)
                )
            )
        }
        return logs
    }

    fun closeCallLog() {
        cursor?.close()
        cursor = null
    }

    companion object {
        private var instance: CallLogUtils? = null

        /**
         * Synchronized so two threads can't create two instances; every call stores the
         * application context, so no Activity is held.
         */
        @Synchronized
        fun getInstance(context: Context): CallLogUtils =
            (instance ?: CallLogUtils(context.applicationContext)).also {
                it.context = context.applicationContext
                instance = it
            }
    }
}

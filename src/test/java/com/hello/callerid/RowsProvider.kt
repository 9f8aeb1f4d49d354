package com.hello.callerid

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri

/**
 * A device provider (the call log, the contacts) for tests: it keeps the rows inserted under each
 * path and answers a query on that path with them, in the order they were inserted.
 */
class RowsProvider : ContentProvider() {
    private val rows = mutableMapOf<String?, MutableList<ContentValues>>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        rows.getOrPut(uri.path) { mutableListOf() }.add(ContentValues(values))
        return uri
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) =
        MatrixCursor(projection).apply {
            rows[uri.path].orEmpty().forEach { row -> addRow(projection!!.map { row.get(it) }) }
        }

    override fun getType(uri: Uri): String? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
}

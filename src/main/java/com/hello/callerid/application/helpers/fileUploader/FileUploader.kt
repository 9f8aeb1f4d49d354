/*
 * Wraps a file as a multipart form part for upload, with its media type guessed from the file
 * name.
 */
package com.hello.callerid.application.helpers.fileUploader

import java.io.File
import java.net.URLConnection
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

object FileUploader {

    /** A multipart part named [name] holding [file], typed from its extension. */
    fun createMultipartBody(name: String, file: File): MultipartBody.Part {
        val type = (URLConnection.guessContentTypeFromName(file.name) ?: "image/*").toMediaTypeOrNull()
        return MultipartBody.Part.createFormData(name, file.name, file.asRequestBody(type))
    }
}

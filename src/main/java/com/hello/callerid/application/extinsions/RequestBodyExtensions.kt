package com.hello.callerid.application.extinsions

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody as okhttpRequestBody

/** This text as a plain-text multipart part. */
fun String.toRequestBody(): RequestBody = okhttpRequestBody("text/plain".toMediaType())

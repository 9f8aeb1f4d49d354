package com.hello.callerid.application.helpers.encryption

import android.util.Base64
import com.google.gson.Gson
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Turns a request's parameters into the "payload" the server reads: the parameters' JSON,
 * AES-256-CBC (PKCS#5 padding) encrypted under KEY with a random 16-byte IV, and the IV followed
 * by the cipher text in Base64 (standard alphabet, no line breaks).
 */
object AES256Cipher {

    /** The 32-byte key the app shares with its server. */
    const val KEY = "hello-callerid-payload-key-32byt"

    fun encryptRequest(params: Map<String, Any?>): String {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(KEY.toByteArray(), "AES"), IvParameterSpec(iv))
        val encrypted = cipher.doFinal(Gson().toJson(params).toByteArray())
        return Base64.encodeToString(iv + encrypted, Base64.NO_WRAP)
    }
}

/*
 * Parses the language list's JSON with Gson; the plain function does the same parse with the text
 * as its argument.
 */
package com.hello.callerid.application.extinsions

import com.google.gson.Gson

/** The languages the app offers (res/raw/languages.json). */
data class Languages(val languageEntities: List<LanguageEntity>)

data class LanguageEntity(val langIso: String, val nativeName: String)

fun String.getLanguages(): Languages = Gson().fromJson(this, Languages::class.java)

@JvmName("parseLanguages")
fun getLanguages(json: String) = json.getLanguages()

/*
 * Standalone String helpers, plus one free function, for validating form input, normalizing text
 * and looking up social-media platforms; they share no state, so they can be called in any order.
 * Validators wrap libphonenumber, Android Patterns regexes or length thresholds. Other helpers
 * convert non-ASCII digits, strip quotes or control characters, map platform names or links to
 * labels, icons and SocialAccount values, and download a bitmap synchronously.
 */
package com.hello.callerid.application.extinsions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Patterns
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.hello.callerid.R
import com.hello.callerid.ui.editProfile.SocialAccount
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * countryCode must be a numeric calling code, e.g. "966", which becomes a region such as "SA" for
 * parsing numbers without a leading +; a non-numeric code throws NumberFormatException, while an
 * unparseable number returns false.
 */
fun String.validateUsingLibphonenumber(countryCode: String): Boolean {
  val phoneUtil = PhoneNumberUtil.getInstance()
  val regionCode = phoneUtil.getRegionCodeForCountryCode(countryCode.toInt())
  return try {
    val phoneNumber = phoneUtil.parse(this, regionCode!!.uppercase())
    phoneUtil.isValidNumber(phoneNumber)
  } catch (e: NumberParseException) {
    false
  }
}

fun String.isValid(): Boolean {
  // Needs at least four characters: "abc" fails, "abcd" passes.
  return this.isNotEmpty() && this.length > 3;
}

fun String.isValidName(): Boolean {
  return this.length > 1;
}

fun String.isValidEmailAddress(): Boolean {
  return android.util.Patterns.EMAIL_ADDRESS.matcher(this).matches() ;
}

fun String.maskEmail():String {
  val regex=Regex("^([^@]{2})([^@]+)([^@]{0}@)([^@]{4})")
  // Keeps the first two characters of the local part and masks the rest
  val maskedEmail =  this.replace(regex) {
    it.groupValues[1] + "*".repeat(it.groupValues[2].length) + it.groupValues[3] + it.groupValues[4]
  }
  return maskedEmail;
}

fun String.isValidPassword(): Boolean {
  return this.length >= 6;
}

fun String.isMatch(retryPassword: String): Boolean {
  return this.contentEquals(retryPassword)
}

fun String.isValidMobileNumber(countryCode: String): Boolean {
  return android.util.Patterns.PHONE.matcher(this).matches() ;
}

/**
 * Inputs under three characters come back untouched, not even trimmed. The quote check runs before
 * trimming, and once both ends are quotes every quote goes, so a five-character input like "a"b"
 * becomes ab.
 */
fun String.removeDoubleOuts(): String{
  var string = this
  if (string.isEmpty() || string.length < 3) {
    return string
  }
  if (string.first().toString() == "\"" && string.last().toString() == "\"") {
    string = string.replace("\"", "")
  }
  return string.trim()
}

fun String.isValidUrl(): Boolean {
  return Patterns.WEB_URL.matcher(this).matches()
}

// Maps Arabic-Indic and Extended Arabic-Indic digits to ASCII digits
fun String.toNumericString(): String {
  // Keeps the input length; for example code 1635 minus 1584 gives 51, the ASCII '3'.
  val result = CharArray(this.length) {
    val c = this[it].code
    when {
      (c in 1632..1641) -> (c - 1584).toChar()
      (c in 1776..1785) -> (c - 1728).toChar()
      else -> this[it]
    }
  }
  return String(result)
}

private fun Char.isNonstandardDigit(): Boolean =
  this.isDigit() && this !in '0'..'9'

/**
 * Unlike toNumericString, handles any non-ASCII Unicode digit through its numeric value, dropping
 * it if that value is negative.
 */
fun String.arabicNumbersToEnglish(): String {
  var result = ""
  for (index in this.indices) {
    if (this[index].isNonstandardDigit()) {
      val numericValue: Int = Character.getNumericValue(
       this[index]
      )
      if (numericValue >= 0) {
        result += numericValue.toString()
      }
    } else {
      result += this[index]
    }
  }
  return result
}

fun String.firstLetter(): String{
  var firstLetter = ""
  try {
    if (isEmpty())
      return ""
    // Strips Unicode category C characters before taking the first; if nothing remains, first()
    // throws and the catch leaves the result empty, so whitespace-only input returns "".
    firstLetter = this.trim().replace("\n", " ").let {input -> input.replace("\\p{C}".toRegex(), "") }.first().toString().uppercase()
  } catch (e: Exception) {
  }
  return firstLetter
}

fun String.isAlpha(): Boolean {
  // An empty string returns true, since all() holds when there are no characters.
  return this.all { it.isLetter() || it.isWhitespace() }
}

fun String.getSocialName(context: Context): String {
  // Case-insensitive; "x" and "twitter" share one label, and unknown names give "".
  val socialName = when {
    this.equals("FACEBOOK", ignoreCase = true) -> context.getString(R.string.text_facebook)
    this.equals("INSTAGRAM", ignoreCase = true) -> context.getString(R.string.text_instagram)
    this.equals("X", ignoreCase = true) || this.equals("TWITTER", ignoreCase = true) -> context.getString(R.string.text_x)
    this.equals("LINKEDIN", ignoreCase = true) -> context.getString(R.string.text_linkedin)
    this.equals("PINTEREST", ignoreCase = true) -> context.getString(R.string.text_pinterest)
    this.equals("TIKTOK", ignoreCase = true) -> context.getString(R.string.text_tiktok)
    this.equals("YOUTUBE", ignoreCase = true) ->  context.getString(R.string.text_youtube)
    this.equals("SNAPCHAT", ignoreCase = true) ->  context.getString(R.string.text_snapchat)
    this.equals("BEHANCE", ignoreCase = true) ->  context.getString(R.string.text_behance)
    else -> {
      ""
    }
  }
  return socialName
}

fun String.getSocialIconFromSocialName(): Int {
  // Knows the same names as getSocialName; anything else returns 0.
  val socialIcon = when {
    this.equals("FACEBOOK", ignoreCase = true) -> R.drawable.facebook
    this.equals("X", ignoreCase = true) -> R.drawable.x_twitter
    this.equals("TWITTER", ignoreCase = true) -> R.drawable.x_twitter
    this.equals("INSTAGRAM", ignoreCase = true) ->  R.drawable.instagram
    this.equals("LINKEDIN", ignoreCase = true) ->  R.drawable.linkedin
    this.equals("PINTEREST", ignoreCase = true) ->  R.drawable.pinterest
    this.equals("BEHANCE", ignoreCase = true) ->  R.drawable.behance
    this.equals("YOUTUBE", ignoreCase = true) ->  R.drawable.youtube
    this.equals("TIKTOK", ignoreCase = true) ->  R.drawable.tiktok
    this.equals("SNAPCHAT", ignoreCase = true) ->  R.drawable.snapchat
    else -> {
      0
    }
  }
  return socialIcon
}

fun String.getCleanTextContent(): String {
  var txt = this
  try {
    txt = txt.replace("[^\\x00-\\x7F]".toRegex(), "")
    txt = txt.replace("\\p{Cntrl}&&[^\r\n\t]".toRegex(), "")
    // Category C includes tab and line breaks, so "Café\n" ends up as "Caf".
    txt = txt.replace("\\p{C}".toRegex(), "")
    txt = txt.trim()
    return txt
  } catch (e: Exception) {
  }
  return txt

}

/**
 * Blocks on the network, so call it off the main thread. Returns null for a null or empty URL, any
 * IOException including a malformed URL, or data BitmapFactory cannot decode.
 */
fun getBitmapFromURL(imageUrl: String?): Bitmap? {
  val bitmap: Bitmap?
  if(imageUrl==null || imageUrl.length==0){
    return null
  }
  try {
    val url = URL(imageUrl)
    val connection = url
      .openConnection() as HttpURLConnection
    connection.doInput = true
    connection.connect()
    val input: InputStream = connection.inputStream
    bitmap = input.use { BitmapFactory.decodeStream(it) }
    connection.disconnect()
  } catch (e: IOException) {
    e.printStackTrace()
    return null
  }
  return bitmap
}

/**
 * Checks case-sensitive substrings in order and returns the first match, so Facebook wins over
 * later platforms; Pinterest is recognised only by "pin.it", and unmatched links also yield
 * FACEBOOK.
 */
fun String.getSocialAccountType(): SocialAccount {
  val link = this
  if (link.contains("facebook.com") || link.contains("fb.com")) {
    return SocialAccount.FACEBOOK
  } else if (link.contains("instagram.com")) {
    return SocialAccount.INSTAGRAM
  } else if (link.contains("twitter.com")) {
    return SocialAccount.X
  } else if (link.contains("x.com")) {
    return SocialAccount.X
  } else if (link.contains("linkedin.com")) {
    return SocialAccount.LINKEDIN
  } else if (link.contains("pin.it")) {
    return SocialAccount.PINTEREST
  } else if (link.contains("tiktok.com")) {
    return SocialAccount.TIKTOK
  } else if (link.contains("youtube.com")) {
    return SocialAccount.YOUTUBE
  } else if (link.contains("snapchat.com")) {
    return SocialAccount.SNAPCHAT
  }
  else if (link.contains("behance.com")) {
    return SocialAccount.BEHANCE
  }
  return SocialAccount.FACEBOOK
}

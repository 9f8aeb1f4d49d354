package com.hello.callerid.application.extinsions

// The String extensions of StringExtensions.kt in the form some callers use: the text as the
// first argument.

fun isValidName(name: String) = name.isValidName()

fun isAlpha(text: String) = text.isAlpha()

fun isValidEmailAddress(email: String) = email.isValidEmailAddress()

fun validateUsingLibphonenumber(number: String, countryCode: String) = number.validateUsingLibphonenumber(countryCode)

fun getSocialIconFromSocialName(slug: String) = slug.getSocialIconFromSocialName()

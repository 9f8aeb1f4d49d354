/*
 * Pairs a display name with a phone number, both as strings.
 */
package com.hello.callerid.application.extinsions

data class PhoneNumberAndCode(val name: String, val phone: String)

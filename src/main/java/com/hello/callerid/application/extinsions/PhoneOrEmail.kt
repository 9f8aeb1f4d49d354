/*
 * Holds a query string together with its country code as one immutable value.
 */
package com.hello.callerid.application.extinsions

data class PhoneOrEmail(val query:String, val countryCode:String)

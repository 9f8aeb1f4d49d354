/*
 * Logs two premium events to Facebook App Events: a tap on premium as a started checkout and a
 * purchase as a subscribe event. Both go through one logger that is made on first use.
 */
package com.hello.callerid.application.helpers.events

import android.content.Context
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger

/** The app's analytics events, logged with Facebook App Events. */
class CustomEvent(private val context: Context) {

    private val logger by lazy { AppEventsLogger.newLogger(context) }

    fun tappedPremium() = logger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT)

    fun purchasedPremium() = logger.logEvent(AppEventsConstants.EVENT_NAME_SUBSCRIBE)
}

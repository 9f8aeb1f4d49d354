/*
 * Shows a caller-ID screen when a call finishes, driven by the call-state callbacks of
 * PhoneCallReceiver. When an incoming call rings, it starts CallerIdService with the saved number
 * if a user token exists. When an incoming, missed or outgoing call ends, it opens
 * CallerIDActivity, choosing the data in a fixed order. It prefers the service's looked-up
 * contact, then the service's phone number, and then the device's last-call number read a second
 * later. Each callback first stores its context in the shared field, which the later steps read.
 */
package com.hello.callerid.application.receivers.call

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.hello.callerid.application.BaseApplication
import com.hello.callerid.application.extinsions.addClearFlags
import com.hello.callerid.application.extinsions.defaultDeviceCountryCode
import com.hello.callerid.application.extinsions.getLastCallPhoneNumber
import com.hello.callerid.application.extinsions.getPhone
import com.hello.callerid.application.extinsions.isNetworkConnected
import com.hello.callerid.application.extinsions.isValidMobileNumber
import com.hello.callerid.application.services.call.CallerIdService
import com.hello.callerid.data.local.prefs.PrefsManager
import com.hello.callerid.ui.callerId.CallerIDActivity
import java.util.Date
import org.koin.android.ext.android.inject

open class CallDetectorReceiver : PhoneCallReceiver() {
    /**
     * Overwritten by every callback. The delayed block reads it a second later, so a newer
     * callback may have replaced it by then.
     */
    var context: Context? = null

    /**
     * Koin resolves this lazily from the application instance on first access, so
     * BaseApplication.instance must already be set when a callback first uses pref.
     */
    val pref: PrefsManager by BaseApplication.instance.inject()

    //Deliver incoming call ended event
    final override fun onIncomingCallEnded(ctx: Context?, start: Date?) {
        context = ctx
        // Ended, missed and outgoing-ended calls all lead here. The started callbacks record the
        // context; the incoming one also starts CallerIdService.
        checkShowCallerId(start)
    }

    //Deliver incoming call started event
    final override fun onIncomingCallReceived(ctx: Context?) {
        context = ctx
        startCallerIdService()
    }

    //Deliver missed call event
    final override fun onMissedCall(ctx: Context?, start: Date?) {
        context = ctx
        checkShowCallerId(start)
    }

    //Deliver outgoing call ended event
    final override fun onOutgoingCallEnded(ctx: Context?, start: Date?) {
        context = ctx
        checkShowCallerId(start)
    }

    //Deliver outgoing call started event
    final override fun onOutgoingCallStarted(ctx: Context?) {
        // An outgoing call starts no lookup; only its end reaches checkShowCallerId.
        context = ctx
    }

    /**
     * While an incoming call lasts, CallerIdService looks its number (just read from the ringing
     * broadcast) up for the card shown after it.
     */
    private fun startCallerIdService() {
        val number = savedNumber
        // A missing or empty ringing number, or no login token, means the service is not started.
        if (number.isNullOrEmpty() || pref.userToken.isEmpty()) return
        context?.let { CallerIdService.start(it, number) }
    }

    /**
     * Does nothing while offline, without a user token, or for an email login whose email has not
     * been verified.
     */
    private fun checkShowCallerId(date: Date?) {

        if (!BaseApplication.instance.isNetworkConnected)
            return

        // check login data first.
        pref.userToken.also { token ->
            if (token.isNotEmpty()) {
                if (pref.userData?.loginType == "email") {
                    // email, check if verify email.
                    pref.userData?.emailVerifiedAt.also {
                        if (it.isNullOrEmpty())
                            return
                    }
                }
                // First choice is a contact found by CallerIdService. It is passed whole, with its
                // international number used for both number arguments.
                CallerIdService.contact?.also { contact ->
                    context?.also {
                        val intent = CallerIDActivity.newIntent(
                            contact,
                            contact.international ?: "",
                            contact.international ?: "",
                            contact.isoCode ?: ""
                        )
                        val launchIntent = Intent(it, CallerIDActivity::class.java).putExtras(intent)
                        it.startActivity(launchIntent.addClearFlags())
                    }
                    // Once the screen is launched, the service is stopped if it reports running;
                    // context!! relies on the callback having set the field.
                    if (CallerIdService.IS_RUNNING)
                        context!!.stopService(Intent(context, CallerIdService::class.java))
                } ?: run {
                    // Second choice applies when there is no contact but the service holds a
                    // number. The stored number, original number and country code go to the
                    // activity instead.
                    if (CallerIdService.phoneNumber.length > 0) {
                        context?.also {
                            val intent = CallerIDActivity.newIntent(
                                CallerIdService.phoneNumber,
                                CallerIdService.originalPhone,
                                CallerIdService.countryCode
                            )
                            val launchIntent = Intent(it, CallerIDActivity::class.java).putExtras(intent)
                            it.startActivity(launchIntent.addClearFlags())
                        }
                        if (CallerIdService.IS_RUNNING)
                            context!!.stopService(Intent(context, CallerIdService::class.java))
                    } else {
                        // phone number not known yet, read the last call's number after a second.
                        var phoneNumber = ""
                        // Third choice: Looper.myLooper()!! needs a looper thread, which holds
                        // because onReceive runs on the main thread, and the block runs after this
                        // method has returned.
                        Handler(Looper.myLooper()!!).postDelayed({
                            phoneNumber = context?.getLastCallPhoneNumber() ?: ""
                            context?.also {
                                if (phoneNumber.isNotEmpty()) {
                                    // get phone details from phone.
                                    val countryCode =
                                        context?.defaultDeviceCountryCode() ?: ""

                                    // Parses the last-call number with the device's default
                                    // country code to get its international form and ISO code.
                                    val phone =
                                        getPhone(
                                            phoneNumber,
                                            countryCode
                                        )

                                    val internationalNumber = phone.internationalNumber
                                    val iso = phone.iso

                                    // A number rejected for its ISO code exits this block, so no
                                    // screen opens and the service is not stopped.
                                    if (!phoneNumber.isValidMobileNumber(iso))
                                        return@also

                                    context?.also {

                                        val intent = CallerIDActivity.newIntent(
                                            phoneNumber,
                                            internationalNumber,
                                            iso
                                        )
                                        val launchIntent = Intent(
                                            it,
                                            CallerIDActivity::class.java
                                        ).putExtras(intent)
                                        it.startActivity(launchIntent.addClearFlags())
                                    }

                                    if (CallerIdService.IS_RUNNING)
                                        context!!.stopService(
                                            Intent(
                                                context,
                                                CallerIdService::class.java
                                            )
                                        )
                                }
                            }

                        }, 1000)
                    }
                }
            }
        }
    }

    companion object {

        private const val TAG = "CallDetectorReceiver"
    }

}

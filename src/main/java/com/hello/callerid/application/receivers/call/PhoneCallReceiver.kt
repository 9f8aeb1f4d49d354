package com.hello.callerid.application.receivers.call

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.telephony.TelephonyManager
import java.util.Date

abstract class PhoneCallReceiver : BroadcastReceiver() {

    companion object {
        //The receiver will be recreated whenever android feels like it.  We need a static variable to remember data between instantiations

        private var lastState = TelephonyManager.CALL_STATE_IDLE
        /**
         * Set when a call reaches RINGING or starts outgoing. It is handed to the end and miss
         * callbacks.
         */
        private var callStartTime: Date? = null
        private var isIncoming = false
        /**
         * Sampled on each OFFHOOK broadcast and kept until the call ends. While true, IDLE fires no
         * end or miss callback.
         */
        private var isVOIP = false
        internal var savedNumber: String? = null  //because the passed incoming is only valid in ringing
    }

    //Derived classes should override these to respond to specific events of interest
    open fun onIncomingCallReceived(ctx: Context?) {}
    open fun onIncomingCallEnded(ctx: Context?, start: Date?) {}

    open fun onOutgoingCallStarted(ctx: Context?) {}
    open fun onOutgoingCallEnded(ctx: Context?, start: Date?) {}

    open fun onMissedCall(ctx: Context?, start: Date?) {}

    /**
     * MODE_IN_COMMUNICATION is the audio mode used for VoIP and chat calls.
     */
    private fun isVoip(context: Context): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioManager.mode == AudioManager.MODE_IN_COMMUNICATION
    }

    private fun onCallStateChanged(context: Context, state: Int, number: String?) {
        // The system can repeat the same state broadcast, so repeats are ignored.
        if (lastState == state) {
            //No change, debounce extras
            return
        }
        when (state) {
            TelephonyManager.CALL_STATE_RINGING -> {
                isIncoming = true
                callStartTime = Date()
                savedNumber = number
                onIncomingCallReceived(context)
            }

            TelephonyManager.CALL_STATE_OFFHOOK ->
                //Transition of ringing->offhook are pickups of incoming calls.  Nothing done on them
                if (lastState != TelephonyManager.CALL_STATE_RINGING) {
                    // OFFHOOK not preceded by RINGING counts as an outgoing call.
                    isIncoming = false
                    callStartTime = Date()
                    onOutgoingCallStarted(context)
                }

            // RINGING straight to IDLE is a miss. Otherwise isIncoming picks incoming-ended or
            // outgoing-ended.
            TelephonyManager.CALL_STATE_IDLE -> {
                if (lastState == TelephonyManager.CALL_STATE_RINGING && !isVOIP) {
                    //Ring but no pickup-  a miss
                    onMissedCall(context, callStartTime)
                } else if (isIncoming && !isVOIP) {
                    onIncomingCallEnded(
                        context,
                        callStartTime
                    )
                } else if (!isVOIP) {
                    onOutgoingCallEnded(
                        context,
                        callStartTime
                    )
                }
                isVOIP = false
            }
        }
        // Updated only after dispatch, so the branches above compare against the previous state.
        lastState = state
    }

    override fun onReceive(context: Context, intent: Intent) {
        //We listen to two intents.  The new outgoing call only tells us of an outgoing call.  We use it to get the number.
        try {
            if (intent.action == Intent.ACTION_NEW_OUTGOING_CALL) {
                // Missing extras throw through !! and are swallowed below, which drops the
                // broadcast.
                savedNumber = intent.extras!!.getString(Intent.EXTRA_PHONE_NUMBER)
            } else {
                val stateStr = intent.extras!!.getString(TelephonyManager.EXTRA_STATE)
                val number = intent.extras!!.getString(TelephonyManager.EXTRA_INCOMING_NUMBER)
                val state: Int
                when (stateStr) {
                    TelephonyManager.EXTRA_STATE_IDLE -> state = TelephonyManager.CALL_STATE_IDLE
                    TelephonyManager.EXTRA_STATE_OFFHOOK -> {
                        state = TelephonyManager.CALL_STATE_OFFHOOK
                        // VoIP is checked only when a call goes off hook.
                        isVOIP = isVoip(context)
                    }

                    TelephonyManager.EXTRA_STATE_RINGING -> state = TelephonyManager.CALL_STATE_RINGING
                    else -> state = TelephonyManager.CALL_STATE_IDLE
                }
                // An unknown state string is taken as CALL_STATE_IDLE, so it is handled as a
                // hang-up.
                onCallStateChanged(context, state, number)
            }
        } catch (e: NullPointerException) {
        }

    }
}

/*
 * A Robolectric test of PhoneCallReceiver's missed-call detection. It feeds the receiver
 * phone-state broadcasts and sets the audio mode as a VoIP call would.
 */
package com.hello.callerid.application.receivers.call

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class PhoneCallReceiverTest {

    @Test
    fun aCallRingingUnansweredAfterAVoipCallIsMissed() {
        val context = RuntimeEnvironment.getApplication()
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        var missed = 0
        val receiver = object : PhoneCallReceiver() {
            override fun onMissedCall(ctx: Context?, start: Date?) {
                missed++
            }
        }
        // Sends one phone-state broadcast carrying the given state, as the system would.
        fun state(state: String) = receiver.onReceive(
            context,
            Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state)
        )

        // MODE_IN_COMMUNICATION during the first off-hook and idle stands for a VoIP call.
        audio.mode = AudioManager.MODE_IN_COMMUNICATION
        state(TelephonyManager.EXTRA_STATE_OFFHOOK)
        state(TelephonyManager.EXTRA_STATE_IDLE)
        audio.mode = AudioManager.MODE_NORMAL
        // Back in normal mode, a ring followed straight by idle, with no off-hook between them, is
        // an unanswered call.
        state(TelephonyManager.EXTRA_STATE_RINGING)
        state(TelephonyManager.EXTRA_STATE_IDLE)
        // Exactly one missed call: the VoIP sequence before it must neither hide it nor add
        // another.
        assertEquals(1, missed)
    }
}

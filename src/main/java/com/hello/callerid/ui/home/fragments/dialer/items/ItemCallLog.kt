/*
 * A FastAdapter row for one call-log entry. withData stores the CallLogInfo, bindView shows a
 * display name and a "type · relative time" line, and the row keeps a reference to its name view
 * for the long-press menu.
 */
package com.hello.callerid.ui.home.fragments.dialer.items

import android.provider.CallLog
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hello.callerid.R
import com.hello.callerid.application.helpers.callLog.CallLogInfo
import com.hello.callerid.databinding.ItemCallLogBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/** A call of the device's call log: who (name, else number), the call's type and when. */
class ItemCallLog : AbstractBindingItem<ItemCallLogBinding>() {

    var logObject: CallLogInfo? = null

    /** The name's view, which anchors the row's long-press menu; set once the row is bound. */
    var numberView: View? = null

    override fun bindView(binding: ItemCallLogBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        // Reassigned on every bind. With view recycling it always points at the view this item was
        // bound to most recently.
        numberView = binding.tvName
        val context = binding.root.context
        // The name falls back step by step: a null or empty name gives the number, and a null or
        // empty number gives the unknown-number text. Example: name "" and number null gives
        // R.string.text_unknown_number.
        logObject?.let { log ->
            binding.tvName.text = log.name?.takeIf { it.isNotEmpty() }
                ?: log.number?.takeIf { it.isNotEmpty() }
                ?: context.getString(R.string.text_unknown_number)
            // Joins the call type's words with DateUtils' span from log.date (epoch millis) to
            // now, for example the missed text, " · ", then "3 hours ago".
            binding.tvType.text = "%s · %s".format(
                context.getString(callTypeText(log.callType)),
                DateUtils.getRelativeTimeSpanString(log.date)
            )
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        ItemCallLogBinding.inflate(inflater, parent, false)

    override val type: Int
        get() = R.id.item_call_log

    fun withData(log: CallLogInfo): ItemCallLog {
        this.logObject = log
        return this
    }

    /**
     * callTypeText maps outgoing, missed, voicemail, rejected and blocked to their own strings.
     * Every other value, incoming included, maps to the incoming text.
     */
    companion object {
        /** The words for a CallLog.Calls type. */
        fun callTypeText(callType: Int) = when (callType) {
            CallLog.Calls.OUTGOING_TYPE -> R.string.text_outgoing
            CallLog.Calls.MISSED_TYPE -> R.string.text_missed
            CallLog.Calls.VOICEMAIL_TYPE -> R.string.text_voicemail
            CallLog.Calls.REJECTED_TYPE -> R.string.text_rejected
            CallLog.Calls.BLOCKED_TYPE -> R.string.text_blocked
            else -> R.string.text_incoming
        }
    }
}

/*
 * One row in a number's call history. withData stores a CallLogInfo, and bindView writes its type
 * label, date and time, and duration from it. The label comes from ItemCallLog.callTypeText, so
 * both call lists use the same wording.
 */
package com.hello.callerid.ui.contactCallHistory.items

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.hello.callerid.R
import com.hello.callerid.application.extinsions.formatSeconds
import com.hello.callerid.application.helpers.callLog.CallLogInfo
import com.hello.callerid.databinding.ItemCallLogWithoutImageBinding
import com.hello.callerid.ui.home.fragments.dialer.items.ItemCallLog
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/** One call with the number whose history is shown: its type, when, and how long. */
class ItemCallLogWithoutImage : AbstractBindingItem<ItemCallLogWithoutImageBinding>() {

    var logObject: CallLogInfo? = null

    override fun bindView(binding: ItemCallLogWithoutImageBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        val context = binding.root.context
        // With no log set, nothing is written, and a recycled view keeps its previous text.
        logObject?.let { log ->
            binding.tvType.setText(ItemCallLog.callTypeText(log.callType))
            // Shows both the date and the time of the call, formatted for the device's locale.
            binding.tvTime.text = DateUtils.formatDateTime(
                context, log.date, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME
            )
            // duration is in seconds and goes through formatSeconds into the duration string.
            binding.tvDesc.text = context.getString(R.string.text_call_duration, formatSeconds(log.duration))
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        ItemCallLogWithoutImageBinding.inflate(inflater, parent, false)

    override val type: Int
        get() = R.id.item_call_log_without_image

    fun withData(log: CallLogInfo): ItemCallLogWithoutImage {
        this.logObject = log
        return this
    }
}

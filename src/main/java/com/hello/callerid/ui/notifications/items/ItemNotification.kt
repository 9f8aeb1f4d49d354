/*
 * Binds one notification row. withData keeps the Notification, and bindView copies its title, body
 * and createdAt into the three text views. notification is public so click hooks can read the
 * tapped entry, and a null notification leaves all three texts empty.
 */
package com.hello.callerid.ui.notifications.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hello.callerid.R
import com.hello.callerid.data.remote.models.response.Notification
import com.hello.callerid.databinding.ItemNotificationBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/** One notification row (opened by R.id.consNotification, deleted by R.id.lnDelete). */
class ItemNotification : AbstractBindingItem<ItemNotificationBinding>() {

    var notification: Notification? = null

    fun withData(notification: Notification): ItemNotification {
        this.notification = notification
        return this
    }

    override fun bindView(binding: ItemNotificationBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        binding.tvTitle.text = notification?.title
        binding.tvMessage.text = notification?.body
        // createdAt is shown as received, with no date formatting here.
        binding.tvTime.text = notification?.createdAt
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemNotificationBinding =
        ItemNotificationBinding.inflate(inflater, parent, false)

    override val type: Int
        get() = R.id.item_notification
}

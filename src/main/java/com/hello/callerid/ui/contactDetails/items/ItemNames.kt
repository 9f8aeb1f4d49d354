/*
 * Binds the names into a nested RecyclerView of ItemContactName rows. The rows are cut down for
 * non-premium users by reading the stored user at bind time. Clicks on a name and on the "more"
 * block go to the NameClickListener that withData sets. hasEmailsOrLinks only decides whether a
 * divider shows under the list.
 */
package com.hello.callerid.ui.contactDetails.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.hello.callerid.R
import com.hello.callerid.application.BaseApplication
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.data.local.prefs.PrefsManager
import com.hello.callerid.data.remote.models.response.Name
import com.hello.callerid.databinding.ItemNamesBinding
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import org.koin.android.ext.android.inject

/**
 * The names a contact is known by. A premium user sees them all; others see the first one, as on
 * the caller-ID card, and the count of the rest, which opens the premium offer.
 */
class ItemNames : AbstractBindingItem<ItemNamesBinding>() {

    var names: List<Name> = listOf()
    var namesCount = 0
    var hasEmailsOrLinks = false
    private var listener: NameClickListener? = null
    /**
     * Injected through the application instance, because a list item has no Android component of
     * its own to inject from.
     */
    val pref: PrefsManager by BaseApplication.instance.inject()

    override fun bindView(binding: ItemNamesBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        // A missing user or a missing premium flag counts as not premium.
        val premium = pref.userData?.isUserPremium == true
        val shown = if (premium) names else names.take(FREE_NAMES)
        // Every row gets the largest count among all names, not only among the shown ones. An
        // empty list falls back to 1. Example: counts 10, 4 and 2 give every row 10.
        val maxCount = names.maxOfOrNull { it.count } ?: 1
        // A new adapter is built on each bind, so the nested rows always match the current names
        // even on a recycled view.
        val adapter = FastItemAdapter<ItemContactName>()
        adapter.add(shown.map { ItemContactName().withData(it, maxCount) })
        // Returns true to mark the click as handled. A row whose name is null sends nothing.
        adapter.onClickListener = { _, _, item, position ->
            item.name?.let { listener?.onNameClickListener(it, position) }
            true
        }
        binding.rvNames.layoutManager = LinearLayoutManager(binding.rvNames.context)
        binding.rvNames.adapter = adapter

        // Taking the larger of namesCount and the list size means names that were sent but not
        // shown are still counted. Example: namesCount 5 with 3 names sent and 1 shown gives 4;
        // namesCount 0 with 3 names sent gives 2.
        val remaining = maxOf(namesCount, names.size) - shown.size
        if (!premium && remaining > 0) {
            binding.tvRemainingNames.text =
                binding.tvRemainingNames.context.getString(R.string.text_more_tags, remaining.toString())
            binding.consMoreTagsForFree.setOnClickListener { listener?.onMoreTagsForFreeClick() }
            binding.consMoreTagsForFree.setVisible()
        } else binding.consMoreTagsForFree.setGone()

        if (hasEmailsOrLinks) binding.viewDivider.setVisible() else binding.viewDivider.setGone()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemNamesBinding {
        return ItemNamesBinding.inflate(inflater, parent, false)
    }

    override val type: Int
        get() = R.id.item_names

    fun withData(
        names: List<Name>, namesCount: Int, listener: NameClickListener, hasEmailsOrLinks: Boolean
    ): ItemNames {
        this.names = names
        this.namesCount = namesCount
        this.listener = listener
        this.hasEmailsOrLinks = hasEmailsOrLinks
        return this
    }

    interface NameClickListener {
        fun onNameClickListener(name: Name, position: Int)
        fun onMoreTagsForFreeClick()
    }

    companion object {
        private const val FREE_NAMES = 1
    }
}

package com.hello.callerid.application.extinsions

import androidx.recyclerview.widget.LinearLayoutManager
import com.hello.callerid.application.base.ui.items.ItemLoadingProgress
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter

/** Adds the footer (loading or error rows) after the adapter's other adapters. */
fun <Item : GenericItem> FastAdapter<Item>.addFooterAdapter(footer: IAdapter<Item>) {
    addAdapters(listOf(footer))
}

/** The footer shows only the loading row (the next page is on its way). */
fun ItemAdapter<GenericItem>.addLoadingItem() {
    clear()
    add(ItemLoadingProgress())
}

fun FastAdapter<*>.isEmpty() = itemCount == 0

val FastAdapter<*>.isEmpty: Boolean
    @JvmName("isEmptyAdapter") get() = isEmpty()

/** Whether the last row is on screen (time to load the next page). */
fun LinearLayoutManager.isLastItem() = itemCount > 0 && findLastVisibleItemPosition() >= itemCount - 1

val LinearLayoutManager.isLastItem: Boolean
    @JvmName("isLastItemShown") get() = isLastItem()

@JvmName("isLastItemOf")
fun isLastItem(layoutManager: LinearLayoutManager) = layoutManager.isLastItem()

fun inBounds(index: Int, list: List<*>) = index in list.indices

@JvmName("isInBounds")
fun Int.inBounds(list: List<*>) = inBounds(this, list)

/*
 * A list row that shows one saved search keyword. withData stores the text and bindView copies it
 * into the row's text view, so the keyword has to be set before the row is bound.
 */
package com.hello.callerid.ui.searchKeywords.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hello.callerid.R
import com.hello.callerid.databinding.ItemSearchKeywordBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/** One earlier search keyword (its delete button is R.id.ivClear). */
class ItemKeyword : AbstractBindingItem<ItemSearchKeywordBinding>() {

    var keyword = ""

    fun withData(keyword: String): ItemKeyword {
        this.keyword = keyword
        return this
    }

    override fun bindView(binding: ItemSearchKeywordBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        binding.tvKeyword.text = keyword
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemSearchKeywordBinding =
        ItemSearchKeywordBinding.inflate(inflater, parent, false)

    /**
     * The layout id also serves as the view type, which keeps keyword rows apart from other kinds
     * of row in the same adapter when views are recycled.
     */
    override val type: Int
        get() = R.id.item_search_keyword
}

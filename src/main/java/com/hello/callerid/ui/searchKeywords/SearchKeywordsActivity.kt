/*
 * Shows the stored previous-search keywords as a list, with a per-row delete and a clear-all
 * button. The keywords arrive from prefs as one comma-separated string, are parsed into
 * listOfKeywords, and become one adapter row per distinct keyword. Each delete updates both the
 * list and the adapter, then rewrites the stored string from the list. The activity closes with a
 * toast once nothing is left. bindView attaches the listeners first, then loads the adapter.
 */
package com.hello.callerid.ui.searchKeywords

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.databinding.ActivitySearchKeywordsBinding
import com.hello.callerid.ui.searchKeywords.items.ItemKeyword
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook

class SearchKeywordsActivity :
    BaseActivity<ActivitySearchKeywordsBinding>(ActivitySearchKeywordsBinding::inflate) {

    private val fastItemAdapter = FastItemAdapter<ItemKeyword>()
    /**
     * Holds the parsed keywords in stored order, and may contain duplicates. It is the source for
     * rewriting prefs after a delete.
     */
    private var listOfKeywords = arrayListOf<String>()

    private val onDeleteClick: ClickEventHook<ItemKeyword> =
        object : ClickEventHook<ItemKeyword>() {
            // Ties the hook to the ivClear view in each row, so only that view triggers a delete.
            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                return viewHolder.itemView.findViewById(R.id.ivClear)
            }

            override fun onClick(
                v: View,
                position: Int,
                fastAdapter: FastAdapter<ItemKeyword>,
                item: ItemKeyword
            ) {
                // Every copy of the keyword is removed, because the list holds only one row per
                // keyword.
                listOfKeywords.removeAll(listOfKeywords.filter { it == item.keyword }.toSet())
                fastItemAdapter.remove(position)
                pref.clearPreviousSearch()
                // The stored string is rebuilt from the remaining list, and distinct keeps first
                // occurrences in order. For example, "a,b,a" with b deleted is stored as "a".
                pref.setPreviousSearch(listOfKeywords.distinct().joinToString(","))
                // Closing the screen when the last row goes means an empty list is never shown.
                if (fastItemAdapter.itemCount == 0) {
                    finish()
                    Toast.makeText(
                        this@SearchKeywordsActivity,
                        getString(R.string.all_keywords_has_removed),
                        Toast.LENGTH_LONG
                    ).show()
                }

            }
        }

    private fun initAdapter() {
        binding.rvSearchKeywords.apply {
            adapter = fastItemAdapter
            layoutManager = LinearLayoutManager(this@SearchKeywordsActivity)
            // Row animations are turned off, so a removed row disappears at once.
            itemAnimator = null
        }
        fastItemAdapter.addEventHooks(arrayListOf(onDeleteClick))

        // Blank entries (an empty stored string splits into one) are skipped.
        listOfKeywords.addAll(pref.getPreviousSearch().split(",").map { it.trim() }.filter { it.isNotEmpty() })
        // Rows are added in reverse, so the last stored keyword is at the top, one row per
        // keyword, as a delete removes every copy. listOfKeywords keeps the stored order.
        listOfKeywords.reversed().distinct().map {
            fastItemAdapter.add(
                ItemKeyword().withData(
                    it.trim()
                )
            )
        }
    }

    private fun setListeners() {
        binding.btnBack.setOnClickListener { onBackPressed() }
        // Clears the stored keywords only. The screen closes straight after, so the in-memory list
        // and the adapter are not updated.
        binding.btnClear.setOnClickListener {
            pref.clearPreviousSearch()
            finish()
            Toast.makeText(
                this,
                getString(R.string.all_keywords_has_removed),
                Toast.LENGTH_LONG
            ).show()
        }

    }

    /**
     * Listeners are attached before the list is filled. Both need the inflated binding that is
     * already available here.
     */
    override fun bindView(savedInstanceState: Bundle?) {
        setListeners()
        initAdapter()
    }
}

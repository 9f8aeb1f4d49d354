/*
 * Shows the user's sent truth messages as a paged list. Page 1 loads on start and on
 * pull-to-refresh, and the next page loads when scrolling reaches the last row. currentPage,
 * isLoading and isLastPage hold the paging state, which the callbacks from TruthMessagesViewModel
 * reset or advance. A failed page adds a retry row, and its click asks for that page again. Each
 * row's more button opens a popup to copy the text or delete the message by id; on success the row
 * is removed.
 */
package com.hello.callerid.ui.truth.fragments.sentMessages

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseFragment
import com.hello.callerid.application.base.ui.items.ItemLoadingError
import com.hello.callerid.application.extinsions.copy
import com.hello.callerid.application.extinsions.isLastItem
import com.hello.callerid.data.remote.models.response.TruthMessage
import com.hello.callerid.databinding.FragmentSentMessagesBinding
import com.hello.callerid.ui.truth.TruthMessageNavigator
import com.hello.callerid.ui.truth.TruthMessagesViewModel
import com.hello.callerid.ui.truth.fragments.received.ReceivedMenuItemListener
import com.hello.callerid.ui.truth.items.ItemReceivedMessage
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.mikepenz.fastadapter.listeners.CustomEventHook
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ViewClickDispatcher

/** The truth messages the user sent, page by page (20 a page); a row's menu copies or deletes it. */
class SentMessagesFragment : BaseFragment<FragmentSentMessagesBinding>(FragmentSentMessagesBinding::inflate),
    TruthMessageNavigator {

    private val viewModel: TruthMessagesViewModel<TruthMessageNavigator> by viewModel()
    /**
     * Typed as GenericItem because message rows and the retry row share this adapter.
     */
    private val fastItemAdapter = FastItemAdapter<GenericItem>()
    /**
     * The last page asked for. It moves forward before each request and back on failure.
     */
    private var currentPage = 1
    private var isLoading = false
    private var isLastPage = false

    override fun bindView(savedInstanceState: Bundle?) {
        val layoutManager = LinearLayoutManager(requireContext())
        binding.rvMessages.layoutManager = layoutManager
        binding.rvMessages.adapter = fastItemAdapter
        binding.rvMessages.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // onScrolled fires many times per gesture. isLoading lets only one page request
                // out until an answer clears it, and isLastPage stops further requests once a
                // short page has arrived.
                if (isLoading || isLastPage || !layoutManager.isLastItem) return
                isLoading = true
                // Pre-increment: after page 2 is shown, reaching the end asks for page 3, and
                // currentPage is already 3.
                viewModel.getSentMessage(++currentPage)
            }
        })
        // Refresh asks for page 1, and showMessagesFirstPage then resets the paging state and
        // replaces the list.
        binding.root.setOnRefreshListener { viewModel.getSentMessage(1) }
        fastItemAdapter.addEventHook(object : CustomEventHook<ItemLoadingError>() {
            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
                viewHolder.itemView.findViewById(R.id.btnTryAgainLoadingMore)

            override fun attachEvent(view: View, viewHolder: RecyclerView.ViewHolder) =
                view.setOnClickListener(ViewClickDispatcher(this@SentMessagesFragment, 25))
        })
        fastItemAdapter.addEventHook(object : ClickEventHook<ItemReceivedMessage>() {
            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? = viewHolder.itemView.findViewById(R.id.btnMore)

            override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<ItemReceivedMessage>, item: ItemReceivedMessage) {
                PopupMenu(requireContext(), v).run {
                    // The row's position and message id are captured when the menu opens. A
                    // missing message gives id 0 and empty text.
                    setOnMenuItemClickListener(ReceivedMenuItemListener(position, item.truthMessage?.id ?: 0, 1,
                        item.truthMessage?.message.orEmpty(), this@SentMessagesFragment))
                    inflate(R.menu.sent_messages_menu)
                    show()
                }
            }
        })
        // Attached before the first request, so that its answer reaches this fragment.
        viewModel.attachNavigator(this)
        viewModel.getSentMessage(1)
    }

    override fun showMessagesFirstPage(messages: List<TruthMessage>) {
        binding.root.isRefreshing = false
        currentPage = 1
        isLoading = false
        // A page shorter than 20 ends the paging. Seven rows mark the last page; twenty rows mean
        // one more request, which comes back shorter or empty.
        isLastPage = messages.size < 20
        // set replaces the whole list, which also drops any retry row.
        fastItemAdapter.set(messages.map { ItemReceivedMessage().withData(it) })
    }

    override fun showMessagesNextPage(messages: List<TruthMessage>) {
        isLoading = false
        isLastPage = messages.size < 20
        fastItemAdapter.add(messages.map { ItemReceivedMessage().withData(it) })
    }

    override fun showLoadingMoreError(message: String) {
        binding.root.isRefreshing = false
        isLoading = false
        // This undoes the advance made for the failed page. For example, if page 3 failed,
        // currentPage drops to 2, and onActionClick's pre-increment asks for 3 again. A failed
        // first page stays at 1.
        if (currentPage > 1) currentPage--
        fastItemAdapter.add(ItemLoadingError().withData(message))
    }

    // a timed-out page or refresh
    override fun showError2(errorMessage: String) {
        binding.root.isRefreshing = false
    }

    override fun showLoading() {
        binding.root.isRefreshing = true
    }

    override fun showLoadingMore() {
    }

    override fun showSuccessDeleteMessage(position: Int) {
        // position is the one captured when the row's menu opened.
        fastItemAdapter.remove(position)
    }

    override fun showErrorReceivingMessage(enable: Boolean) {
    }

    companion object {
        /** The retry row of a failed page: it goes, and that page is asked for again. */
        @JvmStatic
        fun onActionClick(fragment: SentMessagesFragment, view: View) = with(fragment) {
            // The retry row is the last item, because showLoadingMoreError appends it.
            fastItemAdapter.remove(fastItemAdapter.adapterItemCount - 1)
            isLoading = true
            // If no rows are left once the retry row is gone, page 1 is asked for again. Otherwise
            // the page that failed is asked for.
            viewModel.getSentMessage(if (fastItemAdapter.adapterItemCount == 0) 1 else ++currentPage)
        }

        @JvmStatic
        fun handleSentMenuItem(message: String, fragment: SentMessagesFragment, position: Int, messageId: Int, item: MenuItem) =
            when (item.itemId) {
                R.id.menu_copy -> {
                    fragment.requireActivity().copy(message)
                    // Returning true tells the popup the choice was handled. Any other id returns
                    // false.
                    true
                }
                R.id.menu_delete -> {
                    fragment.viewModel.deleteMessage(messageId, position)
                    true
                }
                else -> false
            }
    }
}

/*
 * Shows the received messages as a paged list under a header item that switches message receiving
 * on or off, and reacts to the view model's navigator callbacks. bindView builds the list and
 * header, attaches the fragment as navigator and asks for page 1. Results come back through
 * showMessagesFirstPage, showMessagesNextPage and the loading and error callbacks. Those callbacks
 * share the paging flags (currentPage, isLoading, isLastPage) with the scroll listener and the
 * retry hook, and a page of fewer than 20 messages ends paging. Each message row offers sharing
 * and a popup menu for sharing or deleting.
 */
package com.hello.callerid.ui.truth.fragments.received

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseFragment
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.application.base.ui.items.ItemLoadingError
import com.hello.callerid.application.extinsions.addFooterAdapter
import com.hello.callerid.application.extinsions.addLoadingItem
import com.hello.callerid.application.extinsions.copy
import com.hello.callerid.application.extinsions.isEmpty
import com.hello.callerid.application.extinsions.isLastItem
import com.hello.callerid.application.extinsions.isVisible
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.application.extinsions.shareProfileLink
import com.hello.callerid.data.remote.models.response.TruthMessage
import com.hello.callerid.databinding.FragmentReceivedMessagesBinding
import com.hello.callerid.ui.truth.TruthActivity
import com.hello.callerid.ui.truth.TruthMessageNavigator
import com.hello.callerid.ui.truth.TruthMessagesViewModel
import com.hello.callerid.ui.truth.items.EnableReceiveMessages
import com.hello.callerid.ui.truth.items.ItemReceiveMessages
import com.hello.callerid.ui.truth.items.ItemReceivedMessage
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import org.koin.androidx.viewmodel.ext.android.viewModel
import sharelayoutbyamit.example.sharelibrary.ShareLayout

/**
 * Implements TruthMessageNavigator and EnableReceiveMessages so the view model and the header item
 * can call back into this fragment.
 */
class ReceivedMessagesFragment : BaseFragment<FragmentReceivedMessagesBinding>(FragmentReceivedMessagesBinding::inflate),
    TruthMessageNavigator, EnableReceiveMessages {

    /**
     * Koin supplies this lazily, and it is typed to the navigator interface this fragment
     * implements.
     */
    private val viewModel: TruthMessagesViewModel<TruthMessageNavigator> by viewModel()

    /**
     * Holds the last page requested. It is raised before each next-page request and lowered again
     * when that request fails, so a retry asks for the same page: if page 3 fails, it drops to 2
     * and the retry raises it back to 3.
     */
    private var currentPage = 1

    // Flag
    private var isLastPage = false
    /**
     * Blocks repeated next-page requests while scroll events keep arriving. It is set before each
     * request and cleared when a page arrives or the list is emptied.
     */
    private var isLoading = false
    /**
     * Ensures the footer adapter is attached only after the first non-empty first page.
     */
    private var firstCall = true
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Position 0 is always expected to hold the ItemReceiveMessages header, and message rows
     * follow it.
     */
    private val fastItemAdapter = FastItemAdapter<IItem<out RecyclerView.ViewHolder>>()
    /**
     * Holds the loading-more item or the retry item shown after the messages.
     */
    private var footerAdapter = ItemAdapter<IItem<out RecyclerView.ViewHolder>>()

    private fun initAdapter() {
        binding.rvMessages.also {
            it.adapter = fastItemAdapter
            linearLayoutManager = LinearLayoutManager(requireContext())
            it.layoutManager = linearLayoutManager
            // Without an animator, removals and the notifyItemChanged(0) header rebind apply
            // immediately.
            it.itemAnimator = null
            it.setItemViewCacheSize(20)
        }
        initOnScrollListener()
        fastItemAdapter.addEventHooks(
            arrayListOf(
                onItemClick,
                onShareClick,
                onMoreOptionsClick,
                onTryAgainLoadingMoreClick
            )
        )

        // The header is added first so it lands at index 0, where removeRange(1, …) and getItem(0)
        // expect it. It starts enabled only when the stored flag is exactly true, so missing user
        // data shows it disabled.
        fastItemAdapter.add(
            ItemReceiveMessages().setEnableReceiveMessages(pref.userData?.isReceivingMessagesEnabled == true, this),
        )
    }


    private fun initOnScrollListener() {
        binding.rvMessages.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                binding.swRefresh.isEnabled = (layoutManager?.findFirstCompletelyVisibleItemPosition() == 0)
                if (isLoading || isLastPage)
                    return
                // Once the extension reports the last item in view, the page number is raised
                // before the request so the callbacks see the new value.
                if (linearLayoutManager.isLastItem) {
                    isLoading = true
                    currentPage++
                    viewModel.getReceivedMessage(currentPage)
                }
            }
        })
    }

    private val onItemClick = object : ClickEventHook<ItemReceivedMessage>() {

        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ItemReceivedMessage>,
            item: ItemReceivedMessage
        ) {
        }


        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView
        }
    }

    private val onShareClick = object : ClickEventHook<ItemReceivedMessage>() {

        @SuppressLint("StringFormatMatches")
        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ItemReceivedMessage>,
            item: ItemReceivedMessage
        ) = shareMessage(item)


        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            // Binding to btnShare makes this hook fire only for taps on that button in a message
            // row.
            return viewHolder.itemView.findViewById(R.id.btnShare)
        }
    }

    private val onMoreOptionsClick = object : ClickEventHook<ItemReceivedMessage>() {

        @SuppressLint("StringFormatMatches")
        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ItemReceivedMessage>,
            item: ItemReceivedMessage
        ) {
            // No menu is shown when the row has no options view, and a message without an id is
            // passed on as 0.
            item.optionsView?.let {
                showOptionsMenu(it, item.truthMessage?.id ?: 0, position, item)
            }
        }


        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.btnMore)
        }
    }

    private val onTryAgainLoadingMoreClick =
        object : ClickEventHook<ItemLoadingError>() {
            override fun onClick(
                v: View,
                position: Int,
                fastAdapter: FastAdapter<ItemLoadingError>,
                item: ItemLoadingError
            ) {
                // Because showLoadingMoreError lowered currentPage, this increment requests the
                // failed page again.
                isLoading = true
                currentPage++
                viewModel.getReceivedMessage(currentPage)
            }


            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                return viewHolder.itemView.findViewById(R.id.btnTryAgainLoadingMore)
            }
        }


    private fun initViewModel() {
        viewModel.attachNavigator(this)
        // currentPage is still 1 here, so this is the first-page request.
        viewModel.getReceivedMessage(currentPage)
    }

    private fun setListeners() {
        binding.also {
            it.swRefresh.setOnRefreshListener {
                // currentPage is left unchanged here; showMessagesFirstPage resets it when the
                // result arrives.
                viewModel.getReceivedMessage(1)
            }
            it.btnTryAgain.setOnClickListener(ReceivedClickListener(this, 0))

            it.btnShareProfileLink.setOnClickListener(ReceivedClickListener(this, 1))

            it.btnCopyProfileLink.setOnClickListener(ReceivedClickListener(this, 2))
        }
    }


    private fun shareMessage(item: ItemReceivedMessage) {
        // The message text is placed in the hidden sharing layout so the shared lnSharingMessage
        // shows it.
        binding.tvSharingMessage.text = item.truthMessage?.message
        // The 50 ms delay gives the new text time to be laid out before the layout is shared. The
        // check skips sharing if the fragment was detached or the activity finished during the
        // wait. myLooper()!! assumes the caller is on a looper thread, such as the main-thread
        // click handlers.
        Handler(Looper.myLooper()!!).postDelayed({
            if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed)
                ShareLayout.simpleLayoutShare(
                    requireActivity(),
                    binding.lnSharingMessage,
                    String.format(
                        "%s\n%s",
                        getString(R.string.text_share_profile_link),
                        pref.userData?.messagesLink.orEmpty()
                    )
                )
        }, 50)
    }


    private fun showEmptyUI() {
        // Paging state is reset so the next successful load starts from page 1, and the old
        // messages leave (the header and the attached footer stay).
        isLastPage = false
        isLoading = false
        currentPage = 1
        fastItemAdapter.removeRange(1, fastItemAdapter.itemCount)
        binding.progressLayout.setGone()
        binding.layoutError.setGone()
        binding.layoutEmpty.setVisible()
    }


    private fun showOptionsMenu(
        view: View,
        messageId: Int,
        position: Int,
        itemReceivedMessage: ItemReceivedMessage
    ) {
        PopupMenu(requireContext(), view).run {
            // Position and id are captured now, so they refer to the row as it was when the menu
            // opened.
            setOnMenuItemClickListener(ReceivedMenuItemListener(position, messageId, 0, this@ReceivedMessagesFragment, itemReceivedMessage))
            inflate(R.menu.receving_messages_menu)
            show()
        }
    }



    /**
     * These static entry points take the fragment explicitly, and from inside the companion they
     * can reach its private members such as viewModel and shareMessage.
     */
    companion object {
        @JvmStatic
        fun onTryAgainClick(fragment: ReceivedMessagesFragment, view: View) {
            fragment.viewModel.getReceivedMessage(1)
        }

        @JvmStatic
        fun onShareProfileLinkClick(fragment: ReceivedMessagesFragment, view: View) = with(fragment) {
            (requireActivity() as TruthActivity).shareProfileLink(pref.userData?.messagesLink ?: "")
        }

        @JvmStatic
        fun copyProfileLink(fragment: ReceivedMessagesFragment, view: View) = with(fragment) {
            requireActivity().copy(pref.userData?.messagesLink ?: "")
        }

        @JvmStatic
        fun handleOptionsMenuItem(
            fragment: ReceivedMessagesFragment,
            itemReceivedMessage: ItemReceivedMessage,
            position: Int,
            messageId: Int,
            item: MenuItem?
        ) = with(fragment) {
            // Returning true marks the popup click as handled; any other menu id returns false.
            when (item?.itemId) {
                R.id.menu_share_message -> {
                    shareMessage(itemReceivedMessage)
                    true
                }
                R.id.menu_delete -> {
                    // The progress dialog shown here is dismissed by showSuccessDeleteMessage or
                    // showError2.
                    showProgress(R.string.text_please_wait)
                    // The row position goes along with the id so the success callback can remove
                    // the same adapter row.
                    viewModel.deleteMessage(messageId, position)
                    true
                }
                else -> false
            }
        }
    }

    override fun bindView(savedInstanceState: Bundle?) {
        initAdapter()
        initViewModel()
        setListeners()

        binding.tvProfileLink.text = pref.userData?.messagesLink.orEmpty()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model's onCleared is called by hand only when the activity is finishing, not
        // when the fragment is just destroyed, such as on rotation.
        if (requireActivity().isFinishing) {
            viewModel.onCleared()
        }
    }

    override fun onEnableReceiveMessages(enable: Boolean) {
        // The view model flips the current receiving state itself.
        viewModel.toggleReceivingMessage()
    }

    override fun onStart() {
        super.onStart()
        // Each time the fragment starts, the header switch is synced with the stored preference;
        // here missing user data counts as enabled.
        showErrorReceivingMessage(pref.userData?.isReceivingMessagesEnabled ?: true)
    }


    override fun showError(message: String) {
        super.showError(message)
        binding.swRefresh.isRefreshing = false
        binding.progressLayout.setGone()
        binding.layoutEmpty.setGone()
        binding.layoutError.setVisible()
        binding.errorStateContentTextView.text =
            if (message.contains("No internet connection. Make sure that Wi-Fi or mobile data is turned on, then try again"))
                getString(R.string.text_no_network_found)
            else
                message
    }

    override fun showError2(message: String) {
        // Running on the UI thread lets this callback be invoked from any thread.
        requireActivity().runOnUiThread {
            hideProgress()
            binding.swRefresh.isRefreshing = false
            AlertDialog.newInstance(
                2,
                getString(R.string.title_oops),
                if (message.contains("No internet connection. Make sure that Wi-Fi or mobile data is turned on, then try again"))
                    getString(R.string.text_no_network_found)
                else
                    message,
                getString(R.string.btn_okay),
                getString(R.string.btn_cancel)
            ).show(childFragmentManager, AlertDialog.TAG)
        }
    }

    override fun showErrorReceivingMessage(enable: Boolean) {
        // With no items there is no header to update, and the header is changed only when index 0
        // really is ItemReceiveMessages.
        if (fastItemAdapter.isEmpty)
            return
        val item = fastItemAdapter.getItem(0)
        if (item is ItemReceiveMessages) {
            item.setEnableReceiveMessages(enable, this)
            fastItemAdapter.notifyItemChanged(0)
        }
    }

    override fun showLoading() {
        super.showLoading()
        // The full-screen progress shows only when the header is the sole item and the empty
        // layout is hidden, so a reload does not cover an existing list or empty state.
        if (fastItemAdapter.itemCount == 1) {
            if (!binding.layoutEmpty.isVisible()) {
                binding.layoutError.setGone()
                binding.layoutEmpty.setGone()
                binding.progressLayout.setVisible()
            }
        }
    }

    override fun showLoadingMore() {
        footerAdapter.addLoadingItem()
    }


    override fun showLoadingMoreError(message: String) {
        // This undoes the increment made before the failed request, so a retry repeats the same
        // page.
        currentPage--
        binding.swRefresh.isRefreshing = false
        footerAdapter.clear()
        footerAdapter.add(ItemLoadingError().withData(
            if (message.contains("No internet connection. Make sure that Wi-Fi or mobile data is turned on, then try again"))
                getString(R.string.text_no_network_found) else message
        ))
    }


    override fun showMessagesFirstPage(messages: List<TruthMessage>) {
        binding.swRefresh.isRefreshing = false
        currentPage = 1
        // A page of 20 means more may follow; with 12 messages isLastPage becomes true and
        // scrolling stops requesting pages.
        isLastPage = messages.size < 20
        if (messages.isEmpty()) {
            showEmptyUI()
        } else {
            // Old messages are removed from index 1, so the header stays and a refresh replaces
            // the list instead of appending.
            fastItemAdapter.removeRange(1, fastItemAdapter.itemCount)
            binding.progressLayout.setGone()
            binding.layoutEmpty.setGone()
            binding.layoutError.setGone()
            binding.rvMessages.setVisible()
            messages.forEach {
                fastItemAdapter.add(ItemReceivedMessage().withData(it))
            }
            // The footer adapter is attached once, and later first pages reuse it.
            if (firstCall)
                fastItemAdapter.addFooterAdapter(footerAdapter)
            firstCall = false
            isLoading = false
            // Messages are marked seen only after a non-empty first page is shown.
            viewModel.setSeenMessages()
        }

    }

    override fun showMessagesNextPage(messages: List<TruthMessage>) {
        // Clearing the footer removes the loading item before the new rows are appended.
        footerAdapter.clear()
        isLoading = false
        // An empty next page ends paging even if the previous page was full.
        if (messages.isEmpty()) {
            isLastPage = true
        } else {
            isLastPage = messages.size < 20
            messages.forEach {
                fastItemAdapter.add(ItemReceivedMessage().withData(it))
            }
        }

    }

    override fun showSuccessDeleteMessage(position: Int) {
        hideProgress()
        // When only the header remains after the delete, the empty layout is shown.
        fastItemAdapter.remove(position)
        if (fastItemAdapter.itemCount == 1) {
            binding.layoutEmpty.setVisible()
            binding.layoutError.setGone()
            binding.progressLayout.setGone()
        }
    }
}

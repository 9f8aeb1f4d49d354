/*
 * Shows a list of contacts grouped under date titles, loaded page by page from HistoryViewModel,
 * which reports back through the navigator callbacks this fragment implements. A scroll listener
 * and a retry row request later pages. The shared state currentPage, isLoading and isLastPage gate
 * those requests, and the companion flags decide in onStart whether page 1 is fetched again. Row
 * click hooks open contact details or an actions dialog, or send a single-row delete. Its result
 * comes back in onSuccessDeleteHistory, which either patches the affected date title in place or
 * reloads the list.
 */
package com.hello.callerid.ui.home.fragments.history

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseFragment
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.application.base.ui.items.ItemLoadingError
import com.hello.callerid.application.extinsions.addFooterAdapter
import com.hello.callerid.application.extinsions.addLoadingItem
import com.hello.callerid.application.extinsions.isLastItem
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.data.remote.models.response.ContactGroup
import com.hello.callerid.data.remote.models.response.ContactSearch
import com.hello.callerid.databinding.FragmentHistoryBinding
import com.hello.callerid.ui.contactDetails.ContactDetailsActivity
import com.hello.callerid.ui.home.HomeActivity
import com.hello.callerid.ui.home.fragments.history.items.ItemHistoryLog
import com.hello.callerid.ui.home.fragments.history.items.ItemHistoryLogWithoutData
import com.hello.callerid.ui.home.fragments.history.items.ItemHistoryTitle
import com.hello.callerid.ui.home.fragments.premium.PremiumFragment
import com.hello.callerid.ui.search.SearchActivity
import com.hello.callerid.ui.search.dialogs.action.ActionDialog
import com.hello.callerid.ui.search.items.ItemLocalContact
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook

import okhttp3.internal.immutableListOf
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Besides being the fragment, it is the navigator the view model calls back, the receiver of
 * external history-update notices and the purchase listener that hides the banner.
 */
class HistoryFragment : BaseFragment<FragmentHistoryBinding>(FragmentHistoryBinding::inflate), View.OnClickListener,
    AlertDialog.AlertDialogListener, HistoryNavigator, UpdateHistoryListener,
    PremiumFragment.PurchaseSuccessListener {

    /**
     * Both flags live in the companion, so they are shared by every instance of this fragment and
     * survive the instance being destroyed.
     */
    companion object {
        /**
         * When true, onStart and showLoading drop the current rows before fetching page 1;
         * showSearchHistoryFirstPage sets it back to false.
         */
        var REFRESH_HISTORY = false
        /**
         * Starts true, so the first onStart fetches page 1; showSearchHistoryFirstPage and
         * onDestroy toggle it like REFRESH_HISTORY.
         */
        var SYNC_HISTORY = true
    }

    /**
     * Holds the title and contact rows; all lookups, removals and count updates in this class work
     * on it.
     */
    private val itemAdapter =
        ItemAdapter<IItem<*>>()
    /**
     * Holds only the loading-more row or the retry row, and is appended after itemAdapter once the
     * first non-empty page arrives.
     */
    private val footerAdapter =
        ItemAdapter<IItem<*>>()
    /**
     * Positions handed to the click hooks come from this combined adapter, and the footer always
     * comes after the rows, so they match itemAdapter positions for rows.
     */
    private val fastItemAdapter =
        FastAdapter.with(itemAdapter)
    private val viewModel: HistoryViewModel<HistoryNavigator> by viewModel()
    /**
     * Set when a page returns fewer than 10 groups; it stops the scroll listener from asking for
     * more.
     */
    private var isLastPage: Boolean = false
    /**
     * True while a next-page request is in flight, so repeated onScrolled calls don't issue
     * duplicate requests.
     */
    private var isLoading: Boolean = false
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Advanced before each next-page request and moved back by showLoadingMoreError, so it always
     * names the last page asked for.
     */
    private var currentPage = 1
    /**
     * Ensures the footer adapter is attached only once, on the first non-empty first page.
     */
    private var firstCall = true

    /**
     * onBind ties this hook to the btnMore view inside each ItemHistoryLog row, so only that
     * button opens the actions dialog.
     */
    private val onMoreClick = object :
        ClickEventHook<ItemHistoryLog>() {
        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ItemHistoryLog>,
            item: ItemHistoryLog
        ) {
            showActionsDialog(item.historyContact)
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.btnMore)
        }
    }

    private val onLocalContactMoreClick = object :
        ClickEventHook<ItemLocalContact>() {
        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ItemLocalContact>,
            item: ItemLocalContact
        ) {
            showActionsDialog(item.contact)
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.btnLocalContactMore)
        }
    }

    /**
     * Each delete hook sends one-element lists, so onSuccessDeleteHistory takes its local-removal
     * branch for them.
     */
    private val onDeleteClick = object : ClickEventHook<ItemHistoryLog>() {
        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ItemHistoryLog>,
            item: ItemHistoryLog
        ) {
            // Clears any selected rows first, so the list shows no leftover selection while the
            // delete is pending.
            updateUIWhenDelete()
            viewModel.deleteHistory(
                immutableListOf(item.historyId),
                immutableListOf(position),
                immutableListOf(item.groupDate)
            )
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.lnDelete)
        }
    }

    private val onDeleteEmptyClick = object :
        ClickEventHook<ItemHistoryLogWithoutData>() {
        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ItemHistoryLogWithoutData>,
            item: ItemHistoryLogWithoutData
        ) {
            updateUIWhenDelete()
            viewModel.deleteHistory(
                immutableListOf(item.historyId),
                immutableListOf(position),
                immutableListOf(item.groupDate)
            )
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.lnDeleteEmpty)
        }
    }

    private val onDeleteLocalContactClick = object :
        ClickEventHook<ItemLocalContact>() {
        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ItemLocalContact>,
            item: ItemLocalContact
        ) {
            updateUIWhenDelete()
            viewModel.deleteHistory(
                immutableListOf(item.historyId),
                immutableListOf(position),
                immutableListOf(item.groupDate)
            )
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.lnDeleteLocalContact)
        }
    }

    /**
     * Clicking the body of a row opens contact details. For non-premium users it may also show an
     * interstitial.
     */
    private val onItemClick =
        object : ClickEventHook<ItemHistoryLog>() {
            override fun onClick(
                v: View,
                position: Int,
                fastAdapter: FastAdapter<ItemHistoryLog>,
                item: ItemHistoryLog
            ) {
                val activity: Activity = requireActivity()
                // newIntent only supplies the extras; they are copied into an explicit intent for
                // ContactDetailsActivity before starting it.
                val intent: Intent = ContactDetailsActivity.newIntent(item.historyContact)
                activity.startActivity(
                    Intent(activity, ContactDetailsActivity::class.java).putExtras(
                        intent
                    )
                )
                // A null userData skips the ad entirely. For example, if LAST_TIME_AD_SHOWN is
                // 1,000,000 ms, an ad is allowed again from 1,180,000 ms.
                pref.userData?.let { userData ->
                    if (!userData.isUserPremium) {
                        // at most one interstitial every three minutes
                        if (System.currentTimeMillis() >= HomeActivity.LAST_TIME_AD_SHOWN + 180000) {
                            adsManager.showInterstitialAdmob(true)
                        }
                    }
                }
            }

            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                return viewHolder.itemView.findViewById(R.id.consResultItem)
            }
        }

    private val onItemLocalContactClick =
        object : ClickEventHook<ItemLocalContact>() {
            override fun onClick(
                v: View,
                position: Int,
                fastAdapter: FastAdapter<ItemLocalContact>,
                item: ItemLocalContact
            ) {
                val activity: Activity = requireActivity()
                val intent: Intent = ContactDetailsActivity.newIntent(item.contact)
                activity.startActivity(
                    Intent(activity, ContactDetailsActivity::class.java).putExtras(
                        intent
                    )
                )
                // Same premium and 180000 ms rule as the ItemHistoryLog click, applied to
                // local-contact rows.
                pref.userData?.let { userData ->
                    if (!userData.isUserPremium) {
                        if (System.currentTimeMillis() >= HomeActivity.LAST_TIME_AD_SHOWN + 180000) {
                            adsManager.showInterstitialAdmob(true)
                        }
                    }
                }
            }

            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                return viewHolder.itemView.findViewById(R.id.consResultLocalContactItem)
            }
        }

    /**
     * Rows without data open contact details too, but this hook never tries to show an ad.
     */
    private val onItemEmptyClick =
        object : ClickEventHook<ItemHistoryLogWithoutData>() {
            override fun onClick(
                v: View,
                position: Int,
                fastAdapter: FastAdapter<ItemHistoryLogWithoutData>,
                item: ItemHistoryLogWithoutData
            ) {
                val activity: Activity = requireActivity()
                val intent: Intent = ContactDetailsActivity.newIntent(item.historyContact)
                activity.startActivity(
                    Intent(activity, ContactDetailsActivity::class.java).putExtras(
                        intent
                    )
                )
            }

            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                return viewHolder.itemView.findViewById(R.id.consResultEmptyItem)
            }
        }

    /**
     * Retry row in the footer. It takes the place of the scroll listener after a failed next page.
     */
    private val onTryAgainLoadingMoreClick = object :
        ClickEventHook<ItemLoadingError>() {
        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ItemLoadingError>,
            item: ItemLoadingError
        ) {
            // After a failure, currentPage was stepped back, so this increment asks for the same
            // page again. For example, page 3 fails, currentPage drops to 2, and retry requests
            // page 3.
            isLoading = true
            currentPage += 1
            viewModel.getHistory(currentPage)
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.btnTryAgainLoadingMore)
        }
    }

    /**
     * A null userData counts as non-premium here, because only an explicit true hides the banner.
     */
    override fun bindView(savedInstanceState: Bundle?) {
        if (pref.userData?.isUserPremium == true) {
            setGone(binding.adviewContainer)
        } else {
            adsManager.loadBannerAdMob(binding.adviewContainer)
        }
        // The navigator is attached before the adapter and listeners are set up, so the view model
        // has a target for its callbacks.
        initViewModel()
        initAdapter()
        setListeners()
    }

    /**
     * Empty on purpose: dialogs that use this fragment as their listener take no action on submit.
     */
    override fun onAlertSubmitClick() {
    }

    /**
     * The clear button only opens a confirmation. clearHistory runs from the dialog's own listener
     * after the user confirms, and its result arrives in showSuccessClearHistory.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.btnClear.id -> {
                childFragmentManager.let {
                    AlertDialog.newInstance(
                        3,
                        getString(R.string.title_confirm),
                        getString(R.string.delete_message_confirm),
                        getString(R.string.btn_yes), getString(R.string.btn_cancel)
                    ).setAlertDialogSubmitListener(object : AlertDialog.AlertDialogListener {
                        override fun onAlertSubmitClick() {
                            viewModel.clearHistory()
                        }
                    })
                        .show(it, AlertDialog.TAG)
                }
            }
        }
    }

    /**
     * Raising both flags makes the next instance's onStart clear the rows and fetch page 1 again.
     */
    override fun onDestroy() {
        super.onDestroy()

        SYNC_HISTORY = true
        REFRESH_HISTORY = true

        // onCleared is called by hand only when the hosting activity is finishing, not on a plain
        // fragment teardown.
        if (requireActivity().isFinishing) {
            viewModel.onCleared()
        }
    }

    /**
     * Called when history changes elsewhere. It reloads page 1 through refreshTheList.
     */
    override fun onHistoryUpdated() {
        refreshTheList()
    }

    /**
     * If reaching the binding throws NullPointerException, for example when the view is gone, the
     * purchase callback just leaves the banner alone.
     */
    override fun onPurchaseSuccess() {
        try {
            binding.adviewContainer.removeAllViews()
            setGone(binding.adviewContainer)
        } catch (e: NullPointerException) {
        }
    }

    override fun onStart() {
        super.onStart()

        pref.userData?.let { userData ->
            if (userData.isUserPremium) {
                setGone(binding.adviewContainer)
            }
        }

        // Rows are cleared only for a forced refresh. A plain sync keeps them until
        // showSearchHistoryFirstPage replaces them.
        if (REFRESH_HISTORY) {
            itemAdapter.clear()
        }
        if (SYNC_HISTORY || REFRESH_HISTORY) {
            viewModel.getHistory(1)
        }
    }

    /**
     * With more than one position, it shows the refresh spinner and reloads the whole list. With
     * one position, it removes that row and then fixes the title of its date group.
     */
    override fun onSuccessDeleteHistory(positions: List<Int>, groupDate: List<String>) {
        hideProgress()

        if (positions.size > 1) {
            binding.sRefresh.isRefreshing = true

            refreshTheList()
        } else {
            positions.forEach { position ->
                itemAdapter.remove(position)
            }
            // A title is matched when its text contains the group string. Rows of the same group
            // are then counted by groupDate across all three row types.
            groupDate.forEach { group ->
                val cachedItem = itemAdapter.adapterItems.find { item ->
                    if (item is ItemHistoryTitle) {
                        return@find item.title.contains(group)
                    }
                    false
                }
                if (cachedItem != null) {
                    val position = fastItemAdapter.getPosition(cachedItem)
                    val items = itemAdapter.adapterItems.filter { item ->
                        if (item is ItemHistoryLog) {
                            return@filter item.groupDate == group
                        } else if (item is ItemLocalContact) {
                            return@filter item.groupDate == group
                        } else if (item is ItemHistoryLogWithoutData) {
                            return@filter item.groupDate == group
                        }
                        false
                    }
                    // A group with no rows left loses its title. Otherwise the title count is
                    // rewritten, for example 3 becomes 2 after one deletion.
                    if (items.isEmpty()) {
                        itemAdapter.remove(position)
                    } else if (cachedItem is ItemHistoryTitle) {
                        cachedItem.withData(group, items.size.toString())
                        fastItemAdapter.notifyItemChanged(position)
                    }
                }
            }
            // When nothing is left in the adapter, the empty state is shown and the clear button
            // hidden.
            if ((fastItemAdapter.itemCount) == 0) {
                showEmpty()
                setGone(binding.btnClear)
            }
        }

        (requireActivity() as HomeActivity).searchFragment.onHistoryUpdated()
    }

    /**
     * The whole body is posted with runOnUiThread, so it touches views on the main thread
     * whichever thread the view model calls from.
     */
    override fun showError(message: String) {
        requireActivity().runOnUiThread {
            hideProgress()
            binding.sRefresh.isRefreshing = false

            // With no rows, the error takes over the screen and its button retries currentPage.
            // With rows present, a dialog is shown instead, and the list stays.
            if (fastItemAdapter.itemCount == 0) {
                binding.progressLayout.showError(
                    R.drawable.ic_error, getString(R.string.title_oops),
                    if (message.contains("No internet connection. Make sure that Wi-Fi or mobile data is turned on, then try again")) getString(R.string.text_no_network_found) else message,
                    getString(R.string.btn_try_again), View.OnClickListener {
                        viewModel.getHistory(currentPage)
                    }
                )
            } else {
                // Skips the dialog if one is already showing or is already added under
                // AlertDialog.TAG, so repeated errors don't stack dialogs.
                if (AlertDialog.isShown) {
                    return@runOnUiThread
                }

                if (childFragmentManager.findFragmentByTag(AlertDialog.TAG) == null) {
                    childFragmentManager.let {
                        AlertDialog.newInstance(
                            2,
                            getString(R.string.title_oops),
                            if (message.contains("No internet connection. Make sure that Wi-Fi or mobile data is turned on, then try again")) getString(R.string.text_no_network_found) else message,
                            getString(R.string.btn_okay),
                            getString(R.string.btn_cancel)
                        ).show(
                            it,
                            AlertDialog.TAG
                        )
                    }
                }
            }
        }
    }

    /**
     * The full-screen loader appears only on an empty list or a forced refresh. It also removes
     * the empty-state click that showEmpty set.
     */
    override fun showLoading() {
        if (itemAdapter.adapterItemCount == 0 || REFRESH_HISTORY) {
            itemAdapter.clear()
            binding.progressLayout.showLoading()
            binding.progressLayout.setOnClickListener(null)
        }
    }

    /**
     * The progress dialog is skipped while this fragment is hidden.
     */
    override fun showLoadingDelete() {
        if (!isHidden) {
            showProgress(R.string.text_please_wait)
        }
    }

    override fun showLoadingMore() {
        footerAdapter.addLoadingItem()
    }

    /**
     * Steps currentPage back and swaps the loading row for a retry row. isLoading stays true here,
     * so scrolling won't request again; the retry hook is the way back in.
     */
    override fun showLoadingMoreError(message: String) {
        currentPage -= 1
        footerAdapter.clear()
        footerAdapter.add(ItemLoadingError().withData(if (message.contains("No internet connection. Make sure that Wi-Fi or mobile data is turned on, then try again")) getString(R.string.text_no_network_found) else message))
    }

    /**
     * Called for page 1. It resets both companion flags, stops the spinner and sets paging back to
     * page 1.
     */
    override fun showSearchHistoryFirstPage(contacts: List<ContactGroup>) {
        SYNC_HISTORY = false
        REFRESH_HISTORY = false
        binding.sRefresh.isRefreshing = false
        hideProgress()
        currentPage = 1
        // Page size is judged by group count, not row count. For example, 7 date groups give
        // isLastPage true.
        isLastPage = contacts.size < 10
        if (contacts.isEmpty()) {
            setGone(binding.btnClear)
            showEmpty()
        } else {
            setVisible(binding.btnClear)
            binding.progressLayout.showContent()
            // Replaces the rows wholesale, so a refresh never duplicates existing entries.
            itemAdapter.clear()
            requireActivity().runOnUiThread {
                contacts.forEach {
                    if (it.contacts.isNotEmpty()) {
                        // Each non-empty group adds a title with its contact count, then one row
                        // per contact. Groups with no contacts add nothing.
                        itemAdapter.add(
                            ItemHistoryTitle().withData(
                                it.date,
                                it.contacts.size.toString()
                            )
                        )
                        it.contacts.forEach { data ->
                            if (data.contact.isNoNames) {
                                if ((data.contact.getUserName(-1)).isNotEmpty()) {
                                    itemAdapter.add(
                                        ItemLocalContact().withData(
                                            data.contact,
                                            data.contact.getUserName(-1),
                                            data.id,
                                            it.date,
                                            false
                                        )
                                    )
                                } else {
                                    itemAdapter.add(
                                        ItemHistoryLogWithoutData().withData(
                                            data.contact,
                                            data.id,
                                            it.date,
                                            false
                                        )
                                    )
                                }
                            } else {
                                itemAdapter.add(
                                    ItemHistoryLog().withData(
                                        data.contact,
                                        data.id,
                                        it.date,
                                        false
                                    )
                                )
                            }
                        }
                    }
                }
            }
            // The footer is attached only on the first non-empty first page. A first page that
            // comes back empty leaves firstCall and isLoading as they were.
            if (firstCall) {
                fastItemAdapter.addFooterAdapter(footerAdapter)
            }
            firstCall = false
            isLoading = false
        }
    }

    /**
     * Appends after the existing rows without clearing them. An empty page marks the end of the
     * list, and rows are built with the same rules as the first page.
     */
    override fun showSearchHistoryNextPage(contacts: List<ContactGroup>) {
        footerAdapter.clear()
        isLoading = false
        if (contacts.isEmpty()) {
            isLastPage = true
        } else {
            isLastPage = contacts.size < 10
            contacts.forEach {
                if (it.contacts.isNotEmpty()) {
                    itemAdapter.add(
                        ItemHistoryTitle().withData(
                            it.date,
                            it.contacts.size.toString()
                        )
                    )
                    it.contacts.forEach { data ->
                        if (data.contact.isNoNames) {
                            if ((data.contact.getUserName(-1)).isNotEmpty()) {
                                itemAdapter.add(
                                    ItemLocalContact().withData(
                                        data.contact,
                                        data.contact.getUserName(-1),
                                        data.id,
                                        it.date,
                                        false
                                    )
                                )
                            } else {
                                itemAdapter.add(
                                    ItemHistoryLogWithoutData().withData(
                                        data.contact,
                                        data.id,
                                        it.date,
                                        false
                                    )
                                )
                            }
                        } else {
                            itemAdapter.add(
                                ItemHistoryLog().withData(
                                    data.contact,
                                    data.id,
                                    it.date,
                                    false
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Besides emptying the list, it also clears the locally stored history log in preferences.
     */
    override fun showSuccessClearHistory(message: String) {
        hideProgress()
        pref.clearHistoryLog()
        itemAdapter.clear()
        setGone(binding.btnClear)
        showEmpty()
    }




    /**
     * The item animator is turned off, and the hooks are registered once here. Each hook's onBind
     * picks the child view that reacts to clicks.
     */
    private fun initAdapter() {
        binding.rvHistory.also { rvHistory ->
            rvHistory.adapter = fastItemAdapter
            linearLayoutManager = LinearLayoutManager(requireContext())
            rvHistory.layoutManager = linearLayoutManager
            rvHistory.itemAnimator = null
            rvHistory.setHasFixedSize(true)
            rvHistory.setItemViewCacheSize(20)
            initOnScrollListener()

            fastItemAdapter.addEventHooks(
                arrayListOf(
                    onMoreClick, onItemClick, onItemEmptyClick, onDeleteClick,
                    onDeleteEmptyClick, onTryAgainLoadingMoreClick, onDeleteLocalContactClick,
                    onItemLocalContactClick, onLocalContactMoreClick
                )
            )
        }
    }

    /**
     * Fires on every scroll. A request is made only when idle, not on the last page and at the
     * last visible item.
     */
    private fun initOnScrollListener() {
        binding.rvHistory.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!isLoading && !isLastPage) {
                    if (isLastItem(linearLayoutManager)) {
                        // isLoading is set before the request is sent, so the onScrolled calls
                        // that follow are ignored until a page or an error arrives.
                        isLoading = true
                        currentPage += 1
                        viewModel.getHistory(currentPage)
                    }
                }
            }
        })
    }

    private fun initViewModel() {
        viewModel.attachNavigator(this)
    }

    /**
     * Clears any selection and rebinds, then asks for page 1. showSearchHistoryFirstPage replaces
     * the rows when the page arrives.
     */
    private fun refreshTheList() {
        itemAdapter.adapterItems.forEach {
            it.isSelected = false
        }
        fastItemAdapter.notifyAdapterDataSetChanged()
        viewModel.getHistory(1)
    }

    private fun setListeners() {
        binding.btnClear.setOnClickListener(this)
        binding.sRefresh.setOnRefreshListener { refreshTheList() }
    }

    /**
     * Only one actions dialog is shown at a time, checked by tag. A null contact passes name index
     * 0.
     */
    private fun showActionsDialog(contactData: ContactSearch?) {
        try {
            if (childFragmentManager.findFragmentByTag(ActionDialog.TAG) == null) {
                val transaction = childFragmentManager.beginTransaction()
                ActionDialog.newInstance(
                    contactData,
                    contactData?.getNameIndex(0) ?: 0
                ).show(transaction, ActionDialog.TAG)
            }
        } catch (ignored: IllegalStateException) {
        }
    }

    /**
     * In the empty state, a tap anywhere on the progress layout opens SearchActivity, until
     * showLoading removes that listener.
     */
    private fun showEmpty() {
        binding.progressLayout.showEmpty(
            R.drawable.ic_no_result,
            getString(R.string.text_no_history),
            getString(R.string.text_no_history_desc)
        )
        binding.progressLayout.setOnClickListener {
            val context: Context = requireActivity()
            context.startActivity(Intent(context, SearchActivity::class.java))
        }
    }

    /**
     * Unselects every selected row and rebinds only when at least one row was selected.
     */
    private fun updateUIWhenDelete() {
        val items = itemAdapter.adapterItems.filter {
            it.isSelected
        }
        if (!items.isNullOrEmpty()) {
            items.forEach {
                it.isSelected = false
            }

            fastItemAdapter.notifyAdapterDataSetChanged()
        }
    }
}

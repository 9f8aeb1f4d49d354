/*
 * Shows the user's notifications as a paged list, asking the view model for pages and receiving
 * the results back through the navigator callbacks this activity implements. Reaching the last
 * visible row requests the next page, a footer adapter shows a loading row or a retry row at the
 * end, and pull-to-refresh reloads page one. Tapping a notification marks it seen and opens a
 * screen chosen by its numeric type, while the delete button or a swipe removes one row and a
 * confirm dialog clears them all. The paging fields currentPage, isLoading, isLastPage and
 * firstCall are shared by the scroll listener and the callbacks, and showEmptyUI resets them
 * together.
 */
package com.hello.callerid.ui.notifications

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.application.base.ui.items.ItemLoadingError
import com.hello.callerid.application.extinsions.addFooterAdapter
import com.hello.callerid.application.extinsions.addLoadingItem
import com.hello.callerid.application.extinsions.isEmpty
import com.hello.callerid.application.extinsions.isLastItem
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.updateApp
import com.hello.callerid.data.remote.models.response.Notification
import com.hello.callerid.databinding.ActivityNotificationsBinding
import com.hello.callerid.ui.businessAccount.BusinessAccountActivity
import com.hello.callerid.ui.contactDetails.ContactDetailsActivity
import com.hello.callerid.ui.notifications.items.ItemNotification
import com.hello.callerid.ui.offer.OfferActivity
import com.hello.callerid.ui.premium.PremiumActivity
import com.hello.callerid.ui.search.SearchActivity
import com.hello.callerid.ui.truth.TruthActivity
import com.lyrebirdstudio.croppylib.util.extensions.visible
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.drag.ItemTouchCallback
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.mikepenz.fastadapter.swipe.SimpleSwipeCallback
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as the view model's navigator, so page results, deletions and errors all come back into the
 * override methods below.
 */
class NotificationsActivity :
    BaseActivity<ActivityNotificationsBinding>(ActivityNotificationsBinding::inflate),
    NotificationsNavigator, ItemTouchCallback, SimpleSwipeCallback.ItemSwipeCallback {

    private val viewModel: NotificationsViewModel<NotificationsNavigator> by viewModel()
    /**
     * Page numbering starts at 1. It is raised before each next-page request and lowered again
     * when loading more fails.
     */
    private var currentPage = 1
    /**
     * Blocks the scroll listener from sending a second request while a page is still loading. It
     * is cleared when a page arrives or the list is emptied.
     */
    private var isLoading = false
    /**
     * Set when a page returns fewer than 20 items: a page of 20 means more may follow, while a
     * page of 13 ends paging.
     */
    private var isLastPage = false
    /**
     * Makes sure the footer adapter is attached only once, after the first non-empty page.
     * showEmptyUI sets it back so that a later first page attaches the footer again.
     */
    private var firstCall=true
    private lateinit var linearLayoutManager: LinearLayoutManager
    private val fastItemAdapter = FastItemAdapter<IItem<out RecyclerView.ViewHolder>>()
    /**
     * Holds at most one row after the notifications, either the loading item or an
     * ItemLoadingError.
     */
    private var footerAdapter = ItemAdapter<IItem<out RecyclerView.ViewHolder>>()
    /**
     * initViewModel attaches this activity as navigator before asking for page 1, so the result
     * has a target to be delivered to.
     */
    override fun bindView(savedInstanceState: Bundle?) {

        initViewModel()
        initAdapter(savedInstanceState)
        setListeners()
    }


    private fun initAdapter(savedInstanceState: Bundle?) {
        val notificationsRecyclerView = binding.rvNotifications
        notificationsRecyclerView.adapter = fastItemAdapter
        linearLayoutManager = LinearLayoutManager(this)
        notificationsRecyclerView.layoutManager = linearLayoutManager
        notificationsRecyclerView.itemAnimator = null
        notificationsRecyclerView.setHasFixedSize(true)
        notificationsRecyclerView.setItemViewCacheSize(20)

        initOnScrollListener()
        // Each hook binds to one view id inside a row, so taps on the delete area, the row body
        // and the retry button are handled separately.
        fastItemAdapter.addEventHooks(
            arrayListOf(
                onDeleteClick,
                onItemClick,
                onTryAgainLoadingMoreClick
            )
        )

    }

    private fun initOnScrollListener() {
        binding.rvNotifications.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Example: page 1 returns 20 rows. Scrolling to the last one sets isLoading, makes
                // currentPage 2 and requests it. Further scroll events are ignored until
                // showNotificationsNextPage or an error clears the flag.
                if (!isLoading && !isLastPage) {
                    if (linearLayoutManager.isLastItem()) {
                        isLoading = true
                        currentPage += 1
                        viewModel.getNotifications(currentPage)
                    }
                }
            }
        })
    }

    private val onTryAgainLoadingMoreClick = object : ClickEventHook<ItemLoadingError>() {
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.btnTryAgainLoadingMore)
        }

        override fun onClick(
            view: View,
            position: Int,
            fastAdapter: FastAdapter<ItemLoadingError>,
            item: ItemLoadingError
        ) {
            // showLoadingMoreError has already lowered currentPage, so raising it again requests
            // the same page that failed. For example, a failed page 3 drops to 2, and the retry
            // asks for 3 again.
            isLoading = true
            currentPage += 1
            viewModel.getNotifications(currentPage)
        }
    }

    private val onDeleteClick = object : ClickEventHook<ItemNotification>() {
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.lnDelete)
        }

        override fun onClick(
            view: View,
            position: Int,
            fastAdapter: FastAdapter<ItemNotification>,
            item: ItemNotification
        ) {
            // The row position is passed along so that deleteNotificationSuccess can remove that
            // same row once the server confirms.
            showProgress(R.string.text_please_wait)
            item.notification?.id?.let {
                viewModel.deleteNotification(it, position)

            }
        }
    }

    private val onItemClick = object : ClickEventHook<ItemNotification>() {
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.consNotification)
        }

        override fun onClick(
            view: View,
            position: Int,
            fastAdapter: FastAdapter<ItemNotification>,
            item: ItemNotification
        ) {
            // The notification is marked seen whatever screen the tap goes on to open.
            item.notification?.id?.let {
                viewModel.setSeenNotification(it)

            }

            var intent:Intent?=null
            // A missing type falls back to 1, which opens search, the same as the else branch.
            when(item.notification?.type?.toInt()?:1){
                1->{
                    intent= Intent(this@NotificationsActivity,SearchActivity::class.java)
                }
                2->{
                    // Records the premium launch time before choosing between the offer screen and
                    // the premium screen.
                    pref.setLastTimeLaunchPremium(System.currentTimeMillis())
                    val userData = pref.getUserData()
                    // The offer screen is chosen only when the stored user has a banner with a
                    // non-empty offers list.
                    if(userData?.banner!=null && pref.getUserData()?.banner?.offers?.isNotEmpty() == true){
                        intent=Intent(this@NotificationsActivity, OfferActivity::class.java)
                    }else{
                       intent=Intent(this@NotificationsActivity, PremiumActivity::class.java)
                    }
                }
                3->{
                    // The update flow is handled by updateApp itself, so this branch returns
                    // without starting an activity.
                    this@NotificationsActivity.updateApp()
                    return
                }
                4,5,8->{
                    // the contact id is the second segment of the action
                    val detailsExtras = if(item.notification?.action!=null)
                        // The action is split on "/" and the second part is parsed as the contact
                        // id, so "contact/42" gives 42. A null action or a missing part gives 0.
                        ContactDetailsActivity.newIntent(item.notification?.action?.split("/")?.get(1)?.toInt()?:0, false)
                    else ContactDetailsActivity.newIntent(0, false)
                    intent=Intent(this@NotificationsActivity,ContactDetailsActivity::class.java).putExtras(detailsExtras)
                }
                6->{
                    intent=Intent(this@NotificationsActivity,SearchActivity::class.java).putExtras(
                        SearchActivity.newIntentNumber(pref.getUserData()?.contact?.international.orEmpty(),pref.getUserData()?.contact?.isoCode.orEmpty()))
                }
                7->{
                    val businessStatus = pref.getUserData()?.businessStatus
                    // No screen opens when the stored business status is missing or contains
                    // "accepted".
                    if(businessStatus == null || businessStatus.contains("accepted"))
                        return
                    intent=Intent(this@NotificationsActivity, BusinessAccountActivity::class.java)
                }
                9->{
                    intent=Intent(this@NotificationsActivity, TruthActivity::class.java)
                }
                else->{
                    intent= Intent(this@NotificationsActivity,SearchActivity::class.java)
                }


            }
            // Only the branches that did not return reach this point, and each of them has set the
            // intent.
            intent?.let {
                startActivity(it)
            }


        }
    }

    private fun setListeners() {
        binding.btnBack.setOnClickListener {
            finish()
        }
        binding.btnClear.setOnClickListener {
            clearAllNotifications()
        }
        binding.sRefresh.setOnRefreshListener {
            // Refresh always asks for page 1. showNotificationsFirstPage then resets currentPage
            // and replaces the whole list.
            viewModel.getNotifications(1)
        }
    }

    private fun clearAllNotifications() {

        // Clearing runs only from the dialog's submit callback. The progress shown there is hidden
        // by showSuccessClearAll or by the message and error paths.
        val alertDialog = AlertDialog.newInstance(
            3, // alert type
            getString(R.string.title_clear_all_notifications),
            getString(R.string.desc_clear_all_notifications),
            getString(R.string.btn_delete_notifications),
            getString(R.string.btn_cancel)
        ).setAlertDialogSubmitListener(object :
            AlertDialog.AlertDialogListener {
            override fun onAlertSubmitClick() {
                showProgress(R.string.text_please_wait)
                viewModel.clearAllNotifications()
            }
        })
        alertDialog.show(this.supportFragmentManager, AlertDialog.TAG)
    }


    override fun showNotificationsFirstPage(notifications: List<Notification>) {
        binding.sRefresh.isRefreshing = false
        currentPage = 1
        // Uses the same 20-item page size as next pages to decide whether more can be loaded.
        isLastPage = notifications.size < 20
        // The list is cleared first so that a refresh replaces the rows instead of adding to them.
        fastItemAdapter.clear()
        if (notifications.isNotEmpty()) {
            binding.btnClear.visible()
            notifications.forEach { notification ->
                fastItemAdapter.add(
                    ItemNotification().withData(notification)
                )
            }

            binding.progressLayout.showContent()
           // Adding the footer adapter again on every refresh would stack duplicate footers, which
           // is why firstCall guards it.
           if(firstCall) fastItemAdapter.addFooterAdapter(footerAdapter)
            firstCall=false
            isLoading = false
        } else {
            Log.d("NotiTag","showEmptyUI")
            showEmptyUI()
        }
    }


    override fun showNotificationsNextPage(notifications: List<Notification>) {
        // Removes the loading row before the new page is appended, so the footer never sits
        // between pages.
        footerAdapter.clear()
        isLoading = false
        if (notifications.isEmpty()) {
            isLastPage = true
        } else {
            isLastPage = notifications.size < 20
            notifications.forEach { notification ->

                fastItemAdapter.add(
                    ItemNotification().withData(notification)
                )


            }
        }
    }

    override fun showError(message: String) {
        super.showError(message)
        // The error may be reported off the main thread, so the UI changes are posted to it.
        runOnUiThread {
            showErrorMessage(message)
        }
    }

    override fun showMessage(message: String) {
        super.showMessage(message)
        hideProgress()
    }

    override fun showSuccessClearAll() {
        hideProgress()
        showEmptyUI()
    }

    override fun deleteNotificationSuccess(position: Int) {
        hideProgress()
        // Removes the row by the position captured when delete was started. An empty list then
        // switches to the empty state.
        fastItemAdapter.remove(position)
        if (fastItemAdapter.isEmpty()) {
            showEmptyUI()
        }
    }

    private fun showEmptyUI() {
        // Resets all paging state so that the next load behaves like a fresh first page.
        isLastPage = false
        isLoading = false
        currentPage = 1
        firstCall=true
        fastItemAdapter.clear()
        binding.sRefresh.isRefreshing = false
        binding.btnClear.setGone()
        binding.progressLayout.showEmpty(
            R.drawable.ic_empty_notifications,
            getString(R.string.text_no_notficiations),
            getString(R.string.text_no_notficiations_desc)
        )
    }

    override fun showLoading() {
        super.showLoading()
        // The full-screen loader appears only when there are no rows. Otherwise the existing list
        // stays visible.
        if (fastItemAdapter.adapterItemCount == 0) {
            binding.progressLayout.showLoading()
            binding.progressLayout.setOnClickListener(null)
        }
    }

    private fun showErrorMessage(errorMessage: String) {
        hideProgress()
        binding.sRefresh.isRefreshing = false
        // With no rows, the error fills the screen and its retry requests currentPage. With rows
        // already shown, a dialog appears instead.
        if (fastItemAdapter.itemCount == 0) {

            binding.progressLayout.showError(
                R.drawable.ic_error, getString(R.string.title_oops),
                errorMessage.takeIf { !it.contains("No internet connection. Make sure that Wi-Fi or mobile data is turned on, then try again") } ?: getString(
                        R.string.text_no_network_found)
                , getString(R.string.btn_try_again)
            ) {
                binding.progressLayout.showLoading()
                viewModel.getNotifications(currentPage)
            }
        } else {
            // Returns early so a second error dialog is not stacked on one that is already
            // showing.
            if (AlertDialog.isShown()) return
            if (supportFragmentManager.findFragmentByTag(AlertDialog.TAG) != null) return
            val alertDialog = AlertDialog.newInstance(
                2, // alert type
                getString(R.string.title_oops),
                errorMessage.takeIf { !it.contains("No internet connection. Make sure that Wi-Fi or mobile data is turned on, then try again") } ?: getString(
                    R.string.text_no_network_found),
                getString(R.string.btn_okay),
                getString(R.string.btn_cancel)
            )
            alertDialog.show(supportFragmentManager, AlertDialog.TAG)
        }
    }

    override fun itemSwiped(position: Int, direction: Int) {
        // The cast expects every swiped row to be a notification row, not the footer's loading or
        // error item.
        val item = fastItemAdapter.getItem(position) as ItemNotification
        showProgress(R.string.text_please_wait)
        item.notification?.id?.let {
            viewModel.deleteNotification(it, position)


        }
    }

    override fun itemTouchOnMove(oldPosition: Int, newPosition: Int): Boolean {
        // Returning true accepts every move.
        return true
    }

    override fun showLoadingMore() {
          footerAdapter.addLoadingItem()
    }

    override fun showLoadingMoreError(message: String) {
        // Steps back so that both the retry button and the next scroll request the page that just
        // failed.
        currentPage--
        footerAdapter.clear()
        footerAdapter.add(ItemLoadingError().withData(message.takeIf { !it.contains("No internet connection. Make sure that Wi-Fi or mobile data is turned on, then try again") } ?: getString(
            R.string.text_no_network_found)))
    }
    private fun initViewModel() {
        viewModel.attachNavigator(this)
        binding.progressLayout.showLoading()
        viewModel.getNotifications(currentPage)
    }
    override fun onDestroy() {
        super.onDestroy()
        // onCleared is called only when the activity is really finishing, not when it is
        // recreated.
        if (isFinishing)
            viewModel.onCleared()
    }

    override fun onStart() {
        super.onStart()
    }

}

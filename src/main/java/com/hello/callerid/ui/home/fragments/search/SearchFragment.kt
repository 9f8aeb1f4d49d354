/*
 * Drives the home search tab: a recent-history list with an ad row for non-premium users, plus
 * entry points to search, notifications, truth messages and the camera scanner. bindView wires
 * everything once: result launcher, view-model navigator, click listeners, adapter and a local
 * broadcast receiver. Each onStart syncs the user and asks the view model for history, which
 * answers through the SearchHomeNavigator overrides (showHistory, showError,
 * onSuccessDeleteHistory, refreshUserData, showBanner). These share one FastItemAdapter, one
 * AdView with its loaded flag, and adItemPosition, which records where the ad row sits. The
 * companion flags REFRESH_HISTORY and SYNC_USER are static and outlive any single instance.
 */
package com.hello.callerid.ui.home.fragments.search

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.OptIn
import androidx.camera.core.ExperimentalGetImage
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.BooleanActionRunnable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseFragment
import com.hello.callerid.application.extinsions.AdsManager
import com.hello.callerid.application.extinsions.arabicNumbersToEnglish
import com.hello.callerid.application.extinsions.defaultDeviceCountryCode
import com.hello.callerid.application.extinsions.getPhone
import com.hello.callerid.application.extinsions.hasAllPermissionsGranted
import com.hello.callerid.application.extinsions.isEmpty
import com.hello.callerid.application.extinsions.isPermissionsGranted
import com.hello.callerid.application.extinsions.isValidEmailAddress
import com.hello.callerid.application.extinsions.isValidMobileNumber
import com.hello.callerid.application.extinsions.milliseconds
import com.hello.callerid.application.extinsions.scale
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.data.remote.models.response.Banner
import com.hello.callerid.data.remote.models.response.ContactData
import com.hello.callerid.data.remote.models.response.ContactSearch
import com.hello.callerid.databinding.FragmentSearchBinding
import com.hello.callerid.ui.contactDetails.ContactDetailsActivity
import com.hello.callerid.ui.home.HomeActivity
import com.hello.callerid.ui.home.fragments.history.UpdateHistoryListener
import com.hello.callerid.ui.home.fragments.history.items.ItemHistoryLog
import com.hello.callerid.ui.home.fragments.history.items.ItemHistoryLogWithoutData
import com.hello.callerid.ui.home.fragments.premium.PremiumFragment
import com.hello.callerid.ui.notifications.NotificationsActivity
import com.hello.callerid.ui.offer.OfferActivity
import com.hello.callerid.ui.premium.PremiumActivity
import com.hello.callerid.ui.scanner.dialogs.AfterScannedDialog
import com.hello.callerid.ui.search.SearchActivity
import com.hello.callerid.ui.search.dialogs.action.ActionDialog
import com.hello.callerid.ui.search.items.ItemBannerAd
import com.hello.callerid.ui.search.items.ItemLocalContact
import com.hello.callerid.ui.tagging.QuickTaggingDialog
import com.hello.callerid.ui.truth.TruthActivity
import com.lyrebirdstudio.croppylib.util.extensions.inFromUpAnimation
import com.lyrebirdstudio.croppylib.util.extensions.outToDownAnimation
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import io.reactivex.exceptions.UndeliverableException
import okhttp3.internal.immutableListOf
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchFragment : BaseFragment<FragmentSearchBinding>(FragmentSearchBinding::inflate),
    View.OnClickListener,
    SearchHomeNavigator,
    UpdateHistoryListener, PremiumFragment.PurchaseSuccessListener {

    companion object {
        /**
         * Request code that onActivityResult consumes without doing anything; scanner results
         * arrive through cameraScannerResultLauncher instead.
         */
        private const val CAMERA_SCAN_TEXT = 23
        /**
         * Static, so any code can set it before this fragment starts; when true in onStart, the
         * stored history log and the list are wiped before reloading. showHistory and onDestroy
         * reset it to false.
         */
        var REFRESH_HISTORY: Boolean = false
        /**
         * Set to false in onStart after a sync and back to true in onDestroy; nothing else in this
         * class reads it.
         */
        var SYNC_USER: Boolean = true

        /**
         * Extra key under which the scanner's result intent carries an ArrayList<String> of
         * recognized texts, read in initLaunchers.
         */
        const val BUNDLE_RECOGNIZED_TEXTS = "bundle_recognized_texts"

        /** Adds the ad row (addAdItem), on the main thread. */
        @JvmStatic
        fun addAdRow(fragment: SearchFragment, showLine: Boolean): Unit = with(fragment) {
            // When an ad has already loaded, the new row reuses the same AdView. Otherwise an
            // empty ad row is added and a fresh load starts; its onAdLoaded later fills whichever
            // row sits at adItemPosition.
            if (bannerAdViewIsLoaded) {
                fastItemAdapter.add(
                    ItemBannerAd(showLine).withAdView(
                        adView
                    )
                )
            } else {
                fastItemAdapter.add(ItemBannerAd(showLine))
                setAdmobAdView()
            }
        }
    }

    /**
     * Declares two callbacks. The show-more button here casts the host to HomeActivity and calls
     * onShowMoreClick on it directly rather than going through this interface type.
     */
    interface HomeActionListener {
        fun onShowMoreClick()
        fun onShowPremium()
    }

    /**
     * Single AdView shared by every ad row; cleared in onDestroy and onPurchaseSuccess, and
     * replaced each time setAdmobAdView runs.
     */
    private var adView: AdView? = null
    /**
     * Adapter index where the ad row is expected: 0 for an empty list, 2 when there are more than
     * two contacts, otherwise contacts.size. onAdLoaded looks up this index to attach the loaded
     * view.
     */
    private var adItemPosition: Int = 0
    /**
     * Registered in initLaunchers during bindView; registerForActivityResult must be called before
     * the fragment reaches STARTED.
     */
    private var cameraScannerResultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Injected by Koin. initViewModel attaches this fragment as navigator, so the view model's
     * results come back through the override methods below.
     */
    private val viewModel: SearchHomeViewModel<SearchHomeNavigator> by viewModel()
    /**
     * True only after onAdLoaded and false after a failure; addAdRow uses it to decide between
     * reusing adView and starting a new load.
     */
    private var bannerAdViewIsLoaded: Boolean = false

    /**
     * One adapter holds mixed rows: full history rows, local-contact rows, no-data rows and ad
     * rows. Positions from click hooks are passed to the view model and come back in
     * onSuccessDeleteHistory, so they must match this adapter's indexes.
     */
    private val fastItemAdapter = FastItemAdapter<IItem<*>>()

    /**
     * Registered on LocalBroadcastManager in bindView and unregistered in onDestroy; each
     * "action_sync_user" broadcast triggers a fresh user sync while the fragment exists.
     */
    private val onActionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "action_sync_user" -> {
                    viewModel.syncUserInfo()
                }
            }
        }
    }

    /**
     * Fires only for ItemHistoryLog rows; onBind names the overflow button inside the row that
     * receives the click.
     */
    private val onMoreClick = object : ClickEventHook<ItemHistoryLog>() {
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

    /**
     * Same as onMoreClick, but for ItemLocalContact rows and their own overflow button id.
     */
    private val onLocalContactMoreClick = object : ClickEventHook<ItemLocalContact>() {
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
     * A tap anywhere on a full history row opens contact details. For non-premium users an
     * interstitial follows once at least 3*60*1000 = 180000 ms have passed since
     * HomeActivity.LAST_TIME_AD_SHOWN; for example, last shown at 1000000 ms, the next tap
     * qualifies from 1180000 ms.
     */
    private val onItemClick = object : ClickEventHook<ItemHistoryLog>() {
        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ItemHistoryLog>,
            item: ItemHistoryLog
        ) {
            requireActivity().apply {
                startActivity(
                    Intent(
                        this, ContactDetailsActivity::class.java
                    ).putExtras(
                        ContactDetailsActivity.newIntent(
                            item.historyContact
                        )
                    )
                )
                // The comparison with false means missing user data skips the ad; only an explicit
                // non-premium flag shows it.
                if (pref.userData?.isUserPremium == false) {
                    if (System.currentTimeMillis() >= HomeActivity.LAST_TIME_AD_SHOWN + 3 * 60 * 1000)
                        adsManager.showInterstitialAdmob(true)
                }
            }
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.consResultItem)
        }
    }

    /**
     * Mirrors onItemClick for ItemLocalContact rows, with the same three-minute interstitial rule.
     */
    private val onItemLocalContactClick = object : ClickEventHook<ItemLocalContact>() {
        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ItemLocalContact>,
            item: ItemLocalContact
        ) {
            requireActivity().apply {
                startActivity(
                    Intent(
                        this, ContactDetailsActivity::class.java
                    ).putExtras(
                        ContactDetailsActivity.newIntent(
                            item.contact
                        )
                    )
                )
                if (pref.userData?.isUserPremium == false) {
                    if (System.currentTimeMillis() >= HomeActivity.LAST_TIME_AD_SHOWN + 3 * 60 * 1000)
                        adsManager.showInterstitialAdmob(
                            true
                        )
                }
            }
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.consResultLocalContactItem)
        }
    }

    /**
     * No-data rows open contact details but never trigger an interstitial.
     */
    private val onEmptyItemClick = object : ClickEventHook<ItemHistoryLogWithoutData>() {
        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ItemHistoryLogWithoutData>,
            item: ItemHistoryLogWithoutData
        ) {
            requireActivity().apply {
                startActivity(
                    Intent(
                        this, ContactDetailsActivity::class.java
                    ).putExtras(
                        ContactDetailsActivity.newIntent(
                            item.historyContact
                        )
                    )
                )
            }
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.consResultEmptyItem)
        }
    }

    /**
     * deleteHistory works on batches, so the single id, adapter position and group date are
     * wrapped in one-element lists. The position returns in onSuccessDeleteHistory to remove the
     * row.
     */
    private val onDeleteClick = object : ClickEventHook<ItemHistoryLog>() {
        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ItemHistoryLog>,
            item: ItemHistoryLog
        ) {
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

    /**
     * Same delete flow for local-contact rows, bound to their own delete view.
     */
    private val onDeleteLocalContactClick = object : ClickEventHook<ItemLocalContact>() {
        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ItemLocalContact>,
            item: ItemLocalContact
        ) {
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
     * Same delete flow for no-data rows.
     */
    private val onDeleteEmptyClick = object : ClickEventHook<ItemHistoryLogWithoutData>() {
        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ItemHistoryLogWithoutData>,
            item: ItemHistoryLogWithoutData
        ) {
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

    /**
     * Runs once per view. The launcher must exist before any scan click, and the navigator must be
     * attached before onStart asks for history.
     */
    override fun bindView(savedInstanceState: Bundle?) {
        // Both flipper transitions last 600 ms; flipping itself only runs between onResume and
        // onPause.
        binding.viewFlipper.setInAnimation(inFromUpAnimation(600))
        binding.viewFlipper.setOutAnimation(outToDownAnimation(600))

        initLaunchers()
        initViewModel()
        setListeners()
        initAdapter()

        // Paired with the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(onActionReceiver, IntentFilter("action_sync_user"))
    }

    override fun hideRefreshProgress() {
        binding.sRefresh.isRefreshing = false
    }

    /**
     * Only CAMERA_SCAN_TEXT is swallowed; every other request code goes to the default handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            CAMERA_SCAN_TEXT -> {}
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @OptIn(ExperimentalGetImage::class)
    override fun onClick(v: View?) {
        // A null view matches no branch, so nothing happens.
        when (v?.id) {
            binding.btnNotifications.id -> {
                binding.btnNotifications.scale()
                requireActivity().startActivity(
                    Intent(requireActivity(), NotificationsActivity::class.java)
                )
            }
            // All four views open the same search screen.
            binding.cardSearch.id,
            binding.ivPlaceHolder.id,
            binding.tvPlaceHolderTitle.id,
            binding.tvPlaceHolderDesc.id -> {
                requireActivity().startActivity(
                    Intent(requireActivity(), SearchActivity::class.java)
                )
            }
            // Assumes the host activity is HomeActivity; any other host would throw on the cast.
            binding.btnShowMore.id -> {
                (requireActivity() as HomeActivity).onShowMoreClick()
            }
            binding.lnEmptyHistory.id -> {
                requireActivity().startActivity(Intent(requireActivity(), SearchActivity::class.java))
            }
            binding.viewBgTruth.id -> {
                requireActivity().startActivity(Intent(requireActivity(), TruthActivity::class.java))
            }
            // With camera permission the scanner launches right away. Otherwise permission is
            // requested with code 101, and onRequestPermissionsResult launches the scanner once it
            // is granted.
            binding.btnScan.id -> {
                if (isPermissionsGranted(requireContext(), Manifest.permission.CAMERA))
                    cameraScannerResultLauncher?.launch(
                        Intent(
                            requireActivity(),
                            com.hello.callerid.ui.scanner.ScannerActivity::class.java
                        )
                    )
                else requestPermissions(arrayOf(Manifest.permission.CAMERA), 101)
            }
        }
    }

    /**
     * Resets both static flags so the next instance starts from defaults. The view model is
     * cleared by hand only when the activity is finishing, not on a configuration change.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(onActionReceiver)
        adView = null
        SYNC_USER = true
        REFRESH_HISTORY = false
        if (requireActivity().isFinishing) {
            viewModel.onCleared()
        }
    }

    /**
     * Reloads the list whenever history changes elsewhere.
     */
    override fun onHistoryUpdated() {
        viewModel.getHistory()
    }

    override fun onPause() {
        super.onPause()
        binding.viewFlipper.stopFlipping()
    }

    /**
     * Drops the cached AdView and reloads. showHistory adds no ad rows once isUserPremium is no
     * longer false.
     */
    override fun onPurchaseSuccess() {
        adView = null
        viewModel.getHistory()
    }

    @OptIn(ExperimentalGetImage::class)
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Acts only when every requested permission was granted; code 101 matches the camera
        // request made in onClick.
        if (grantResults.hasAllPermissionsGranted()) {
            when (requestCode) {
                101 -> cameraScannerResultLauncher?.launch(
                    Intent(
                        requireActivity(),
                        com.hello.callerid.ui.scanner.ScannerActivity::class.java
                    )
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding.viewFlipper.startFlipping()
    }

    /**
     * Every start syncs the user and reloads history. When REFRESH_HISTORY is set, the stored log
     * is cleared and the empty state shown first, so stale rows never appear while the reload
     * runs.
     */
    override fun onStart() {
        super.onStart()
        viewModel.syncUserInfo()
        SYNC_USER = false
        if (REFRESH_HISTORY) {
            pref.clearHistoryLog()
            fastItemAdapter.clear()
            binding.lnEmptyHistory.setVisible()
        }
        viewModel.getHistory()
    }

    /**
     * Removes rows one by one in list order; each index is applied to the list as it stands after
     * the previous removal.
     */
    override fun onSuccessDeleteHistory(positions: List<Int>, groupDate: List<String>) {
        hideProgress()
        positions.map {
            fastItemAdapter.remove(it)
        }
        // Clearing also drops any ad row left behind once the list counts as empty.
        if (fastItemAdapter.isEmpty()) {
            fastItemAdapter.clear()
            binding.lnEmptyHistory.setVisible()
        } else {
            if (pref.userData?.isUserPremium == false) {
                // Move the banner ad back to position 2 after items were removed.
                try {
                    // Example: deleting index 0 from [h0, h1, ad, h2, h3] gives [h1, ad, h2, h3],
                    // where index 2 is h2. The first ad row found moves from 1 to 2, giving [h1,
                    // h2, ad, h3]. If no ad row exists, first throws NoSuchElementException; that
                    // and the other caught exceptions leave the order unchanged.
                    if (fastItemAdapter.itemCount >= 2) {
                        if (fastItemAdapter.getItem(2) !is ItemBannerAd) {
                            val adItem = fastItemAdapter.adapterItems.first {
                                it is ItemBannerAd
                            }
                            fastItemAdapter.move(fastItemAdapter.getPosition(adItem), 2)
                        }
                    }
                } catch (_: NoSuchElementException) {
                } catch (_: UndeliverableException) {
                } catch (_: IndexOutOfBoundsException) {
                }
            }
        }

        // After the local removal, history is fetched again from the server, and the history tab
        // is told through HomeActivity to refresh its own copy.
        viewModel.getHistoryFromRemote()
        (requireActivity() as HomeActivity).historyFragment.onHistoryUpdated()
    }

    /**
     * Called after a user sync. A null message count shows "0", and the unread bell shows only
     * when the notification count is above 0. With no stored banner, HomeActivity's offer banner
     * is stopped.
     */
    override fun refreshUserData() {
        binding.tvTruthMessagesCount.text = (pref.userData?.messagesCount ?: "0").toString()
        binding.btnNotifications.setImageResource(
            if ((pref.userData?.notificationsCount ?: 0) > 0)
                R.drawable.ic_notification_unread
            else R.drawable.ic_notification_read
        )
        if (pref.userData?.banner == null) {
            (requireActivity() as HomeActivity).stopOfferBanner()
        }
    }

    /**
     * HomeActivity always gets the remaining banner time (expiry in ms minus now) before any early
     * return. The full-screen offer is considered only when the flag is false and neither the
     * offer nor the premium screen is open.
     */
    override fun showBanner(showFullScreenBanner: Boolean, banner: Banner) {
        (requireActivity() as HomeActivity).runOfferBanner(
            banner.expiryDate.milliseconds() - System.currentTimeMillis(),
            banner
        )
        if (showFullScreenBanner) {
            return
        }
        if (OfferActivity.isActive()) {
            return
        }
        if (PremiumActivity.isActive) {
            return
        }

        // submit() loads without a view target, so the listener is the only consumer. Returning
        // false lets Glide finish its normal handling.
        Glide
            .with(requireContext())
            .load(banner.image)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // The offer opens only while home is shown and the stored banner has more than
                    // 10000 ms left; for example, a banner expiring in 8 seconds never opens it.
                    if (HomeActivity.isShown && pref.userData?.banner != null) {
                        if (pref.userData?.banner!!.expiryDate.milliseconds() - System.currentTimeMillis() > 10000
                        ) {
                            // A visible quick-tagging dialog blocks the offer.
                            if (requireActivity().supportFragmentManager.findFragmentByTag(
                                    QuickTaggingDialog.TAG
                                ) != null
                            )
                                return false
                            // As on the home screen, -1 turns the offer off, and otherwise a full
                            // interval must pass since the last one.
                            if (pref.launchPremium == -1L || System.currentTimeMillis() < pref.lastTimeLaunchPremium + pref.launchPremium)
                                // Example: with launchPremium at 3600000 and the last launch at
                                // time T, nothing opens before T + 3600000.
                                return false
                            // The image loads asynchronously, so both screens are checked again
                            // here in case one opened after the entry checks.
                            if (OfferActivity.isActive()) {
                                return false
                            }
                            if (PremiumActivity.isActive) {
                                return false
                            }
                            // The timestamp is stored before launching, so the next interval
                            // counts from this launch.
                            pref.lastTimeLaunchPremium = System.currentTimeMillis()
                            // The screen receives the banner passed to showBanner, not the one
                            // read back from preferences.
                            requireActivity().startActivity(
                                Intent(
                                    requireActivity(), OfferActivity::class.java
                                ).putExtras(
                                    OfferActivity.newIntent(
                                        banner
                                    )
                                )
                            )
                        }
                    }
                    return false
                }
            })
            .submit()
    }

    /**
     * Ignored while the fragment is hidden. Otherwise every loading indicator is cleared, and the
     * empty state appears only if no rows are left.
     */
    override fun showError(message: String) {
        if (isHidden) {
            return
        }
        hideProgress()

        binding.sRefresh.isRefreshing = false
        binding.progressbarLoading.setGone()

        if (fastItemAdapter.isEmpty()) {
            binding.lnEmptyHistory.setVisible()
        }
    }

    /**
     * Rebuilds the whole list on every call, so repeated calls replace rows rather than append
     * them. Returns early when the fragment is not attached.
     */
    override fun showHistory(contacts: List<ContactData>) {
        if (!isAdded) {
            return
        }

        REFRESH_HISTORY = false
        binding.progressbarLoading.setGone()
        // With no contacts, a non-premium user sees only the ad row, at index 0 and without a
        // divider line.
        if (contacts.isEmpty()) {
            fastItemAdapter.clear()
            binding.tvRecentlySearch.setGone()
            binding.btnShowMore.setGone()
            binding.lnEmptyHistory.setVisible()
            adItemPosition = 0
            if (pref.userData?.isUserPremium == false) {
                addAdItem(false)
            }
            return
        }

        binding.lnEmptyHistory.setGone()
        fastItemAdapter.clear()
        setVisible(
            binding.tvRecentlySearch,
            binding.btnShowMore,
            binding.rvHistory
        )
        // Activity.runOnUiThread runs the block at once on the main thread and posts it otherwise.
        requireActivity().runOnUiThread {
            contacts.forEachIndexed { index, contact ->
                if (pref.userData?.isUserPremium == false) {
                    // The ad request comes just before the third contact is added. At index 2 the
                    // list has at least three contacts, so showLine is always true here.
                    if (index == 2) {
                        adItemPosition = index
                        addAdItem(contacts.size > 2)
                    }
                }
                // Row type: a no-names contact with a user name gets a local-contact row showing
                // that name; a no-names contact without one gets a no-data row; any other contact
                // gets a full history row.
                fastItemAdapter.add(
                    if (contact.contact.isNoNames) {
                        if (contact.contact.getUserName(-1).isNotEmpty()) {
                            ItemLocalContact().withData(
                                contact.contact,
                                contact.contact.getUserName(-1),
                                contact.id,
                                "",
                                false
                            )
                        } else {
                            ItemHistoryLogWithoutData().withData(
                                contact.contact,
                                contact.id,
                                "",
                                false
                            )
                        }
                    } else {
                        ItemHistoryLog().withData(
                            contact.contact,
                            contact.id,
                            "",
                            false
                        )
                    }
                )
            }
        }

        // Here the list has one or two contacts, so the ad row goes after them; for example, two
        // contacts put it at index 2 without a line.
        if (pref.userData?.isUserPremium == false) {
            if (contacts.size <= 2) {
                adItemPosition = contacts.size
                addAdItem(false)
            }
        }
    }

    /**
     * No loading indicator is shown for history loads; progressbarLoading is only hidden
     * elsewhere.
     */
    override fun showLoading() {}

    /**
     * Only deletes show the blocking progress; onSuccessDeleteHistory and showError hide it.
     */
    override fun showLoadingDelete() {
        showProgress(R.string.text_please_wait)
    }

    /**
     * Posts a BooleanActionRunnable carrying this fragment and showLine to the main thread.
     */
    private fun addAdItem(showLine: Boolean) {
        requireActivity().runOnUiThread(BooleanActionRunnable(4, this, showLine))
    }

    /**
     * A null item animator disables change animations, including the one from notifyItemChanged
     * when the ad view arrives. Each hook fires only for its own item type and bound view id.
     */
    private fun initAdapter() {
        binding.rvHistory.adapter = fastItemAdapter
        binding.rvHistory.layoutManager = LinearLayoutManager(requireContext())
        binding.rvHistory.itemAnimator = null

        fastItemAdapter.addEventHooks(
            arrayListOf(
                onMoreClick,
                onItemClick,
                onEmptyItemClick,
                onDeleteClick,
                onDeleteEmptyClick,
                onDeleteLocalContactClick,
                onItemLocalContactClick,
                onLocalContactMoreClick
            )
        )
        // A non-premium user gets an ad row at index 0 before history arrives; showHistory clears
        // and rebuilds the list later.
        adItemPosition = 0
        if (pref.userData?.isUserPremium == false) {
            addAdItem(false)
        }
        // Repeats refreshUserData's header setup so the header is filled before the first sync
        // returns.
        binding.tvTruthMessagesCount.text = (pref.userData?.messagesCount ?: "0").toString()
        binding.btnNotifications.setImageResource(
            if ((pref.userData?.notificationsCount ?: 0) > 0)
                R.drawable.ic_notification_unread
            else R.drawable.ic_notification_read
        )
    }

    /**
     * Non-OK results are ignored. A missing extra counts as an empty list, which shows a toast
     * instead of the dialog.
     */
    private fun initLaunchers() {
        cameraScannerResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val recognizedTextsList: ArrayList<String> =
                    result.data?.getStringArrayListExtra(BUNDLE_RECOGNIZED_TEXTS) ?: arrayListOf()
                if (recognizedTextsList.isNotEmpty())
                    showRecognizedTextsList(recognizedTextsList)
                else Toast.makeText(
                    requireContext(),
                    getString(R.string.text_no_recognized_phone_or_email),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun initViewModel() {
        viewModel.attachNavigator(this)
    }

    /**
     * Each call builds a new medium-rectangle AdView and starts loading it. Any exception during
     * setup is swallowed, which leaves the ad row empty.
     */
    private fun setAdmobAdView() {
        try {
            adView = AdView(requireContext())
            adView?.setAdSize(AdSize.MEDIUM_RECTANGLE)
            adView?.adUnitId = getString(R.string.medium_rectangle_ad_unit_id)
            adView?.loadAd(AdRequest.Builder().build())
            adView?.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    Log.d(AdsManager.TAG, "onAdLoaded")
                    bannerAdViewIsLoaded = true
                    // The view is attached only if the row at adItemPosition is still an ad row.
                    // If not, the loaded flag still lets the next addAdRow reuse this view.
                    val adItem = fastItemAdapter.getItem(adItemPosition)
                    if (adItem is ItemBannerAd) {
                        adItem.withAdView(adView)
                        fastItemAdapter.notifyItemChanged(adItemPosition)
                    }
                }

                // Clearing the flag makes the next addAdRow start a new load.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(AdsManager.TAG, "onAdFailedToLoad: ${adError.code}")
                    bannerAdViewIsLoaded = false
                }

                override fun onAdOpened() {
                    Log.d(AdsManager.TAG, "onAdOpened")
                }

                override fun onAdClicked() {
                    Log.d(AdsManager.TAG, "onAdClicked")
                }

                override fun onAdClosed() {
                    Log.d(AdsManager.TAG, "onAdClosed")
                }

                override fun onAdImpression() {
                    Log.d(AdsManager.TAG, "onAdImpression")
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * All button clicks go through onClick. A swipe refresh syncs the user and reloads history;
     * hideRefreshProgress or showError stops the spinner.
     */
    private fun setListeners() {
        binding.cardSearch.setOnClickListener(this)
        binding.ivPlaceHolder.setOnClickListener(this)
        binding.tvPlaceHolderTitle.setOnClickListener(this)
        binding.tvPlaceHolderDesc.setOnClickListener(this)
        binding.btnShowMore.setOnClickListener(this)

        binding.btnNotifications.setOnClickListener(this)
        binding.lnEmptyHistory.setOnClickListener(this)
        binding.viewBgTruth.setOnClickListener(this)
        binding.btnScan.setOnClickListener(this)

        binding.sRefresh.setOnRefreshListener {
            viewModel.syncUserInfo()
            viewModel.getHistory()
        }
    }

    /**
     * Only one action dialog at a time, found by tag. The name index comes from getNameIndex(0),
     * or 0 for a null item. IllegalStateException, which is thrown for example when showing after
     * the state is saved, is ignored.
     */
    private fun showActionsDialog(item: ContactSearch?) {
        try {
            if (childFragmentManager.findFragmentByTag(ActionDialog.TAG) != null)
                return
            ActionDialog.newInstance(
                item,
                (item?.getNameIndex(0) ?: 0)
            ).show(
                childFragmentManager.beginTransaction(),
                ActionDialog.TAG
            )
        } catch (_: IllegalStateException) {

        }
    }

    /**
     * Uses the activity's fragment manager, unlike the action dialog, so the duplicate check
     * covers the whole activity.
     */
    private fun showRecognizedTextsList(list: ArrayList<String>) {
        try {
            if (requireActivity().supportFragmentManager.findFragmentByTag(AfterScannedDialog.TAG) != null)
                return

            AfterScannedDialog.newInstance(list, getString(R.string.text_search_for))
                .setDialogListener(object : AfterScannedDialog.ScannedDialogListener {
                    override fun onItemClick(text: String, position: Int) {
                        // An email opens search by email and returns at once.
                        val phone = if (text.isValidEmailAddress()) {
                            requireActivity().startActivity(
                                Intent(
                                    requireActivity(),
                                    SearchActivity::class.java
                                ).putExtras(
                                    SearchActivity.newIntentEmail(
                                        text, ""
                                    )
                                )
                            )
                            return
                        } else {
                            // Digits are converted to English numerals, then everything except
                            // digits and dots is stripped; for example, "Tel: 055-123" becomes
                            // "055123". A number that is invalid for the device country closes
                            // nothing and opens nothing.
                            val number = text.arabicNumbersToEnglish()
                                .replace("[^\\d.]".toRegex(), "")
                            if (!number.isValidMobileNumber(
                                    requireActivity().defaultDeviceCountryCode()
                                )
                            )
                                return
                            val iso = requireActivity().defaultDeviceCountryCode()
                            // Repeats the same normalization; getPhone yields the number and ISO
                            // code that SearchActivity searches with.
                            text.arabicNumbersToEnglish()
                                .replace("[^\\d.]".toRegex(), "")
                                .getPhone(iso)
                        }

                        requireActivity().startActivity(
                            Intent(
                                requireActivity(),
                                SearchActivity::class.java
                            ).putExtras(
                                SearchActivity.newIntentNumber(
                                    phone.number,
                                    phone.iso
                                )
                            )
                        )
                    }
                }).show(
                    requireActivity().supportFragmentManager.beginTransaction(),
                    AfterScannedDialog.TAG
                )
        } catch (_: IllegalStateException) {

        }
    }

}

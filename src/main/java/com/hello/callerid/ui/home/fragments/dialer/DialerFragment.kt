/*
 * Shows the device call log as a paged list, with an optional card at the top that walks the user
 * through enabling caller ID, and tap, long-press and overflow actions on each entry. bindView
 * wires the adapter, event hooks, grant button and permission launcher; onStart then re-checks the
 * card and calls refreshData, which reads the call log off the UI thread into callLogs.
 * getCallLogData picks the permission, empty or list state, rebuilds the adapter and shows up to
 * 20 entries, and the scroll listener appends up to 20 more each time
 * linearLayoutManager.isLastItem() holds. callLogs, currentPage, isLoading and fastItemAdapter are
 * shared by these steps and are changed on the UI thread.
 */
package com.hello.callerid.ui.home.fragments.dialer

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hello.callerid.R
import com.hello.callerid.application.BaseApplication
import com.hello.callerid.application.base.ui.BaseFragment
import com.hello.callerid.application.extinsions.CALL_LOG_PERMISSION
import com.hello.callerid.application.extinsions.canDrawOverlays
import com.hello.callerid.application.extinsions.copy
import com.hello.callerid.application.extinsions.defaultDeviceCountryCode
import com.hello.callerid.application.extinsions.enableDrawOverlay
import com.hello.callerid.application.extinsions.getPhone
import com.hello.callerid.application.extinsions.hasAllPermissionsGranted
import com.hello.callerid.application.extinsions.inBounds
import com.hello.callerid.application.extinsions.isAlreadyTheDefaultScreeningApp
import com.hello.callerid.application.extinsions.isLastItem
import com.hello.callerid.application.extinsions.isPermissionsGranted
import com.hello.callerid.application.extinsions.requestCallPermissions
import com.hello.callerid.application.extinsions.requestScreeningRole
import com.hello.callerid.application.extinsions.requiredPermissionsGranted
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setShouldShowStatus
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.application.extinsions.startCall
import com.hello.callerid.application.helpers.callLog.CallLogInfo
import com.hello.callerid.application.helpers.callLog.CallLogUtils
import com.hello.callerid.databinding.FragmentDialerBinding
import com.hello.callerid.ui.contactCallHistory.ContactCallHistoryActivity
import com.hello.callerid.ui.hideNumber.HideNumberDialog
import com.hello.callerid.ui.home.fragments.dialer.items.ItemCallLog
import com.hello.callerid.ui.home.fragments.dialer.items.ItemEnableCallerId
import com.hello.callerid.ui.permissions.dialogs.PermissionDialog
import com.hello.callerid.ui.search.SearchActivity
import com.hello.callerid.ui.search.dialogs.action.ActionDialog
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.mikepenz.fastadapter.listeners.LongClickEventHook
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DialerFragment :
    BaseFragment<FragmentDialerBinding>(FragmentDialerBinding::inflate), View.OnClickListener,
    PermissionDialog.PermissionDialogListener {

    /**
     * Assigned in initAdapter and read by the scroll listener, so initAdapter must run before any
     * scrolling.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Stays null until bindView has run; onClick then launches nothing.
     */
    private var permReqLauncher: ActivityResultLauncher<Array<String>>? = null

    /**
     * Replaced on every refreshData after the previous instance is closed.
     */
    private var callLogUtils: CallLogUtils? = null

    /**
     * Stops the scroll listener from paging again. getCallLog runs synchronously and clears it,
     * except on its early return, so after the last page it stays true until getCallLogData resets
     * it.
     */
    private var isLoading = false
    /**
     * Only whether it equals 1 matters: page 1 starts at index 0, and any other page starts after
     * the call log rows already in the adapter.
     */
    private var currentPage = 1
    /**
     * Holds the whole call log read by refreshData; the adapter shows only a prefix of it, grown
     * by getCallLog.
     */
    private var callLogs: ArrayList<CallLogInfo>? = arrayListOf()

    /**
     * Holds ItemCallLog rows and, when present, one ItemEnableCallerId card at index 0, so adapter
     * positions count the card while it is shown.
     */
    private val fastItemAdapter = FastItemAdapter<IItem<out RecyclerView.ViewHolder>>()
    private val onItemClick =
        object : ClickEventHook<ItemCallLog>() {
            override fun onClick(
                    v: View,
                    position: Int,
                    fastAdapter: FastAdapter<ItemCallLog>,
                    item: ItemCallLog
            ) {
                // A row with neither number nor name has nothing to open a history for, so the
                // user only gets a toast.
                if (item.logObject?.number.isNullOrEmpty() && item.logObject?.name.isNullOrEmpty()
                ) {
                    Toast.makeText(requireContext(), getString(R.string.text_unknown_number), Toast.LENGTH_LONG)
                            .show()
                    return
                }
                // A null number or name is passed on as an empty string.
                requireActivity().let { activity ->
                    activity.startActivity(
                            Intent(activity, ContactCallHistoryActivity::class.java).putExtras(
                                    ContactCallHistoryActivity.newIntent(
                                            item.logObject?.number ?: "",
                                            item.logObject?.name ?: ""
                                    )
                            )
                    )
                }
            }

            // The whole row container takes the tap; onContactLongPress binds the same view for
            // long presses.
            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                return viewHolder.itemView.findViewById(R.id.consCallLogItemContainer)
            }
        }

    private val onMoreClick =
        object : ClickEventHook<ItemCallLog>() {
            override fun onClick(
                    v: View,
                    position: Int,
                    fastAdapter: FastAdapter<ItemCallLog>,
                    item: ItemCallLog
            ) {
                // Same guard as onItemClick before the action dialog opens.
                if (item.logObject?.number.isNullOrEmpty() && item.logObject?.name.isNullOrEmpty()
                ) {
                    Toast.makeText(requireContext(), getString(R.string.text_unknown_number), Toast.LENGTH_LONG)
                            .show()
                    return
                }
                // position is the adapter position, which counts the caller ID card when it is
                // shown.
                showActionsDialog(item.logObject?.number ?: "", item.logObject?.name ?: "", position)
            }

            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                return viewHolder.itemView.findViewById(R.id.btnMore)
            }
        }

    private val onEnableCallerIdClick =
        object : ClickEventHook<ItemEnableCallerId>() {
            override fun onClick(
                    v: View,
                    position: Int,
                    fastAdapter: FastAdapter<ItemEnableCallerId>,
                    item: ItemEnableCallerId
            ) {
                // Each tap performs only the next missing step of enableCallerId.
                enableCallerId()
            }

            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                return viewHolder.itemView.findViewById(R.id.btnEnableCallerId)
            }
        }

    private val onContactLongPress =
        object : LongClickEventHook<ItemCallLog>() {
            override fun onLongClick(v: View, position: Int, fastAdapter: FastAdapter<ItemCallLog>, item: ItemCallLog): Boolean {
                // When logObject is null no menu appears, yet the long press is still reported as
                // handled.
                item.logObject?.apply {
                    showOptionsMenu(item.numberView!!, number ?: "", name ?: "")
                }
                // Returning true consumes the long press, so the tap hook on the same container
                // does not also fire.
                return true
            }

            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                return viewHolder.itemView.findViewById(R.id.consCallLogItemContainer)
            }
        }

    private fun blockNumber(number: String, name: String) {
        // Both sides are compared in international format with spaces removed, so the same number
        // written with different spacing still matches. showOptionsMenu uses the same test to
        // label its block item.
        val isBlockedNumber = blockedNumbers().any { it.phone.replace(" ", "") == getPhone(number, requireActivity().defaultDeviceCountryCode()).internationalNumber.replace(" ", "") }
        if (isBlockedNumber) {
            val blockedNumber = getBlockedNumber(
                getPhone(number, requireActivity().defaultDeviceCountryCode()).internationalNumber
            )
            // If no blocked entry or id is found for the number, nothing is unblocked.
            blockedNumber?.id?.let { id ->
                unBlockNumber(
                    id,
                    getPhone(number, requireContext().defaultDeviceCountryCode()).internationalNumber
                )
            }
        } else {
            // A number that is not blocked is handed to HideNumberDialog in its block-number mode.
            HideNumberDialog.newInstanceBlockNumber(
                true,
                true,
                getPhone(number, requireContext().defaultDeviceCountryCode()).internationalNumber,
                name,
                null
            ).show(requireActivity().supportFragmentManager, "HideNumberDialog")
        }
        // Sent on both paths, including when the dialog has only been shown and may still be
        // cancelled.
        BaseApplication.getInstance().sendEvent("action_sync_block_number")
    }

    /**
     * Performs one step per call: on Android Q and later it asks for overlay permission first and,
     * once that is granted, requests the call-screening role; on older versions overlay permission
     * is followed by the call permissions. After each step the user must tap the card again for
     * the next.
     */
    private fun enableCallerId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (requireContext().canDrawOverlays()) {
                if (!requireContext().isAlreadyTheDefaultScreeningApp()) {
                    // Does nothing when overlay permission is granted and the app already holds
                    // the role.
                    requireActivity().requestScreeningRole()
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    enableDrawOverlay(requireActivity())
                }
            }
        } else {
            if (requireContext().canDrawOverlays()) {
                if (!requiredPermissionsGranted(requireActivity())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Passes this fragment both as requester and as the PermissionDialog
                        // listener, whose onCancelClick here does nothing.
                        requestCallPermissions(this, this)
                    }
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    enableDrawOverlay(requireActivity())
                }
            }
        }
    }

    // Appends the next page of up to 20 call log entries to the adapter
    private fun getCallLog() {
        // Page 1 starts at index 0. Later pages start after the call log rows already shown; the
        // enable-caller-ID card is not one of them.
        val startIndex = if (currentPage == 1) 0 else fastItemAdapter.adapterItems.count { it is ItemCallLog }

        // The slice ends 20 past the shown call log rows and is cut back to the list size below.
        // For example, with 35 logs and an empty adapter, page 1 adds indices 0 to 19.
        var endIndex = fastItemAdapter.adapterItems.count { it is ItemCallLog } + 20

        if (inBounds(startIndex, callLogs!!)) {

            if (!inBounds(endIndex, callLogs!!)) {
                // For example, with 35 logs and 20 rows shown, endIndex 40 is cut to 35 and
                // indices 20 to 34 are added.
                endIndex = callLogs?.size ?: 0
            }

            // subList's end index is exclusive, so endIndex may equal the list size.
            callLogs?.subList(startIndex, endIndex)?.forEach {
                fastItemAdapter.add(ItemCallLog().withData(it))
            }
        } else {
            // Returning here skips the reset below, so isLoading stays true and the scroll
            // listener stops requesting pages until getCallLogData resets it.
            return
        }

        isLoading = false
    }

    private fun getCallLogData() {
        // Without READ_CALL_LOG the list is hidden behind the grant layout, whose button launches
        // the request in onClick.
        if (!isPermissionsGranted(requireActivity(), arrayOf(Manifest.permission.READ_CALL_LOG))) {
            binding.rvCallLog.setGone()
            binding.layoutPermissionRequired.setVisible()
        } else {
            binding.layoutPermissionRequired.setGone()
            binding.rvCallLog.setVisible()

            // A null or empty callLogs shows the empty state and leaves the adapter as it was.
            if (callLogs.isNullOrEmpty()) {

                binding.progressLayout.showEmpty(
                    R.drawable.ic_no_result,
                    getString(R.string.text_no_call_log),
                    getString(R.string.text_no_call_log_desc)
                )
            } else {
                binding.progressLayout.showContent()
                // The adapter is rebuilt from scratch, dropping any card added earlier by
                // updateCallerIDCard; every branch below then resets paging and shows page 1.
                fastItemAdapter.clear()
                // The card is added on Android Q and later when the app is not the default
                // screening app, and on Android M and older when the required permissions are
                // missing; between those versions this method never adds it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    !requireContext().isAlreadyTheDefaultScreeningApp()
                ) {
                    fastItemAdapter.add(ItemEnableCallerId())
                    isLoading = false
                    currentPage = 1
                    getCallLog()
                } else {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        isLoading = false
                        currentPage = 1
                        getCallLog()
                    } else {
                        if (!requiredPermissionsGranted(requireContext())) {
                            fastItemAdapter.add(ItemEnableCallerId())
                            isLoading = false
                            currentPage = 1
                            getCallLog()
                        } else {
                            isLoading = false
                            currentPage = 1
                            getCallLog()
                        }
                    }
                }
            }
        }
    }

    /**
     * The Activity Result API rejects registration once the fragment is started, so this call
     * belongs in the bindView setup path and not in a click handler.
     */
    private fun initActivityResultsLauncher() {
        permReqLauncher =
            registerForActivityResult(
                    ActivityResultContracts.RequestMultiplePermissions()
            ) { permissions ->
                if (permissions.entries.all { it.value }) {
                    refreshData()
                } else {
                    // Each requested permission, granted or not, is passed to setShouldShowStatus.
                    permissions.map { requireActivity().setShouldShowStatus(it.key) }
                }
            }
    }

    private fun initAdapter() {
        binding.rvCallLog.apply {
            adapter = fastItemAdapter
            linearLayoutManager = LinearLayoutManager(requireContext())
            layoutManager = linearLayoutManager
            // With no item animator, rows and the caller ID card appear and disappear without
            // animation.
            itemAnimator = null
            fastItemAdapter.addEventHooks(
                    arrayListOf(onItemClick, onMoreClick, onEnableCallerIdClick, onContactLongPress)
            )
            initOnScrollListener()
        }
    }

    private fun initOnScrollListener() {
        binding.rvCallLog.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        val adapterCount = fastItemAdapter.adapterItemCount
                        // The count includes the caller ID card, so 19 logs plus the card already
                        // reach the threshold; below 20 items the first page held the whole log
                        // and no paging is tried.
                        if (!isLoading && adapterCount >= 20) {
                            if (linearLayoutManager.isLastItem()) {
                                // Set before getCallLog so that, if it returns early at the end of
                                // the list, the flag stays set.
                                isLoading = true
                                currentPage++
                                getCallLog()
                            }
                        }
                    }
                }
        )
    }

    /**
     * Checks the same conditions that enableCallerId works through: overlay permission plus the
     * screening role on Q and later, overlay permission plus the required permissions before that.
     */
    private fun isCallerIdEnabled(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (requireContext().canDrawOverlays() && requireContext().isAlreadyTheDefaultScreeningApp()) {
                return true
            }
        } else {
            if (requireContext().canDrawOverlays() && requiredPermissionsGranted(requireContext())) {
                return true
            }
        }
        return false
    }

    private fun refreshData() {
        // The call log is read on the io scheduler. The list and the view updates are posted back
        // to the UI thread, which pages through the list and owns binding. A failed read leaves
        // the list as it was, and the screen still leaves the progress for it.
        Single.fromCallable {
            try {
                // On the first refresh callLogUtils is null and nothing is closed.
                callLogUtils?.closeCallLog()
                // requireContext throws if the fragment is detached; the catch below then calls
                // activity?.runOnUiThread, which does nothing because activity is null.
                callLogUtils = CallLogUtils.getInstance(requireContext())

                val logs = callLogUtils?.readCallLogs()

                requireActivity().runOnUiThread {
                    callLogs = logs
                    binding.progress.setGone()

                    getCallLogData()
                }
            } catch (e: Exception) {
                activity?.runOnUiThread {
                    binding.progress.setGone()
                    getCallLogData()
                }
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()
    }

    private fun setListeners() {
        binding.btnGrant.setOnClickListener(this)
    }

    private fun showActionsDialog(phoneNumber: String, contactName: String, position: Int) {
        // An IllegalStateException, such as one from committing after the state was saved, is
        // swallowed and no dialog is shown.
        try {
            // The tag check keeps repeated taps from stacking a second ActionDialog.
            if (childFragmentManager.findFragmentByTag(ActionDialog.TAG) == null) {
                childFragmentManager
                        .beginTransaction()
                        .also {
                            // show with a transaction commits it itself, so no separate commit
                            // follows.
                            ActionDialog.newInstance(
                                    phoneNumber = phoneNumber,
                                    contactName = contactName,
                                    position = position
                            ).show(it, ActionDialog.TAG)
                        }
            }
        } catch (e: IllegalStateException) {

        }
    }

    private fun showOptionsMenu(view: View, number: String, name: String) {
        val popupMenu = PopupMenu(requireContext(), view)

        // Handled items return true to mark the click consumed; any other id returns false.
        popupMenu.setOnMenuItemClickListener { menuItem ->
            when (menuItem?.itemId) {
                R.id.menu_copy -> {
                    pref.lastCopiedText = number
                    requireActivity().copy(number)
                    true
                }

                R.id.menu_call -> {
                    requireActivity().startCall(number)
                    true
                }

                R.id.menu_block -> {
                    blockNumber(number, name)
                    true
                }

                // The region passed to SearchActivity is the iso that getPhone derives from the
                // number and the device's default country code.
                R.id.menu_search_in_hello -> {
                    requireActivity().let { activity ->
                        activity.startActivity(
                            Intent(
                                activity,
                                SearchActivity::class.java
                            ).putExtras(
                                SearchActivity.newIntentNumber(
                                    number, getPhone(
                                        number,
                                        requireContext().defaultDeviceCountryCode()
                                    ).iso
                                )
                            )
                        )
                    }
                    true
                }

                else -> false
            }
        }

        popupMenu.inflate(R.menu.dial_menu)

        // The copy item's title is filled in with the number.
        popupMenu.menu
                .findItem(R.id.menu_copy)
                .title = getString(R.string.text_copy_number, number)

        val blockMenu = popupMenu.menu.findItem(R.id.menu_block)
        // Same spaces-removed international comparison as blockNumber, so the label reads unblock
        // exactly when blockNumber would take its unblock path.
        val isBlockedNumber = blockedNumbers().any { it.phone.replace(" ", "") == getPhone(number, requireActivity().defaultDeviceCountryCode()).internationalNumber.replace(" ", "") }
        if (isBlockedNumber) {
            blockMenu.title = getString(R.string.unblock_the_number)
        }

        popupMenu.show()
    }

    /**
     * Keeps the card at index 0 in step with isCallerIdEnabled without rebuilding the list,
     * removing or inserting only that one item.
     */
    private fun updateCallerIDCard() {
        if (isCallerIdEnabled()) {
            if (fastItemAdapter.getItem(0) is ItemEnableCallerId) {
                fastItemAdapter.remove(0)
            }
        } else {
            if (fastItemAdapter.getItem(0) !is ItemEnableCallerId) {
                fastItemAdapter.add(0, ItemEnableCallerId())
            }
        }
    }

    /**
     * initAdapter runs first because it assigns linearLayoutManager, which the scroll listener
     * reads.
     */
    override fun bindView(savedInstanceState: Bundle?) {
        initAdapter()
        setListeners()
        initActivityResultsLauncher()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result delivered to this fragment re-checks the caller ID card.
        updateCallerIDCard()
    }

    /**
     * Cancelling the permission dialog changes nothing on this screen.
     */
    override fun onCancelClick() {}

    override fun onClick(v: View?) {
        when (v?.id) {
            // Only the grant button is registered with this listener, in setListeners.
            binding.btnGrant.id -> {
                permReqLauncher?.launch(CALL_LOG_PERMISSION)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // On denial each requested permission is passed to setShouldShowStatus and the card is
        // left unchanged.
        if (!grantResults.hasAllPermissionsGranted()) {
            permissions.map { requireActivity().setShouldShowStatus(it) }
        } else {
            updateCallerIDCard()
        }
    }

    override fun onStart() {
        super.onStart()
        // The card is checked at once against the current adapter; refreshData then rebuilds the
        // list asynchronously, and getCallLogData decides again whether the card is shown.
        updateCallerIDCard()
        refreshData()
    }

    companion object {
        const val END_CALL_ACTION = "end_call_action"
    }
}

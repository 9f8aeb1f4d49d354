/*
 * Shows the device's contacts in a paged list and lets the user call, copy, search, block or
 * favorite each number. `onStart` runs `refreshData`, which calls `loadContacts` on an IO thread.
 * `loadContacts` fills the `contactData`, `favoriteContacts` and `blockedContacts` snapshots, then
 * hands off to the main thread. There, `getContactsData` rebuilds the adapter with the first page,
 * and the scroll listener appends more pages through `getContacts`, using `currentPage`,
 * `lastIndex` and `isLoading`. Taps open an `ActionDialog`, and long presses open a popup menu.
 * Dialog callbacks update the blocked flag on the matching row.
 */
package com.hello.callerid.ui.home.fragments.contacts

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hello.callerid.R
import com.hello.callerid.application.BaseApplication
import com.hello.callerid.application.base.ui.BaseFragment
import com.hello.callerid.application.extinsions.addContact
import com.hello.callerid.application.extinsions.defaultDeviceCountryCode
import com.hello.callerid.application.extinsions.getPhone
import com.hello.callerid.application.extinsions.inBounds
import com.hello.callerid.application.extinsions.isLastItem
import com.hello.callerid.application.extinsions.isPermissionsGranted
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.application.extinsions.setShouldShowStatus
import com.hello.callerid.application.extinsions.startCall
import com.hello.callerid.application.extinsions.copy
import com.hello.callerid.application.extinsions.CONTACT_PERMISSION
import com.hello.callerid.data.BlockedContact
import com.hello.callerid.data.ContactInfo
import com.hello.callerid.data.MyObjectBox
import com.hello.callerid.databinding.FragmentContactsBinding
import com.hello.callerid.ui.hideNumber.HideNumberDialog
import com.hello.callerid.ui.home.fragments.dialer.HomeDialerFragment
import com.hello.callerid.ui.home.fragments.dialer.items.ItemAddContact
import com.hello.callerid.ui.home.fragments.dialer.items.ItemContact
import com.hello.callerid.ui.search.SearchActivity
import com.hello.callerid.ui.search.dialogs.action.ActionDialog
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.mikepenz.fastadapter.listeners.LongClickEventHook
import com.tomash.androidcontacts.contactgetter.entity.ContactData
import com.tomash.androidcontacts.contactgetter.main.contactsGetter.ContactsGetterBuilder
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ContactsFragment : BaseFragment<FragmentContactsBinding>(FragmentContactsBinding::inflate), View.OnClickListener,
    HideNumberDialog.BlockNumberListener, ActionDialog.UpdateContactDetailsListener {
    /**
     * Keeps the scroll listener from asking for another page while one is being appended. When
     * `getContacts` returns early or throws, it stays true, so scrolling adds nothing until
     * `getContactsData` resets it.
     */
    private var isLoading: Boolean = false

    private var permReqLauncher: ActivityResultLauncher<Array<String>>? = null
    
    /**
     * Row for which a `HideNumberDialog` was opened. `onNumberBlocked` updates this row when the
     * dialog answers.
     */
    private var selectedItem: IItem<*>? = null
    private var selectedPosition: Int = 0
    /**
     * End index (exclusive) in `contactData` of the last appended page. The next page starts here.
     */
    var lastIndex: Int = 0
    /**
     * Page 1 always starts at index 0, whatever `lastIndex` holds.
     */
    private var currentPage: Int = 1
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Snapshot written by `loadContacts` on the IO thread and read by `getContacts`. Rows appended
     * later use the state from the last load.
     */
    private var blockedContacts: List<BlockedContact> = mutableListOf()
    private var favoriteContacts: List<ContactInfo> = mutableListOf()
    private var contactData: List<ContactData> = mutableListOf()
    /**
     * Position 0 holds an `ItemAddContact` after each rebuild. A contact can produce several
     * `ItemContact` rows, one per distinct number, so adapter positions do not match `contactData`
     * indices.
     */
    private val fastItemAdapter = FastItemAdapter<IItem<*>>()

    private val onItemClick = object : ClickEventHook<ItemContact>() {
        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ItemContact>,
            item: ItemContact
        ) {
            // A row with neither a number nor a name gets a toast instead of the dialog.
            if (item.number.isNullOrEmpty() && item.name.isNullOrEmpty()) {
                Toast.makeText(requireContext(), getString(R.string.text_unknown_number), Toast.LENGTH_LONG).show()
                return
            }
            showActionsDialog(item.number, item.name, position)
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            // The hook listens only on this container view, not on the whole row.
            return viewHolder.itemView.findViewById(R.id.consCallLogItemContainer)
        }
    }

    private val onAddNewContactClick = object : ClickEventHook<ItemAddContact>() {
        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ItemAddContact>,
            item: ItemAddContact
        ) {
            // Opens the add-contact flow with all four fields empty.
            requireActivity().addContact("", "", "", "")
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.consAddNewContact)
        }
    }

    private val onContactLongPress = object : LongClickEventHook<ItemContact>() {
        override fun onLongClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ItemContact>,
            item: ItemContact
        ): Boolean {
            // If the row has no `numberView`, no menu appears, but returning true still consumes
            // the long press. The photo is null, so a favorite added from here stores an empty
            // photo path.
            item.numberView?.let { showOptionsMenu(it, item.contactId, item.name, item.number, item, position, null) }
            return true
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById<LinearLayoutCompat>(R.id.consCallLogItemContainer)
        }
    }

    override fun onUnBlockedNumber(position: Int) {
        super.onUnBlockedNumber(position)
        // Only `ItemContact` rows carry a blocked flag, so the `ItemAddContact` at position 0 is
        // skipped.
        if (fastItemAdapter.getItem(position) is ItemContact) {
            (fastItemAdapter.getItem(position) as ItemContact).withBlocked(false)
            fastItemAdapter.notifyItemChanged(position)
        }
    }

    override fun onBlockedNumber(position: Int) {
        super.onBlockedNumber(position)
        if (fastItemAdapter.getItem(position) is ItemContact) {
            (fastItemAdapter.getItem(position) as ItemContact).withBlocked(true)
            fastItemAdapter.notifyItemChanged(position)
        }
    }

    override fun bindView(savedInstanceState: Bundle?) {
        // `initAdapter` assigns `linearLayoutManager`, which the scroll listener reads, so it must
        // run before any scrolling.
        initActivityResultsLauncher()
        initAdapter()
        setListeners()

    }

    private fun initActivityResultsLauncher() {
        permReqLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                onPermissionsResult(result)
            }
    }

    private fun onPermissionsResult(result: Map<String, Boolean>) {
        // When every requested permission is granted, the contacts are reloaded. Otherwise
        // `setShouldShowStatus` is called for each key, including granted ones.
        if (result.all { (_, value) -> value }) {
            refreshData()
        } else {
            result.forEach { requireActivity().setShouldShowStatus(it.key) }
        }
    }

    private fun initAdapter() {
        binding.rvContacts.adapter = fastItemAdapter
        linearLayoutManager = LinearLayoutManager(requireContext())
        binding.rvContacts.layoutManager = linearLayoutManager
        // With no item animator, the `notifyItemChanged` calls for block and favorite changes
        // redraw the row without animation.
        binding.rvContacts.itemAnimator = null
        binding.rvContacts.setItemViewCacheSize(20)
        binding.rvContacts.setHasFixedSize(true)
        fastItemAdapter.addEventHooks(arrayListOf(onItemClick, onAddNewContactClick, onContactLongPress))
        initOnScrollListener()
    }

    private fun initOnScrollListener() {
        binding.rvContacts.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                if (isLoading) return

                // When the last item is visible, the next page is requested. `isLoading` is set
                // first so that further scroll events cannot start a second load for the same
                // page.
                if (linearLayoutManager.isLastItem()) {
                    isLoading = true
                    currentPage++
                    getContacts()
                }
            }
        })
    }

    private fun refreshData() {
        // The work has no result. Errors are only logged, and nothing on screen changes when
        // loading fails.
        Single
            .fromCallable { loadContacts() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { Log.d("ERROR_TAG", "$it") })
    }

    private fun loadContacts() {
        val hasPermission = requireActivity().isPermissionsGranted(Manifest.permission.READ_CONTACTS)
        // Without `READ_CONTACTS`, the list is empty. Contacts lacking either a phone list or a
        // composite name are dropped.
        contactData =
            if (hasPermission) ContactsGetterBuilder(requireContext()).allFields().buildList()
                .filter { !it.phoneList.isNullOrEmpty() && !it.compositeName.isNullOrEmpty() }.toMutableList()
            else mutableListOf()
        favoriteContacts = BaseApplication.getInstance().boxStore.boxFor(ContactInfo::class.java).all
        blockedContacts = blockedNumbers()

        // The fragment's views may only be touched on the main thread, so the adapter rebuild is
        // posted there.
        requireActivity().runOnUiThread { hideProgressAndShowContacts() }
    }

    private fun hideProgressAndShowContacts() {
        binding.progress.setGone()
        getContactsData()
    }

    private fun setListeners() {
        with(binding) {
            btnGrant.setOnClickListener(this@ContactsFragment)
        }
    }

    override fun onStart() {
        super.onStart()
        refreshData()
    }

    private fun showActionsDialog(phoneNumber: String?, contactName: String?, position: Int) {
        try {
            // If an `ActionDialog` is already attached, a second tap does nothing.
            if (childFragmentManager.findFragmentByTag(ActionDialog.TAG) != null) return

            ActionDialog.newInstance(
                phoneNumber.orEmpty(),
                contactName.orEmpty(),
                position = position
            ).setActionData(this, 3).show(childFragmentManager.beginTransaction(), ActionDialog.TAG)
        } catch (e: IllegalStateException) {
        }
    }

    private fun showOptionsMenu(
        view: View,
        contactId: Int,
        name: String,
        number: String,
        iItem: IItem<out RecyclerView.ViewHolder>,
        position: Int,
        photo: Uri?,
    ) {
        val menu = PopupMenu(requireContext(), view)
        // If the application's store cannot supply the box, a new store is built from this
        // context.
        val boxStore = try {
            BaseApplication.getInstance().boxStore.boxFor(ContactInfo::class.java)
        } catch (e: Exception) {
            MyObjectBox.builder()
                .androidContext(requireContext())
                .build()
                .boxFor(ContactInfo::class.java)
        }
        // The listener is set before the menu is inflated. The titles are adjusted after
        // inflation, once the items exist.
        menu.setOnMenuItemClickListener { item ->
            when (item?.itemId) {
                R.id.menu_copy -> {
                    // The copied number is also recorded in preferences.
                    pref.lastCopiedText = number
                    requireActivity().copy(number)
                    true
                }

                R.id.menu_call -> {
                    requireActivity().startCall(number)
                    true
                }

                R.id.menu_search_in_hello -> {
                    requireActivity().run {
                        startActivity(
                            Intent(
                                this,
                                SearchActivity::class.java
                            ).putExtras(
                                SearchActivity.newIntentNumber(
                                    number,
                                    getPhone(number, defaultDeviceCountryCode(requireContext())).iso
                                )
                            )
                        )
                    }

                    true
                }

                R.id.menu_block -> {
                    // Blocking and unblocking are decided inside `blockNumber`, using the current
                    // blocked list rather than the menu title.
                    blockNumber(number, name, iItem, position)
                    true
                }

                R.id.menu_add_to_favorite -> {
                    // Favorites are matched by `contactId`, not by number. For a contact with
                    // several numbers, toggling any row removes the single stored entry or adds
                    // another one.
                    if (boxStore.all.any { it.contactId == contactId }) {
                        val contactInfo = boxStore.all.first { it.contactId == contactId }
                        // Only the first entry with this `contactId` is removed.
                        boxStore.remove(contactInfo.id)
                        if (iItem is ItemContact) {
                            iItem.withFavorite(false)
                            fastItemAdapter.notifyAdapterItemChanged(position)
                        }
                        Toast.makeText(requireContext(), getString(R.string.number_removed_favorites, number), Toast.LENGTH_LONG).show()
                    } else {
                        // `photo` is always null from the long-press hook, so `uriPath` is empty
                        // there.
                        val uriPath = photo?.path.orEmpty()
                        boxStore.put(
                            ContactInfo(
                                contactId = contactId,
                                name = name,
                                phone = number,
                                photo = uriPath
                            )
                        )
                        if (iItem is ItemContact) {
                            iItem.withFavorite(true)
                            fastItemAdapter.notifyAdapterItemChanged(position)
                        }
                        Toast.makeText(requireContext(), getString(R.string.number_added_favorites, number), Toast.LENGTH_LONG).show()
                    }

                    (parentFragment as HomeDialerFragment).favoritesFragment.getFavorites()

                    true
                }

                else -> false
            }
        }

        menu.inflate(R.menu.contact_menu)

        val copyMenu = menu.menu.findItem(R.id.menu_copy)
        // The copy item's title includes the number itself.
        copyMenu.title = getString(R.string.text_copy_number, number)

        val addToFavorite = menu.menu.findItem(R.id.menu_add_to_favorite)
        // The title switches to "remove" only when the store already holds this `contactId`.
        if (boxStore.all.any { it.contactId == contactId }) {
            addToFavorite.title = getString(R.string.btn_remove_favorite)
        }

        val blockMenu = menu.menu.findItem(R.id.menu_block)
        // The number is compared in international form with spaces ignored, as blockNumber does.
        if (blockedNumbers().any { it.phone.replace(" ", "") == getPhone(number, defaultDeviceCountryCode(requireContext())).internationalNumber.replace(" ", "") }) {
            blockMenu.title = getString(R.string.unblock_the_number)
        }

        menu.show()
    }

    private fun blockNumber(
        number: String,
        name: String?,
        iItem: IItem<out RecyclerView.ViewHolder>?,
        position: Int
    ) {
        // Both sides are reduced to the international form with spaces removed, so "12 34" and
        // "1234" count as the same number.
        val isBlocked =
            blockedNumbers().any {
                it.phone.replace(
                    " ",
                    ""
                ) == getPhone(number, defaultDeviceCountryCode(requireContext())).internationalNumber.replace(
                    " ",
                    ""
                )
            }
        if (isBlocked) {
            // If no blocked entry is found for the international number, nothing is unblocked and
            // the row is left as it is.
            getBlockedNumber(getPhone(number, defaultDeviceCountryCode(requireContext())).internationalNumber)?.let {
                unBlockNumber(
                    it.id,
                    getPhone(number, defaultDeviceCountryCode(requireContext())).internationalNumber
                )
                if (iItem is ItemContact) {
                    iItem.withBlocked(false)
                    // Unblocking takes effect immediately, so the row is refreshed here rather
                    // than through a dialog callback.
                    fastItemAdapter.notifyItemChanged(position)
                }
            }
        } else {
            // The row is remembered so that `onNumberBlocked` can update it once the dialog
            // reports a result.
            selectedItem = iItem
            selectedPosition = position
            HideNumberDialog.newInstanceBlockNumber(
                true,
                true,
                getPhone(number, defaultDeviceCountryCode(requireContext())).internationalNumber,
                name,
                null,
                position
            ).setBlockNumberListener(this)
                .show(requireActivity().supportFragmentManager, "HideNumberDialog")
        }
        // The sync event is sent in both branches, including when the dialog has only been opened
        // and nothing has been blocked yet.
        BaseApplication.getInstance().sendEvent("action_sync_block_number")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Requests `CONTACT_PERMISSION` through the launcher. The result arrives in
            // `onPermissionsResult`.
            binding.btnGrant.id -> permReqLauncher?.launch(CONTACT_PERMISSION)
        }
    }

    fun getContactsData() {
        val hasPermission = requireActivity().isPermissionsGranted(Manifest.permission.READ_CONTACTS)
        // Without the permission, the list is hidden and the permission prompt is shown instead.
        // The adapter is left untouched.
        if (!hasPermission) {
            binding.rvContacts.setGone()
            binding.layoutPermissionRequired.setVisible()
            return
        } else {
            binding.layoutPermissionRequired.setGone()
            binding.rvContacts.setVisible()
        }

        // The adapter is rebuilt from scratch on every load, with the add-contact row first.
        fastItemAdapter.clear()
        fastItemAdapter.add(ItemAddContact())

        if (contactData.isNullOrEmpty()) {
            binding.progressLayout.showEmpty(
                R.drawable.ic_no_result,
                getString(R.string.text_no_contact),
                getString(R.string.text_no_contacts_desc),
            )
        } else {
            // Paging is reset so that `getContacts` starts again from index 0. Example with 45
            // contacts: pages cover indices 0–20, 20–40 and 40–45. At the 40–45 page, `lastIndex`
            // becomes 60, is rejected by `inBounds` and is clamped to 45. A fourth call starts at
            // 45 and adds nothing.
            binding.progressLayout.showContent()
            isLoading = false
            currentPage = 1
            lastIndex = 0
            getContacts()
        }
    }

    // Appends the next page of up to 20 contacts, one item per distinct phone number
    private fun getContacts() {
        try {
            val firstIndex = (if (currentPage == 1) {
                0
            } else {
                lastIndex
            })

            // `lastIndex` is advanced before the bounds checks, so after an early return it
            // already points past the end.
            lastIndex += 20

            // When the start is outside the list, nothing is appended and `isLoading` stays true,
            // which ends paging.
            if (!inBounds(firstIndex, contactData)) return

            // A final partial page is clamped to the list size so that `subList` stays in range.
            if (!inBounds(lastIndex, contactData)) {
                lastIndex = contactData.size
            }
            val filteredList = contactData.subList(firstIndex, lastIndex)

            // Blank numbers are dropped, and numbers that differ only in spaces give one row,
            // keeping the first. Inside `withFavorite`, `it` is a stored `ContactInfo`. Inside
            // `withBlocked`, `it` is the phone entry, because that lambda names its own parameter
            // `blockedContact`.
            filteredList.map { data ->
                data.phoneList?.filter { it.mainData.isNullOrEmpty().not() }
                    ?.distinctBy { it.mainData.replace(" ", "") }?.map {
                    fastItemAdapter.add(
                        ItemContact()
                            .withData(data.contactId, data.compositeName, it.mainData)
                            .withFavorite(favoriteContacts.any { it.contactId == data.contactId })
                            .withBlocked(blockedContacts.any { blockedContact ->
                                blockedContact.phone.replace(" ", "") == getPhone(
                                    it.mainData,
                                    defaultDeviceCountryCode(requireActivity())
                                ).internationalNumber.replace(" ", "")
                            })
                    )
                }
            }

            // `isLoading` is cleared only on success. After a logged exception it stays true, so
            // no further pages load until the next rebuild.
            isLoading = false
        } catch (e: Exception) {
            Log.d("ERROR_TAG", "$e")
        }
    }

    override fun onNumberBlocked(position: Int, blocked: Boolean) {
        // The `position` argument is not used. The row comes from `selectedItem` and
        // `selectedPosition`, which `blockNumber` stored. Both are cleared only when the stored
        // item is an `ItemContact`.
        if (selectedItem is ItemContact) {
            (selectedItem as ItemContact).withBlocked(blocked)
            fastItemAdapter.notifyItemChanged(selectedPosition)
            selectedItem = null
            selectedPosition = 0
        }
    }

    override fun refreshContactData() {
        // This only delegates to the inherited implementation.
        super.refreshContactData()
    }
}

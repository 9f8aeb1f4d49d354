/*
 * Shows every ContactInfo entry in the application's box store as a favorites list, and reloads
 * that list each time the fragment starts. Tapping a row opens an action dialog for it.
 * Long-pressing a row opens a popup menu to copy, call, block or unblock, search, or remove the
 * favorite. Blocking goes through a dialog whose callbacks update the row, and selectedItem and
 * selectedPosition carry the row from opening that dialog to its onNumberBlocked result. Removing
 * a favorite deletes the box entry, drops the row by position and asks the parent dialer
 * fragment's contacts fragment to reload.
 */
package com.hello.callerid.ui.home.fragments.favorites

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hello.callerid.R
import com.hello.callerid.application.BaseApplication
import com.hello.callerid.application.base.ui.BaseFragment
import com.hello.callerid.application.extinsions.copy
import com.hello.callerid.application.extinsions.defaultDeviceCountryCode
import com.hello.callerid.application.extinsions.getPhone
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.application.extinsions.startCall
import com.hello.callerid.data.ContactInfo
import com.hello.callerid.databinding.FragmentFavoritesBinding
import com.hello.callerid.ui.hideNumber.HideNumberDialog
import com.hello.callerid.ui.home.fragments.dialer.HomeDialerFragment
import com.hello.callerid.ui.home.fragments.dialer.items.ItemContact
import com.hello.callerid.ui.search.SearchActivity
import com.hello.callerid.ui.search.dialogs.action.ActionDialog
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import com.mikepenz.fastadapter.listeners.LongClickEventHook

class FavoritesFragment :
    BaseFragment<FragmentFavoritesBinding>(FragmentFavoritesBinding::inflate),
    HideNumberDialog.BlockNumberListener,
    ActionDialog.UpdateContactDetailsListener {
    //faster adapter
    private val fastItemAdapter: FastItemAdapter<ItemContact> = FastItemAdapter()

    /**
     * Row handed to the block dialog, kept until onNumberBlocked arrives; null means no block is
     * pending.
     */
    private var selectedItem: ItemContact? = null
    /**
     * Adapter position of selectedItem. It is reset to 0 after the callback, so it only means
     * something while selectedItem is non-null.
     */
    private var selectedPosition: Int = 0

    /**
     * Only wires up the list here; rows are filled by getFavorites from onStart.
     */
    override fun bindView(savedInstanceState: Bundle?) {
        initAdapter()
    }


    /**
     * Every stored ContactInfo counts as a favorite. The adapter is cleared in both branches so
     * repeated onStart calls never duplicate rows; with 3 stored entries the empty layout is
     * hidden and 3 rows are added in box order.
     */
    fun getFavorites() {
        val favoritesList: MutableList<ContactInfo> =
            BaseApplication.instance.boxStore.boxFor(ContactInfo::class.java).all
        if (favoritesList.isEmpty()) {
            fastItemAdapter.clear()
            binding.layoutEmpty.setVisible()
        } else {
            binding.layoutEmpty.setGone()
            fastItemAdapter.clear()
            // Each entry becomes one ItemContact built from its contactId, name and phone.
            favoritesList.map { favorite ->
                val itemContact = ItemContact().withData(
                    id = favorite.contactId, name = favorite.name, phone = favorite.phone
                )
                fastItemAdapter.add(itemContact)
            }
        }
    }

    private fun initAdapter() {
        binding.rvContacts.apply {
            adapter = fastItemAdapter
            layoutManager = LinearLayoutManager(requireContext())
            // With no item animator, notifyItemChanged calls after block state flips redraw the
            // row without a change animation.
            itemAnimator = null
            setItemViewCacheSize(20)
            setHasFixedSize(true)
        }

        // Both hooks bind to the same row container, so a tap and a long press on it are told
        // apart by the hook type.
        fastItemAdapter.addEventHooks(
            listOf(
                onItemClick,
                onContactLongPress
            )
        )
    }

    private val onItemClick: com.mikepenz.fastadapter.listeners.ClickEventHook<ItemContact> =
        object : com.mikepenz.fastadapter.listeners.ClickEventHook<ItemContact>() {
            override fun onClick(
                v: View,
                position: Int,
                fastAdapter: FastAdapter<ItemContact>,
                item: ItemContact
            ) {
                // A row with neither number nor name only shows a toast, because the action dialog
                // would have nothing to act on.
                if (item.number.isNullOrEmpty() && item.name.isNullOrEmpty()) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.text_unknown_number),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    showActionsDialog(item.number, item.name, position)
                }
            }

            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                return viewHolder.itemView.findViewById(R.id.consCallLogItemContainer)
            }
        }

    /**
     * The menu is anchored to the row's numberView, so it only opens when that view exists; true
     * is returned either way, which consumes the long press.
     */
    private val onContactLongPress: LongClickEventHook<ItemContact> =
        object : LongClickEventHook<ItemContact>() {

            override fun onLongClick(
                v: View,
                position: Int,
                fastAdapter: FastAdapter<ItemContact>,
                item: ItemContact
            ): Boolean {

                item.numberView?.let {
                    showOptionsMenu(
                        view = it,
                        name = item.name,
                        contactId = item.contactId,
                        number = item.number,
                        photo = null,
                        iItem = item,
                        position = position
                    )
                }
                return true
            }

            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                return viewHolder.itemView.findViewById(R.id.consCallLogItemContainer)
            }
        }

    private fun showActionsDialog(phoneNumber: String?, contactName: String?, position: Int) {
        try {
            // The tag check keeps a second tap from stacking another dialog while one is shown.
            if (childFragmentManager.findFragmentByTag(ActionDialog.TAG) != null) return
            val ft = childFragmentManager.beginTransaction()
            // Null number or name is passed as an empty string; an IllegalStateException from
            // showing the dialog is swallowed, so the tap then does nothing.
            ActionDialog.newInstance(phoneNumber.orEmpty(), contactName.orEmpty(), position = position)
                .setActionData(this, 3)
                .show(ft, ActionDialog.TAG)
        } catch (_: IllegalStateException) {
        }
    }

    /**
     * The click listener is set before the menu is inflated. Titles for copy, favorite and block
     * are then adjusted from the current box contents and the blocked list before the menu is
     * shown.
     */
    private fun showOptionsMenu(
        view: View,
        contactId: Int,
        name: String,
        number: String,
        photo: Uri?,
        iItem: ItemContact,
        position: Int
    ) {
        PopupMenu(requireContext(), view).run {
            val contactsBox = BaseApplication.instance.boxStore.boxFor(ContactInfo::class.java)
            setOnMenuItemClickListener { item ->
                when (item?.itemId) {
                    R.id.menu_copy -> {
                        // The number is recorded in pref.lastCopiedText before it is copied
                        // through the activity.
                        pref.lastCopiedText = number
                        requireActivity().copy(number)
                        return@setOnMenuItemClickListener true
                    }

                    R.id.menu_call -> {
                        requireActivity().startCall(number)
                        return@setOnMenuItemClickListener true
                    }

                    R.id.menu_block -> {
                        blockNumber(number = number, name = name, iItem = iItem, position = position)
                        return@setOnMenuItemClickListener true
                    }

                    // The ISO passed to search comes from parsing the number with the device's
                    // default country code.
                    R.id.menu_search_in_hello -> {
                        val activity = requireActivity()
                        val intent = Intent(activity, SearchActivity::class.java)
                        intent.putExtras(
                            SearchActivity.newIntentNumber(
                                number,
                                number.getPhone(requireContext().defaultDeviceCountryCode()).iso
                            )
                        )
                        activity.startActivity(intent)
                        true
                    }

                    // Despite its id, this entry only removes. It matches by contactId rather than
                    // box id and removes the first match, and it requires the parent fragment to
                    // be a HomeDialerFragment. If nothing matches, no row is removed, but the
                    // contacts reload and the toast still happen.
                    R.id.menu_add_to_favorite -> {
                        val contactExist = contactsBox.all.any { it.contactId == contactId }
                        if (contactExist) {
                            val favoriteContactInfo =
                                contactsBox.all.first { it.contactId == contactId }
                            contactsBox.remove(favoriteContactInfo.id)
                            // Position is the one captured at long press, so it is assumed to
                            // still point at the same row.
                            fastItemAdapter.remove(position)

                            // getFavorites is not rerun here, so the empty layout has to be shown
                            // by hand when the last row goes.
                            if (fastItemAdapter.itemCount == 0) {
                                binding.layoutEmpty.setVisible()
                            }
                        }
                        (this@FavoritesFragment.parentFragment as HomeDialerFragment).contactsFragment.getContactsData()
                        Toast.makeText(
                            requireContext(), getString(
                                R.string.number_removed_favorites, number
                            ), Toast.LENGTH_LONG
                        ).show()
                        return@setOnMenuItemClickListener true
                    }

                    else -> {
                        // Unhandled ids return false, leaving the click to the menu's default
                        // handling.
                        false
                    }
                }

            }
            inflate(R.menu.contact_menu)
            val copyMenuItem = menu.findItem(R.id.menu_copy)
            copyMenuItem.title = getString(R.string.text_copy_number, number)
            val favMenuItem = menu.findItem(R.id.menu_add_to_favorite)
            // Reads the whole box to decide the title; the default title is kept when the contact
            // is not stored.
            if (contactsBox.all.any { it.contactId == contactId }) {
                favMenuItem.title = getString(R.string.btn_remove_favorite)
            }
            val blockMenuItem = menu.findItem(R.id.menu_block)

            // Spaces are stripped from both the stored phone and the number formatted
            // internationally with the device country code, so a stored value with spaces matches
            // the same digits without them.
            val isBlocked =
                blockedNumbers().any { it.phone.replace(" ", "") == number.getPhone(requireContext().defaultDeviceCountryCode()).internationalNumber.replace(" ", "") }

            if (isBlocked) {
                blockMenuItem.title = getString(R.string.unblock_the_number)
            }
            show()
        }
    }


    /**
     * Toggles block state for one row. Unblocking happens at once and flips the row directly.
     * Blocking opens a dialog on the activity's fragment manager, and its result returns through
     * onNumberBlocked.
     */
    private fun blockNumber(
        number: String,
        name: String?,
        iItem: ItemContact,
        position: Int
    ) {
        val isNumberBlocked =
            blockedNumbers().any { it.phone.replace(" ", "") == number.getPhone(requireContext().defaultDeviceCountryCode()).internationalNumber.replace(" ", "") }
        if (isNumberBlocked) {
            // If no blocked entry is found for the international form, nothing is unblocked and
            // the row is left unchanged.
            getBlockedNumber(number.getPhone(requireContext().defaultDeviceCountryCode()).internationalNumber)?.let { blockNumber ->
                unBlockNumber(
                    id = blockNumber.id,
                    phone = number.getPhone(requireContext().defaultDeviceCountryCode()).internationalNumber
                )
                iItem.withBlocked(false)
                fastItemAdapter.notifyItemChanged(position)
            }
        } else {
            // Remembered so that onNumberBlocked can update this row after the dialog closes.
            selectedItem = iItem
            selectedPosition = position
            HideNumberDialog.newInstanceBlockNumber(
                addToFirewall = true,
                rejectCall = true,
                iso = number.getPhone(requireContext().defaultDeviceCountryCode()).internationalNumber,
                displayName = name,
                address = null
            )
                .setBlockNumberListener(this@FavoritesFragment)
                .show(requireActivity().supportFragmentManager, "HideNumberDialog")
        }
        // The sync event is sent on both paths, including before the block dialog has been
        // confirmed.
        BaseApplication.instance.sendEvent("action_sync_block_number")
    }

    /**
     * Reloading on every start picks up favorites added or removed elsewhere while the fragment
     * was hidden.
     */
    override fun onStart() {
        super.onStart()
        getFavorites()
    }

    override fun onBlockedNumber(position: Int) {
        super.onBlockedNumber(position)
        fastItemAdapter.run {
            // The position comes from the dialog, so the item is checked to exist before it is
            // marked blocked.
            if (getItem(position) != null) {
                val item = getItem(position)
                item?.withBlocked(true)
                notifyItemChanged(position)
            }
        }
    }

    /**
     * Only delegates to the default implementation; the list is not reloaded here.
     */
    override fun refreshContactData() {
        super.refreshContactData()
    }

    override fun onUnBlockedNumber(position: Int) {
        super.onUnBlockedNumber(position)
        fastItemAdapter.run {
            // Mirrors onBlockedNumber, clearing the blocked flag for the row at the given
            // position.
            if (getItem(position) != null) {
                val item = getItem(position)
                item?.withBlocked(false)
                notifyItemChanged(position)
            }
        }
    }


    /**
     * The position argument is ignored in favour of the stored selectedPosition. Nothing happens
     * if no block is pending, and the state is cleared afterwards so a later callback cannot touch
     * a stale row.
     */
    override fun onNumberBlocked(position: Int, isBlocked: Boolean) {
        selectedItem?.let {
            it.withBlocked(isBlocked)
            fastItemAdapter.notifyItemChanged(selectedPosition)
            selectedItem = null
            selectedPosition = 0
        }
    }
}

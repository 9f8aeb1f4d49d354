/*
 * Shows the blocked numbers and lets the user unblock them or block new ones. Every refresh path
 * ends in getBlockedContacts, which rebuilds the whole list from blockedNumbers(): onStart, the
 * "action_sync_block_number" local broadcast, an unblock click and the HideNumberDialog callback.
 * Blocking a contact runs from the mini FAB to a READ_CONTACTS check (or a permission request),
 * then ContactsDialog, onSelectContact and HideNumberDialog. The broadcast receiver is registered
 * in bindView and unregistered in onDestroyView, so it only lives while the view does.
 */
package com.hello.callerid.ui.home.fragments.blocked

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.ag.floatingactionmenu.OptionsFabLayout
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseFragment
import com.hello.callerid.application.extinsions.CONTACT_PERMISSION
import com.hello.callerid.application.extinsions.defaultDeviceCountryCode
import com.hello.callerid.application.extinsions.getPhone
import com.hello.callerid.application.extinsions.isPermissionsGranted
import com.hello.callerid.application.extinsions.setShouldShowStatus
import com.hello.callerid.application.extinsions.setVisibility
import com.hello.callerid.databinding.FragmentBlockedBinding
import com.hello.callerid.ui.hideNumber.HideNumberDialog
import com.hello.callerid.ui.home.fragments.blocked.items.ItemBlockedContact
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook

/**
 * The blocked numbers (ObjectBox BlockedContact), each with an unblock button, and the menu button
 * that blocks a typed number or a number picked from the device's contacts (ContactsDialog).
 */
class BlockedFragment : BaseFragment<FragmentBlockedBinding>(FragmentBlockedBinding::inflate),
    OptionsFabLayout.OnMiniFabSelectedListener, ContactsDialog.SelectContactListener,
    HideNumberDialog.BlockNumberListener {

    /**
     * Registered as a field initializer because the Activity Result API refuses registration once
     * the fragment has started. The contacts dialog opens only if every requested permission came
     * back granted. Otherwise each permission in the result goes to setShouldShowStatus. An empty
     * result also opens the dialog, since all on an empty collection is true.
     */
    private val permReqLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        if (result.values.all { it }) showContactsDialog()
        else result.keys.forEach { requireActivity().setShouldShowStatus(it) }
    }

    /** The other pages send "action_sync_block_number" when they block or unblock a number. */
    private val onSyncBlockedReceiver = object : BroadcastReceiver() {
        // The intent's extras are not read; any matching broadcast just reloads the list from
        // local storage.
        override fun onReceive(context: Context, intent: Intent) {
            getBlockedContacts()
        }
    }

    /**
     * Unblock handler for the row's delete button.
     */
    private val onUnblockClick = object : ClickEventHook<ItemBlockedContact>() {
        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ItemBlockedContact>,
            item: ItemBlockedContact
        ) {
            // A row with no blockedContact skips the unblock but still reloads the list below.
            item.blockedContact?.let { unBlockNumber(it.id, it.phone) }
            getBlockedContacts()
        }

        // Attaches the hook only to btnDelete, so taps elsewhere on the row do not unblock.
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
            viewHolder.itemView.findViewById(R.id.btnDelete)
    }

    /**
     * The hook is added once, when the adapter is created, so every row the adapter binds gets it.
     */
    private val fastItemAdapter = FastItemAdapter<ItemBlockedContact>().apply { addEventHook(onUnblockClick) }

    /**
     * Runs when the view is built. The receiver registered here must be paired with the unregister
     * in onDestroyView, or a second view would register it twice.
     */
    override fun bindView(savedInstanceState: Bundle?) {
        binding.rvBlockedContacts.layoutManager = LinearLayoutManager(requireContext())
        binding.rvBlockedContacts.adapter = fastItemAdapter
        binding.fabMenu.setMiniFabsFromMenu(R.menu.fab_menu_block_number)
        binding.fabMenu.setMiniFabSelectedListener(this)
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(onSyncBlockedReceiver, IntentFilter("action_sync_block_number"))
    }

    /**
     * Unregisters before super.onDestroyView, while requireContext is still valid.
     */
    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(onSyncBlockedReceiver)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Numbers blocked or unblocked on the other pages show up when this page comes back.
        getBlockedContacts()
    }

    /**
     * set replaces every item rather than diffing, so a reload after each change is cheap to
     * reason about. When there are no blocked numbers, the empty layout is shown. It touches
     * binding, so it must only run while the view exists.
     */
    private fun getBlockedContacts() {
        fastItemAdapter.set(blockedNumbers().map { ItemBlockedContact().withData(it) })
        binding.layoutEmpty.setVisibility(fastItemAdapter.adapterItemCount == 0)
    }

    /**
     * Block number opens an empty dialog for typing. Block contact needs READ_CONTACTS first.
     */
    override fun onMiniFabSelected(item: MenuItem) {
        when (item.itemId) {
            R.id.fabBlockNumber -> showBlockNumberDialog(null, null)
            R.id.fabBlockContact ->
                if (requireContext().isPermissionsGranted(Manifest.permission.READ_CONTACTS)) showContactsDialog()
                else permReqLauncher.launch(CONTACT_PERMISSION)
        }
    }

    private fun showContactsDialog() {
        // Guards against a double tap stacking two pickers: if one with this tag is already
        // attached, nothing happens.
        if (childFragmentManager.findFragmentByTag(ContactsDialog.TAG) != null) return
        ContactsDialog.newInstance().setSelectContactListener(this).show(childFragmentManager, ContactsDialog.TAG)
    }

    override fun onSelectContact(phone: String, name: String) {
        // The picked number is parsed with the device's country code and passed on in
        // international form. A contact saved without a country code therefore arrives with the
        // device's code prefixed.
        showBlockNumberDialog(getPhone(phone, requireContext().defaultDeviceCountryCode()).internationalNumber, name)
    }

    /**
     * Null number and name leave the dialog's fields empty. It is shown on the activity's fragment
     * manager, not childFragmentManager.
     */
    private fun showBlockNumberDialog(number: String?, name: String?) {
        HideNumberDialog.newInstanceBlockNumber(true, true, number, name, null)
            .setBlockNumberListener(this)
            .show(requireActivity().supportFragmentManager, "HideNumberDialog")
    }

    /**
     * Position and the blocked flag are ignored; the whole list is reloaded instead.
     */
    override fun onNumberBlocked(position: Int, blocked: Boolean) {
        getBlockedContacts()
    }
}

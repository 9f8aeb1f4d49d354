/*
 * Keeps a pager of two message lists in step with two tabs and offers a floating menu with two
 * choices: a blank send dialog or a contact picker. The picker first asks for READ_CONTACTS
 * through permReqLauncher. When every permission in the result map is granted, ContactsDialog
 * opens, and the chosen contact's number, parsed with the device country code, opens
 * SendTruthMessageDialog.
 */
package com.hello.callerid.ui.truth

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.tabs.TabLayout
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.application.base.ui.BasePagerAdapter
import com.hello.callerid.application.extinsions.defaultDeviceCountryCode
import com.hello.callerid.application.extinsions.getPhone
import com.hello.callerid.application.extinsions.setShouldShowStatus
import com.hello.callerid.databinding.ActivityTruthBinding
import com.hello.callerid.ui.home.fragments.blocked.ContactsDialog
import com.hello.callerid.ui.sendTruthMessage.SendTruthMessageDialog
import com.hello.callerid.ui.truth.fragments.received.ReceivedMessagesFragment
import com.hello.callerid.ui.truth.fragments.sentMessages.SentMessagesFragment

/**
 * The truth messages: received and sent tabs, and the menu to send one to a number or e-mail or
 * to a device contact. Opened for a number (newIntent), it starts with the send dialog for that
 * number.
 */
class TruthActivity : BaseActivity<ActivityTruthBinding>(ActivityTruthBinding::inflate),
    ContactsDialog.SelectContactListener {

    /**
     * Registered as a field so that it exists before the activity starts, as the activity result
     * API requires. Its answers go to a TruthResultCallback built for this activity.
     */
    private val permReqLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), TruthResultCallback(this))

    override fun bindView(savedInstanceState: Bundle?) {
        binding.btnBack.setOnClickListener(TruthClickListener(this, 0))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.teb_received))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.teb_sent))
        // The fragment order must match the tab order: received at index 0, sent at index 1.
        binding.pager.adapter =
            BasePagerAdapter(listOf(ReceivedMessagesFragment(), SentMessagesFragment()), supportFragmentManager)
        // These two listeners keep tabs and pager in step both ways. Swiping moves the tab, and
        // tapping a tab moves the page.
        binding.pager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout))
        binding.tabLayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(binding.pager))
        binding.fabMenu.setMiniFabsFromMenu(R.menu.fab_menu_send_message)
        binding.fabMenu.setMainFabOnClickListener(TruthClickListener(this, 1))
        binding.fabMenu.setMiniFabSelectedListener(TruthResultCallback(this))
        val number = intent.getStringExtra(BUNDLE_NUMBER).orEmpty()
        // This runs only on a fresh start. After a recreation, the fragment manager restores any
        // dialog already shown, so a second one is not opened.
        if (savedInstanceState == null && number.isNotEmpty())
            sendMessage(number, intent.getStringExtra(BUNDLE_ISO_CODE).orEmpty())
    }

    private fun sendMessage(number: String, isoCode: String) {
        SendTruthMessageDialog.newInstance(number, isoCode).show(supportFragmentManager, SendTruthMessageDialog.TAG)
    }

    private fun showContactsDialog() {
        // Without this check, a quick second tap would show a second contacts dialog.
        if (supportFragmentManager.findFragmentByTag(ContactsDialog.TAG) != null) return
        ContactsDialog.newInstance().setSelectContactListener(this).show(supportFragmentManager, ContactsDialog.TAG)
    }

    override fun onSelectContact(phone: String, name: String) {
        // The picked phone is parsed with the device's country code, and the parsed number and its
        // iso code fill the dialog.
        val contact = getPhone(phone, defaultDeviceCountryCode())
        sendMessage(contact.number, contact.iso)
    }

    companion object {
        private const val BUNDLE_NUMBER = "bundle_number"
        private const val BUNDLE_ISO_CODE = "bundle_iso_code"

        /**
         * The intent names no activity, so the caller sets the target class before starting it.
         */
        fun newIntent(number: String, isoCode: String) =
            Intent().putExtra(BUNDLE_NUMBER, number).putExtra(BUNDLE_ISO_CODE, isoCode)

        /** The back button. */
        @JvmStatic
        fun onPrimaryButtonClick(activity: TruthActivity, view: View) = activity.onBackPressed()

        /** The menu's main button while the menu is open: it closes the menu. */
        @JvmStatic
        fun onSecondaryButtonClick(activity: TruthActivity, view: View) = activity.binding.fabMenu.closeOptionsMenu()

        /** Picking a contact asks for READ_CONTACTS first (answered at once when it is granted). */
        @JvmStatic
        fun handleMiniFabSelected(activity: TruthActivity, item: MenuItem) {
            when (item.itemId) {
                // An empty number and iso code open the send dialog blank, for the user to fill
                // in.
                R.id.fabSendTo -> activity.sendMessage("", "")
                R.id.fabPikeFromContact -> activity.permReqLauncher.launch(arrayOf(Manifest.permission.READ_CONTACTS))
            }
        }

        @JvmStatic
        fun handleResultMap(activity: TruthActivity, result: Map<String, Boolean>) {
            // On a denial, every requested key, granted ones included, goes to
            // setShouldShowStatus. An empty map counts as granted, because all is true over no
            // values.
            if (result.values.all { it }) activity.showContactsDialog()
            else result.keys.forEach { activity.setShouldShowStatus(it) }
        }
    }
}

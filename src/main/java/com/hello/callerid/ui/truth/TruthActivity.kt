package com.hello.callerid.ui.truth

import android.content.Intent
import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.application.base.ui.BasePagerAdapter
import com.hello.callerid.databinding.ActivityTruthBinding
import com.hello.callerid.ui.sendTruthMessage.SendTruthMessageDialog
import com.hello.callerid.ui.truth.fragments.received.ReceivedMessagesFragment
import com.hello.callerid.ui.truth.fragments.sentMessages.SentMessagesFragment

/**
 * The truth messages: received and sent tabs, and the menu to send one. Opened for a number
 * (newIntent), it starts with the send dialog for that number.
 */
class TruthActivity : BaseActivity<ActivityTruthBinding>(ActivityTruthBinding::inflate) {

    override fun bindView(savedInstanceState: Bundle?) {
        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.teb_received))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.teb_sent))
        binding.pager.adapter =
            BasePagerAdapter(listOf(ReceivedMessagesFragment(), SentMessagesFragment()), supportFragmentManager)
        binding.pager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout))
        binding.tabLayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(binding.pager))
        binding.fabMenu.setMiniFabsFromMenu(R.menu.fab_menu_send_message)
        binding.fabMenu.setMiniFabSelectedListener { sendMessage("", "") }
        val number = intent.getStringExtra(BUNDLE_NUMBER).orEmpty()
        if (savedInstanceState == null && number.isNotEmpty())
            sendMessage(number, intent.getStringExtra(BUNDLE_ISO_CODE).orEmpty())
    }

    private fun sendMessage(number: String, isoCode: String) {
        SendTruthMessageDialog.newInstance(number, isoCode).show(supportFragmentManager, SendTruthMessageDialog.TAG)
    }

    companion object {
        private const val BUNDLE_NUMBER = "bundle_number"
        private const val BUNDLE_ISO_CODE = "bundle_iso_code"

        fun newIntent(number: String, isoCode: String) =
            Intent().putExtra(BUNDLE_NUMBER, number).putExtra(BUNDLE_ISO_CODE, isoCode)
    }
}

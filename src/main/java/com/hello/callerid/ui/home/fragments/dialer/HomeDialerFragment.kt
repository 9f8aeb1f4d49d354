/*
 * Hosts a tabbed home screen with four pages (dialer, contacts, favorites and blocked) and a
 * floating dial button. bindView must create the page fragments before setting up the tabs,
 * because fragmentList reads the lateinit fields and would throw if they were unset. Selecting a
 * tab moves the pager and shows or hides the dial button. Swiping the pager updates the tab strip
 * through a page-change listener. Activity results are passed to the dialer page before the base
 * handling runs.
 */
package com.hello.callerid.ui.home.fragments.dialer

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.hello.callerid.application.base.ui.BaseFragment
import com.hello.callerid.application.base.ui.BasePagerAdapter
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.application.extinsions.startCall
import com.hello.callerid.databinding.FragmentHomeDialerBinding
import com.hello.callerid.ui.home.fragments.blocked.BlockedFragment
import com.hello.callerid.ui.home.fragments.contacts.ContactsFragment
import com.hello.callerid.ui.home.fragments.favorites.FavoritesFragment
import unnamed.ViewClickDispatcher

class HomeDialerFragment : BaseFragment<FragmentHomeDialerBinding>(FragmentHomeDialerBinding::inflate) {
    /**
     * Each of these is set only in initFragment. Reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialerFragment: DialerFragment
    lateinit var contactsFragment: ContactsFragment
    lateinit var favoritesFragment: FavoritesFragment
    lateinit var blockedFragment: BlockedFragment

    override fun bindView(savedInstanceState: Bundle?) {
        initFragment()
        setTabs()
        binding.fabDial.setOnClickListener(ViewClickDispatcher(this, 16))
    }

    private fun initFragment() {
        dialerFragment = DialerFragment()
        contactsFragment = ContactsFragment()
        favoritesFragment = FavoritesFragment()
        blockedFragment = BlockedFragment()
    }

    /**
     * This order sets the tab positions. Position 3 is blockedFragment, the index the tab listener
     * checks, so reordering moves the tab where the dial button is hidden.
     */
    private fun fragmentList() = listOf(dialerFragment, contactsFragment, favoritesFragment, blockedFragment)

    private fun setTabs() {
        binding.tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        // Using childFragmentManager nests the pages under this fragment's own lifecycle.
        binding.pager.adapter = BasePagerAdapter(fragmentList(), childFragmentManager)
        // A swipe selects the matching tab, which fires onTabSelected below, so the dial button's
        // visibility follows swipes as well as taps.
        binding.pager.addOnPageChangeListener(
                TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout)
        )
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // When the selection came from a swipe, this sets the page the pager already
                // shows, so the pager stays put.
                binding.pager.currentItem = tab.position
                // The dial button is hidden on the blocked tab
                when (tab.position) {
                    3 -> {
                        binding.fabDial.setGone()
                    }
                    else -> {
                        binding.fabDial.setVisible()
                    }
                }
            }

            // Tapping the tab that is already selected leaves the page and the dial button
            // unchanged.
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }
        })
    }

    private fun startDialCall() {
       // requireActivity throws IllegalStateException if the fragment is not attached.
       requireActivity().startCall("")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forward the result to the dialer page
        try {dialerFragment.onActivityResult(requestCode, resultCode, data)}
        catch (ex: Exception) {}
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        @JvmStatic
        fun onDialerClick(fragment: HomeDialerFragment, view: View) = fragment.startDialCall()
    }
}

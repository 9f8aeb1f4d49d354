/*
 * Tests the search screen, and the dialogs and screens it opens, against a fixture server holding
 * Ann and one US contact named "Ann Lee". setUp makes the fixture before building the screen, and
 * tearDown destroys the screen before closing the fixture. search types a number as a user does
 * and returns the first result row. until runs the main looper until a condition holds, and
 * RecyclerView.click taps a row or a view inside it. The ActionDialog tests reach its actions
 * through its view model or through BlockList, a shadow that keeps the block list in memory.
 */
package com.hello.callerid.ui.search

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.hello.callerid.R
import com.hello.callerid.ServerFixture
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.data.BlockedContact
import com.hello.callerid.data.remote.models.response.ContactSearch
import com.hello.callerid.recorder
import com.hello.callerid.ui.contactDetails.ContactDetailsActivity
import com.hello.callerid.ui.countries.CountriesPickerActivity
import com.hello.callerid.ui.countries.items.ItemCountry
import com.hello.callerid.ui.premium.PremiumActivity
import com.hello.callerid.ui.search.dialogs.action.ActionDialog
import com.hello.callerid.ui.search.dialogs.action.ActionNavigator
import com.hello.callerid.ui.search.dialogs.action.ActionViewModel
import com.hello.callerid.ui.search.items.ItemAction
import com.hello.callerid.ui.search.items.ItemUser
import com.hello.callerid.ui.suggest.SuggestActivity
import com.google.gson.Gson
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    private val data = """{
      "users": [{"id": 1, "token": "ann", "name": "Ann", "login_type": "google"}],
      "contacts": [{"id": 1, "iso_code": "US", "number": "+1 201-555-0123", "names": [{"name": "Ann Lee", "count": 5}]}]}"""

    private lateinit var fixture: ServerFixture
    private lateinit var screen: ActivityController<SearchActivity>
    private lateinit var activity: SearchActivity

    @Before
    fun setUp() {
        fixture = ServerFixture(data, "ann")
        screen = Robolectric.buildActivity(SearchActivity::class.java).setup()
        activity = screen.get()
    }

    @After
    fun tearDown() {
        // destroyed, so the screen's open mark doesn't outlive the test
        try { screen.destroy() } finally { fixture.close() }
    }

    /**
     * The condition is checked before idling, so one that already holds returns at once. Past 10
     * seconds, check throws "timed out"; otherwise the looper is idled every 10 ms.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Searches the number as the user does and returns the contact row it shows. */
    private fun search(number: String): ItemUser {
        val results = activity.binding.rvSearchResult
        // The country is set first, so the number is read as a US one.
        activity.binding.ccp.setCountryForNameCode("US")
        activity.binding.etSearch.setText(number)
        activity.binding.btnSearch.performClick()
        until { results.adapter!!.itemCount > 0 }
        // The cast fails if the first row is not an ItemUser.
        @Suppress("UNCHECKED_CAST")
        return (results.adapter as FastAdapter<IItem<*>>).getItem(0) as ItemUser
    }

    private fun RecyclerView.click(position: Int, id: Int? = null) {
        // Scrolling first lets the row be laid out, because a holder exists only for laid-out
        // positions.
        scrollToPosition(position)
        until { findViewHolderForAdapterPosition(position) != null }
        val row = findViewHolderForAdapterPosition(position)!!.itemView
        (if (id == null) row else row.findViewById<View>(id)).performClick()
        // Click handlers may post work, so the looper runs before the caller checks the outcome.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun dialog(tag: String) =
        activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment

    @Test
    fun searchingANumberListsItsContactAndOpensIt() {
        val row = search("2015550123")
        // The row shows the contact by its name and by its number in international form.
        assertEquals(listOf("Ann Lee", "+1 201-555-0123"), listOf(row.contact!!.getUserName(), row.contact!!.international))
        // The search alone starts the details screen; no row is tapped.
        assertEquals(
            ContactDetailsActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className
        )
    }

    // The actions sheet itself reads the device's block list (ObjectBox, whose JVM library exists
    // for x86_64 only), so its actions are tested through what they call.
    @Test
    fun aContactReportedAsSpamShowsAsSpam() {
        // The view model reports through the recorder's navigator, and awaiting showMessage marks
        // the spam report as done.
        val screen = recorder<ActionNavigator>()
        val viewModel = fixture.viewModel<ActionViewModel<ActionNavigator>>()
        viewModel.attachNavigator(screen.navigator)
        viewModel.addToSpam(search("2015550123").contact!!.id)
        screen.await("showMessage")
        // A second search fetches the contact from the server again, and isSpam() now gives 1.
        assertEquals(1, search("2015550123").contact!!.isSpam())
    }

    /** The device's block list is an ObjectBox store (JVM library for x86_64 only): here, its rows. */
    @Implements(ActionDialog::class)
    class BlockList {
        @Implementation
        fun blockedNumbers() = stored

        @Implementation
        fun getBlockedNumber(phone: String) = stored.firstOrNull { it.phone.replace(" ", "") == phone.replace(" ", "") }

        @Implementation
        fun unBlockNumber(id: Long, phone: String, showToast: Boolean) {
            // The row is removed by id alone; phone and showToast are not read.
            stored.removeAll { it.id == id }
        }

        companion object {
            /**
             * The list lives in the companion object, so it outlives a single test. This test adds
             * one row and expects it gone at the end.
             */
            val stored = mutableListOf<BlockedContact>()
        }
    }

    @Test
    @Config(shadows = [BlockList::class], instrumentedPackages = ["com.hello.callerid.ui.search.dialogs.action"])
    fun aContactBlockedInTheInternationalFormIsUnblockedFromItsActions() {
        // The number is blocked under id 5, in international form with a space and hyphens.
        BlockList.stored += BlockedContact(5, "Ann Lee", "+1 201-555-0123")
        // the server's number for the contact is not in that form
        val contact = Gson().fromJson(
            """{"id": 1, "iso_code": "US", "international": "+12015550123", "names": [{"id": 1, "name": "Ann Lee", "count": 5}]}""",
            ContactSearch::class.java
        )
        var unblocked = false
        // setActionData receives the listener and position 3. The listener only records that an
        // unblock was reported.
        val sheet = ActionDialog.newInstance(contact).setActionData(object : ActionDialog.UpdateContactDetailsListener {
            override fun onUnBlockedNumber(position: Int) {
                unblocked = true
            }
        }, 3)
        sheet.show(activity.supportFragmentManager, ActionDialog.TAG)
        // Idling lets the sheet's view and action list be created before rvActions is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val actions = sheet.requireView().findViewById<RecyclerView>(R.id.rvActions)
        @Suppress("UNCHECKED_CAST")
        val adapter = actions.adapter as FastAdapter<ItemAction>
        // The tapped row is the first whose actionType is 8, and first throws if no such row
        // exists.
        actions.click((0 until adapter.itemCount).first { adapter.getItem(it)!!.actionType == 8 })
        // The pair checks in one assertion that the row left the block list and that the listener
        // heard of it.
        assertEquals(emptyList<BlockedContact>() to true, BlockList.stored to unblocked)
    }

    @Test
    fun aSuggestedNameIsAddedToTheContact() {
        // single() requires the contact to have exactly one name, which is "Ann Lee" in the
        // fixture.
        val name = search("2015550123").contact!!.names.single()
        // The class name gives the intent an explicit component that Robolectric can build the
        // activity from.
        val intent = SuggestActivity.newIntent(name.id, name.name).setClassName("com.hello.callerid", SuggestActivity::class.java.name)
        val suggest = Robolectric.buildActivity(SuggestActivity::class.java, intent).setup().get()
        assertEquals("Ann Lee", suggest.binding.tvCurrentName.text.toString())
        suggest.binding.etName.setText("Ann Leigh")
        suggest.binding.btnSubmit.performClick()
        // The screen finishes once the server has taken the name.
        until { suggest.isFinishing }
        // Sorting makes the check independent of the order in which the server returns the names.
        assertEquals(listOf("Ann Lee", "Ann Leigh"), search("2015550123").contact!!.names.map { it.name }.sorted())
    }

    @Test
    fun nameSearchIsPremiumAndOpensAfterASubscription() {
        // Ann has no premium flag in the fixture, so name search starts locked.
        val nameHint = activity.getString(R.string.hint_search_by_name)
        val hint = { activity.binding.etSearch.hint?.toString() }
        activity.binding.btnName.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The tap shows an alert instead of switching modes, so the hint stays off the name hint.
        assertNotEquals(nameHint, hint())

        // The alert's submit opens the paywall for a result.
        dialog(AlertDialog.TAG).requireView().findViewById<View>(R.id.btnSubmit).performClick()
        val premium = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PremiumActivity::class.java.name, premium.intent.component!!.className)
        // Returning RESULT_OK from the paywall unlocks name search, and the hint changes.
        shadowOf(activity).receiveResult(premium.intent, Activity.RESULT_OK, Intent())
        assertEquals(nameHint, hint())
        activity.binding.btnNumber.performClick()
        // Switching away and back keeps the name hint, showing that the unlock lasts.
        activity.binding.btnName.performClick()
        assertEquals(nameHint, hint())
    }

    @Test
    fun thePickedCountryIsSetOnTheSearch() {
        activity.binding.viewCcp.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        // The picker is built from the exact intent the search started, as the system would build
        // it.
        val picker = Robolectric.buildActivity(CountriesPickerActivity::class.java, started.intent).setup().get()
        val countries = picker.binding.rvCountries
        @Suppress("UNCHECKED_CAST")
        val adapter = countries.adapter as FastAdapter<ItemCountry>
        // Egypt's row is found by its name code, compared ignoring case.
        countries.click((0 until adapter.itemCount).first { adapter.getItem(it)!!.country!!.nameCode.equals("eg", true) })

        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The picker's result intent is handed back to the search unchanged.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        assertEquals("EG", activity.binding.ccp.selectedCountryNameCode)
    }
}

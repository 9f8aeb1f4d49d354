/*
 * Robolectric tests of HomeActivity's tabs, offer banner, recent and paged search history,
 * scanning and quick tagging, all against one ServerFixture data set. setUp opens the fixture as
 * the premium user and sets a pref before each start. start tears down any previous HomeActivity
 * before building a new one, and tearDown closes the last one and the fixture, so one home runs at
 * a time. Server answers land on the main looper, so checks either idle for 50 ms or use
 * waitUntil, which fails after 10 seconds. rows reads every adapter item, not just the visible
 * ones.
 */
package com.hello.callerid.ui.home

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.google.gson.Gson
import com.hello.callerid.R
import com.hello.callerid.removedRows
import com.hello.callerid.ServerFixture
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.data.remote.models.response.User
import com.hello.callerid.ui.home.fragments.history.items.ItemHistoryLog
import com.hello.callerid.ui.home.fragments.history.items.ItemHistoryLogWithoutData
import com.hello.callerid.ui.home.fragments.history.items.ItemHistoryTitle
import com.hello.callerid.ui.home.fragments.search.SearchFragment
import com.hello.callerid.ui.offer.OfferActivity
import com.hello.callerid.ui.scanner.ScannerActivity
import com.hello.callerid.ui.scanner.dialogs.AfterScannedDialog
import com.hello.callerid.ui.search.SearchActivity
import com.hello.callerid.ui.search.items.ItemBannerAd
import com.hello.callerid.ui.search.items.ItemLocalContact
import com.hello.callerid.ui.tagging.QuickTaggingDialog
import com.mikepenz.fastadapter.FastAdapter
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    /** Sam i was searched on 2024-01-i: with the three February days, 15 days of history. */
    private val sams = (1..12).joinToString(",") {
        """{"id": ${10 + it}, "iso_code": "US", "number": "+1 201-555-01${10 + it}", "names": [{"name": "Sam $it"}]}"""
    }
    /**
     * One search by user 1 per Sam contact, each on its own day of an earlier month.
     */
    private val january = (1..12).joinToString(",") {
        """{"user_id": 1, "contact_id": ${10 + it}, "created_at": "2024-01-${"%02d".format(it)} 10:00:00"}"""
    }
    /** A one-pixel PNG: the picture of Ann's offer. */
    private val pixel = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="
    /** Ann's offer ends in two and a half days. */
    private val expiry = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(System.currentTimeMillis() + 216_000_000))
    /**
     * The premium user's offer is priced 7 against an old price of 10. The second user is an
     * accepted business and owns contact 2, while contact 3 has no name. The premium user has one
     * unseen message and one unseen notification. The premium user's history has three searches on
     * three consecutive days plus the twelve earlier ones; the business user has a single search
     * of contact 1.
     */
    private val data = """{
      "users": [
        {"id": 1, "token": "ann", "name": "Ann", "login_type": "google", "is_user_premium": true,
         "banner": {"expiry_date": "$expiry", "image": "$pixel", "offers": [{"product_id": "year", "price": 7, "old_price": 10}]}},
        {"id": 2, "token": "bob", "name": "Bob's Bakery", "login_type": "google", "business_status": "accepted"}],
      "contacts": [
        {"id": 1, "iso_code": "US", "number": "+1 201-555-0123", "names": [{"name": "Ann Lee", "count": 5}]},
        {"id": 2, "iso_code": "US", "number": "+1 201-555-0124", "user_id": 2},
        {"id": 3, "iso_code": "US", "number": "+1 201-555-0125"},
        $sams],
      "messages": [{"id": 1, "from_user_id": 2, "to_user_id": 1, "message": "Hi", "seen": false}],
      "notifications": [{"id": 1, "user_id": 1, "seen": false}],
      "history": [
        {"id": 1, "user_id": 1, "contact_id": 1, "created_at": "2024-02-03 10:00:00"},
        {"id": 2, "user_id": 1, "contact_id": 2, "created_at": "2024-02-02 10:00:00"},
        {"id": 3, "user_id": 1, "contact_id": 3, "created_at": "2024-02-01 10:00:00"},
        {"id": 4, "user_id": 2, "contact_id": 1, "created_at": "2024-02-01 10:00:00"},
        $january]}"""

    private lateinit var fixture: ServerFixture
    /**
     * Nullable so start and tearDown can close whichever home is running.
     */
    private var home: ActivityController<HomeActivity>? = null

    @Before
    fun setUp() {
        fixture = ServerFixture(data, "ann")
        fixture.pref.setRequestEnableCallerId(true)
    }

    @After
    fun tearDown() {
        home?.pause()?.stop()?.destroy()
        fixture.close()
    }

    private fun start(intent: Intent? = null): HomeActivity {
        home?.pause()?.stop()?.destroy()
        home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup()
        idle()
        return home!!.get()
    }

    /**
     * Advances the main looper's clock by 50 ms, so delayed posts due in that window run too.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Runs the main looper (where the server's answers arrive) until [done] holds. */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            // Unlike a quiet timeout, this fails the test with "timed out".
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(10)
        }
    }

    private fun rows(list: RecyclerView) =
        (list.adapter as FastAdapter<*>).let { adapter -> (0 until adapter.itemCount).map { adapter.getItem(it) } }

    /**
     * Scrolls first so the row gets bound, waits for its holder, clicks the given child view, then
     * idles.
     */
    private fun click(list: RecyclerView, position: Int, id: Int) {
        list.scrollToPosition(position)
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun theTabsSwitchAndBackReturnsToSearch() {
        val activity = start()
        assertTrue(activity.searchFragment.isVisible)

        activity.binding.navView.selectedItemId = R.id.navigation_history
        idle()
        assertTrue(activity.historyFragment.isVisible && !activity.searchFragment.isVisible)

        activity.onBackPressed()
        idle()
        assertTrue(activity.searchFragment.isVisible && !activity.historyFragment.isVisible)
        assertEquals(R.id.navigation_search, activity.binding.navView.selectedItemId)
    }

    @Test
    fun aRebuiltHomeHoldsEachTabOnce() {
        start()
        home!!.recreate()
        idle()
        val activity = home!!.get()
        // Tab fragments carry one-character tags, so after recreate each of the five tags must
        // appear exactly once.
        assertEquals(listOf("1", "2", "3", "4", "5"), activity.fm.fragments.mapNotNull { it.tag }.filter { it.length == 1 }.sorted())
        assertTrue(activity.searchFragment.isVisible)
    }

    @Test
    fun theOfferOfTheBannerOpensOnceTheLaunchIntervalHasPassed() {
        // known as premium, so the home's own launch leaves it to the banner
        fixture.pref.userData = Gson().fromJson("""{"id": 1, "name": "Ann", "is_user_premium": true}""", User::class.java)
        // The launch interval is one day, and the last launch was one day and 1 ms ago, so the
        // interval has just passed.
        fixture.pref.launchPremium = 86_400_000L
        fixture.pref.lastTimeLaunchPremium = System.currentTimeMillis() - 86_400_001L
        val activity = start()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(OfferActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun theSearchTabSyncsTheUserAndListsTheRecentSearches() {
        val activity = start()
        val search = activity.searchFragment.binding
        // The recent-searches list shows 5 rows once the server answers.
        waitUntil { rows(search.rvHistory).size == 5 }

        // One unseen message is counted, and the unseen notification count is stored in the user
        // data.
        assertEquals("1", search.tvTruthMessagesCount.text.toString())
        assertEquals(1, fixture.pref.userData!!.notificationsCount)
        // the offer's strip counts down
        assertEquals(View.VISIBLE, activity.binding.lnOffer.visibility)
        // (10 − 7) / 10 gives 30% off.
        assertEquals(activity.getString(R.string.text_off, "30%"), activity.binding.tvOffer.text.toString())
        // The expiry is 216,000,000 ms = 60 h = 2 days 12 h ahead, so just after start the strip
        // shows 2d : 11h : 59m. Idling 61 s of looper time moves it to 58m.
        assertTrue(activity.binding.tvDownTime.text.startsWith("2d : 11h : 59m"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(activity.binding.tvDownTime.text.startsWith("2d : 11h : 58m"))
        activity.binding.lnOffer.performClick()
        assertEquals(OfferActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        val recent = rows(search.rvHistory)
        // named, named only by its business owner, named by nobody
        assertEquals(
            listOf(ItemHistoryLog::class, ItemLocalContact::class, ItemHistoryLogWithoutData::class),
            recent.take(3).map { it!!::class }
        )
        // The business-owned contact is shown by its international number.
        assertEquals("+1 201-555-0124", (recent[1] as ItemLocalContact).contact!!.international)
    }

    @Test
    fun theHistoryTabPagesByDayAndDeletesASearch() {
        val activity = start()
        activity.binding.navView.selectedItemId = R.id.navigation_history
        val history = activity.historyFragment.binding.rvHistory
        // Fifteen days each give a title row and one search row, 30 rows in all. The first page
        // holds 20 of them, newest day first.
        waitUntil { rows(history).size == 20 }
        assertEquals("2024-02-03", (rows(history)[0] as ItemHistoryTitle).title)

        history.scrollToPosition(19)
        // Scrolling to the last loaded row fetches the remaining 10, and row 28 is the earliest
        // day's title.
        waitUntil { rows(history).size == 30 }
        assertEquals("2024-01-01", (rows(history)[28] as ItemHistoryTitle).title)

        // the only search of 2024-02-03 goes, and its day with it, each told once; the search tab lists anew
        val removed = removedRows(history)
        // Row 1 is the only search of the newest day. Deleting it also removes that day's title,
        // so 30 − 2 = 28 rows remain and two removals are reported.
        click(history, 1, R.id.lnDelete)
        waitUntil { (rows(history)[0] as ItemHistoryTitle).title == "2024-02-02" }
        assertEquals(28 to 2, rows(history).size to removed().size)
        // The search tab reloads, and its first recent row becomes the business-named contact.
        waitUntil { rows(activity.searchFragment.binding.rvHistory).first() is ItemLocalContact }
    }

    @Test
    fun aShortRecentListOfAFreeUserEndsWithItsLoadedAd() {
        // As the free business user, whose only search is of a named contact, the recent list is
        // one log row followed by a banner-ad row.
        fixture.pref.userToken = "bob"
        val recent = start().searchFragment.binding.rvHistory
        waitUntil { rows(recent).map { it!!::class } == listOf(ItemHistoryLog::class, ItemBannerAd::class) }
        waitUntil {
            recent.findViewHolderForAdapterPosition(1)?.itemView
                ?.findViewById<ViewGroup>(R.id.adviewContainer)?.getChildAt(0) is AdView
        }
    }

    @Test
    fun theSearchTabKeepsTheLastRecentSearchesUntilARefreshWipesThem() {
        val loaded = start().searchFragment.binding
        waitUntil { rows(loaded.rvHistory).size == 5 }
        // Repointed so later requests no longer reach the fixture; the next start still shows the
        // five rows the first one loaded.
        fixture.pointAt("http://127.0.0.1:9/")

        val search = start().searchFragment.binding
        assertEquals(5, rows(search.rvHistory).size)
        home!!.pause().stop()
        // The flag is set while the home is stopped. On restart the list refreshes and ends empty.
        SearchFragment.REFRESH_HISTORY = true
        home!!.start().resume()
        assertEquals(0, rows(search.rvHistory).size)
    }

    @Test
    fun clearingTheHistoryAfterTheConfirmationEmptiesBothTabs() {
        val activity = start()
        val history = activity.historyFragment
        activity.binding.navView.selectedItemId = R.id.navigation_history
        waitUntil { rows(history.binding.rvHistory).size == 20 }

        history.binding.btnClear.performClick()
        idle()
        (history.childFragmentManager.findFragmentByTag(AlertDialog.TAG) as AlertDialog).binding.btnSubmit.performClick()
        waitUntil { rows(history.binding.rvHistory).isEmpty() }
        assertNull(fixture.pref.historyLog)
        // The search tab is told about the cleared history directly rather than by an event.
        activity.searchFragment.onHistoryUpdated()
        waitUntil { rows(activity.searchFragment.binding.rvHistory).isEmpty() }
    }

    @Test
    fun aScannedNumberPickedFromTheListIsSearched() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = start()

        // Presses scan, checks that ScannerActivity was requested, then returns the given texts as
        // its result. It returns the list of the dialog that shows them.
        fun scanned(vararg texts: String): RecyclerView {
            activity.searchFragment.binding.btnScan.performClick()
            val scan = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(ScannerActivity::class.java.name, scan.component!!.className)
            shadowOf(activity).clearNextStartedActivities()
            shadowOf(activity).receiveResult(
                scan, Activity.RESULT_OK,
                Intent().putStringArrayListExtra(SearchFragment.BUNDLE_RECOGNIZED_TEXTS, arrayListOf(*texts))
            )
            idle()
            return (activity.supportFragmentManager.findFragmentByTag(AfterScannedDialog.TAG) as AfterScannedDialog)
                .binding.rvScannedTexts
        }

        // Picking a text that is not a phone number starts nothing.
        click(scanned("12"), 0, R.id.lnScannedText)
        assertNull(shadowOf(activity).nextStartedActivity)

        // Row 1 is the phone text. The search receives its national digits and region code under
        // the bundle keys.
        click(scanned("ann@example.com", "+1 201-555-0123"), 1, R.id.lnScannedText)
        val search = shadowOf(activity).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, search.component!!.className)
        assertEquals(listOf("2015550123", "US"), listOf(search.getStringExtra("bundle_number"), search.getStringExtra("bundle_iso_code")))
    }

    /** A phone book with Tom Baker, changed at 5000, and his number. */
    class PhoneBook : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(projection).apply {
                // The phones query returns the contact id and number; every other query returns
                // id, name and a modification time of 5000. The rows assume the projection asks
                // for exactly two and three columns respectively.
                if (uri.path!!.endsWith("phones")) addRow(arrayOf(7, "+1 201-555-0199"))
                else addRow(arrayOf(7, "Tom Baker", 5000L))
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun quickTaggingSendsTheNewPhoneBookNamesOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        Robolectric.setupContentProvider(PhoneBook::class.java, ContactsContract.AUTHORITY)
        val activity = start()
        // Starting the home with contacts readable shows the quick-tagging dialog.
        val dialog = activity.supportFragmentManager.findFragmentByTag(QuickTaggingDialog.TAG) as QuickTaggingDialog

        dialog.binding.btnSave.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Names added: 1" }
        // After the upload, the stored modification date is the one from the phone book row.
        assertEquals(5000L, fixture.pref.lastModificationDate)

        // Even with the upload time reset to 0, no contact changed after the stored date, so a new
        // start shows no dialog.
        fixture.pref.lastTimeUploaded = 0
        assertNull(start().supportFragmentManager.findFragmentByTag(QuickTaggingDialog.TAG))
    }
}

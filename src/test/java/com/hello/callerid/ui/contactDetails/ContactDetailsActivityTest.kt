package com.hello.callerid.ui.contactDetails

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.hello.callerid.R
import com.hello.callerid.ServerFixture
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.data.remote.models.response.User
import com.hello.callerid.ui.contactDetails.dialogs.AddNameOrEmailDialog
import com.hello.callerid.ui.contactDetails.dialogs.TranslateDialog
import com.hello.callerid.ui.contactDetails.items.ItemDetailsHeader
import com.hello.callerid.ui.contactDetails.items.ItemEmails
import com.hello.callerid.ui.contactDetails.items.ItemNames
import com.hello.callerid.ui.contactDetails.items.ItemReportNotASpam
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactDetailsActivityTest {

    private lateinit var fixture: ServerFixture

    @Before
    fun setUp() {
        fixture = ServerFixture(
            """{"users": [{"id": 1, "token": "ann", "name": "Ann", "is_user_premium": true}, {"id": 2, "token": "eve"}],
                "contacts": [
                  {"id": 1, "iso_code": "US", "number": "+1 201-555-0123", "spammed_by": [2], "emails": ["bob@example.com"],
                   "names": [{"name": "Bob", "count": 5, "locale": "en"}, {"name": "بوب", "count": 2, "locale": "ar"}]},
                  {"id": 2, "iso_code": "US", "number": "+1 201-555-0199"}]}""",
            "ann"
        )
        fixture.pref.userData = Gson().fromJson("""{"id": 1, "name": "Ann", "is_user_premium": true}""", User::class.java)
    }

    @After
    fun tearDown() = fixture.close()

    private fun open(contactId: Int): ContactDetailsActivity = Robolectric.buildActivity(
        ContactDetailsActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ContactDetailsActivity::class.java)
            .putExtras(ContactDetailsActivity.newIntent(contactId))
    ).setup().get()

    private fun ContactDetailsActivity.items() = (binding.rvContactDetails.adapter as FastItemAdapter<*>).adapterItems

    /** Runs the main looper (where the server's answers arrive) until [value] gives non-null. */
    private fun <T : Any> until(value: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    @Test
    fun theContactComesFromTheServerWithItsNamesEmailsAndSpamReports() {
        val activity = open(1)
        val items = until { activity.items().takeIf { it.isNotEmpty() } }
        assertEquals("Bob", (items[0] as ItemDetailsHeader).contact?.getUserName())
        assertEquals(listOf("Bob", "بوب"), items.filterIsInstance<ItemNames>().single().names.map { it.name })
        assertEquals(listOf("bob@example.com"), items.filterIsInstance<ItemEmails>().single().emails.map { it.email })
        assertEquals(1, items.filterIsInstance<ItemReportNotASpam>().single().contactId)
    }

    @Test
    fun aNameAddedInTheDialogBecomesTheContactsName() {
        val activity = open(2)
        until { activity.binding.scrollNoNamesContact.takeIf { it.visibility == View.VISIBLE } }
        activity.binding.btnAddName.performClick()
        val dialog = until { activity.supportFragmentManager.findFragmentByTag(AddNameOrEmailDialog.TAG)?.view }
        dialog.findViewById<EditText>(R.id.etNameOrEmail).setText(" Bobby ")
        dialog.findViewById<View>(R.id.btnSubmit).performClick()
        until { activity.supportFragmentManager.findFragmentByTag(AlertDialog.TAG) }

        activity.onRefresh()
        assertEquals(listOf("Bobby"), until { activity.items().filterIsInstance<ItemNames>().firstOrNull() }.names.map { it.name })
    }

    @Test
    fun translatingShowsTheNamesOfThePickedLanguage() {
        val activity = open(1)
        until { activity.items().takeIf { it.isNotEmpty() } }
        activity.binding.btnTranslate.performClick()
        val languages = until { activity.supportFragmentManager.findFragmentByTag(TranslateDialog.TAG)?.view }
            .findViewById<RecyclerView>(R.id.rvLanguages)
        // res/raw/languages: English, then Arabic
        until { languages.getChildAt(1) }.findViewById<View>(R.id.consLanguageItem).performClick()

        val header = activity.items()[0] as ItemDetailsHeader
        until { header.contact?.names?.takeIf { it.size == 1 } }
        assertEquals(listOf("بوب"), header.contact?.names?.map { it.name })
        assertEquals(listOf("بوب"), activity.items().filterIsInstance<ItemNames>().single().names.map { it.name })
    }
}

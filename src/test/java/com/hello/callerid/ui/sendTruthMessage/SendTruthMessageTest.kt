/*
 * Tests sending truth messages under Robolectric, against data seeded into a ServerFixture. The
 * first test types a message in TruthActivity's send dialog, then reads it back as the recipient.
 * The second test picks a phone contact from the floating menu and checks the recipient field and
 * country. The third checks that sending to an e-mail no seeded user has is reported as an error.
 * Each test gets a fresh fixture in setUp, which is closed in tearDown. Waits go through
 * idleUntil, and navigator calls are read back through recorder and await, by the name of the
 * navigator method.
 */
package com.hello.callerid.ui.sendTruthMessage

import android.Manifest
import android.content.ContentValues
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hello.callerid.R
import com.hello.callerid.RowsProvider
import com.hello.callerid.ServerFixture
import com.hello.callerid.data.remote.models.response.TruthMessage
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.idleUntil
import com.hello.callerid.recorder
import com.hello.callerid.ui.home.fragments.blocked.ContactsDialog
import com.hello.callerid.ui.truth.TruthActivity
import com.hello.callerid.ui.truth.TruthMessageNavigator
import com.hello.callerid.ui.truth.TruthMessagesViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SendTruthMessageTest {

    private lateinit var fixture: ServerFixture

    @Before
    fun setUp() {
        // The seed has two users and one contact row that links a US number to user 2. The token
        // passed second is user 1's, and the first test later switches to user 2's token to read
        // what arrived.
        fixture = ServerFixture(
            """{"users": [{"id": 1, "token": "ann", "name": "Ann"},
                          {"id": 2, "token": "bob", "name": "Bob", "email": "bob@example.com"}],
                "contacts": [{"id": 1, "iso_code": "US", "number": "+1 201-555-0124", "user_id": 2}]}""",
            "ann"
        )
    }

    @After
    fun tearDown() = fixture.close()

    @Test
    fun aMessageSentFromTheTruthScreenForANumberReachesItsUser() {
        // The intent from newIntent, which carries the number and the country code, is addressed
        // explicitly to TruthActivity in the app's package before Robolectric launches it.
        val intent = TruthActivity.newIntent("+12015550124", "US").setClassName("com.hello.callerid", TruthActivity::class.java.name)
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // views and fragments exist afterwards.
        val activity = Robolectric.buildActivity(TruthActivity::class.java, intent).setup().get()
        // Opening the screen with a number shows SendTruthMessageDialog without any click, so the
        // test only waits until the fragment manager holds it under its tag.
        idleUntil("the send dialog") { activity.supportFragmentManager.findFragmentByTag(SendTruthMessageDialog.TAG) != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag(SendTruthMessageDialog.TAG) as SendTruthMessageDialog
        // The number from the intent is prefilled as the recipient exactly as it was passed.
        assertEquals("+12015550124", dialog.binding.etRecipient.text.toString())
        // Sizes are asserted only after the send button has been measured, so that a zero width
        // cannot come from layout not having run yet.
        idleUntil("the layout") { dialog.binding.btnSend.height > 0 }
        with(dialog.binding) { assertTrue(listOf(etRecipient, etMessage, btnSend).all { it.width > 0 && it.height > 0 }) }
        // a number the dialog finds invalid is marked and not sent (the server would read this one)
        dialog.binding.etRecipient.setText("201/555/0124")
        dialog.binding.etMessage.setText("Not for you")
        dialog.binding.btnSend.performClick()
        // The rejection shows up as the recipient field's error text, which is the invalid-number
        // string resource.
        assertEquals(activity.getString(R.string.error_invalid_phone_number), dialog.binding.etRecipient.error?.toString())
        // The same number as ten bare digits, with the country taken from the intent, is accepted.
        // Success is seen as an AlertDialog in the dialog's child fragment manager.
        dialog.binding.etRecipient.setText("2015550124")
        dialog.binding.etMessage.setText("You bake the best bread")
        dialog.binding.btnSend.performClick()
        idleUntil("the success") { dialog.childFragmentManager.findFragmentByTag(AlertDialog.TAG) != null }

        // From here on, requests are made with user 2's token, so the received list is the one for
        // the contact's owner.
        fixture.pref.userToken = "bob"
        // The recorder's navigator records each call. Attaching it before any request lets await
        // return the arguments of the named call.
        val screen = recorder<TruthMessageNavigator>()
        val messages = fixture.viewModel<TruthMessagesViewModel<TruthMessageNavigator>>()
        messages.attachNavigator(screen.navigator)
        // Page 1 of the received messages is requested. The list arrives as the first argument of
        // showMessagesFirstPage and must hold exactly the one message sent above.
        messages.getReceivedMessage(1)
        val received = screen.await("showMessagesFirstPage")[0] as List<*>
        assertEquals("You bake the best bread", (received.single() as TruthMessage).message)
    }

    @Test
    fun aContactPickedFromTheMenuIsTheRecipient() {
        val app = RuntimeEnvironment.getApplication()
        // The contact picker reads the contacts provider, which needs READ_CONTACTS granted on the
        // shadow application.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // RowsProvider is registered under the contacts authority, so the two inserts below and
        // the picker's queries all go to it.
        Robolectric.setupContentProvider(RowsProvider::class.java, ContactsContract.AUTHORITY)
        // One contact with id 1 is inserted, plus a phone row linked to it by CONTACT_ID and
        // holding a number in international form.
        app.contentResolver.insert(ContactsContract.Contacts.CONTENT_URI, ContentValues().apply {
            put(ContactsContract.Contacts._ID, 1)
            put(ContactsContract.Contacts.DISPLAY_NAME_PRIMARY, "Bob")
        })
        app.contentResolver.insert(Phone.CONTENT_URI, ContentValues().apply {
            put(Phone.CONTACT_ID, 1)
            put(Phone.NUMBER, "+44 7400 123456")
        })
        val activity = Robolectric.buildActivity(TruthActivity::class.java).setup().get()
        (activity.binding.fabMenu.getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        // With the floating menu expanded, the contact option is found by its visible label, and
        // single() fails unless exactly one view carries that text.
        val options = ArrayList<View>()
        activity.binding.fabMenu.findViewsWithText(options, "Pick a contact to send a message", View.FIND_VIEWS_WITH_TEXT)
        options.single().performClick()

        // The lambda looks the list up again on every call, because ContactsDialog and its
        // RecyclerView only appear after the click.
        val contacts = { activity.supportFragmentManager.findFragmentByTag(ContactsDialog.TAG)?.view?.findViewById<RecyclerView>(R.id.rvContacts) }
        idleUntil("the contacts") { contacts()?.findViewHolderForAdapterPosition(0) != null }
        // Clicking the first row's container picks the one inserted contact.
        contacts()!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.consCallLogItemContainer).performClick()
        idleUntil("the send dialog") { activity.supportFragmentManager.findFragmentByTag(SendTruthMessageDialog.TAG) != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag(SendTruthMessageDialog.TAG) as SendTruthMessageDialog
        // The picked number is split in two: the +44 prefix selects GB in the country picker, and
        // the remaining digits, with their spaces dropped, go into the field.
        assertEquals("7400123456" to "GB", dialog.binding.etRecipient.text.toString() to dialog.binding.ccp.selectedCountryNameCode)
    }

    @Test
    fun aMessageToNobodyFails() {
        val screen = recorder<SendTruthMessageNavigator>()
        val viewModel = fixture.viewModel<SendTruthMessageViewModel<SendTruthMessageNavigator>>()
        viewModel.attachNavigator(screen.navigator)
        // The message is sent by e-mail, with an empty number, to an address no seeded user has.
        // The first argument of showError must be the fixed no-such-user text.
        viewModel.sendTruthMessage(SendTruthMessageDialog.SET_BY_EMAIL, "", "nobody@example.com", "US", "hi")
        assertEquals("Nobody with this number or e-mail uses the app", screen.await("showError")[0])
    }
}

/*
 * Robolectric tests for the contact picker dialog. The dialog reads contacts through a provider
 * registered under the contacts authority, so it sees the rows that the tests insert. Setup makes
 * RxJava IO tasks run at once on the calling thread and grants the contacts read permission before
 * any dialog is shown. Teardown resets the RxJava hooks. One test checks the listed rows, and that
 * a tap reports the tapped number and name and closes the dialog. The other holds the IO work back
 * until the dialog is dismissed, then checks that no error reaches RxJava's global error handler.
 */
package com.hello.callerid.ui.home.fragments.blocked

import android.Manifest
import android.content.ContentValues
import android.os.Looper
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.hello.callerid.R
import com.hello.callerid.RowsProvider
import com.hello.callerid.ui.home.fragments.dialer.items.ItemContact
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactsDialogTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Trampoline runs each IO task at once on the calling thread, so the contact query has
        // already finished by the time the main looper is idled after show.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // The permission is granted before any dialog is created, because Robolectric otherwise
        // reports it as denied.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // Both the inserts in addContact and the dialog's queries on this authority go to this one
        // provider.
        Robolectric.setupContentProvider(RowsProvider::class.java, ContactsContract.AUTHORITY)
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    /**
     * Inserts one contact row, then one phone row per number, each linked back by CONTACT_ID. A
     * call with no numbers leaves a contact with no phone rows.
     */
    private fun addContact(id: Int, name: String, vararg numbers: String) {
        app.contentResolver.insert(ContactsContract.Contacts.CONTENT_URI, ContentValues().apply {
            put(ContactsContract.Contacts._ID, id)
            put(ContactsContract.Contacts.DISPLAY_NAME_PRIMARY, name)
        })
        numbers.forEach { number ->
            app.contentResolver.insert(Phone.CONTENT_URI, ContentValues().apply {
                put(Phone.CONTACT_ID, id)
                put(Phone.NUMBER, number)
            })
        }
    }

    @Test
    fun listsEachNumberOfTheDeviceContactsOnceAndReturnsTheOneTapped() {
        // Ann's first two numbers differ only in spacing, so the expected list keeps only the
        // first form. Her third number is distinct and stays, which gives three rows in all with
        // Bob's.
        addContact(1, "Ann Lee", "201 555 0123", "2015550123", "+44 7400 123456")
        addContact(2, "Bob", "030 1234567")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val picked = mutableListOf<Pair<String, String>>()
        // The listener only records what it is given, in the order the dialog reports it.
        val dialog = ContactsDialog.newInstance().setSelectContactListener(object : ContactsDialog.SelectContactListener {
            override fun onSelectContact(phone: String, name: String) {
                picked.add(phone to name)
            }
        })
        dialog.show(activity.supportFragmentManager, ContactsDialog.TAG)
        // Idling lets the dialog build its view and hand the finished query result to the list.
        shadowOf(Looper.getMainLooper()).idle()

        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rvContacts)
        // Every adapter item is cast to ItemContact, so a row of any other type would fail the
        // test with a cast exception.
        val rows = (list.adapter as FastItemAdapter<*>).adapterItems.map { it as ItemContact }
        assertEquals(
            listOf("Ann Lee" to "201 555 0123", "Ann Lee" to "+44 7400 123456", "Bob" to "030 1234567"),
            rows.map { it.name to it.number }
        )

        // Position 1 is Ann's third number, because the duplicate was dropped. The click goes to
        // the row's container view rather than to the item view itself.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.consCallLogItemContainer).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The listener receives phone first and name second, the reverse of the name-to-number
        // pairs checked above.
        assertEquals(listOf("+44 7400 123456" to "Ann Lee"), picked)
        // A missing tag means the dialog removed itself after reporting the pick.
        assertNull(activity.supportFragmentManager.findFragmentByTag(ContactsDialog.TAG))
    }

    @Test
    fun aDialogClosedBeforeItsQueryStartsIsLeftQuietly() {
        val queued = mutableListOf<Runnable>()
        val errors = mutableListOf<Throwable>()
        // Each IO task is parked in queued instead of being run, so the query can only start once
        // the dialog is gone.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from { queued.add(it) } }
        // Errors that RxJava cannot deliver to a subscriber are collected here instead of being
        // thrown.
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = ContactsDialog.newInstance()
        dialog.show(activity.supportFragmentManager, ContactsDialog.TAG)
        shadowOf(Looper.getMainLooper()).idle()
        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()

        // Runs the held query after dismissal. Idling then delivers whatever it produces, and the
        // test expects nothing to land in errors.
        queued.forEach { it.run() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Throwable>(), errors)
    }
}

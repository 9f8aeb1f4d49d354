/*
 * Lists device contacts that have a name and a number and were changed after
 * pref.lastModificationDate, one row per number, all ticked at first. Save sends the ticked (name,
 * number) pairs through QuickTaggingViewModel with the device country code. The success callback
 * showMessage then stores the newest change date seen and the upload time, so those contacts are
 * skipped next time. Close stores only the upload time, so the same contacts come back later.
 */
package com.hello.callerid.ui.tagging

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.tagging.clicks.QuickTaggingClickListener
import com.hello.callerid.application.base.mvvm.MvvmNavigator
import com.hello.callerid.application.base.ui.BaseDialogFragment
import com.hello.callerid.application.extinsions.defaultDeviceCountryCode
import com.hello.callerid.data.local.prefs.PrefsManager
import com.hello.callerid.databinding.DialogQuickTaggingBinding
import com.hello.callerid.ui.tagging.items.ItemTagging
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import com.tomash.androidcontacts.contactgetter.main.contactsGetter.ContactsGetterBuilder
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Offers the phone-book contacts changed since the last offer (HomeActivity opens it), each number
 * with the name it is saved under; Save sends the ticked ones to the server as names of their
 * numbers. Either way the next offer waits for HomeActivity's interval.
 */
class QuickTaggingDialog :
    BaseDialogFragment<DialogQuickTaggingBinding>(DialogQuickTaggingBinding::inflate) {

    companion object {
        val TAG: String = QuickTaggingDialog::class.java.simpleName

        fun newInstance() = QuickTaggingDialog()

        @JvmStatic
        fun onCloseClick(dialog: QuickTaggingDialog, view: View): Unit = with(dialog) {
            pref.lastTimeUploaded = System.currentTimeMillis()
            dismiss()
        }

        @JvmStatic
        fun onSaveClick(dialog: QuickTaggingDialog, view: View): Unit = with(dialog) {
            val ticked = fastItemAdapter.adapterItems.filter { it.checked }
            // When nothing is ticked, no request goes out. showMessage("") still saves both dates
            // and dismisses the dialog, and the empty text means no toast appears.
            if (ticked.isEmpty()) showMessage("")
            else viewModel.tagContacts(requireContext().defaultDeviceCountryCode(), ticked.map { it.name to it.number })
        }
    }

    private val pref: PrefsManager by inject()
    private val viewModel: QuickTaggingViewModel<MvvmNavigator> by viewModel()
    private val fastItemAdapter = FastItemAdapter<ItemTagging>()
    /**
     * The newest change date among the listed contacts. It is set in bindView and saved only on
     * success.
     */
    private var lastModificationDate = 0L

    override fun bindView(savedInstanceState: Bundle?) {
        viewModel.attachNavigator(this)
        // Reading the device contacts needs the READ_CONTACTS permission to be granted already.
        val contacts = ContactsGetterBuilder(requireContext()).allFields().buildList().filter {
            it.lastModificationDate > pref.lastModificationDate &&
                    !it.phoneList.isNullOrEmpty() && !it.compositeName.isNullOrEmpty()
        }
        // Example: with a stored date of 900 and contacts changed at 1000 and 1500, the result is
        // 1500. With no contact left, the stored date is kept, so saving never moves it back.
        lastModificationDate = contacts.maxOfOrNull { it.lastModificationDate } ?: pref.lastModificationDate
        binding.rvContacts.layoutManager = LinearLayoutManager(requireContext())
        binding.rvContacts.adapter = fastItemAdapter
        // A contact with two numbers gives two rows under the same name, and each is sent as its
        // own pair.
        fastItemAdapter.set(contacts.flatMap { contact ->
            contact.phoneList.map { ItemTagging().withData(contact.compositeName, it.mainData) }
        })
        binding.ivClose.setOnClickListener(QuickTaggingClickListener(this, 0))
        binding.btnSave.setOnClickListener(QuickTaggingClickListener(this, 1))
    }

    /** The names are sent: these contacts are not offered again. */
    override fun showMessage(message: String) {
        hideProgress()
        pref.lastModificationDate = lastModificationDate
        pref.lastTimeUploaded = System.currentTimeMillis()
        if (message.isNotEmpty()) Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        dismiss()
    }

    /**
     * The dialog stays open and no dates are saved, so Save can be tried again.
     */
    override fun showError(message: String) {
        hideProgress()
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}

/*
 * Shows the device contacts in a bottom sheet and reports the tapped one's number and name to a
 * SelectContactListener before closing. After the view is created, getContacts checks
 * READ_CONTACTS and loadContactData reads every contact on the io scheduler into contactData. Then
 * onContactsLoaded, on the UI thread, sets up the list and shows the first page. fetchContacts
 * appends further pages of up to MAX_COUNT_CONTACT_PER_PAGE contacts when the scroll listener sees
 * the last item. currentPage, lastIndex and isLoading are paging state shared by the scroll
 * listener and fetchContacts.
 */
package com.hello.callerid.ui.home.fragments.blocked

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hello.callerid.R
import com.hello.callerid.application.extinsions.isPermissionsGranted
import com.hello.callerid.application.extinsions.isLastItem
import com.hello.callerid.application.extinsions.inBounds
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.databinding.DialogContactsBinding
import com.hello.callerid.ui.home.fragments.dialer.items.ItemContact
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.tomash.androidcontacts.contactgetter.entity.ContactData
import com.tomash.androidcontacts.contactgetter.entity.PhoneNumber
import com.tomash.androidcontacts.contactgetter.main.contactsGetter.ContactsGetterBuilder
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.ViewClickDispatcher

private const val MAX_COUNT_CONTACT_PER_PAGE = 20

class ContactsDialog : BottomSheetDialogFragment() {

    private var _binding: DialogContactsBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    private var isLoading = false
    private var currentPage = 1
    /**
     * Exclusive end index into contactData of the contacts already paged in; the next page starts
     * here.
     */
    var lastIndex = 0
    /**
     * Starts empty and is replaced by the full list that loadContactData reads.
     */
    private var contactData: MutableList<ContactData>? = mutableListOf()

    private var selectContactListener: SelectContactListener? = null


    interface SelectContactListener {
        fun onSelectContact(phone: String, name: String)
    }

    /**
     * Assigned in initAdapter, which must run before the scroll listener reads it.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager

    private val onItemClick = object : ClickEventHook<ItemContact>() {

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.consCallLogItemContainer)
        }

        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ItemContact>,
            item: ItemContact
        ) {
            // A row with neither number nor name gives the user a toast and keeps the sheet open.
            if (item.number.isNullOrEmpty() && item.name.isNullOrEmpty()) {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.text_unknown_number),
                    Toast.LENGTH_LONG
                ).show()
                return
            }

            selectContactListener?.onSelectContact(item.number, item.name)
            dismiss()
        }
    }

    private fun initOnScrollListener() {
        binding.rvContacts.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Stops one fetch per scroll event while the last item stays visible;
                // fetchContacts clears the flag.
                if (isLoading) return
                if (linearLayoutManager.isLastItem()) {
                    isLoading = true
                    currentPage += 1
                    fetchContacts()
                }
            }
        })
    }

    private fun addContactToAdapter(
        contact: ContactData,
        phoneData: PhoneNumber,
        dialog: ContactsDialog
    ) {
        val contactItem = ItemContact()
            .withData(
                contact.contactId,
                contact.compositeName,
                phoneData.mainData
            )
        contactItem.selected = true
        dialog.fastItemAdapter.add(contactItem)
    }

    private val fastItemAdapter = FastItemAdapter<ItemContact>()
    private fun initAdapter() {
        binding.rvContacts.apply {
            adapter = fastItemAdapter
            linearLayoutManager = LinearLayoutManager(requireContext())
            layoutManager = linearLayoutManager
            setItemViewCacheSize(MAX_COUNT_CONTACT_PER_PAGE)
            setHasFixedSize(true)
            // No item animator, so appended rows are not animated.
            itemAnimator = null
        }
        fastItemAdapter.addEventHooks(
            arrayListOf(
                onItemClick
            )
        )
        // Added last, after linearLayoutManager is set, because the listener reads it.
        initOnScrollListener()
    }

    private fun fetchContacts() {
        try {
            contactData?.let {
                // The first page always starts at 0. Later pages start at the previous lastIndex.
                // Example with 45 contacts: pages cover 0–20, 20–40, then 40–60, which is clamped
                // to 40–45.
                val startIdx = if (currentPage == 1) 0 else lastIndex
                lastIndex += MAX_COUNT_CONTACT_PER_PAGE
                // Returning here leaves isLoading true, so once the list is used up, scrolling
                // starts no more fetches.
                if (!startIdx.inBounds(it)) return
                if (!lastIndex.inBounds(it)) {
                    lastIndex = it.size
                }
                // A contact becomes one row per phone number. Empty numbers are dropped, and
                // numbers that match once spaces are removed keep only the first, so "12 34" and
                // "1234" give one row.
                it.subList(startIdx, lastIndex).map { contact ->
                    contact.phoneList
                        ?.filter { phoneData ->
                            !phoneData.mainData.isNullOrEmpty()
                        }?.distinctBy { phoneData ->
                            phoneData.mainData.replace(" ", "")
                        }?.map { phoneData ->
                            try {
                                // Both callers run on the main thread, where runOnUiThread runs
                                // the block at once, so rows are added before isLoading is
                                // cleared.
                                requireActivity().runOnUiThread {
                                    addContactToAdapter(contact, phoneData, this)
                                }
                            } catch (e: Exception) {
                                // ignore exception
                            }

                        }
                }
                isLoading = false
            }
        } catch (e: Exception) {
            // A failure only logs; isLoading keeps whatever value it had.
            Log.d("ERROR_TAG", e.toString())
        }

    }

    private fun onContactsLoaded(dialog: ContactsDialog) {
        // With no contacts, the sheet closes before any list is set up.
        if (contactData.isNullOrEmpty()) {
            Toast.makeText(requireContext(), getString(R.string.text_no_contact), Toast.LENGTH_LONG)
                .show()
            dismiss()
            return
        }
        // initAdapter must come before fetchContacts, which adds to the adapter and relies on the
        // layout manager.
        dialog.initAdapter()
        binding.progress.setGone()
        fetchContacts()
    }

    companion object {
        fun newInstance() = ContactsDialog()
        val TAG = "ContactsDialog"

        @JvmStatic
        fun onBackClicked(dialog: ContactsDialog, view: View) {
            dialog.dismiss()
        }

        /**
         * Runs on the io scheduler because querying contacts is slow. The result is then handed to
         * the UI thread. requireContext and requireActivity throw once the fragment is detached,
         * and the catch drops the query or its result.
         */
        private fun loadContactData(dialog: ContactsDialog) {
            try {
                dialog.contactData = ContactsGetterBuilder(dialog.requireContext())
                    .allFields()
                    .buildList()
                dialog.requireActivity().runOnUiThread {
                    dialog.onContactsLoaded(dialog)
                }
            } catch (_: Exception) {
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.ActionBottomSheetDialogTheme
        )
    }

    /**
     * Returns this, so it can be chained after newInstance.
     */
    fun setSelectContactListener(selectContactListener: SelectContactListener): ContactsDialog {
        this.selectContactListener = selectContactListener
        return this@ContactsDialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        (dialog as BottomSheetDialog).setOnShowListener { di -> expandBottomSheet(di) }
        return dialog
    }

    /**
     * Runs on show and opens the sheet fully. With skipCollapsed, dragging it down hides it
     * instead of stopping at the collapsed height.
     */
    private fun expandBottomSheet(di: DialogInterface) {
        di as BottomSheetDialog
        // this is the bottom-sheet container
        val bottomSheet =
            di.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
        BottomSheetBehavior.from(bottomSheet).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
            isHideable = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, using the fragment's context rather than the given inflater.
        _binding = DialogContactsBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getContacts()
        binding.btnBack.setOnClickListener(ViewClickDispatcher(this, 15))
    }

    private fun getContacts() {
        val permissions = arrayOf(
            Manifest.permission.READ_CONTACTS
        )
        // Without READ_CONTACTS the sheet closes at once and asks for nothing.
        if (!requireActivity().isPermissionsGranted(permissions)) {
            dismiss()
            return
        }

        // The callable's value is unused. The work is loadContactData's side effects, and it
        // catches its own exceptions.
        Single
            .fromCallable {
                loadContactData(this)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()

    }


}

/*
 * Presents a bottom sheet where the user picks one social network from a horizontal row of chips
 * and types a profile link for it. A caller builds it with newInstance, optionally passing the
 * type and link under edit, then calls setListOfSocialMedia with the links already saved and a
 * callback. These must be set before the view is created, because initAdapter reads them from
 * onViewCreated. initAdapter decides which chips appear and which starts selected, and the click
 * hook keeps selectedPosition and selectedSocialMedia in step. On submit, a non-empty, valid link
 * goes to the callback with the chosen network's enum name, and the sheet closes.
 */
package com.hello.callerid.ui.editProfile.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.editprofile.clicks.SocialAccountsClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hello.callerid.R
import com.hello.callerid.application.extinsions.isValidUrl
import com.hello.callerid.application.extinsions.shake
import com.hello.callerid.data.local.prefs.PrefsManager
import com.hello.callerid.data.remote.models.request.SocialMediaLink
import com.hello.callerid.databinding.DialogAdddingSocialAccountsBinding
import com.hello.callerid.ui.editProfile.SocialAccount
import com.hello.callerid.ui.editProfile.items.ItemAddingSocialMedia
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import org.koin.android.ext.android.inject

class AddingSocialAccountsDialog : BottomSheetDialogFragment() {

    /**
     * Holds the view binding from onCreateView onward; it is null before inflation.
     */
    private var _binding: DialogAdddingSocialAccountsBinding? = null
    /**
     * Throws if read before onCreateView has set _binding, so every binding access must come from
     * view-lifecycle callbacks or later.
     */
    private val binding get() = _binding!!

    /**
     * Resolved lazily through Koin on first access, so no container lookup happens while the
     * fragment is being constructed.
     */
    val pref: PrefsManager by inject()

    /**
     * Adapter index of the chip currently shown as selected; the click hook reads it to know which
     * chip to clear.
     */
    private var selectedPosition: Int = 0
    private val fastItemAdapter = FastItemAdapter<IItem<*>>()

    private var copiedString: String? = ""

    /**
     * The network that submit reports; it is overwritten in initAdapter and again on every chip
     * tap.
     */
    private var selectedSocialMedia: SocialAccount = SocialAccount.FACEBOOK
    /**
     * Empty when adding a new account; otherwise the enum name of the account being edited,
     * compared ignoring case.
     */
    private var typeSelected: String = ""


    /**
     * Links already on the profile; any network whose slug matches one of these gets no chip,
     * unless it is the one being edited.
     */
    private var listOfSocialMediaLinks: ArrayList<SocialMediaLink> = arrayListOf()


    /**
     * Optional; if it was never set, a valid submit simply dismisses the sheet without reporting
     * anything.
     */
    private var addSocialMediaListener: AddSocialMediaListener? = null

    companion object {
        val TAG: String = AddingSocialAccountsDialog::class.java.simpleName
        private const val BUNDLE_TYPE = "bundle_type"
        private const val BUNDLE_LINK = "bundle_link"
        /**
         * Both values go into the fragment arguments rather than fields, so they are restored if
         * the system recreates the fragment.
         */
        fun newInstance(type: String = "", link: String = ""): AddingSocialAccountsDialog {
            return AddingSocialAccountsDialog().apply {
                val args = Bundle()
                args.putString(BUNDLE_LINK, link)
                args.putString(BUNDLE_TYPE, type)
                arguments = args
            }
        }

        @JvmStatic
        fun onBackClick(dialog: AddingSocialAccountsDialog, view: View) = dialog.dismiss()

        @JvmStatic
        fun onSubmitClick(dialog: AddingSocialAccountsDialog, view: View): Unit = with(dialog) {
            val link = binding.etLink.text.toString()
            when {
                // An empty field is rejected first, with no error text, so the URL check below
                // only ever sees non-empty input.
                link.isEmpty() -> binding.etLink.shake()
                !link.isValidUrl() -> binding.etLink.error = getString(R.string.error_invalid_link)
                else -> {
                    // Reports the enum name, such as "INSTAGRAM", not the chip title, together
                    // with the raw text from the field.
                    addSocialMediaListener?.onAddingSocialMediaAccount(selectedSocialMedia.name, link)
                    dismiss()
                }
            }
        }
    }

    /**
     * Must run after the view is inflated and after setListOfSocialMedia, since it reads both the
     * binding and the saved links.
     */
    private fun initAdapter() {
        arguments?.let {
            val type = it.getString(BUNDLE_TYPE)
            if (!type.isNullOrEmpty())
                // The stored link is copied into the field only when a type was passed, which
                // means the dialog is in edit mode.
                binding.etLink.setText(it.getString(BUNDLE_LINK))
            typeSelected = it.getString(BUNDLE_TYPE) ?: ""
        }

        binding.rvSocialAccounts.apply {
            adapter = fastItemAdapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        }


        // Adds a chip when the network has no saved link or is the one being edited. For example,
        // with saved slugs "facebook" and "instagram" and typeSelected "instagram", Facebook is
        // skipped, X becomes chip 0 and Instagram becomes chip 1, marked selected.
        if (!listOfSocialMediaLinks.any { it.slug.equals(SocialAccount.FACEBOOK.name, true) } || typeSelected.equals(
                SocialAccount.FACEBOOK.name, true
            )

        ) {
            fastItemAdapter.add(
                ItemAddingSocialMedia().withData(
                    title = SocialAccount.FACEBOOK.name,
                    icon = R.drawable.facebook,
                    socialAccount = SocialAccount.FACEBOOK
                ).withSetSelected(typeSelected.equals(SocialAccount.FACEBOOK.name, true))
            )
            // Each added chip overwrites this value, so after the nine checks it names the last
            // chip added. The code below only keeps it when typeSelected matches no enum name.
            selectedSocialMedia = SocialAccount.FACEBOOK
        }

        if (!listOfSocialMediaLinks.any { it.slug.equals(SocialAccount.X.name, true) } || typeSelected.equals(
                SocialAccount.X.name, true
            )
        ) {
            fastItemAdapter.add(
                ItemAddingSocialMedia().withData(
                    title = SocialAccount.X.name,
                    icon = R.drawable.x_twitter,
                    socialAccount = SocialAccount.X
                ).withSetSelected(typeSelected.equals(SocialAccount.X.name, true))
            )
            selectedSocialMedia = SocialAccount.X
        }
        if (!listOfSocialMediaLinks.any { it.slug.equals(SocialAccount.INSTAGRAM.name, true) } || typeSelected.equals(
                SocialAccount.INSTAGRAM.name, true
            )
        ) {
            fastItemAdapter.add(
                ItemAddingSocialMedia().withData(
                    title = SocialAccount.INSTAGRAM.name,
                    icon = R.drawable.instagram,
                    socialAccount = SocialAccount.INSTAGRAM
                ).withSetSelected(typeSelected.equals(SocialAccount.INSTAGRAM.name, true))
            )
            selectedSocialMedia = SocialAccount.INSTAGRAM
        }
        if (!listOfSocialMediaLinks.any { it.slug.equals(SocialAccount.LINKEDIN.name, true) } || typeSelected.equals(
                SocialAccount.LINKEDIN.name, true
            )
        ) {
            fastItemAdapter.add(
                ItemAddingSocialMedia().withData(
                    title = SocialAccount.LINKEDIN.name,
                    icon = R.drawable.linkedin,
                    socialAccount = SocialAccount.LINKEDIN
                ).withSetSelected(typeSelected.equals(SocialAccount.LINKEDIN.name, true))
            )
            selectedSocialMedia = SocialAccount.LINKEDIN
        }
        if (!listOfSocialMediaLinks.any { it.slug.equals(SocialAccount.TIKTOK.name, true) } || typeSelected.equals(
                SocialAccount.TIKTOK.name, true
            )
        ) {
            fastItemAdapter.add(
                ItemAddingSocialMedia().withData(
                    title = SocialAccount.TIKTOK.name,
                    icon = R.drawable.tiktok,
                    socialAccount = SocialAccount.TIKTOK
                ).withSetSelected(typeSelected.equals(SocialAccount.TIKTOK.name, true))
            )
            selectedSocialMedia = SocialAccount.TIKTOK
        }
        if (!listOfSocialMediaLinks.any { it.slug.equals(SocialAccount.SNAPCHAT.name, true) } || typeSelected.equals(
                SocialAccount.SNAPCHAT.name, true
            )
        ) {
            fastItemAdapter.add(
                ItemAddingSocialMedia().withData(
                    title = SocialAccount.SNAPCHAT.name,
                    icon = R.drawable.snapchat,
                    socialAccount = SocialAccount.SNAPCHAT
                ).withSetSelected(typeSelected.equals(SocialAccount.SNAPCHAT.name, true))
            )
            selectedSocialMedia = SocialAccount.SNAPCHAT
        }
        if (!listOfSocialMediaLinks.any { it.slug.equals(SocialAccount.BEHANCE.name, true) } || typeSelected.equals(
                SocialAccount.BEHANCE.name, true
            )
        ) {
            fastItemAdapter.add(
                ItemAddingSocialMedia().withData(
                    title = SocialAccount.BEHANCE.name,
                    icon = R.drawable.behance,
                    socialAccount = SocialAccount.BEHANCE
                ).withSetSelected(typeSelected.equals(SocialAccount.BEHANCE.name, true))
            )
            selectedSocialMedia = SocialAccount.BEHANCE
        }
        if (!listOfSocialMediaLinks.any { it.slug.equals(SocialAccount.PINTEREST.name, true) } || typeSelected.equals(
                SocialAccount.PINTEREST.name, true
            )
        ) {
            fastItemAdapter.add(
                ItemAddingSocialMedia().withData(
                    title = SocialAccount.PINTEREST.name,
                    icon = R.drawable.pinterest,
                    socialAccount = SocialAccount.PINTEREST
                ).withSetSelected(typeSelected.equals(SocialAccount.PINTEREST.name, true))
            )
            selectedSocialMedia = SocialAccount.PINTEREST
        }
        if (!listOfSocialMediaLinks.any { it.slug.equals(SocialAccount.YOUTUBE.name, true) } || typeSelected.equals(
                SocialAccount.YOUTUBE.name, true
            )
        ) {
            fastItemAdapter.add(
                ItemAddingSocialMedia().withData(
                    title = SocialAccount.YOUTUBE.name,
                    icon = R.drawable.youtube,
                    socialAccount = SocialAccount.YOUTUBE
                ).withSetSelected(typeSelected.equals(SocialAccount.YOUTUBE.name, true))
            )
            selectedSocialMedia = SocialAccount.YOUTUBE
        }

        // When editing, the account whose name matches typeSelected, ignoring case, wins, falling back to
        // the last one added. Otherwise the first chip is marked selected and its account is used.
        // This relies on at least one chip having been added.
        selectedSocialMedia = if (typeSelected.isNotEmpty())
            // A case-insensitive match means a stored type such as "linkedin" still resolves to
            // LINKEDIN.
            SocialAccount.values().firstOrNull { it.name.equals(typeSelected, true) } ?: selectedSocialMedia
        else {
            (fastItemAdapter.getItem(0) as ItemAddingSocialMedia).withSetSelected(true)
            // The chip was changed after it was added, so the adapter must be told to rebind
            // position 0 or the selection would not be drawn.
            fastItemAdapter.notifyItemChanged(0)
            (fastItemAdapter.getItem(0) as ItemAddingSocialMedia).socialAccount
        }

        // The selected chip is the one the next tap clears; the list scrolls it into view.
        selectedPosition = fastItemAdapter.adapterItems.indexOfFirst { it.isSelected }.coerceAtLeast(0)
        binding.rvSocialAccounts.scrollToPosition(selectedPosition)

        // Registered last, after the list is filled and selectedPosition is known, so a tap cannot
        // arrive with a stale index.
        fastItemAdapter.addEventHook(onLinkClick)
    }

    /**
     * Reacts only to taps on the consSocailLink view inside each row, as returned by onBind, not
     * on the whole row.
     */
    private val onLinkClick = object : ClickEventHook<ItemAddingSocialMedia>() {
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.consSocailLink)
        }

        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ItemAddingSocialMedia>,
            item: ItemAddingSocialMedia
        ) {
            // Clears the chip at selectedPosition, marks the tapped chip, then records the tapped
            // position so the next tap clears this one.
            (fastItemAdapter.getItem(selectedPosition) as ItemAddingSocialMedia).withSetSelected(false)
            // Rebinds the old position so its selected look is removed. Tapping the already
            // selected chip clears it and then marks it again.
            fastItemAdapter.notifyItemChanged(selectedPosition)
            item.withSetSelected(true)
            fastItemAdapter.notifyItemChanged(position)
            selectedPosition = position
            // This keeps submit in step with what is shown on screen; without it, the reported
            // network would stay at its initAdapter value.
            selectedSocialMedia = item.socialAccount

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the custom bottom sheet theme; setStyle has to be called before the dialog is
        // created, so it runs in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Open the sheet fully expanded, skipping the collapsed state
            setOnShowListener { dialogInterface ->
                val bottomSheetDialog = dialogInterface as BottomSheetDialog
                // Looked up when the dialog is shown, because the Material sheet container exists
                // by then; the lookup is asserted non-null below.
                val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(
                    com.google.android.material.R.id.design_bottom_sheet
                )

                // Expanded with skipCollapsed set, so the sheet opens at full height, and dragging
                // it down hides it instead of stopping at the peek height.
                BottomSheetBehavior.from(bottomSheet!!).state = BottomSheetBehavior.STATE_EXPANDED
                BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
                // Being hideable lets the user dismiss the sheet by swiping it down.
                BottomSheetBehavior.from(bottomSheet).isHideable = true
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the bottom sheet dialog supplies the container that hosts the
        // returned root.
        _binding = DialogAdddingSocialAccountsBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Focuses the link field every time the dialog starts, so typing can begin without tapping
        // the field first.
        binding.etLink.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The chips are built before the button listeners are attached, so selectedSocialMedia is
        // settled before a submit can run.
        initAdapter()
        setListeners()
    }

    private fun setListeners(){
        // Both buttons use the same listener class, and each passes this dialog together with a
        // different integer.
        binding.btnBack.setOnClickListener(SocialAccountsClickListener(this, 0))
        binding.btnSubmit.setOnClickListener(SocialAccountsClickListener(this, 1))
    }



    /**
     * Returns the dialog itself, so it can be chained after newInstance before the dialog is
     * shown.
     */
    fun setListOfSocialMedia(
        listOfSocialMediaLinks: ArrayList<SocialMediaLink>,
        addSocialMediaListener: AddSocialMediaListener
    ): AddingSocialAccountsDialog {
        // The list is stored by reference, not copied; it is only read when initAdapter runs.
        this.listOfSocialMediaLinks = listOfSocialMediaLinks
        this.addSocialMediaListener = addSocialMediaListener
        return this
    }


    /**
     * Implemented by the host to receive the chosen network's enum name and the validated link.
     */
    interface AddSocialMediaListener {
        fun onAddingSocialMediaAccount(name: String, link: String)
    }
}

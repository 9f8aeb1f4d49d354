/*
 * Shows a bottom sheet listing languages read from a raw JSON resource and reports the ISO code of
 * the tapped language to a SelectLanguageListener. onViewCreated fills the FastItemAdapter through
 * initAdapter, which also attaches a click hook that calls the listener and dismisses the sheet.
 * The listener is registered with setSelectLanguageListener, which returns the dialog for chaining
 * after newInstance. onCreateDialog opens the sheet fully expanded, and it can be swiped away.
 */
package com.hello.callerid.ui.contactDetails.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hello.callerid.R
import com.hello.callerid.application.extinsions.getLanguages
import com.hello.callerid.application.extinsions.readJSON
import com.hello.callerid.databinding.DialogTranslateBinding
import com.hello.callerid.ui.languages.items.ItemLanguage
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import unnamed.ViewClickDispatcher

class TranslateDialog : BottomSheetDialogFragment() {
    private var _binding: DialogTranslateBinding? = null
    private val binding get() = _binding!!

    private var selectLanguageListener: SelectLanguageListener? = null
    /**
     * Created once with the fragment and attached to the RecyclerView in initAdapter.
     */
    private val fastItemAdapter = FastItemAdapter<ItemLanguage>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ActionBottomSheetDialogTheme)
    }

    companion object {
        val TAG: String = TranslateDialog::class.java.simpleName

        fun newInstance(): TranslateDialog {
            return TranslateDialog()
        }

        @JvmStatic
        fun dismissOnClick(dialog: TranslateDialog, view: View) = dialog.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Open the sheet fully expanded, skipping the collapsed state
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheet = (dialogInterface as BottomSheetDialog)
                .findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
            // With hideable set and the collapsed state skipped, a downward drag hides the sheet
            // instead of collapsing it.
            BottomSheetBehavior.from(bottomSheet).isHideable = true
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogTranslateBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        // Click handling for the back button is handed to ViewClickDispatcher, which is
        // constructed with this dialog and the value 12.
        binding.btnBack.setOnClickListener(ViewClickDispatcher(this, 12))
    }

    private fun initAdapter() {
        binding.rvLanguages.apply {
            adapter = fastItemAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        // readJSON may return null, and then the list stays empty; otherwise each parsed
        // languageEntity becomes one ItemLanguage row, in list order.
        val jsonFileString = requireActivity().readJSON(R.raw.languages)
        if (jsonFileString != null) {
            getLanguages(jsonFileString).languageEntities.map { languageEntity ->
                fastItemAdapter.add(ItemLanguage().withData(languageEntity))
            }
        }
        // onItemClick is a property that is initialized when the dialog is constructed, so it is
        // already set here even though it is declared below.
        fastItemAdapter.addEventHooks(arrayListOf(onItemClick))
    }

    private val onItemClick = object : ClickEventHook<ItemLanguage>() {
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            // Binds the hook to the row's consLanguageItem view, so taps on that view trigger
            // onClick.
            return viewHolder.itemView.findViewById(R.id.consLanguageItem)
        }

        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ItemLanguage>,
            item: ItemLanguage
        ) {
            // Falls back to "en" when the item has no language or no langIso, so the listener
            // always receives a non-null code before the sheet closes.
            selectLanguageListener?.onSelectLanguage(item.language?.langIso ?: "en")
            dismiss()
        }
    }

    fun setSelectLanguageListener(selectLanguageListener: SelectLanguageListener): TranslateDialog {
        this.selectLanguageListener = selectLanguageListener
        return this
    }

    interface SelectLanguageListener {
        fun onSelectLanguage(language: String)
    }
}

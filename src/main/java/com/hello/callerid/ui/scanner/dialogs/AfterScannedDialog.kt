/*
 * newInstance packs the texts and the title into arguments. bindView reads them back, fills a
 * FastItemAdapter with one ItemScannedText per string, and hooks clicks on each row's
 * lnScannedText view. A tap reports the row's text and adapter position to the listener, then
 * dismisses; the close icon dismisses without notifying it.
 */
package com.hello.callerid.ui.scanner.dialogs

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseDialogFragment
import com.hello.callerid.databinding.DialogAfterScannedBinding
import com.hello.callerid.ui.scanner.dialogs.items.ItemScannedText
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook

/** Lists the numbers and e-mails the scanner read; the one tapped goes to the listener. */
class AfterScannedDialog :
    BaseDialogFragment<DialogAfterScannedBinding>(DialogAfterScannedBinding::inflate) {

    interface ScannedDialogListener {
        fun onItemClick(text: String, position: Int)
    }

    companion object {
        val TAG: String = AfterScannedDialog::class.java.simpleName
        private const val BUNDLE_TEXTS = "bundle_texts"
        private const val BUNDLE_TITLE = "bundle_title"

        /**
         * Kept in the arguments so the data outlives recreation. ArrayList is the type
         * putStringArrayList requires.
         */
        fun newInstance(texts: ArrayList<String>, title: String) = AfterScannedDialog().apply {
            arguments = Bundle().apply {
                putStringArrayList(BUNDLE_TEXTS, texts)
                putString(BUNDLE_TITLE, title)
            }
        }
    }

    /**
     * Optional; without it, a tap only closes the dialog.
     */
    private var listener: ScannedDialogListener? = null
    private val fastItemAdapter = FastItemAdapter<ItemScannedText>()

    fun setDialogListener(listener: ScannedDialogListener): AfterScannedDialog {
        this.listener = listener
        return this
    }

    private val onItemClick = object : ClickEventHook<ItemScannedText>() {
        // The hook reacts only to clicks on this view inside each row.
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
            viewHolder.itemView.findViewById(R.id.lnScannedText)

        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ItemScannedText>,
            item: ItemScannedText
        ) {
            // The listener is notified before the dialog is dismissed.
            listener?.onItemClick(item.text, position)
            dismiss()
        }
    }

    override fun bindView(savedInstanceState: Bundle?) {
        // requireArguments throws if the dialog was created without arguments.
        binding.tvTitle.text = requireArguments().getString(BUNDLE_TITLE)
        binding.ivClose.setOnClickListener { dismiss() }
        binding.rvScannedTexts.layoutManager = LinearLayoutManager(requireContext())
        binding.rvScannedTexts.adapter = fastItemAdapter
        // Registered before the items are set, ahead of any row being created.
        fastItemAdapter.addEventHook(onItemClick)
        // A missing list becomes empty, leaving only the title and the close icon.
        fastItemAdapter.set(
            requireArguments().getStringArrayList(BUNDLE_TEXTS).orEmpty().map { ItemScannedText().withData(it) }
        )
    }
}

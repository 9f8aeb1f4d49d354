/*
 * Shows a title and a list of strings, both passed in as arguments by newInstance, and builds the
 * rows with FastAdapter. Each row's click goes to a ViewClickDispatcher made with the dialog and
 * 9. onActionClick reads the tapped row's adapter position and text, dismisses the dialog at once
 * and then reports both to the listener that was set before showing.
 */
package com.hello.callerid.application.base.ui.alert.types

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseDialogFragment
import com.hello.callerid.databinding.DialogSelectTypeBinding
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import unnamed.ViewClickDispatcher

/** A titled list of choices; a tap tells the listener the choice and its position, and closes. */
class TypesDialog : BaseDialogFragment<DialogSelectTypeBinding>(DialogSelectTypeBinding::inflate) {

    /**
     * This is held only in memory and not in the arguments, so it is null after the system
     * recreates the dialog, and a tap then reports nothing.
     */
    private var listener: DialogTypesListener? = null

    fun setDialogTypesListener(listener: DialogTypesListener): TypesDialog {
        this.listener = listener
        return this
    }

    override fun bindView(savedInstanceState: Bundle?) {
        binding.tvTitle.text = requireArguments().getString(TITLE)
        val adapter = FastItemAdapter<ItemType>()
        // A missing list gives no rows instead of a crash. Each string becomes one row in order,
        // so a row's position equals its index in the given list.
        adapter.add(requireArguments().getStringArrayList(TYPES).orEmpty().map { ItemType(it) })
        binding.rvTypes.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTypes.adapter = adapter
    }

    inner class ItemType(val text: String) : AbstractItem<ItemType.ViewHolder>() {
        override val type get() = R.id.item_type
        override val layoutRes get() = R.layout.item_type
        override fun getViewHolder(v: View) = ViewHolder(v)

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            (holder.itemView as TextView).text = text
            holder.itemView.setOnClickListener(ViewClickDispatcher(this@TypesDialog, 9))
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
    }

    interface DialogTypesListener {
        fun onTypeClick(type: String, position: Int)
    }

    companion object {
        const val TAG = "TypesDialog"
        private const val TYPES = "types"
        private const val TITLE = "title"

        fun newInstance(types: ArrayList<String>, title: String) = TypesDialog().apply {
            arguments = bundleOf(TYPES to types, TITLE to title)
        }

        /** A tapped choice: the listener gets it and its position, and the dialog closes. */
        @JvmStatic
        fun onActionClick(dialog: TypesDialog, view: View) {
            // This is the row's index in the list given to newInstance: the second string gives 1.
            // It is -1 (NO_POSITION) when the view is not one of the adapter's children.
            val position = dialog.binding.rvTypes.getChildAdapterPosition(view)
            dialog.dismissNow()
            // The cast relies on ItemType.bindView, which treats each row's root view as a
            // TextView. The listener gets the text the row shows.
            dialog.listener?.onTypeClick((view as TextView).text.toString(), position)
        }
    }
}

/*
 * Shows a searchable list of business types fetched through BusinessTypesViewModel and returns the
 * tapped one to the caller. bindView wires the adapter, filter and click handler, attaches itself
 * as navigator, and only then asks for the list. showBusinessTypes fills the adapter and marks the
 * id passed in. The model is cleared only when the activity really finishes.
 */
package com.hello.callerid.ui.businessTypes

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.data.remote.models.response.BusinessType
import com.hello.callerid.databinding.ActivityBusinessTypesBinding
import com.hello.callerid.ui.businessTypes.items.ItemBusinessType
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Lists the server's business types, filtered by the search field, with the one given in
 * "bundle_business_id" marked. A tap returns the type's "bundle_business_id" and
 * "bundle_business_title".
 */
class BusinessTypesActivity : BaseActivity<ActivityBusinessTypesBinding>(ActivityBusinessTypesBinding::inflate),
    BusinessTypesNavigator {

    /**
     * Provided by Koin; this activity is both the model's owner and its navigator.
     */
    private val viewModel: BusinessTypesViewModel<BusinessTypesNavigator> by viewModel()
    private val fastItemAdapter = FastItemAdapter<ItemBusinessType>()

    override fun bindView(savedInstanceState: Bundle?) {
        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.rvBusinessTypes.layoutManager = LinearLayoutManager(this)
        binding.rvBusinessTypes.adapter = fastItemAdapter
        // Case-insensitive substring match on the name, with the typed text trimmed first, so "
        // bak " matches "Bakery". Text that is empty after trimming matches every item.
        fastItemAdapter.itemFilter.filterPredicate = { item, constraint ->
            item.businessType.name.contains(constraint.toString().trim(), ignoreCase = true)
        }
        // Refilters on every edit, using the predicate above.
        binding.etSearch.doAfterTextChanged { fastItemAdapter.filter(it) }
        // Returning true marks the click as consumed. The result carries the type's id and name,
        // and finish closes the picker at once.
        fastItemAdapter.onClickListener = { _, _, item, _ ->
            setResult(
                RESULT_OK, Intent()
                    .putExtra(BUNDLE_BUSINESS_ID, item.businessType.id)
                    .putExtra(BUNDLE_BUSINESS_TITLE, item.businessType.name)
            )
            finish()
            true
        }
        // Attaching must come before the fetch, because getBusinessTypes calls the navigator's
        // showLoading straight away.
        viewModel.attachNavigator(this)
        viewModel.getBusinessTypes()
    }

    override fun showBusinessTypes(businessTypes: List<BusinessType>) {
        hideProgress()
        // Defaults to -1 when the caller passed no id, which marks nothing unless some type has id
        // -1.
        val selectedId = intent.getIntExtra(BUNDLE_BUSINESS_ID, -1)
        // Each fetch rebuilds every row with its selected flag, so a repeated fetch replaces the
        // list instead of appending to it.
        fastItemAdapter.set(businessTypes.map { ItemBusinessType().withData(it, it.id == selectedId) })
    }

    override fun showLoading() {
        showProgress(R.string.text_please_wait)
    }

    override fun showError(message: String) {
        hideProgress()
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // isFinishing separates a real exit from a configuration change, so a rotation keeps the
        // model's subscriptions alive.
        if (isFinishing) {
            viewModel.onCleared()
        }
    }

    companion object {
        /**
         * The same key carries the preselected id in and the chosen id out.
         */
        private const val BUNDLE_BUSINESS_ID = "bundle_business_id"
        private const val BUNDLE_BUSINESS_TITLE = "bundle_business_title"
    }
}

/*
 * bindView wires the list, the search filter and the click result, attaches itself as navigator
 * and starts the load. The view model then calls showLoading, followed by showProfessions or
 * showError. The previously chosen id is read from the launch intent when the list arrives. A tap
 * on any row ends the screen with RESULT_OK.
 */
package com.hello.callerid.ui.profissions

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.data.remote.models.response.Profession
import com.hello.callerid.databinding.ActivityProfessionsBinding
import com.hello.callerid.ui.profissions.items.ItemProfession
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Lists the server's professions, filtered by the search field, with the one given in
 * "bundle_profession_id" marked. A tap returns the profession's "bundle_profession_id" and
 * "bundle_profession_title".
 */
class ProfessionsActivity : BaseActivity<ActivityProfessionsBinding>(ActivityProfessionsBinding::inflate),
    ProfessionsNavigator {

    private val viewModel: ProfessionsViewModel<ProfessionsNavigator> by viewModel()
    private val fastItemAdapter = FastItemAdapter<ItemProfession>()

    override fun bindView(savedInstanceState: Bundle?) {
        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.rvProfessions.layoutManager = LinearLayoutManager(this)
        binding.rvProfessions.adapter = fastItemAdapter
        // A case-insensitive substring match on the trimmed query, so "  doc" matches "Doctor".
        fastItemAdapter.itemFilter.filterPredicate = { item, constraint ->
            item.profession.name.contains(constraint.toString().trim(), ignoreCase = true)
        }
        // Runs after every edit. An empty field keeps every row, since contains("") is true.
        binding.etSearch.doAfterTextChanged { fastItemAdapter.filter(it) }
        // Returning true marks the click as handled.
        fastItemAdapter.onClickListener = { _, _, item, _ ->
            setResult(
                RESULT_OK, Intent()
                    .putExtra(BUNDLE_PROFESSION_ID, item.profession.id)
                    .putExtra(BUNDLE_PROFESSION_TITLE, item.profession.name)
            )
            finish()
            true
        }
        viewModel.attachNavigator(this)
        // Called only after attachNavigator, because getProfessions calls navigator.showLoading at
        // once.
        viewModel.getProfessions()
    }

    override fun showProfessions(professions: List<Profession>) {
        hideProgress()
        // Defaults to -1 when no id was passed, so then no row is marked unless a profession has
        // id -1.
        val selectedId = intent.getIntExtra(BUNDLE_PROFESSION_ID, -1)
        fastItemAdapter.set(professions.map { ItemProfession().withData(it, it.id == selectedId) })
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
        if (isFinishing) {
            // Same rule as on other screens: cleared only when the activity is finishing, not when
            // it is recreated.
            viewModel.onCleared()
        }
    }

    companion object {
        private const val BUNDLE_PROFESSION_ID = "bundle_profession_id"
        private const val BUNDLE_PROFESSION_TITLE = "bundle_profession_title"
    }
}

/*
 * Shows the current name passed in the intent and takes a typed replacement, which
 * SuggestViewModel sends together with the name's id. The activity is also the navigator.
 * showLoading opens a progress dialog, showError hides it and shows a toast, and successResponse
 * hides it, shows a toast and closes the screen.
 */
package com.hello.callerid.ui.suggest

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.hello.callerid.R
import com.hello.callerid.application.base.mvvm.MvvmNavigator
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.application.extinsions.shake
import com.hello.callerid.databinding.ActivitySuggestBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Suggest an edit of one of a contact's names: shows the name and sends the corrected one. */
class SuggestActivity : BaseActivity<ActivitySuggestBinding>(ActivitySuggestBinding::inflate) {

    private val viewModel: SuggestViewModel<MvvmNavigator> by viewModel()

    override fun bindView(savedInstanceState: Bundle?) {
        // Attached before any request, so that the view model's callbacks reach this screen.
        viewModel.attachNavigator(this)
        binding.tvCurrentName.text = intent.getStringExtra(BUNDLE_NAME)
        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.btnSubmit.setOnClickListener { submit() }
    }

    private fun submit() {
        val name = binding.etName.text.toString().trim()
        // The trimmed text decides. A name made only of spaces becomes empty, the field shakes,
        // and nothing is sent.
        if (name.isEmpty()) {
            binding.etName.shake()
            return
        }
        // If the id extra is missing, the request goes out with name id 0.
        viewModel.suggestName(intent.getIntExtra(BUNDLE_NAME_ID, 0), name)
    }

    override fun showLoading() {
        showProgress(R.string.text_please_wait)
    }

    override fun showError(message: String) {
        hideProgress()
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun successResponse() {
        hideProgress()
        Toast.makeText(this, R.string.we_recieved_your_name_suggestion_request, Toast.LENGTH_LONG).show()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs only when the screen is really closing. A recreation after rotation keeps the
        // view model and its pending request.
        if (isFinishing) viewModel.onCleared()
    }

    companion object {
        private const val BUNDLE_NAME_ID = "bundle_name_id"
        private const val BUNDLE_NAME = "bundle_name"

        /**
         * The intent names no target, so the caller has to set the activity class before starting
         * it.
         */
        fun newIntent(nameId: Int, name: String) = Intent().apply {
            putExtra(BUNDLE_NAME_ID, nameId)
            putExtra(BUNDLE_NAME, name)
        }
    }
}

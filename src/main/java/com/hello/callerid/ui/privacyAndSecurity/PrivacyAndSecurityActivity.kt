/*
 * Shows a privacy-and-security list whose rows open the privacy policy, open the terms page or ask
 * to delete the account. A FastItemAdapter holds ItemSettings rows built from the stored user, and
 * a single click listener routes each row by its settingsAction. The activity attaches itself as
 * navigator of the shared SettingsViewModel, so SettingsNavigator callbacks such as showError,
 * showLoading and showMessage land here. Confirming the deletion dialog calls deactivate on that
 * view model.
 */
package com.hello.callerid.ui.privacyAndSecurity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.application.extinsions.clearAllNotification
import com.hello.callerid.application.extinsions.setShortCuts
import com.hello.callerid.databinding.ActivityPrivacyAndSecurityBinding
import com.hello.callerid.ui.home.fragments.settings.SettingsAction
import com.hello.callerid.ui.home.fragments.settings.SettingsNavigator
import com.hello.callerid.ui.home.fragments.settings.SettingsViewModel
import com.hello.callerid.ui.home.fragments.settings.items.ItemSettings
import com.hello.callerid.ui.privacyAndSecurity.dialogs.DeleteMyAccountDialog
import com.hello.callerid.ui.privacyPolicy.PrivacyPolicyActivity
import com.hello.callerid.ui.socialLogin.SocialLoginActivity
import com.hello.callerid.ui.termsAndConditions.TermsAndConditionsActivity
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ViewClickDispatcher

class PrivacyAndSecurityActivity :
    BaseActivity<ActivityPrivacyAndSecurityBinding>(ActivityPrivacyAndSecurityBinding::inflate),
    SettingsNavigator, DeleteMyAccountDialog.DeleteMyAccount {

    /**
     * Holds every row. addSettingsItems clears it before refilling, so calling it again does not
     * duplicate rows.
     */
    private val fastItemAdapter = FastItemAdapter<IItem<out RecyclerView.ViewHolder>>()
    /**
     * Rows depend on pref.userData?.isGuest == false, so a null user is treated like a guest.
     * Example: a non-guest gets three rows positioned FIRST, BETWEEN and LAST; a guest gets two,
     * FIRST and LAST, with no delete row.
     */
    private fun addSettingsItems() {
        fastItemAdapter.clear()

        fastItemAdapter.add(
            ItemSettings().withData(
                settingsAction = SettingsAction.PRIVACY_POLICY,
                title = getString(R.string.privacy_policy),
                icon = R.drawable.ic_privacy,
                itemPosition = ItemSettings.ItemPosition.FIRST
            )
        )

        fastItemAdapter.add(
            ItemSettings().withData(
                settingsAction = SettingsAction.TERMS_AND_CONDITIONS,
                title = getString(R.string.terms_conditions),
                icon = R.drawable.ic_privacy,
                itemPosition = if (pref.userData?.isGuest == false)
                    ItemSettings.ItemPosition.BETWEEN
                else
                    ItemSettings.ItemPosition.LAST
            )
        )

        // Only non-guests get the delete row, which takes the LAST position that the terms row
        // gives up.
        if (pref.userData?.isGuest == false) {
            fastItemAdapter.add(
                ItemSettings().withData(
                    settingsAction = SettingsAction.DELETE_MY_ACCOUNT,
                    title = getString(R.string.text_delete_my_account),
                    icon = R.drawable.ic_delete_my_account,
                    itemPosition = ItemSettings.ItemPosition.LAST,
                    true,
                    true
                )
            )
        }
    }

    private val viewModel: SettingsViewModel<SettingsNavigator> by viewModel()
    /**
     * The navigator is attached and the adapter is wired before the rows are added, so view-model
     * callbacks and row clicks reach this activity.
     */
    override fun bindView(savedInstanceState: Bundle?) {
        binding.btnBack.setOnClickListener(ViewClickDispatcher(this, 22))

        initViewModel()
        initAdapter()
        addSettingsItems()
    }

    override fun showError(message: String) {
        runOnUiThread {
            // Progress is hidden even when the error dialog is then skipped.
            hideProgress()
            // If an AlertDialog is already showing under the same tag, a second error is dropped
            // rather than stacked.
            if (supportFragmentManager.findFragmentByTag(AlertDialog.TAG) != null) {
                return@runOnUiThread
            }
            val errorDialog = AlertDialog.newInstance(
                type = 2,
                title = getString(R.string.title_oops),
                message = message,
                primaryButtonName = getString(R.string.btn_okay),
                secondaryButtonName = getString(R.string.btn_cancel)
            )
            errorDialog.show(supportFragmentManager, AlertDialog.TAG)
        }
    }

    override fun showLoading() {
        super.showLoading()
        showProgress(R.string.text_please_wait)
    }

    /**
     * The message text is unused. Notifications are cleared, shortcuts are switched off and social
     * login is opened on a cleared back stack. finishAffinity then closes this activity and those
     * below it that share its affinity.
     */
    override fun showMessage(message: String) {
        clearAllNotification(this)
        setShortCuts(this, false)

        startActivity(
            Intent(
                this,
                SocialLoginActivity::class.java
            ).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
        )
        this.finishAffinity()
    }

    /**
     * The tag check stops repeated taps from opening a second deletion dialog. An
     * IllegalStateException from showing it, for example after state is saved, is ignored, and
     * nothing is shown.
     */
    private fun deactivateTheAccount() {
        try {
            if (supportFragmentManager.findFragmentByTag(DeleteMyAccountDialog.TAG) != null)
                return
            DeleteMyAccountDialog.newInstance()
                .setDeleteMyAccountListener(this)
                .show(supportFragmentManager.beginTransaction(), DeleteMyAccountDialog.TAG)
        } catch (_: IllegalStateException) {
        }
    }

    private fun initAdapter() {
        binding.rvPrivacyAndSecurity.adapter = fastItemAdapter
        binding.rvPrivacyAndSecurity.layoutManager =
            LinearLayoutManager(this@PrivacyAndSecurityActivity)
        // With no animator, clearing and refilling the list redraws rows without change
        // animations.
        binding.rvPrivacyAndSecurity.itemAnimator = null
        setAdapterListeners()
    }

    private fun initViewModel() {
        viewModel.attachNavigator(this)
    }

    private fun setAdapterListeners() {
        // Every click returns true, marking it handled. Taps on rows that are not ItemSettings, or
        // whose action has no branch, do nothing.
        fastItemAdapter.onClickListener = setOnClickListener@{ _, _, item, _ ->
            if (item !is ItemSettings)
                return@setOnClickListener true

            when (item.settingsAction) {
                SettingsAction.PRIVACY_POLICY -> {
                    startActivity(
                        Intent(
                            this@PrivacyAndSecurityActivity,
                            PrivacyPolicyActivity::class.java
                        )
                    )
                }

                SettingsAction.TERMS_AND_CONDITIONS -> {
                    startActivity(
                        Intent(
                            this@PrivacyAndSecurityActivity,
                            TermsAndConditionsActivity::class.java
                        )
                    )
                }

                SettingsAction.DELETE_MY_ACCOUNT -> {
                    deactivateTheAccount()
                }

                else -> {}
            }
            return@setOnClickListener true
        }
    }


    override fun refreshScreens() {

    }

    override fun syncUserInfoSuccess() {

    }

    /**
     * Invoked by the dialog registered in deactivateTheAccount. The deactivation request goes
     * through the shared view model.
     */
    override fun onDeleteMyAccountClick() {
        viewModel.deactivate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // isFinishing is false when the activity is destroyed for a configuration change, so the
        // view model is cleared only when the screen is really leaving.
        if (isFinishing) {
            viewModel.onCleared()
        }
    }

    companion object {
        @JvmStatic
        fun handleBackClick(activity: PrivacyAndSecurityActivity, view: View) = activity.onBackPressed()
    }
}

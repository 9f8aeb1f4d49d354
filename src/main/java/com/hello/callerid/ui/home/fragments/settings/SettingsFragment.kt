/*
 * Builds the settings screen: a profile header filled from the stored user data in pref, a list of
 * setting rows rebuilt from that same data, and buttons for login, logout, sharing, rating and
 * social pages. bindView runs once to attach the fragment as the view model's navigator, set up
 * the adapter and wire the click listeners. Each onStart then syncs the user if requested, redraws
 * the header and rebuilds the list. The view model answers through the SettingsNavigator
 * callbacks, and showMessage ends a logout by signing out of Facebook and Google and returning to
 * the login screen.
 */
package com.hello.callerid.ui.home.fragments.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseFragment
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.application.extinsions.backgroundTint
import com.hello.callerid.application.extinsions.clearAllNotification
import com.hello.callerid.application.extinsions.firstLetter
import com.hello.callerid.application.extinsions.hasAllPermissionsGranted
import com.hello.callerid.application.extinsions.openStore
import com.hello.callerid.application.extinsions.openUrl
import com.hello.callerid.application.extinsions.setCircleImage
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setGradientBackground
import com.hello.callerid.application.extinsions.setInvisible
import com.hello.callerid.application.extinsions.setShortCuts
import com.hello.callerid.application.extinsions.setShouldShowStatus
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.application.extinsions.shareThaApp
import com.hello.callerid.databinding.FragmentSettingsBinding
import com.hello.callerid.ui.aboutApp.AboutActivity
import com.hello.callerid.ui.appearance.AppearanceActivity
import com.hello.callerid.ui.businessAccount.BusinessAccountActivity
import com.hello.callerid.ui.changePassword.ChangePasswordActivity
import com.hello.callerid.ui.dialSettings.DialSettingsActivity
import com.hello.callerid.ui.editProfile.EditProfileActivity
import com.hello.callerid.ui.help.HelpActivity
import com.hello.callerid.ui.home.fragments.premium.PremiumFragment
import com.hello.callerid.ui.home.fragments.settings.items.ItemCallerIdSwitch
import com.hello.callerid.ui.home.fragments.settings.items.ItemClipboardSwitch
import com.hello.callerid.ui.home.fragments.settings.items.ItemLanguageInSettings
import com.hello.callerid.ui.home.fragments.settings.items.ItemSettings
import com.hello.callerid.ui.home.fragments.settings.items.ItemSettingsSwitch
import com.hello.callerid.ui.languages.LanguagesActivity
import com.hello.callerid.ui.permissions.dialogs.PermissionDialog
import com.hello.callerid.ui.privacyAndSecurity.PrivacyAndSecurityActivity
import com.hello.callerid.ui.searchKeywords.SearchKeywordsActivity
import com.hello.callerid.ui.socialLogin.SocialLoginActivity
import com.hello.callerid.ui.splash.SplashActivity
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment :
    BaseFragment<FragmentSettingsBinding>(
        FragmentSettingsBinding::inflate
    ),
    View.OnClickListener,
    SettingsNavigator,
    PremiumFragment.PurchaseSuccessListener,
    ItemSettingsSwitch.ThemeModeChangedListener,
    PermissionDialog.PermissionDialogListener {
    /**
     * Holds every row of the settings list, and is cleared and refilled on each onStart; its
     * element type is wide so that the different item classes can share one adapter.
     */
    private val fastItemAdapter = FastItemAdapter<IItem<out RecyclerView.ViewHolder>>()
    /**
     * Koin supplies the view model; it only reaches this fragment through the navigator attached
     * in initViewModel, so that call must come before any view model work that reports back.
     */
    private val viewModel: SettingsViewModel<SettingsNavigator> by viewModel()

    /**
     * The order matters: the navigator is attached first, then the adapter is set up with its
     * click handler, then the header views get their listeners.
     */
    override fun bindView(savedInstanceState: Bundle?) {
        initViewModel()
        initAdapter()
        setListeners()
    }


    /**
     * Chooses one of three outcomes for a business-account request. The guest check comes first,
     * so a guest whose status reads pending still gets the login prompt rather than the pending
     * notice.
     */
    private fun needRequestBusinessAccount() {
        if (pref.userData?.isGuest == true) {
            AlertDialog.newInstance(
                type = 5,
                title = getString(R.string.title_activity_login),
                message = getString(R.string.text_login_required_for_business),
                primaryButtonName = getString(R.string.text_login_register),
                secondaryButtonName = getString(R.string.text_not_now),
            ).setAlertDialogSubmitListener(object : AlertDialog.AlertDialogListener {
                // Opens the login screen with CLEAR_TOP and SINGLE_TOP, so an existing login
                // activity in the task is reused and the activities above it are removed.
                override fun onAlertSubmitClick() {
                    val activity = requireActivity()
                    activity.startActivity(
                        Intent(activity, SocialLoginActivity::class.java).addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        )
                    )
                }
            }).show(childFragmentManager, AlertDialog.TAG)
        } else if (pref.userData?.businessStatus?.equals("pending", true) == true) {
            // The status match ignores case, so "Pending" and "PENDING" also show this notice;
            // passing null as the second button name leaves only the OK button.
            AlertDialog.newInstance(
                type = 5,
                title = getString(R.string.title_alert),
                message = getString(R.string.text_pending_business_account),
                primaryButtonName = getString(R.string.btn_okay),
                secondaryButtonName = null,
            ).show(childFragmentManager, AlertDialog.TAG)
        } else
            requireActivity().let { it.startActivity(Intent(it, BusinessAccountActivity::class.java)) }
    }

    override fun onCancelClick() {
    }

    /**
     * Dispatches on the clicked view's id and compares it against each binding id in turn; a null
     * view or an id not listed here falls through and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.btnLoginRegister.id -> {
                val activity = requireActivity()
                activity.startActivity(
                    Intent(activity, SocialLoginActivity::class.java).addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    )
                )
            }

            binding.cardEditProfile.id -> {
                requireActivity().let { it.startActivity(Intent(it, EditProfileActivity::class.java)) }
            }

            binding.btnLogout.id -> {
                // Logout is confirmed first; only the submit button calls viewModel.logout, whose
                // result comes back later through showLoading, showError or showMessage.
                AlertDialog.newInstance(
                    type = 3,
                    title = getString(R.string.title_confirm),
                    message = getString(R.string.logout_message_confirm),
                    primaryButtonName = getString(R.string.btn_yes),
                    secondaryButtonName = getString(R.string.btn_cancel),
                ).setAlertDialogSubmitListener(object : AlertDialog.AlertDialogListener {
                    override fun onAlertSubmitClick() {
                        viewModel.logout()
                    }
                }).show(childFragmentManager, AlertDialog.TAG)
            }

            binding.btnRate.id -> {
                requireContext().openStore()
            }

            binding.btnShare.id -> {
                // The shared link is built from the configured API base URL with "app" appended,
                // so it follows whatever server pref points to.
                requireActivity().shareThaApp("${pref.baseApiUrl}app")
            }

            binding.ivInstagram.id -> {
                requireContext().openUrl("https://www.instagram.com/examplecompany/")
            }

            binding.ivFacebook.id -> {
                requireContext().openUrl("https://www.facebook.com/examplecompany")
            }

            binding.ivTwitter.id -> {
                requireContext().openUrl("https://twitter.com/examplecompany")
            }

            binding.ivLinkedIn.id -> {
                requireContext().openUrl("https://www.linkedin.com/company/examplecompany")
            }
        }
    }

    /**
     * Clears the view model by hand only when the host activity is finishing, so a fragment
     * destroyed while its activity stays alive keeps the view model.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (requireActivity().isFinishing)
            viewModel.onCleared()
    }

    /**
     * A completed purchase may change the premium fields, so the user is synced again; the header
     * is redrawn in syncUserInfoSuccess.
     */
    override fun onPurchaseSuccess() {
        viewModel.syncUserInfo()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // If any permission was refused, each requested permission is recorded with
        // setShouldShowStatus. The superclass handler runs only in the branch where all
        // permissions were granted.
        if (!grantResults.hasAllPermissionsGranted()) {
            permissions.forEach {
                requireContext().setShouldShowStatus(it)
            }
        } else {
            // When the first row is the caller-ID switch, it is redrawn so that it shows the newly
            // granted state.
            if (fastItemAdapter.adapterItems.isNotEmpty()) {
                val itemHolder = fastItemAdapter.getItem(0)
                if (itemHolder is ItemCallerIdSwitch) fastItemAdapter.notifyItemChanged(0)
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * SYNC_USER is a one-shot flag: when it is set, one sync runs and the flag is reset, so the
     * next onStart does not sync again.
     */
    override fun onStart() {
        super.onStart()
        if (SYNC_USER) {
            viewModel.syncUserInfo()
            SYNC_USER = false
        }
        // updateUi runs before the list is rebuilt, so its first-row refresh acts on the rows left
        // from the previous start; on the first start the list is still empty.
        updateUi()
        addSettingsItems()
    }

    override fun onThemeModeChanged() {
        //do nothing
    }

    /**
     * The splash activity is started before finishAffinity, so the task is relaunched from splash
     * and every activity below this one in the task is closed.
     */
    override fun refreshScreens() {
        requireActivity().let { it.startActivity(Intent(it, SplashActivity::class.java)) }
        requireActivity().finishAffinity()
    }

    override fun showError(message: String) {
        // Runs on the UI thread because the view model may report errors from another thread. If
        // any fragment is already shown under AlertDialog.TAG, including the logout confirmation,
        // no second error dialog is added.
        requireActivity().runOnUiThread {
            hideProgress()
            if (childFragmentManager.findFragmentByTag(AlertDialog.TAG) != null) {
                return@runOnUiThread
            }
            AlertDialog.newInstance(
                type = 2,
                title = getString(R.string.title_oops),
                message = message,
                primaryButtonName = getString(R.string.btn_okay),
                secondaryButtonName = getString(R.string.btn_cancel),
            ).show(childFragmentManager, AlertDialog.TAG)
        }
    }

    override fun showLoading() {
        showProgress(R.string.text_please_wait)
    }

    /**
     * The message text is not used; this callback ends a logout. It drops any Facebook token and
     * Google session, clears notifications and turns shortcuts off, then opens the login screen
     * and closes the rest of the task.
     */
    override fun showMessage(message: String) {
        hideProgress()
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut()
        }
        val googleAccount = GoogleSignIn.getLastSignedInAccount(requireContext())
        if (googleAccount != null) {
            // Signing out needs a client built with sign-in options; these ask for email and an ID
            // token for the app's configured client id.
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(resources.getString(R.string.client_id))
                .build()
            GoogleSignIn.getClient(requireContext(), gso).signOut()
        }
        requireActivity().clearAllNotification()
        requireActivity().setShortCuts(false)
        val activity = requireActivity()
        activity.startActivity(
            Intent(activity, SocialLoginActivity::class.java).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
        )
        requireActivity().finishAffinity()
    }


    override fun syncUserInfoSuccess() {
        updateUi()
    }

    /**
     * Rebuilds the list from scratch, in three groups whose position flags mark where each group
     * starts and ends. For an email user without an accepted business, the list is password,
     * language, appearance; then business, dial, clipboard, keywords; then help, privacy: nine
     * rows. A non-email user with an accepted business gets seven rows.
     */
    private fun addSettingsItems() {
        fastItemAdapter.clear()
        // The loginType match ignores case. A null loginType does not equal "email", so users
        // without a login type get no password row, and the language row then opens the group.
        if (pref.userData?.loginType.equals("email", true)) {

            fastItemAdapter.add(
                ItemSettings().withData(
                    SettingsAction.CHANGE_PASSWORD,
                    getString(R.string.text_change_your_password),
                    R.drawable.ic_passcode_lock,
                    ItemSettings.ItemPosition.FIRST
                )
            )
            fastItemAdapter.add(ItemLanguageInSettings().withData(ItemSettings.ItemPosition.BETWEEN))
        } else {
            fastItemAdapter.add(ItemLanguageInSettings().withData(ItemSettings.ItemPosition.FIRST))
        }

        fastItemAdapter.add(
            ItemSettings().withData(
                SettingsAction.APPEARANCE,
                getString(R.string.appearance),
                R.drawable.ic_theme,
                ItemSettings.ItemPosition.LAST,
                true
            )
        )
        // A null business status also counts as not accepted here, so the request row appears for
        // any user who is not yet accepted.
        if (pref.userData?.businessStatus?.equals("accepted", ignoreCase = true) != true) {
            fastItemAdapter.add(
                ItemSettings().withData(
                    SettingsAction.REQUEST_BUSINESS,
                    getString(R.string.create_business_account),
                    R.drawable.ic_business,
                    ItemSettings.ItemPosition.FIRST
                )
            )
        }

        // The dial row opens the second group when the business row is absent and sits between
        // rows when the business row is present.
        fastItemAdapter.add(
            ItemSettings().withData(
                SettingsAction.DIAL_SETTINGS,
                getString(R.string.text_dial_settings),
                R.drawable.ic_dial,
                if (pref.userData?.businessStatus?.equals(
                        "accepted",
                        ignoreCase = true
                    ) != true
                )
                    ItemSettings.ItemPosition.BETWEEN
                else
                    ItemSettings.ItemPosition.FIRST,
                false
            )
        )
        fastItemAdapter.add(ItemClipboardSwitch().withData(ItemSettings.ItemPosition.BETWEEN))
        fastItemAdapter.add(
            ItemSettings().withData(
                SettingsAction.CLEAR_KEYWORDS,
                getString(R.string.clear_search_keywords),
                R.drawable.ic_clearhistory,
                ItemSettings.ItemPosition.LAST,
                true
            )
        )
        fastItemAdapter.add(
            ItemSettings().withData(
                SettingsAction.HELP,
                getString(R.string.text_help),
                R.drawable.ic_help,
                ItemSettings.ItemPosition.FIRST, false
            )
        )
        fastItemAdapter.add(
            ItemSettings().withData(
                SettingsAction.PRIVACY_AND_SECURITY,
                getString(R.string.text_privacy_and_security),
                R.drawable.ic_privacy_and_security,
                ItemSettings.ItemPosition.LAST,
                true
            )
        )

    }


    /**
     * The item animator is removed, so that clearing and refilling the list on each start and the
     * single-row notifyItemChanged calls redraw without change animations.
     */
    private fun initAdapter() {
        binding.rvSettings.apply {
            adapter = fastItemAdapter
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = null
        }
        setAdapterListeners()
    }

    private fun initViewModel() {
        viewModel.attachNavigator(this)
    }

    private fun setAdapterListeners() {
        // Routes row clicks by item class and then by SettingsAction. The listener always returns
        // true, so each click counts as handled whether or not a branch matched.
        fastItemAdapter.onClickListener = { _, _, item, _ ->
            when (item) {
                is ItemSettings -> {
                    when (item.settingsAction) {
                        SettingsAction.CHANGE_PASSWORD -> {
                            requireActivity().let { it.startActivity(Intent(it, ChangePasswordActivity::class.java)) }
                        }

                        SettingsAction.ABOUT_APP -> {
                            requireActivity().let { it.startActivity(Intent(it, AboutActivity::class.java)) }
                        }

                        SettingsAction.HELP -> {
                            requireActivity().let { it.startActivity(Intent(it, HelpActivity::class.java)) }
                        }

                        SettingsAction.PRIVACY_AND_SECURITY -> {
                            requireActivity().let { it.startActivity(Intent(it, PrivacyAndSecurityActivity::class.java)) }
                        }

                        SettingsAction.DIAL_SETTINGS -> {
                            requireActivity().let { it.startActivity(Intent(it, DialSettingsActivity::class.java)) }
                        }

                        SettingsAction.REQUEST_BUSINESS -> {
                            needRequestBusinessAccount()
                        }

                        SettingsAction.APPEARANCE -> {
                            requireActivity().let { it.startActivity(Intent(it, AppearanceActivity::class.java)) }
                        }

                        SettingsAction.CLEAR_KEYWORDS -> {
                            // A stored search history that is blank after trimming counts as
                            // empty, and only a toast is shown; otherwise the keywords screen
                            // opens.
                            if (pref.previousSearch.trim().isEmpty()) {
                                Toast.makeText(
                                    requireContext(),
                                    getString(R.string.there_no_search_keywords),
                                    Toast.LENGTH_LONG
                                ).show()
                            } else {
                                requireActivity().let { it.startActivity(Intent(it, SearchKeywordsActivity::class.java)) }
                            }
                        }

                        else -> {}
                    }
                }

                is ItemLanguageInSettings -> {
                    requireActivity().let { it.startActivity(Intent(it, LanguagesActivity::class.java)) }
                }
            }
            true
        }
    }

    private fun setListeners() {
        binding.cardEditProfile.setOnClickListener(this)
        binding.btnLogout.setOnClickListener(this)
        binding.btnLoginRegister.setOnClickListener(this)
        binding.btnShare.setOnClickListener(this)
        binding.btnRate.setOnClickListener(this)
        binding.ivFacebook.setOnClickListener(this)
        binding.ivInstagram.setOnClickListener(this)
        binding.ivTwitter.setOnClickListener(this)
        binding.ivLinkedIn.setOnClickListener(this)
    }

    /**
     * Redraws the header from pref.userData and does nothing when no user is stored. Guests get a
     * login button and no logout button, phone line or social icon; other users get their contact
     * line, avatar, login-type icon and edit controls.
     */
    private fun updateUi() {
        binding.tvAppVersion.text = getString(R.string.app_version, "1.5.7")
        pref.userData?.let { user ->
            binding.tvName.text = user.name
            if (pref.userData?.isGuest == true) {
                binding.ivUserImage.setVisible()
                binding.tvUser.setGone()
                binding.ivSocialAccount.setGone()
                binding.btnLogout.setGone()
                binding.tvPhoneNumber.setGone()
                binding.btnLoginRegister.setVisible()
            } else {
                binding.btnLogout.setVisible()
                binding.btnEdit.setVisible()
                // The email is preferred; an email that is null or empty falls back to the
                // contact's international number. If both are missing or blank, the line is hidden
                // by the check below.
                binding.tvPhoneNumber.text =
                    if (user.email == null || user.email!!.isEmpty()) user.contact?.international else user.email
                if (binding.tvPhoneNumber.text.toString().trim().isEmpty())
                    binding.tvPhoneNumber.setGone()
                else
                    binding.tvPhoneNumber.setVisible()
                binding.btnLoginRegister.setGone()

                // A stored image URL shows the circular photo with a placeholder drawable. Without
                // one, the name's first letter is shown on a tint taken from the contact's avatar
                // color.
                if (!user.imageUrl.isNullOrEmpty()) {
                    binding.ivUserImage.setVisible()
                    binding.tvUser.setGone()
                    binding.ivUserImage.setCircleImage(
                        user.imageUrl,
                        R.drawable.ic_user_profile
                    )
                } else {
                    // When no avatar color is stored, only the letter's text color is set to white
                    // and the background tint is left unchanged.
                    if (pref.userData?.contact?.avatarColor.isNullOrEmpty())
                        binding.tvUser.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
                    else
                        binding.tvUser.backgroundTint = pref.userData?.contact?.avatarColor ?: "#000000"
                    binding.tvUser.setVisible()
                    binding.ivUserImage.setInvisible()
                    binding.tvUser.text = user.name.firstLetter()
                }

                // The login type is matched with case, so only the exact strings "facebook" and
                // "google" show an icon; any other value hides it.
                when (user.loginType) {
                    "facebook" -> {
                        binding.ivSocialAccount.setVisible()
                        binding.ivSocialAccount.setImageResource(R.drawable.ic_facebook_login)
                    }

                    "google" -> {
                        binding.ivSocialAccount.setVisible()
                        binding.ivSocialAccount.setImageResource(R.drawable.ic_login_google)
                    }

                    else -> {
                        binding.ivSocialAccount.setGone()
                    }
                }
            }
            /*When getting accepted for request verified Badge is [ic_verified]*/
            if (user.businessStatus.equals("accepted", ignoreCase = true))
                // The verified badge goes at the end of the name. The else branch clears it,
                // because the same view keeps its drawables between redraws.
                binding.tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_verified,
                    0
                )
            else
                binding.tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            /*If user subscribed any purchased plan that's show to UI here*/
            if (user.isUserPremium) {
                // The plan's start and end colors fall back to a fixed color when the subscription
                // or its colors are missing.
                binding.lnUserPlan.setGradientBackground(
                    user.subscriptionTo?.startColor ?: "#FFFFFF",
                    user.subscriptionTo?.endColor ?: "#FFFFFF",
                    0f
                )
                binding.tvPlan.text = String.format(
                    "%s %s", pref.userData?.subscriptionTo?.titleForSettings,
                    getString(R.string.text_premium)
                )
                binding.tvPlanExpires.setGone()
                binding.lnUserPlan.setVisible()
            } else {
                binding.lnUserPlan.setGone()
            }
            // Same first-row refresh as after a permission grant, so the caller-ID switch row,
            // when present at the top, redraws with the new user data.
            if (fastItemAdapter.adapterItems.isNotEmpty()) {
                val itemHolder = fastItemAdapter.getItem(0)
                if (itemHolder is ItemCallerIdSwitch) fastItemAdapter.notifyItemChanged(0)
            }
        }
    }

    companion object {
        /**
         * Process-wide flag checked and reset in onStart; setting it from anywhere makes the next
         * start of this fragment run syncUserInfo once.
         */
        var SYNC_USER: Boolean = false
    }
}

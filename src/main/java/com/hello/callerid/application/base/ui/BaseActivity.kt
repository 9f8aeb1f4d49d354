/*
 * Provides a generic base activity that inflates a view binding, applies the app language and
 * night mode, owns a shared loading dialog and answers navigator callbacks such as server errors,
 * unverified email and expired sessions. onCreate first settles the language, using the platform
 * LocaleManager on Android 13 and later or the localization delegate with the saved preference
 * below that. It then calls super.onCreate, inflates the binding, builds the loading dialog and
 * hands off to the subclass's bindView. A few entry screens also ask the Play store for a flexible
 * update, and its result returns through a launcher registered at construction.
 */
package com.hello.callerid.application.base.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.LocaleManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.akexorcist.localizationactivity.core.LanguageSetting
import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate
import com.akexorcist.localizationactivity.core.OnLocaleChangedListener
import com.bumptech.glide.Glide
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.hello.callerid.R
import com.hello.callerid.application.BaseApplication
import com.hello.callerid.application.base.mvvm.MvvmNavigator
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.application.extinsions.getSystemLanguage
import com.hello.callerid.application.extinsions.isAppRtl
import com.hello.callerid.application.extinsions.AdsManager
import com.hello.callerid.application.helpers.Const
import com.hello.callerid.application.helpers.events.CustomEvent
import com.hello.callerid.data.BlockedContact
import com.hello.callerid.data.local.prefs.PrefsManager
import com.hello.callerid.ui.home.HomeActivity
import com.hello.callerid.ui.intro.IntroActivity
import com.hello.callerid.ui.login.LoginActivity
import com.hello.callerid.ui.search.SearchActivity
import com.hello.callerid.ui.serverError.ServerErrorActivity
import com.hello.callerid.ui.socialLogin.SocialLoginActivity
import com.hello.callerid.ui.verifyEmail.VerifyEmailActivity
import org.koin.android.ext.android.inject
import unnamed.ResultDispatcher
import java.util.Locale

/**
 * Subclasses pass a factory such as a binding's inflate function; onCreate calls it once with the
 * layout inflater and stores the result in binding, so binding must not be read before onCreate
 * runs.
 */
abstract class BaseActivity<B : ViewBinding>(val bindingFactory: (LayoutInflater) -> B) :
    AppCompatActivity(), MvvmNavigator, OnLocaleChangedListener {
    /**
     * Resolved through Koin on first access; it supplies the language, night mode, clipboard and
     * token settings read below.
     */
    val pref: PrefsManager by inject()
    val customEvent : CustomEvent by inject()
    /**
     * Created only for the four entry screens in onCreate; elsewhere it stays null, so the safe
     * calls in checkUpdate do nothing.
     */
    private var appUpdateManager: AppUpdateManager? = null
    lateinit var binding: B
    var localeManager: LocaleManager? = null
    /**
     * Holds the bare language code after onCreate. On Android 13+ the region is cut off, so
     * "en-US,fr-FR" becomes "en".
     */
    var currentLang = ""
    /**
     * Built in initDialog during onCreate; calling showProgress or hideProgress earlier throws
     * because the lateinit field is still unset.
     */
    private lateinit var dialog: Dialog

    @delegate:SuppressLint("StaticFieldLeak")
    val adsManager by lazy {
        AdsManager(activity = this)
    }

    /**
     * The tag lookup keeps repeated deactivation callbacks from stacking dialogs. The primary
     * button calls clearDate on the preferences.
     */
    private fun showAccountDeactivatedDialog() {
        hideProgress()
        val manager = supportFragmentManager
        if (manager.findFragmentByTag(AlertDialog.UNAUTHENTICATED_TAG) != null) return
        AlertDialog.newInstance(
            2,
            title = getString(R.string.title_session_has_expired),
            message = getString(R.string.desc_session_has_expired),
            primaryButtonName = getString(R.string.btn_okay),
            secondaryButtonName = getString(R.string.btn_cancel)
        ).setAlertDialogSubmitListener(object : AlertDialog.AlertDialogSubmitListener {
            override fun onSubmit() {
                pref.clearDate()
            }
        }).apply {
            show(manager, AlertDialog.UNAUTHENTICATED_TAG)
        }

    }

    fun setLanguage(language: String?) {
        // The !! throws a NullPointerException for a null language; otherwise the delegate applies
        // the language to this activity.
        localizationDelegate.setLanguage(this, language!!)
    }

    /**
     * Opens the server error screen, then finishes every activity in this task affinity so the
     * user cannot go back; any exception from starting it is swallowed.
     */
    private fun showServerErrorScreen() {
        try {
            startActivity(Intent(this, ServerErrorActivity::class.java))
            finishAffinity()
        } catch (e: Exception) {
        }
    }

    /**
     * The resource is resolved only while the activity is alive, then passed to the string
     * overload, which subclasses override.
     */
    override fun showError(@StringRes message: Int) {
        if (isDestroyed.not() && isFinishing.not())
            showError(getString(message))
    }

    override fun showError(message: String) {
        /** handle in child*/
    }

    override fun showMessage(@StringRes message: Int) {
        if (isDestroyed.not() && isFinishing.not())
            showMessage(getString(message))
    }

    override fun showMessage(message: String) {
        if (isDestroyed.not() || isFinishing.not()) {

        }
    }

    override fun successResponse() {
        if (isDestroyed.not() || isFinishing.not()) {
        }
    }

    /**
     * Runs the navigator's default behaviour first; runOnUiThread lets this callback arrive on any
     * thread.
     */
    override fun showServerError() {
        super.showServerError()
        runOnUiThread {
            showServerErrorScreen()
        }
    }

    /**
     * Switches to the main thread before touching fragments, since the callback may come from any
     * thread.
     */
    override fun showEmailIsNotVerified() {
        runOnUiThread {
            showEmailNotVerifiedDialog()
        }
    }

    override fun showError2(message: String) {
        super.showError2(message)
    }

    /**
     * Switches to the main thread before showing the session dialog, for the same reason.
     */
    override fun onAccountIsDeactivated() {
        runOnUiThread {
            showAccountDeactivatedDialog()
        }
    }

    /**
     * Shows only a primary button. Tapping it opens email verification with CAME_FROM_LOGIN set to
     * true and finishes the task's activities; the tag check prevents duplicates.
     */
    private fun showEmailNotVerifiedDialog() {
        hideProgress()
        val manager = supportFragmentManager
        if (manager.findFragmentByTag(AlertDialog.TAG) != null) return
        AlertDialog.newInstance(
            1,
            title = getString(R.string.title_email_not_verified),
            message = getString(R.string.message_email_not_verified),
            primaryButtonName = getString(R.string.btn_verify),
            secondaryButtonName = null
        ).setAlertDialogSubmitListener(object : AlertDialog.AlertDialogSubmitListener {
            override fun onSubmit() {
                startActivity(
                    Intent(this@BaseActivity, VerifyEmailActivity::class.java).putExtra(
                        Const.CAME_FROM_LOGIN,
                        true
                    )
                )
                finishAffinity()
            }
        }).apply {
            show(manager, AlertDialog.TAG)
        }

    }

    override fun onBeforeLocaleChanged() {

    }

    override fun onAfterLocaleChanged() {

    }

    /**
     * Below Android 13 the delegate's locale configuration must be applied before
     * super.attachBaseContext, because an override configuration cannot be set once resources are
     * in use. Final so subclasses cannot skip this.
     */
    final override fun attachBaseContext(newBase: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            applyOverrideConfiguration(localizationDelegate.updateConfigurationLocale(newBase))
        }

        super.attachBaseContext(newBase)
    }

    /**
     * Below Android 13 the delegate wraps the context so it reports the chosen language; on 13+
     * per-app locales come from the platform.
     */
    override fun getApplicationContext(): Context {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            super.getApplicationContext()
        } else {
            (localizationDelegate.getApplicationContext(super.getApplicationContext())) as Context
        }
    }

    /**
     * Same split as getApplicationContext: the delegate's localized resources are used only below
     * Android 13.
     */
    override fun getResources(): Resources {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            super.getResources()
        } else {
            localizationDelegate.getResources(super.getResources())
        }
    }

    abstract fun bindView(savedInstanceState: Bundle?)

    /**
     * Initialized during construction, so it is ready when the framework later calls
     * attachBaseContext.
     */
    private val localizationDelegate = LocalizationActivityDelegate(this)
    val currentLanguage: Locale
        get() = localizationDelegate.getLanguage(this)

    /**
     * Registered as a property initializer, which runs before the activity starts, as
     * registerForActivityResult requires; results go to handleUpdateResult.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), ::handleUpdateResult)

    /**
     * Final so every subclass gets the same order: language, RTL, night mode, super.onCreate,
     * binding, dialog, bindView, then the update check.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            localeManager = getSystemService(Context.LOCALE_SERVICE) as LocaleManager
            // An empty locale list yields an empty tag string, which the next check replaces with
            // the system language.
            currentLang =
                localeManager?.applicationLocales?.toLanguageTags() ?: getSystemLanguage()

            if (currentLang.isEmpty()) {
                currentLang = getSystemLanguage()
            }
            if (currentLang.contains("-")) {
                currentLang = currentLang.split("-")[0].trim()
            }
        } else {
            // The listener is added before delegate.onCreate. The saved language, defaulting to
            // the system one, becomes the localization library's default.
            localizationDelegate.addOnLocaleChangedListener(this)
            localizationDelegate.onCreate()
            currentLang = pref.getCurrentLanguage(getSystemLanguage())
            LanguageSetting.setDefaultLanguage(this, Locale(currentLang))
        }
        // When isAppRtl reports true, the root view is forced to right-to-left.
        if (isAppRtl(this))
            this.window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
        @SuppressLint("SourceLockedOrientationActivity")
        AppCompatDelegate.setDefaultNightMode(pref.getStyleMode())
        super.onCreate(savedInstanceState)
        binding = bindingFactory.invoke(layoutInflater)
        setContentView(binding.root)
        initDialog()
        bindView(savedInstanceState)
        // Only these four screens create the update manager and check for updates.
        if (this is HomeActivity || this is LoginActivity || this is SocialLoginActivity || this is IntroActivity) {
            appUpdateManager = AppUpdateManagerFactory.create(this)
            checkUpdate()
        }

    }

    fun showProgress(@StringRes message: Int) {
        // The text is set only if the dialog layout has tvLoadingMessage; the dialog is shown
        // either way.
        dialog.findViewById<TextView>(R.id.tvLoadingMessage)?.text = getString(message)
        dialog.show()
    }

    fun hideProgress() {
        dialog.dismiss()
    }

    private fun checkUpdate() {
        // Asks Play Core for update info. The flow starts through activityResultLauncher only when
        // an update is available and flexible updates are allowed; otherwise it only logs.
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener(ResultDispatcher(2) { result: AppUpdateInfo ->
            if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && result.isUpdateTypeAllowed(
                    AppUpdateType.FLEXIBLE
                )
            ) {
                Log.d("MediaExtension", "Update available")
                appUpdateManager?.startUpdateFlowForResult(
                    result,
                    activityResultLauncher,
                    AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build()
                )
            } else {
                Log.d("MediaExtension", "No Update available")
            }
        })

    }


    /**
     * Not cancelable, so back presses and outside taps cannot close it. It is full width and wraps
     * its height, and the transparent window background lets the layout's own shape show.
     */
    private fun initDialog() {
        dialog = Dialog(this)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_loading)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }


    /**
     * Clears Glide's memory cache whenever any subclass is destroyed, and dismisses the loading
     * dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        Glide.get(this).clearMemory()
        hideProgress()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home/up button is routed to the back action and the event is consumed.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Below Android 13 the delegate is told about resume so it can react to a language set
        // while this activity was in the background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            localizationDelegate.onResume(this)
        }
    }


    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
    }

    override fun showLoading() {
    }

    /**
     * RESULT_OK logs completion and RESULT_CANCELED means the user declined. Any other code, such
     * as an in-app update failure, is logged with its number.
     */
    private fun handleUpdateResult(activityResult: ActivityResult) {
        if (activityResult.resultCode != RESULT_OK) {
            val resultMessage = when (activityResult.resultCode) {
                RESULT_CANCELED -> "User cancelled Update flow!"
                else -> "Update flow failed with resultCode:" + activityResult.resultCode
            }
            Log.v("MediaExtension", resultMessage)
        } else {
            val resultMessage = "Update flow completed!"
            Log.v("MediaExtension", resultMessage)
        }
    }

    /**
     * Walks the view tree recursively and gives every non-EditText view, containers included, a
     * touch listener that hides the keyboard. Returning false lets the touch still reach the view,
     * and skipping EditText keeps taps on a field from closing the keyboard.
     */
    fun setupUI(view: View) {
        if (view !is EditText) {
            view.setOnTouchListener { _, _ ->
                hideSoftKeyboard()
                false
            }
        }
        //If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView: View = view.getChildAt(i)
                setupUI(innerView)
            }
        }
    }

    fun hideSoftKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // With no focused view the token is null.
        imm.hideSoftInputFromWindow(this.currentFocus?.windowToken, 0)
    }

    open fun showKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // toggleSoftInput toggles, so this also hides a keyboard that is already shown.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)

    }

    fun showKeyboardImplicit() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Like showKeyboard but with the implicit flag; it still toggles.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun RecyclerView.hideKeyboardWithScrolled() {
        setOnTouchListener { view, _ ->
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
            false
        }
    }


    fun setLanguage(locale: Locale?) {
        localizationDelegate.setLanguage(this, locale!!)
    }


    /**
     * The duplicate check strips spaces from both sides, so "050 123 4567" matches a stored
     * "0501234567" and no second row is added. The toast still appears when the number was already
     * blocked.
     */
    fun blockNumber(name: String, phone: String, photo: String?, photoUrl: String?, showToast: Boolean = true) {
        val appBox = BaseApplication.getInstance().boxStore.boxFor(BlockedContact::class.java)
        if (blockedNumbers().firstOrNull { it.phone.replace(" ", "") == phone.replace(" ", "") } == null)
            appBox.put(BlockedContact(name = name, phone = phone, photo = photo, photoUrl = photoUrl))

        if (showToast)
            Toast.makeText(
                this,
                getString(R.string.number_blocked, phone),
                Toast.LENGTH_LONG
            ).show()

    }

    /**
     * Removes the row by id; phone is used only in the toast text.
     */
    fun unBlockNumber(id: Long, phone: String, showToast: Boolean = true) {
        BaseApplication.getInstance().boxStore.boxFor(BlockedContact::class.java).remove(id)
        if (showToast)
            Toast.makeText(
                this,
                getString(R.string.number_unblocked, phone),
                Toast.LENGTH_LONG
            ).show()
    }

    /**
     * Loads every stored blocked contact on each call, and blockNumber and getBlockedNumber both
     * go through it.
     */
    fun blockedNumbers(): List<BlockedContact> = BaseApplication.getInstance().boxStore.boxFor(BlockedContact::class.java).all

    /**
     * Matches with spaces removed on both sides and returns the first match, or null.
     */
    fun getBlockedNumber(phone: String): BlockedContact? =
        blockedNumbers().firstOrNull { it.phone.replace(" ", "") == phone.replace(" ", "") }

    /**
     * True only when the clipboard setting is on, a user token is stored and the activity is the
     * home or search screen.
     */
    fun canReadClipboard() =
        pref.isClipboardEnabled() && pref.getUserToken()
            .isNotEmpty() && (this is HomeActivity || this is SearchActivity)

    companion object {
        private const val UPDATE_APP_REQUEST_CODE = 920

        /** The update info that checkUpdate asked for. */
        @JvmStatic
        fun runOnUpdateInfoSuccess(result: Any?, handler: (Any?) -> Unit) = handler(result)
    }
}

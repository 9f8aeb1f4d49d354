/*
 * Base fragment that builds its view from a binding factory and wires the shared screen behaviour
 * for subclasses. onCreateView applies the stored night mode and then inflates the binding.
 * onViewCreated builds the loading dialog before it calls the subclass's bindView, so showProgress
 * and hideProgress work only after that point. Navigator callbacks show session and email alerts
 * on the UI thread, and each alert is skipped while one with its tag is already shown. The block
 * list lives in an ObjectBox box of BlockedContact, where phones match once spaces are removed.
 */
package com.hello.callerid.application.base.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.hello.callerid.R
import com.hello.callerid.application.BaseApplication
import com.hello.callerid.application.base.mvvm.MvvmNavigator
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.application.extinsions.AdsManager
import com.hello.callerid.application.helpers.events.CustomEvent
import com.hello.callerid.data.BlockedContact
import com.hello.callerid.data.local.prefs.PrefsManager
import com.hello.callerid.ui.serverError.ServerErrorActivity
import org.koin.android.ext.android.inject

/**
 * Subclasses pass a factory that inflates their binding, such as a generated binding's inflate
 * reference; it is called with no parent container.
 */
abstract class BaseFragment<B : ViewBinding>(val bindingFactory: (LayoutInflater) -> B) :
    Fragment(), MvvmNavigator {

    /**
     * Assigned in onCreateView, so reading it earlier throws because it is lateinit.
     */
    lateinit var binding: B

    /**
     * Created only by initDialog from onViewCreated; showProgress and hideProgress need it to
     * exist.
     */
    private lateinit var dialog: Dialog

    /**
     * Both are resolved through Koin on first access, not at construction.
     */
    val pref by inject<PrefsManager>()
    val customEvent by inject<CustomEvent>()
    /**
     * Lazy because requireActivity throws until the fragment is attached; the first use fixes the
     * activity for this fragment's lifetime.
     */
    val adsManager by lazy { AdsManager(requireActivity()) }

    /**
     * Hides the keyboard for the window holding this fragment's view; does nothing while no
     * context is attached.
     */
    fun closeKeyboard() {
        context?.let {
            val inputMethodManager =
                it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs on every view creation, before inflation, with the mode read from preferences.
        AppCompatDelegate.setDefaultNightMode(pref.styleMode)
        binding = bindingFactory.invoke(inflater)
        return binding.root
    }

    override fun showError(@StringRes message: Int) {

    }

    override fun showMessage(@StringRes message: Int) {

    }

    override fun onStop() {
        // The focused view is looked up while the view is still in its window, because its window
        // token is what hideSoftInputFromWindow needs: a fragment that goes has its view taken out
        // of its container after onStop and before onDestroyView.
        val focusedView = view?.rootView?.findFocus()
        closeKeyboard(focusedView)
        super.onStop()
    }

    override fun onDestroyView() {
        // The loading dialog goes with the view; onViewCreated builds a new one.
        hideProgress()
        super.onDestroyView()
    }

    /**
     * The nullable cast makes this do nothing when the fragment has no context.
     */
    private fun closeKeyboard(view: View?) {
        val inputMethodManager =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
        }
    }

    override fun showError(message: String) {

    }

    override fun showMessage(message: String) {

    }

    /**
     * Uses the window of whatever view currently has focus in the activity, not this fragment's
     * view.
     */
    private fun hideSoftKeyboard() {
        val inputMethodManager =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
    }

    abstract fun bindView(savedInstanceState: Bundle?)

    /**
     * Not cancelable, so back presses and outside touches don't close it; the transparent
     * background leaves only the dialog_loading layout visible, at full width.
     */
    private fun initDialog() {
        dialog = Dialog(requireContext()).apply {
            setCancelable(false)
            setContentView(R.layout.dialog_loading)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * Adds a contact only if no stored phone matches once spaces are stripped, e.g. "050 123"
     * matches "050123". The toast is shown even when the number was already blocked.
     */
    fun blockNumber(name: String, phone: String, photo: String?, photoUrl: String?, showToast: Boolean = true) {
        val blockedNumbersBox = BaseApplication.getInstance().boxStore.boxFor(BlockedContact::class.java)
        // Reads every stored contact and scans them one by one.
        if (blockedNumbers().find { it.phone.replace(" ", "") == phone.replace(" ", "") } == null) {
            blockedNumbersBox.put(
                BlockedContact(
                    name = name,
                    phone = phone,
                    photo = photo,
                    photoUrl = photoUrl
                )
            )
        }
        if (showToast) {
            Toast.makeText(
                requireContext(),
                getString(R.string.number_blocked, phone),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Returns the first contact whose phone, without spaces, equals the given phone without
     * spaces, or null when none match.
     */
    fun getBlockedNumber(phone: String): BlockedContact? {
        val blockedNumbersBox = BaseApplication.getInstance().boxStore.boxFor(BlockedContact::class.java)
        return blockedNumbersBox.all.firstOrNull { blockedContact ->
            blockedContact.phone.replace(" ", "") == phone.replace(" ", "")
        }
    }

    fun blockedNumbers(): List<BlockedContact> {
        val blockedNumbersBox = BaseApplication.getInstance().boxStore.boxFor(BlockedContact::class.java)
        return blockedNumbersBox.all
    }


    /**
     * Throws if onViewCreated has not yet built the dialog.
     */
    fun hideProgress() {
        dialog.dismiss()
    }

    override fun onAccountIsDeactivated() {

        // Posted to the UI thread so the navigator can call this from any thread; the tag check
        // stops a second session alert from stacking on one already shown.
        requireActivity().runOnUiThread {
            hideProgress()
            if (requireActivity().supportFragmentManager.findFragmentByTag(AlertDialog.UNAUTHENTICATED_TAG) != null) {
                return@runOnUiThread
            }

            requireActivity().supportFragmentManager.let {
                AlertDialog.newInstance(
                    type = 2,
                    title = getString(R.string.title_session_has_expired),
                    message = getString(R.string.desc_session_has_expired),
                    primaryButtonName = getString(R.string.btn_okay),
                    secondaryButtonName = getString(R.string.btn_cancel)
                ).setAlertDialogSubmitListener(AccountDeactivatedListener(this)).show(
                    it,
                    AlertDialog.UNAUTHENTICATED_TAG
                )
            }
        }

    }

    /**
     * The dialog is built before bindView so that subclasses can call showProgress from inside
     * bindView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initDialog()
        bindView(savedInstanceState)
    }

    /**
     * Walks the whole view tree depth first, so every non-EditText view, including containers,
     * gets the listener.
     */
    fun setupUI(view: View) {

        // Set up touch listener for non-text box views to hide keyboard.
        if (view !is EditText) {
            // Replaces any touch listener already set on the view; returning false leaves the
            // touch unconsumed, so clicks still reach the view.
            view.setOnTouchListener { _, _ ->
                hideSoftKeyboard()
                false
            }
        }

        //If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupUI(innerView)
            }
        }

    }

    fun showKeyboard() {
        context?.let {
            val inputMethodManager =
                it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Toggles instead of showing, so it hides the keyboard if the keyboard is already
            // open.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }


    }

    override fun showEmailIsNotVerified() {

        requireActivity().runOnUiThread {
            hideProgress()
            // Checks only AlertDialog.TAG, so this alert can appear alongside the session alert,
            // which uses UNAUTHENTICATED_TAG.
            if (requireActivity().supportFragmentManager.findFragmentByTag(AlertDialog.TAG) != null) {
                return@runOnUiThread
            }

            requireActivity().supportFragmentManager.let {
                AlertDialog.newInstance(
                    type = 1,
                    title = getString(R.string.title_email_not_verified),
                    message = getString(R.string.message_email_not_verified),
                    primaryButtonName = getString(R.string.btn_verify),
                    secondaryButtonName = null
                ).setAlertDialogSubmitListener(EmailNotVerifiedListener(this)).show(
                    it,
                    AlertDialog.TAG
                )
            }
        }

    }


    override fun showError2(errorMessage: String) {
        super.showError2(errorMessage)
    }

    override fun showLoading() {

    }

    /**
     * message is a string resource id; the text is set only if the layout contains
     * tvLoadingMessage.
     */
    fun showProgress(message: Int) {

        dialog.findViewById<TextView>(R.id.tvLoadingMessage)?.let {
            it.text = getString(message)
        }

        dialog.show()
    }

    /**
     * Opens the server error screen, then finishAffinity finishes this activity and those below it
     * in the task. Any exception, such as a detached fragment in requireActivity, is caught and
     * ignored.
     */
    override fun showServerError() {
        super.showServerError()
        requireActivity().runOnUiThread {
            try {
                val context = requireActivity()
                context.startActivity(Intent(context, ServerErrorActivity::class.java))
                requireActivity().finishAffinity()
            } catch (e: Exception) {
            }
        }
    }


    override fun successResponse() {

    }

    /**
     * Removes by ObjectBox id, not by phone; phone only fills the toast text.
     */
    fun unBlockNumber(id: Long, phone: String, showToast: Boolean = true) {
        val blockedNumbersBox =
            BaseApplication.getInstance().boxStore.boxFor(BlockedContact::class.java)
        blockedNumbersBox.remove(id)
        if (showToast) {
            Toast.makeText(
                requireContext(),
                getString(R.string.number_unblocked, phone),
                Toast.LENGTH_LONG
            ).show()
        }
    }

}

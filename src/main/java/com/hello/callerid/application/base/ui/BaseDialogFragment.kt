/*
 * Base for centred dialog fragments that inflate a view binding and report to the MVVM navigator.
 * onCreateDialog builds a KeyboardClosingDialog sized to 85% of the screen width, and onCreateView
 * inflates the binding. onViewCreated creates the separate loading Dialog before calling bindView,
 * so showLoading, showProgress and hideProgress work only after the view exists. The block helpers
 * read and write BlockedContact records in the application's box store and match numbers with
 * spaces removed. The alert methods hide the progress dialog, then show an AlertDialog in the
 * activity's fragment manager unless one with the same tag is already there.
 */
package com.hello.callerid.application.base.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.hello.callerid.R
import com.hello.callerid.application.BaseApplication
import com.hello.callerid.application.base.mvvm.MvvmNavigator
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.data.BlockedContact

abstract class BaseDialogFragment<B : ViewBinding>(
    val bindingFactory: (LayoutInflater) -> B
) : DialogFragment(), MvvmNavigator {

    /**
     * Loading dialog built by initDialog in onViewCreated; showLoading, showProgress, hideProgress
     * and the alert methods throw if they run before that.
     */
    private lateinit var dialog: Dialog
    lateinit var binding: B

    abstract fun bindView(savedInstanceState: Bundle?)

    /**
     * Uses the fragment view's window token and does nothing while the fragment has no context.
     */
    fun closeKeyboard() {
        context?.apply {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
        }
    }

    /**
     * Takes any view, as KeyboardClosingDialog passes its focused one; a null service skips the
     * call.
     */
    fun closeKeyboard(v: View?) {
        context?.apply {
            (getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager?)?.hideSoftInputFromWindow(v?.windowToken, 0)
        }

    }

    /**
     * Takes the token from the activity's focused view; requireActivity throws if the fragment is
     * detached.
     */
    private fun hideSoftKeyboard() {
        val inputMethodManager: InputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            requireActivity().currentFocus?.windowToken,
            0
        )
    }

    private fun initDialog() {
        dialog = Dialog(requireContext())
        // Not cancelable, so it stays up until hideProgress dismisses it.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_loading)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Blocks a number
     */
    fun blockNumber(
        name: String, phone: String,
        photo: String?, photoUrl: String?,
        showToast: Boolean = true
    ) {
        val blockedBox = BaseApplication.getInstance().boxStore.boxFor(BlockedContact::class.java)
        //find if contact already exists
        val numberBlocked = blockedNumbers().any {
            it.phone.replace(" ", "") == phone.replace(" ", "")
        }
        if (!numberBlocked) {
            blockedBox.put(
                BlockedContact(
                name = name,
                phone = phone,
                photo = photo,
                photoUrl = photoUrl))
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
     * Unblock number
     */
    fun unBlockNumber(contactId: Long, phone: String, showToast: Boolean = true) {
        val blockedBox = BaseApplication.getInstance().boxStore.boxFor(BlockedContact::class.java)
        // Removes by record id alone; phone only feeds the toast text and is not checked against
        // the record.
        blockedBox.remove(contactId)
        if (showToast) {
            Toast.makeText(
                requireContext(),
                getString(R.string.number_unblocked, phone),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Returns all blocked numbers
     */
    fun blockedNumbers(): MutableList<BlockedContact> {
        val blockedBox = BaseApplication.getInstance().boxStore.boxFor(BlockedContact::class.java)
        // Loads every stored record, so callers that filter it scan the whole list.
        return blockedBox.all
    }

    /**
     * Returns the blocked contact with the given phone number, or null if it is not on the list.
     */
    fun getBlockedNumber(phone: String): BlockedContact? {
        val blockedBox = BaseApplication.getInstance().boxStore.boxFor(BlockedContact::class.java)
        // If several records reduce to the same number, the first one returned by the store wins.
        return blockedBox.all.firstOrNull {
            it.phone.replace(" ", "") == phone.replace(" ", "")
        }
    }

    fun hideProgress() {
        dialog.dismiss()
    }

    override fun onAccountIsDeactivated() {
        requireActivity().runOnUiThread {
            // Dismisses the loading dialog first. UNAUTHENTICATED_TAG differs from the tag of the
            // email alert, so neither alert blocks the other.
            hideProgress()
            if (requireActivity().supportFragmentManager.findFragmentByTag(AlertDialog.UNAUTHENTICATED_TAG) != null) {
                return@runOnUiThread
            }

            AlertDialog.newInstance(
                2,
                getString(R.string.title_session_has_expired),
                getString(R.string.desc_session_has_expired),
                getString(R.string.btn_okay),
                getString(R.string.btn_cancel)
            ).setAlertDialogSubmitListener(
                AccountDeactivatedSubmitListener(this)
            ).show(requireActivity().supportFragmentManager, AlertDialog.UNAUTHENTICATED_TAG)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Create a new Dialog.
        val relativeParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // An empty RelativeLayout serves as placeholder content for the dialog built in code.
        val view = RelativeLayout(activity)
        view.layoutParams = relativeParams
        val keyboardClosingDialog = KeyboardClosingDialog(requireContext())
        keyboardClosingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        keyboardClosingDialog.setContentView(view)
        keyboardClosingDialog.setCanceledOnTouchOutside(true)
        keyboardClosingDialog.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setWindowAnimations(R.style.DialogAnimationPopup)
            // Asks for the keyboard to be shown when the window gains focus.
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            val wm = it.windowManager
            val display = wm.defaultDisplay
            val size = Point()
            display.getSize(size)
            val width = size.x
            // Dialog takes 85% of the screen width
            it.setLayout(
                (width * 0.85).toInt(),
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            it.setGravity(Gravity.CENTER)
        }
        return keyboardClosingDialog
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setStyle(STYLE_NORMAL, R.style.TvDialogTheme)
        // Runs before onViewCreated, so binding is set by the time bindView is called.
        binding = bindingFactory(inflater)
        return binding.root
    }

    /**
     * The fragment's dialog. It hides the keyboard through the focused view's window token while
     * its window still holds it: before it is dismissed (also when cancelled, or when the
     * fragment's view goes) or hidden (when the host stops).
     */
    inner class KeyboardClosingDialog(context: Context) : Dialog(context) {
        override fun dismiss() {
            closeKeyboard(currentFocus)
            super.dismiss()
        }

        override fun hide() {
            closeKeyboard(currentFocus)
            super.hide()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initDialog runs before bindView, so subclasses may call showProgress from bindView.
        initDialog()
        bindView(savedInstanceState)
    }

    //Set up touch listener for non-text box views to hide keyboard.
    fun setupUI(view: View) {
        // The listener returns false so the touch still reaches the view's normal handling.
        // EditTexts get no listener, so tapping one keeps the keyboard.
        if (view !is EditText) {
            view.setOnTouchListener { _, _ ->
                hideSoftKeyboard()
                false
            }
        }
        if (view is ViewGroup) {
            // Walks every descendant, so it must be called on the root after inflation; views
            // added later get no listener.
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupUI(innerView)
            }
        }
    }

    override fun show(fragmentManager: FragmentManager, tag: String?) {
        try {
            // Removes any fragment already attached under this tag in the same transaction and
            // adds to the back stack, so Back pops the dialog. show(ft, tag) commits, and a commit
            // after the host has saved its state throws IllegalStateException.
            val ft = fragmentManager.beginTransaction()

            val prev = fragmentManager.findFragmentByTag(tag)
            if (prev != null) {
                ft.remove(prev)
            }
            ft.addToBackStack(null)
            show(ft, tag)
        } catch (e: IllegalStateException) {
            // Ignored: the dialog is simply not shown.
        }

    }

    override fun showEmailIsNotVerified() {
        requireActivity().runOnUiThread {
            hideProgress()
            if (requireActivity().supportFragmentManager.findFragmentByTag(AlertDialog.TAG) != null) {
                return@runOnUiThread
            }

            AlertDialog.newInstance(
                1,
                getString(R.string.title_email_not_verified),
                getString(R.string.message_email_not_verified),
                getString(R.string.btn_verify),
                null
            ).setAlertDialogSubmitListener(
                EmailNotVerifiedSubmitListener(this)
            ).show(requireActivity().supportFragmentManager, AlertDialog.TAG)
        }
    }

    override fun showError(message: String) {

    }

    override fun showError(@StringRes message: Int) {

    }

    fun showKeyboard() {
        context?.apply {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // toggleSoftInput toggles, so calling this while the keyboard is already up hides it.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }
    }

    override fun showLoading() {
        dialog.show()
    }

    fun showProgress(message: Int) {
        // message is a string resource id. The text persists, so a later showLoading shows the
        // same message.
        dialog.findViewById<TextView>(R.id.tvLoadingMessage)?.text = getString(message)
        dialog.show()
    }

    override fun showMessage(message: String) {

    }

    override fun showMessage(@StringRes message: Int) {

    }

    override fun successResponse() {

    }

}

package com.hello.callerid.application.base.ui

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.hello.callerid.application.BaseApplication
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.application.helpers.Const
import com.hello.callerid.data.local.prefs.PrefsManager
import com.hello.callerid.ui.verifyEmail.VerifyEmailActivity
import org.koin.android.ext.android.get

// What the session-expired and e-mail-not-verified alerts of the fragment bases do on submit, as
// BaseActivity's own alerts do.

/** Ends the session. */
open class AccountDeactivatedListener(fragment: Fragment) : AlertDialog.AlertDialogSubmitListener {
    override fun onSubmit() = BaseApplication.instance.get<PrefsManager>().clearDate()
}

class AccountDeactivatedSubmitListener(fragment: BaseDialogFragment<*>) : AccountDeactivatedListener(fragment)

class BottomSheetAccountDeactivatedSubmitListener(fragment: BaseBottomSheetDialogFragment<*>) :
    AccountDeactivatedListener(fragment)

/** Opens the e-mail verification and closes every screen of the task. */
open class EmailNotVerifiedListener(private val fragment: Fragment) : AlertDialog.AlertDialogSubmitListener {
    override fun onSubmit() {
        val activity: Activity = fragment.requireActivity()
        activity.startActivity(Intent(activity, VerifyEmailActivity::class.java).putExtra(Const.CAME_FROM_LOGIN, true))
        activity.finishAffinity()
    }
}

class EmailNotVerifiedSubmitListener(fragment: BaseDialogFragment<*>) : EmailNotVerifiedListener(fragment)

class BottomSheetEmailNotVerifiedSubmitListener(fragment: BaseBottomSheetDialogFragment<*>) :
    EmailNotVerifiedListener(fragment)

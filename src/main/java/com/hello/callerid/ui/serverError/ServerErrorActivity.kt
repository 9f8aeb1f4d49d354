/*
 * A screen with a single retry button. onRetryClick starts the splash screen again and closes this
 * one.
 */
package com.hello.callerid.ui.serverError

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.databinding.ActivityServerErrorBinding
import com.hello.callerid.ui.splash.SplashActivity
import unnamed.ViewClickDispatcher

/** Shown alone when the server failed; trying again starts the app over from the splash. */
class ServerErrorActivity : BaseActivity<ActivityServerErrorBinding>(ActivityServerErrorBinding::inflate) {
    override fun bindView(savedInstanceState: Bundle?) {
        binding.btnTryAgain.setOnClickListener(ViewClickDispatcher(this, 24))
    }

    companion object {
        @JvmStatic
        fun onRetryClick(activity: ServerErrorActivity, view: View) {
            activity.startActivity(Intent(activity, SplashActivity::class.java))
            // Finishing keeps this screen out of the back stack, so pressing back from the splash
            // does not return to the error.
            activity.finish()
        }
    }
}

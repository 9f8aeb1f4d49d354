package com.hello.callerid.ui.help

import android.os.Bundle
import android.view.View
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.databinding.ActivityHelpBinding
import unnamed.ViewClickDispatcher

/** Help: how to use the app. (its text is in the layout). */
class HelpActivity : BaseActivity<ActivityHelpBinding>(ActivityHelpBinding::inflate) {

    override fun bindView(savedInstanceState: Bundle?) {
        binding.btnBack.setOnClickListener(ViewClickDispatcher(this, 13))
    }

    companion object {
        @JvmStatic
        fun onBackClick(activity: HelpActivity, view: View) = activity.onBackPressed()
    }
}

package com.hello.callerid.ui.help

import android.os.Bundle
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.databinding.ActivityHelpBinding

/** Help: how to use the app. (its text is in the layout). */
class HelpActivity : BaseActivity<ActivityHelpBinding>(ActivityHelpBinding::inflate) {

    override fun bindView(savedInstanceState: Bundle?) {
        binding.btnBack.setOnClickListener { onBackPressed() }
    }
}

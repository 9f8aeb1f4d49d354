package com.hello.callerid.ui.aboutApp

import android.os.Bundle
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.databinding.ActivityAboutBinding

/** What the app is. (its text is in the layout). */
class AboutActivity : BaseActivity<ActivityAboutBinding>(ActivityAboutBinding::inflate) {

    override fun bindView(savedInstanceState: Bundle?) {
        binding.btnBack.setOnClickListener { onBackPressed() }
    }
}

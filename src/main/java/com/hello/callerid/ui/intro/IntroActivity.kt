package com.hello.callerid.ui.intro

import android.os.Bundle
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.databinding.ActivityIntroBinding

/** Nothing opens this screen; BaseActivity only checks for it (the screens that look for updates). */
class IntroActivity : BaseActivity<ActivityIntroBinding>(ActivityIntroBinding::inflate) {
    override fun bindView(savedInstanceState: Bundle?) {}
}

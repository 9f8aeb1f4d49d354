package com.hello.callerid.ui.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** The local broadcast "action_offer": the home screen turns to its premium tab. */
class HomeActivityActionReceiver(private val activity: HomeActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "action_offer") activity.onShowPremium()
    }
}

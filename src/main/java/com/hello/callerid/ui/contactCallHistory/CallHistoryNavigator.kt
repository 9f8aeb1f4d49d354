package com.hello.callerid.ui.contactCallHistory

import com.hello.callerid.application.base.mvvm.MvvmNavigator
import com.hello.callerid.application.helpers.callLog.CallLogInfo

/**
 * The calls with one number (or all calls) and their figures: how many of each type, the talk
 * time in seconds, and the share of each type's calls made by day and by night (percent).
 */
interface CallHistoryNavigator : MvvmNavigator {
    fun showCallLogHistory(
        numberHistoryLog: List<CallLogInfo>?,
        rejectedCallsNum: Int,
        incomingCallsNum: Int,
        outGoingCallsNum: Int,
        missedCallsNum: Int,
        voicemailCallsNum: Int,
        blockedCallsNum: Int,
        totalDuration: Long,
        totalDurationInComing: Long,
        totalDurationOutGoing: Long,
        inComingDayPercentage: Int,
        inComingNightPercentage: Int,
        outGoingDayPercentage: Int,
        outGoingNightPercentage: Int,
        missedDayPercentage: Int,
        missedNightPercentage: Int,
        rejectedDayPercentage: Int,
        rejectedNightPercentage: Int,
        inComingNumberDay: Int,
        inComingNumberNight: Int,
        outGoingNumberDay: Int,
        outGoingNumberNight: Int,
        missedNumberDay: Int,
        missedNumberNight: Int,
        rejectedNumberDay: Int,
        rejectedNumberNight: Int
    )

    fun showCallLogHistoryNextPage(numberHistoryLog: List<CallLogInfo>?)
}

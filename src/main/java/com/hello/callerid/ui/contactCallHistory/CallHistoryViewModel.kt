/*
 * Reads the device call log off the main thread, narrows it to one number, and turns it into
 * per-type counts, talk time and day/night splits for CallHistoryNavigator. getCallLogData reads
 * the log inside a Single. showHistory then runs on the main thread, does all the counting, and
 * makes a single showCallLogHistory call.
 */
package com.hello.callerid.ui.contactCallHistory

import android.provider.CallLog
import android.telephony.PhoneNumberUtils
import com.hello.callerid.application.BaseApplication
import com.hello.callerid.application.base.mvvm.BaseViewModel
import com.hello.callerid.application.helpers.callLog.CallLogInfo
import com.hello.callerid.application.helpers.callLog.CallLogUtils
import com.hello.callerid.application.helpers.rx.SchedulerProvider
import com.hello.callerid.data.DataManager
import com.hello.callerid.data.remote.api.ServicesApi
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar

class CallHistoryViewModel<V : CallHistoryNavigator>(
    dataManager: DataManager,
    servicesApi: ServicesApi,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BaseViewModel<V>(dataManager, servicesApi, schedulerProvider, compositeDisposable) {

    /** Reads the device's call log: the calls with [number], or every call when it is empty. */
    fun getCallLogData(number: String) {
        navigator.showLoading()
        compositeDisposable.add(
            Single.fromCallable {
                // The log is read and closed inside the callable, so the cursor work runs on the
                // io thread. A null result counts as no calls.
                val callLogUtils = CallLogUtils.getInstance(BaseApplication.getInstance())
                val logs = callLogUtils.readCallLogs().orEmpty()
                callLogUtils.closeCallLog()
                // PhoneNumberUtils.compare matches loosely, so the same number written with
                // different formatting can still count as a match.
                logs.filter { number.isEmpty() || PhoneNumberUtils.compare(it.number, number) }
            }
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({ logs -> showHistory(logs) }, { handleError(it) })
        )
    }

    private fun showHistory(logs: List<CallLogInfo>) {
        fun ofType(type: Int) = logs.filter { it.callType == type }
        // Day is 6:00 to 18:00 on the device's clock, night the rest.
        fun List<CallLogInfo>.byDay() = count {
            // With HOUR_OF_DAY in 6..17, a call at 17:59 counts as day and one at 18:00 as night,
            // in the device's time zone.
            Calendar.getInstance().apply { timeInMillis = it.date }.get(Calendar.HOUR_OF_DAY) in 6..17
        }
        // Gives a rounded share, or 0 when a type has no calls. For example, 2 of 3 gives 66.67,
        // which rounds to 67.
        fun percent(part: Int, all: Int) = if (all == 0) 0 else Math.round(part * 100f / all)

        val incoming = ofType(CallLog.Calls.INCOMING_TYPE)
        val outgoing = ofType(CallLog.Calls.OUTGOING_TYPE)
        val rejected = ofType(CallLog.Calls.REJECTED_TYPE)
        // incoming, outgoing, missed, rejected
        val groups = listOf(incoming, outgoing, ofType(CallLog.Calls.MISSED_TYPE), rejected)
        val day = groups.map { it.byDay() }
        // Night counts are not counted separately: each is the group's size minus its day count.
        val night = groups.mapIndexed { i, calls -> calls.size - day[i] }
        val dayPercent = groups.mapIndexed { i, calls -> percent(day[i], calls.size) }
        // Night is 100 minus the rounded day share, so each pair sums to 100 (67 and 33). An empty
        // group gets 0 for both.
        val nightPercent = groups.mapIndexed { i, calls -> if (calls.isEmpty()) 0 else 100 - dayPercent[i] }

        // The argument order must match the navigator's signature exactly. The counts start with
        // rejected, incoming, outgoing, missed; the percent and day/night pairs follow the groups'
        // order of incoming, outgoing, missed, rejected.
        navigator.showCallLogHistory(
            logs,
            rejected.size,
            incoming.size,
            outgoing.size,
            groups[2].size,
            ofType(CallLog.Calls.VOICEMAIL_TYPE).size,
            ofType(CallLog.Calls.BLOCKED_TYPE).size,
            logs.sumOf { it.duration },
            incoming.sumOf { it.duration },
            outgoing.sumOf { it.duration },
            dayPercent[0], nightPercent[0],
            dayPercent[1], nightPercent[1],
            dayPercent[2], nightPercent[2],
            dayPercent[3], nightPercent[3],
            day[0], night[0],
            day[1], night[1],
            day[2], night[2],
            day[3], night[3]
        )
    }
}

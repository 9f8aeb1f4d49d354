/*
 * Shows the call history and per-type call statistics for one contact, one number or the whole
 * log, chosen by which intent extra is present. Startup reads the extras into name and number,
 * wires the list and buttons, and attaches this activity as the view model's navigator. Each
 * onStart asks the view model for data, but only if READ_CALL_LOG is granted; otherwise a
 * permission panel is shown. The view model answers through the CallHistoryNavigator callbacks,
 * which fill the list, the counters, and four day/night bars.
 */
package com.hello.callerid.ui.contactCallHistory

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.application.extinsions.isPermissionsGranted
import com.hello.callerid.application.extinsions.setFabScrollListener
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.application.extinsions.startCall
import com.hello.callerid.application.extinsions.setShouldShowStatus
import com.hello.callerid.application.extinsions.formatSeconds
import com.hello.callerid.application.extinsions.CALL_LOG_PERMISSION
import com.hello.callerid.application.helpers.callLog.CallLogInfo
import com.hello.callerid.data.remote.models.response.ContactSearch
import com.hello.callerid.databinding.ActivityContactCallHistoryBinding
import com.hello.callerid.ui.contactCallHistory.items.ItemCallLogWithoutImage
import com.hello.callerid.ui.search.dialogs.action.ActionDialog
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContactCallHistoryActivity :
    BaseActivity<ActivityContactCallHistoryBinding>(ActivityContactCallHistoryBinding::inflate),
    CallHistoryNavigator {

    /**
     * Rows are cleared and refilled on each full result, and appended to on each next page.
     */
    private val fastItemAdapter = FastItemAdapter<ItemCallLogWithoutImage>()

    private val viewModel: CallHistoryViewModel<CallHistoryNavigator> by viewModel()

    /**
     * Stays null unless the activity was opened with the contact extra; the options dialog uses it
     * to choose its constructor.
     */
    private var contact: ContactSearch? = null

    private var indexOfName = 0

    private var name = ""

    private var number = ""

    private var isLoading = false

    private var currentPage = 1

    private var linearLayoutManager: LinearLayoutManager? = null

    /**
     * Registered in a property initializer, which runs before the activity starts, as the Activity
     * Result API requires. If the result map is empty, all returns true, and getCallLogData checks
     * the permission again anyway.
     */
    private val permReqLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        if (result.values.all { it }) {
            getCallLogData()
        } else {
            // Each refused permission is passed on, so the extension can record its rationale
            // state.
            result.forEach { (permission, _) ->
                setShouldShowStatus(permission)
            }
        }
    }

    /**
     * Must run before getCallLogData, which sends the number set here to the view model.
     */
    private fun getBundleData() {
        // Only the presence of the key is checked, so newIntent(false) also selects this mode.
        // Name and number stay empty here.
        if (intent.hasExtra(BUNDLE_ALL_CALL_LOG)) {
            binding.tvTitle.text = getString(R.string.text_call_log)
            binding.btnOptions.setGone()
            binding.tvNumber.setGone()
            return
        }
        // If newIntent was given a null contact, the key is still present. The result is that
        // contact, number and name all end up empty.
        if (intent.hasExtra(BUNDLE_CONTACT)) {
            contact = intent.getSerializableExtra(BUNDLE_CONTACT) as ContactSearch?
            indexOfName = intent.getIntExtra(BUNDLE_INDEX_OF_NAME, 0)
            number = contact?.international ?: ""
            // Falls back to the number when names is null or empty. For example, with no names and
            // number +441234, the title becomes +441234.
            name = contact?.names?.takeIf { it.isNotEmpty() }?.let {
                it[indexOfName].name.replace("\n", " ")
            } ?: number
            binding.tvTitle.text = name.ifEmpty { number }
        } else {
            number = intent.getStringExtra(BUNDLE_NUMBER) ?: ""
            name = intent.getStringExtra(BUNDLE_NAME) ?: ""
            binding.tvTitle.text = name.ifEmpty { number }
        }
        binding.tvNumber.text = number
    }

    private fun getCallLogData() {
        // Checked again on every call, so a permission revoked while the activity was stopped
        // brings the panel back on the next onStart.
        if (isPermissionsGranted(arrayOf(Manifest.permission.READ_CALL_LOG))) {
            viewModel.getCallLogData(number)
        } else {
            binding.fabCall.setGone()
            binding.layoutPermissionRequired.setVisible()
        }
    }

    private fun initAdapter() {
        binding.rvCallLog.run {
            adapter = fastItemAdapter
            // The manager is kept in a field as well as set on the RecyclerView.
            linearLayoutManager = LinearLayoutManager(this@ContactCallHistoryActivity)
            layoutManager = linearLayoutManager
            // With no animator, clearing and refilling the list in showCallLogHistory redraws it
            // without change animations.
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(20)
        }
        binding.scrollView.setFabScrollListener(binding.fabCall)
    }

    private fun initViewModel() {
        viewModel.attachNavigator(this)
    }

    private fun setListeners() {
        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.fabCall.setOnClickListener { startCall(number) }
        binding.btnRefresh.setOnClickListener { getCallLogData() }
        // In number mode, contact is null, so the dialog is built from the number and name.
        binding.btnOptions.setOnClickListener { showActionsDialog(contact, number, name) }
        binding.btnGrant.setOnClickListener { permReqLauncher.launch(CALL_LOG_PERMISSION) }
    }

    override fun bindView(savedInstanceState: Bundle?) {

        // If there is no user data or no premium flag, the user counts as non-premium and the
        // banner loads.
        if (!(pref.getUserData()?.isUserPremium ?: false)) adsManager.loadBannerAdMob(binding.adviewContainer)
        else binding.adviewContainer.setGone()

        getBundleData()
        initAdapter()
        setListeners()
        initViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a real finish clears the view model, so a destroy caused by a configuration change
        // keeps its state.
        if (isFinishing) viewModel.onCleared()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every return to the foreground, so the list and stats are reloaded each time.
        getCallLogData()
    }

    private fun showActionsDialog(contact: ContactSearch?, phoneNumber: String, name: String) {
        try {
            // Returns early while a dialog with this tag already exists, so repeated taps do not
            // stack dialogs.
            if (supportFragmentManager.findFragmentByTag(ActionDialog.TAG) != null) return
            supportFragmentManager.beginTransaction().let {
                if (contact != null) {
                    ActionDialog.newInstance(contact, indexOfName, true).show(it, ActionDialog.TAG)
                } else {
                    ActionDialog.newInstance(phoneNumber, name, true).show(it, ActionDialog.TAG)
                }
            }
        } catch (ignored: IllegalStateException) {
        }
    }

    /**
     * Appends to the list without clearing it, unlike showCallLogHistory, and resets isLoading.
     */
    override fun showCallLogHistoryNextPage(numberHistoryLog: List<CallLogInfo>?) {
        numberHistoryLog?.forEach { fastItemAdapter.add(ItemCallLogWithoutImage().withData(it)) }
        isLoading = false
    }

    companion object {
        private const val BUNDLE_CONTACT = "bundle_contact"
        private const val BUNDLE_INDEX_OF_NAME = "index_of_name"
        private const val BUNDLE_NUMBER = "bundle_number"
        private const val BUNDLE_NAME = "bundle_name"
        private const val BUNDLE_ALL_CALL_LOG = "bundle_all_call_log"

        /**
         * The three factories put different keys into the intent, and getBundleData checks them in
         * this order: all-call-log, then contact, then number and name.
         */
        fun newIntent(contact: ContactSearch?, indexOfName: Int = 0) = Intent().apply {
            putExtra(BUNDLE_CONTACT, contact)
            putExtra(BUNDLE_INDEX_OF_NAME, indexOfName)
        }

        fun newIntent(number: String, name: String) = Intent().apply {
            putExtra(BUNDLE_NUMBER, number)
            putExtra(BUNDLE_NAME, name)
        }

        fun newIntent(allCallLog: Boolean) = Intent().apply {
            putExtra(BUNDLE_ALL_CALL_LOG, allCallLog)
        }
    }

    override fun showCallLogHistory(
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
    ) {

        // runOnUiThread runs the block at once on the main thread, or posts it there otherwise, so
        // the view model can call this from any thread.
        runOnUiThread {
            binding.progress.setGone()

            binding.rvCallLog.setVisible()
            binding.layoutPermissionRequired.setGone()
            binding.rvCallLog.setVisible()
            binding.fabCall.setVisible()
            binding.scrollView.setVisible()

            // Clearing first means each onStart reload replaces the rows instead of duplicating
            // them.
            fastItemAdapter.clear()
            numberHistoryLog?.forEach { fastItemAdapter.add(ItemCallLogWithoutImage().withData(it)) }


            binding.tvRejectedNumber.text = rejectedCallsNum.toString()
            binding.tvIncomingNumber.text = incomingCallsNum.toString()
            binding.tvOutgoingNumber.text = outGoingCallsNum.toString()
            binding.tvMissedNumber.text = missedCallsNum.toString()
            binding.tvVoicemailNumber.text = voicemailCallsNum.toString()
            binding.tvBlockedNumber.text = blockedCallsNum.toString()


            binding.tvIncomingDayPercentage.text =
                String.format("%s%%", inComingDayPercentage)
            binding.tvIncomingNightPercentage.text =
                String.format("%s%%", inComingNightPercentage)

            // The day share places the guideline as a fraction (percentage / 100), clamped so both sides stay readable
            var inComingGuidelinePercent = inComingDayPercentage
            // Traced cases: day 100 hides the night bar and gives 100; night 100 hides the day bar
            // and gives 0; both 0 gives 50; day 90 with night 10 gives 83; day 10 with night 90
            // gives 17. If only one side is 0 and neither is 100, the day value is used as is.
            if (inComingDayPercentage == 100) {
                binding.lnIncomingNight.setGone()
                inComingGuidelinePercent = 100
            } else if (inComingNightPercentage == 100) {
                binding.lnIncomingDay.setGone()
                inComingGuidelinePercent = 0
            } else if (inComingDayPercentage == 0 && inComingNightPercentage == 0) {
                inComingGuidelinePercent = 50
            } else if (inComingDayPercentage != 0 && inComingNightPercentage != 0) {
                if (inComingNightPercentage < 17) inComingGuidelinePercent = 83
                else if (inComingDayPercentage < 17) inComingGuidelinePercent = 17
            }

            // Example: 40 becomes 0.40 of the width.
            binding.guideline1.setGuidelinePercent(inComingGuidelinePercent / 100f)


            binding.tvOutGoingDayPercentage.text =
                String.format("%s%%", outGoingDayPercentage)
            binding.tvOutGoingNightPercentage.text =
                String.format("%s%%", outGoingNightPercentage)

            // Follows the same rules as the incoming bar, written as an expression. For example,
            // day 95 with night 5 gives 83.
            val outGoingGuidelinePercent = if (outGoingDayPercentage == 100) {
                binding.lnOutGoingNight.setGone()
                100
            } else if (outGoingNightPercentage == 100) {
                binding.lnOutGoingDay.setGone()
                0
            } else if (outGoingNightPercentage == 0 && outGoingDayPercentage == 0) {
                50
            } else if (outGoingNightPercentage != 0 && outGoingDayPercentage != 0) {
                if (outGoingNightPercentage < 17) 83 else if (outGoingDayPercentage < 17) 17 else outGoingDayPercentage
            } else outGoingDayPercentage

            binding.guideline2.setGuidelinePercent(outGoingGuidelinePercent / 100f)

            binding.tvMissedDayPercentage.text =
                String.format("%s%%", missedDayPercentage)
            binding.tvMissedNightPercentage.text =
                String.format("%s%%", missedNightPercentage)

            // Follows the same rules for missed calls. For example, day 0 with night 0 places the
            // split at 0.5.
            val missedGuidelinePercent = if (missedDayPercentage == 100) {
                binding.lnMissedNight.setGone()
                100
            } else if (missedNightPercentage == 100) {
                binding.lnMissedDay.setGone()
                0
            } else if (missedDayPercentage == 0 && missedNightPercentage == 0) {
                50
            } else if (missedDayPercentage != 0 && missedNightPercentage != 0) {
                if (missedNightPercentage < 17) 83 else if (missedDayPercentage < 17) 17 else missedDayPercentage
            } else missedDayPercentage

            binding.guideline3.setGuidelinePercent(missedGuidelinePercent / 100f)


            binding.tvRejectedDayPercentage.text =
                String.format("%s%%", rejectedDayPercentage)
            binding.tvRejectedNightPercentage.text =
                String.format("%s%%", rejectedNightPercentage)

            // Differs from the others in one rule: a day share below 18 gives 18. For example, day
            // 12 with night 88 gives 18, not 17.
            val rejectedGuidelinePercent = if (rejectedDayPercentage == 100) {
                binding.lnRejectedNight.setGone()
                100
            } else if (rejectedNightPercentage == 100) {
                binding.lnRejectedDay.setGone()
                0
            } else if (rejectedDayPercentage == 0 && rejectedNightPercentage == 0) {
                50
            } else if (rejectedDayPercentage != 0 && rejectedNightPercentage != 0) {
                if (rejectedNightPercentage < 17) 83 else if (rejectedDayPercentage < 18) 18 else rejectedDayPercentage
            } else rejectedDayPercentage

            binding.guideline4.setGuidelinePercent(rejectedGuidelinePercent / 100f)


            // Counts the rows in the list passed in, not the sum of the per-type counters.
            binding.tvTotalCalls.text =
                getString(R.string.text_total_calls, (numberHistoryLog?.size ?: 0).toString())
            binding.tvTotalDuration.text = formatSeconds(totalDuration)
            binding.tvTotalDurationInComing.text = formatSeconds(totalDurationInComing)
            binding.tvTotalDurationOutGoing.text = formatSeconds(totalDurationOutGoing)


        }

    }

    override fun showLoading() {
        super.showLoading()

        // isShown is false while the scroll view or any ancestor is hidden, so the spinner appears
        // only before the first result. Later reloads keep the old content on screen without a
        // spinner.
        if (!binding.scrollView.isShown) binding.progress.setVisible()

    }

}

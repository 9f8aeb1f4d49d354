/*
 * Runs a contact search screen where the user looks people up by phone number, name or email, and
 * lists paged results from SearchViewModel in a RecyclerView. A query comes from one of two
 * places: the launch intent, read once in bindView through getBundleData, or the text field
 * through the search button or the keyboard action. Both paths end in search(), which picks the
 * view model call from currentSearchType and currentPage. The view model answers through the
 * SearchNavigator callbacks, which fill the list, show loading, empty or error states and keep the
 * paging flags up to date. Name and email modes are open only to premium users or after a
 * subscription (comeAfterSub), and a purchase started here resumes the blocked search through
 * premiumAction.
 */
package com.hello.callerid.ui.search

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.application.base.ui.items.ItemLoadingError
import com.hello.callerid.application.extinsions.AdsManager
import com.hello.callerid.application.extinsions.PhoneOrEmail
import com.hello.callerid.application.extinsions.getClipBoardText
import com.hello.callerid.application.extinsions.getPhone
import com.hello.callerid.application.extinsions.defaultDeviceCountryCode
import com.hello.callerid.application.extinsions.isEmpty
import com.hello.callerid.application.extinsions.isLastItem
import com.hello.callerid.application.extinsions.addFooterAdapter
import com.hello.callerid.application.extinsions.addLoadingItem
import com.hello.callerid.application.extinsions.isValidEmailAddress
import com.hello.callerid.application.extinsions.isValidMobileNumber
import com.hello.callerid.application.extinsions.milliseconds
import com.hello.callerid.application.extinsions.secondsToMinutes
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setInvisible
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.application.extinsions.isVisible
import com.hello.callerid.application.extinsions.hideKeyboard
import com.hello.callerid.application.extinsions.shake
import com.hello.callerid.data.remote.models.response.ContactSearch
import com.hello.callerid.databinding.ActivitySearchBinding
import com.hello.callerid.ui.contactDetails.ContactDetailsActivity
import com.hello.callerid.ui.countries.CountriesPickerActivity
import com.hello.callerid.ui.hideNumber.HideNumberDialog
import com.hello.callerid.ui.home.HomeActivity
import com.hello.callerid.ui.home.fragments.history.items.ItemHistoryLogWithoutData
import com.hello.callerid.ui.premium.PremiumActivity
import com.hello.callerid.ui.search.dialogs.action.ActionDialog
import com.hello.callerid.ui.search.items.ItemLocalContact
import com.hello.callerid.ui.search.items.ItemUser
import com.lyrebirdstudio.croppylib.util.extensions.disableCollapsing
import com.lyrebirdstudio.croppylib.util.extensions.enableCollapsing
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import kotlin.ranges.coerceAtMost
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The activity is its own click listener for the toolbar, hint and mode buttons, and the navigator
 * the view model reports to. bindView must attach the navigator before any request is sent.
 */
class SearchActivity : BaseActivity<ActivitySearchBinding>(ActivitySearchBinding::inflate),
    View.OnClickListener, SearchNavigator, AdsManager.UserEarnedRewardListener {

    /**
     * Kept current by the KeyboardVisibilityEvent listener set in bindView. Many steps hide the
     * keyboard only when this is true.
     */
    internal var isKeyboardShown = false
    /**
     * Becomes true once a purchase returns RESULT_OK here, or when the intent carries the
     * open-after-subscription extra. It opens name and email mode on this screen and hides ads,
     * even while the stored user is not premium.
     */
    private var comeAfterSub = false
    /**
     * Set by the reward callback and used up once in startSearchUsingRewardedPoint.
     */
    private var hasRewardedPoint = false
    /**
     * Set when a page comes back with fewer than 20 results. It stops the scroll listener from
     * asking for more.
     */
    private var isLastPage = false
    /**
     * Blocks overlapping page requests. It is set before each next-page search and cleared when a
     * page arrives.
     */
    private var isLoading = false
    /**
     * Set just before a search paid for with a rewarded ad, so the next first-page result skips
     * the interstitial. That method then clears it again.
     */
    private var justShownRewardedAd = false
    /**
     * Holds every result row. The footer rows live in a separate adapter that is chained onto this
     * one a single time.
     */
    private val fastItemAdapter = FastItemAdapter<IItem<*>>()
    /**
     * Footer rows: either the loading-more item or the retry row shown after a page fails.
     */
    private var footerAdapter = ItemAdapter<IItem<*>>()
    /**
     * Lets showSearchResultFirstPage chain the footer adapter only on the first result, so later
     * searches don't add it again.
     */
    private var firstCall = true
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Search to resume after a successful purchase: 1 means name, 2 means email, 0 means none.
     * showPremiumDialog sets it and the launcher callback resets it.
     */
    private var premiumAction = 0

    /**
     * Trimmed text of the last submitted search. Retries compare it with the field to decide
     * between a fresh search and a repeat of the current page.
     */
    internal var searchQuery = ""
    /**
     * Mode picked in the UI: "number", "name" or "email". It drives the button colours, the input
     * type and the format checks.
     */
    internal var searchType = "number"
    /**
     * Mode of the query the list is showing now. search() reads this one, so switching tabs
     * without submitting keeps paging the old query.
     */
    internal var currentSearchType = "number"

    /**
     * One-based page index. It goes up before each next-page request, goes back down when a page
     * fails so a retry asks for the same page, and resetSearchList returns it to 1.
     */
    internal var currentPage = 1

    /**
     * Koin-injected view model. Its results come back through the SearchNavigator methods further
     * down.
     */
    internal val viewModel: SearchViewModel<SearchNavigator> by viewModel()
    lateinit var resultLauncher: ActivityResultLauncher<Intent>
    /**
     * Registered in init because AndroidX requires result launchers to be registered before the
     * activity is started.
     */
    init {
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Marks the subscription so initAds drops the ads and lock icons even before the
                // stored user data reports premium.
                comeAfterSub = true
                initAds()
                // initAds has just run, so the static refresh flag is cleared and onStart won't
                // run it a second time.
                REFRESH = false
                // Resumes the mode that opened the premium dialog. Both methods read their query
                // from the launch intent, so with no such extra they only switch the mode and
                // return.
                when (premiumAction) {
                    1 -> searchByName()
                    2 -> searchByEmail()
                }
                premiumAction = 0
                binding.etSearch.requestFocus()
            }
        }
    }

    /**
     * Opens the action dialog from the more button of an ItemUser row.
     */
    private val onMoreClick = object : ClickEventHook<ItemUser>() {
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.btnMore)
        }

        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ItemUser>,
            item: ItemUser
        ) {
            showActionsDialog(item.contact)
        }
    }

    /**
     * Same action dialog, bound to the more button of local-contact rows.
     */
    private val onLocalContactMoreClick = object : ClickEventHook<ItemLocalContact>() {
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.btnLocalContactMore)
        }

        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ItemLocalContact>,
            item: ItemLocalContact
        ) {
            showActionsDialog(item.contact)
        }
    }

    /**
     * A tap anywhere on a user row opens ContactDetailsActivity for that row's contact.
     */
    private val onItemClick = object : ClickEventHook<ItemUser>() {
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.consResultItem)
        }

        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ItemUser>,
            item: ItemUser
        ) {
            startActivity(
                Intent(
                    this@SearchActivity,
                    ContactDetailsActivity::class.java
                ).putExtras(
                    ContactDetailsActivity.newIntent(
                        item.contact,
                        true
                    )
                )
            )
        }
    }

    /**
     * Local-contact rows open the same details screen with their own contact.
     */
    private val onLocalContactItemClick = object : ClickEventHook<ItemLocalContact>() {
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.consResultLocalContactItem)
        }

        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ItemLocalContact>,
            item: ItemLocalContact
        ) {
            startActivity(
                Intent(
                    this@SearchActivity,
                    ContactDetailsActivity::class.java
                ).putExtras(
                    ContactDetailsActivity.newIntent(
                        item.contact,
                        true
                    )
                )
            )
        }
    }

    /**
     * Rows for results without names open the details screen using the item's historyContact.
     */
    private val onEmptyItemClick = object : ClickEventHook<ItemHistoryLogWithoutData>() {
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.consResultEmptyItem)
        }

        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ItemHistoryLogWithoutData>,
            item: ItemHistoryLogWithoutData
        ) {
            startActivity(
                Intent(
                    this@SearchActivity,
                    ContactDetailsActivity::class.java
                ).putExtras(
                    ContactDetailsActivity.newIntent(
                        item.historyContact,
                        true
                    )
                )
            )
        }
    }

    /**
     * Retry row that showLoadingMoreError adds to the footer after a failed page.
     */
    private val onTryAgainLoadingMoreClick = object : ClickEventHook<ItemLoadingError>() {
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return viewHolder.itemView.findViewById(R.id.btnTryAgainLoadingMore)
        }

        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<ItemLoadingError>,
            item: ItemLoadingError
        ) {
            // If the field was edited since the last search, the retry becomes a fresh search
            // through the button. Otherwise it asks for the next page again. Example: page 3
            // fails, showLoadingMoreError lowers currentPage to 2, and this tap raises it back to
            // 3.
            if (binding.etSearch.text.toString().trim() != searchQuery) {
                binding.btnSearch.performClick()
            } else {
                isLoading = true
                currentPage++
                search()
            }
        }
    }

    /**
     * Routes clicks by view id. A null view matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.btnClear.id -> {
                binding.etSearch.setText("")
            }
            binding.btnBack.id -> onBackPressed()
            binding.viewCcp.id -> {
                // The keyboard is hidden before the country picker opens. The picked country comes
                // back in onActivityResult under REQUEST_CODE_COUNTRY.
                if (isKeyboardShown) hideSoftKeyboard()
                startActivityForResult(
                    Intent(
                        this@SearchActivity,
                        CountriesPickerActivity::class.java
                    ), REQUEST_CODE_COUNTRY
                )
            }
            binding.btnSearch.id -> startSearchProcess(true)
            // Dismissing the hint stores that it was seen, so bindView doesn't show it again.
            binding.inHint.btnGotIt.id -> {
                pref.setTapedSearchByName(true)
                binding.inHint.consHint.setInvisible()
            }
            // The hint's sample buttons act as shortcuts. They store the hint as seen and hide it,
            // then after 100 ms on the main looper they focus the field, open the keyboard and
            // click the matching mode button. That click still goes through the premium gate.
            binding.inHint.btnDummyEmail.id -> {
                pref.setTapedSearchByName(true)
                binding.inHint.consHint.setInvisible()
                Handler(Looper.myLooper()!!).postDelayed({
                    binding.etSearch.requestFocus()
                    showKeyboard()
                    binding.btnEmail.performClick()
                }, 100)
            }
            binding.inHint.btnDummyNumber.id -> {
                pref.setTapedSearchByName(true)
                binding.inHint.consHint.setInvisible()
                Handler(Looper.myLooper()!!).postDelayed({
                    binding.etSearch.requestFocus()
                    showKeyboard()
                    binding.btnNumber.performClick()
                }, 100)
            }
            binding.inHint.btnDummyName.id -> {
                pref.setTapedSearchByName(true)
                binding.inHint.consHint.setInvisible()
                Handler(Looper.myLooper()!!).postDelayed({
                    binding.etSearch.requestFocus()
                    showKeyboard()
                    binding.btnName.performClick()
                }, 100)
            }
            binding.btnNumber.id -> {
                // Picking the mode already selected returns early, so toggleSearchType doesn't
                // clear the field.
                if (searchType == "number") return
                searchType = "number"
                toggleSearchType()
            }
            binding.btnName.id -> {
                // Name mode needs premium or a subscription made here. Missing user data counts as
                // not premium in this check. Otherwise the keyboard is hidden and the premium
                // dialog opens with action 1, so a purchase resumes name search.
                if (pref.userData?.isUserPremium() == true || comeAfterSub) {
                    if (searchType == "name") return
                    searchType = "name"
                } else {
                    hideSoftKeyboard()
                    val msg = getString(R.string.text_search_by_name_premium)
                    showPremiumDialog(msg, 1)
                    return
                }
                toggleSearchType()
                return
            }
            binding.btnEmail.id -> {
                // Email mode follows the same gate. A refused tap opens the premium dialog with
                // action 2.
                if (pref.userData?.isUserPremium() == true || comeAfterSub) {
                    if (searchType == "email") return
                    searchType = "email"
                } else {
                    hideSoftKeyboard()
                    val msg = getString(R.string.text_search_by_email_premium)
                    showPremiumDialog(msg, 2)
                    return
                }
                toggleSearchType()
                return
            }
        }
    }

    /**
     * Reads the launch intent, checking extras in a fixed order: name, then number, then email;
     * only the first one present is used. For name, the check `!= false` lets both premium users
     * and missing user data through, while a known non-premium user gets the premium dialog.
     */
    private fun getBundleData() {
        if (intent.hasExtra(BUNDLE_NAME)) {
            if (pref.userData?.isUserPremium() != false) {
                searchByName()
                return
            }
            val msg = getString(R.string.text_search_by_name_premium)
            showPremiumDialog(msg, 1)
            return
        }
        // Number searches from the intent have no premium check.
        if (intent.hasExtra(BUNDLE_NUMBER)) {
            val number = intent.getStringExtra(BUNDLE_NUMBER) ?: ""
            val isoCode = intent.getStringExtra(BUNDLE_ISO_CODE).orEmpty()
            // The raw number is parsed with the passed ISO code only to set the country picker.
            // The request below sends the raw intent extras as they are.
            val phone =
                number.getPhone(
                    isoCode
                )
            binding.ccp.setCountryForNameCode(phone.iso)

            // Both mode fields are set, so later paging and the UI agree on number mode.
            searchQuery = number
            currentSearchType = "number"
            searchType = "number"
            updateSearchByNumber()
            updateSearchType()
            // When reached from bindView, this runs before setListeners, so the text watcher isn't
            // attached yet.
            binding.etSearch.setText(number)
            binding.btnClear.setVisible()
            viewModel.searchByNumber(
                intent.getStringExtra(BUNDLE_ISO_CODE) ?: "",
                intent.getStringExtra(BUNDLE_NUMBER) ?: "",
                currentPage
            )
            // 500 ms later the keyboard is hidden if it opened, since bindView may already have
            // focused the field.
            Handler(Looper.myLooper()!!).postDelayed({ if (isKeyboardShown) hideSoftKeyboard() }, 500)
            return
        }
        if (intent.hasExtra(BUNDLE_EMAIL)) {
            // Same outcome as the name branch, written as an explicit check: missing user data or
            // a premium user searches directly.
            val currentUser = pref.userData
            if (currentUser == null || currentUser.isUserPremium()) {
                searchByEmail()
                return
            } else {
                val msg = getString(R.string.text_search_by_email_premium)
                showPremiumDialog(msg, 2)
            }
        }
    }

    /**
     * Sets up the list. Item animations are off, the size is fixed, and 20 row views are cached.
     * All six click hooks are registered on the one adapter. A hook whose view id isn't found in a
     * row gets null from findViewById and does not bind there.
     */
    private fun initAdapter() {
        binding.rvSearchResult.apply {
            adapter = fastItemAdapter
            linearLayoutManager = LinearLayoutManager(this@SearchActivity)
            layoutManager = linearLayoutManager
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(20)
            initOnScrollListener()
            fastItemAdapter.addEventHooks(
                arrayListOf(
                    onMoreClick,
                    onItemClick,
                    onTryAgainLoadingMoreClick,
                    onEmptyItemClick,
                    onLocalContactMoreClick,
                    onLocalContactItemClick
                )
            )
        }
    }

    /**
     * Decides ads and lock icons. A non-premium or missing user without comeAfterSub gets lock
     * icons on the name and email buttons, plus banner, interstitial and rewarded ads. The
     * rewarded ad is given the user id as text, or "null" when there is no id. Everyone else gets
     * the ad container removed and the icons cleared. This also runs after a purchase and from
     * onStart when REFRESH is set.
     */
    private fun initAds() {
        // comeAfterSub is set by a subscription made here or by the launch intent.
        comeAfterSub = comeAfterSub || intent.getBooleanExtra(BUNDLE_OPEN_AFTER_SUB, false)
        val currentUser = pref.userData
        if ((currentUser == null || !currentUser.isUserPremium()) && !comeAfterSub) {
            binding.btnName.icon = ContextCompat.getDrawable(this, R.drawable.ic_locker_2)
            binding.btnEmail.icon = ContextCompat.getDrawable(this, R.drawable.ic_locker_2)
            adsManager.loadBannerAdMob(binding.adviewContainer)
            adsManager.loadInterstitialAdAdmob()
            adsManager.loadRewardedAd(this, pref.userData?.id?.toString() ?: "null", pref.userToken, false)
        } else {
            binding.adviewContainer.setGone()
            binding.btnName.icon = null
            binding.btnEmail.icon = null
        }
    }

    /**
     * The picker starts at the country saved in prefs, which each number search updates.
     */
    private fun initCcp() {
        binding.ccp.apply {
            setCountryForNameCode(pref.currentCountry)
        }
    }

    /**
     * Asks for the next page when isLastItem reports the end of the list. It only does so when no
     * request is in flight, the last page hasn't been reached and at least 20 rows are listed, so
     * a short first page never triggers paging.
     */
    private fun initOnScrollListener() {
        binding.rvSearchResult.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!isLoading && !isLastPage && fastItemAdapter.adapterItemCount >= 20) {
                    if (linearLayoutManager.isLastItem()) {
                        isLoading = true
                        currentPage++
                        search()
                    }
                }
            }
        })
    }

    private fun initViewModel() {
        viewModel.attachNavigator(this)
    }

    /**
     * Called before a fresh search from the button. It clears the rows and the paging state so the
     * next request starts at page 1. The footer adapter is left as it is.
     */
    internal fun resetSearchList() {
        fastItemAdapter.clear()
        isLastPage = false
        isLoading = false
        currentPage = 1
    }

    /**
     * Sends the request for currentSearchType at currentPage. In number mode the query is parsed
     * with the picker's country code. The parsed iso and number are sent, and the iso is written
     * back to the picker and saved, which initCcp reads on the next launch. Name mode sends the
     * picker's country; email sends only the query. Any other mode sends nothing.
     */
    private fun search() {
        when (currentSearchType) {
            "number" -> {
                searchQuery.getPhone(binding.ccp.selectedCountryNameCode).apply {
                    binding.ccp.setCountryForNameCode(this.iso)
                    pref.setCurrentCountry(this.iso)
                    viewModel.searchByNumber(this.iso, this.number, currentPage)
                }
            }
            "name" -> viewModel.searchByName(
                binding.ccp.selectedCountryNameCode,
                searchQuery,
                currentPage
            )
            "email" -> viewModel.searchByEmail(searchQuery, currentPage)
        }
    }

    /**
     * Switches to email mode and uses the email extra as the query. If the extra is empty, only
     * the UI switches and no request is made.
     */
    private fun searchByEmail() {
        binding.ccp.setGone()
        searchQuery = intent.getStringExtra(BUNDLE_EMAIL) ?: ""
        currentSearchType = "email"
        searchType = "email"
        updateSearchByEmail()
        updateSearchType()
        if (searchQuery.isEmpty()) return
        binding.etSearch.setText(searchQuery)
        binding.btnClear.setVisible()
        viewModel.searchByEmail(searchQuery, currentPage)
        Handler(Looper.myLooper()!!).postDelayed({ if (isKeyboardShown) hideSoftKeyboard() }, 500)
    }

    /**
     * Switches to name mode using the name extra. The request sends the raw name and ISO extras,
     * and the picker is then set to the ISO extra.
     */
    private fun searchByName() {
        searchQuery = intent.getStringExtra(BUNDLE_NAME) ?: ""
        currentSearchType = "name"
        searchType = "name"
        updateSearchByName()
        updateSearchType()
        if (searchQuery.isEmpty()) return
        binding.etSearch.setText(searchQuery)
        binding.btnClear.setVisible()
        viewModel.searchByName(
            intent.getStringExtra(BUNDLE_ISO_CODE) ?: "",
            intent.getStringExtra(BUNDLE_NAME) ?: "",
            currentPage
        )
        binding.ccp.setCountryForNameCode(intent.getStringExtra(BUNDLE_ISO_CODE))
        Handler(Looper.myLooper()!!).postDelayed({ if (isKeyboardShown) hideSoftKeyboard() }, 500)
    }

    /**
     * The keyboard's search action goes through the search button, so both paths share
     * startSearchProcess. Returning true consumes the action; other actions pass through.
     */
    private fun setKeyboardSearchButtonListener() {
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                binding.btnSearch.performClick()
                true
            } else {
                false
            }
        }
    }

    /**
     * Attaches every button to onClick, then adds the keyboard and text listeners.
     */
    private fun setListeners() {
        binding.btnBack.setOnClickListener(this)
        binding.btnClear.setOnClickListener(this)
        binding.btnSearch.setOnClickListener(this)
        binding.viewCcp.setOnClickListener(this)
        binding.inHint.btnGotIt.setOnClickListener(this)
        binding.btnNumber.setOnClickListener(this)
        binding.btnEmail.setOnClickListener(this)
        binding.btnName.setOnClickListener(this)
        binding.inHint.btnDummyEmail.setOnClickListener(this)
        binding.inHint.btnDummyNumber.setOnClickListener(this)
        binding.inHint.btnDummyName.setOnClickListener(this)
        setKeyboardSearchButtonListener()
        setSearchTextChangeListener()
    }

    /**
     * Builds suggestions from the comma-separated history in prefs, trimming each entry. It is
     * rebuilt after each submitted search so the new entry shows up.
     */
    private fun setSearchSuggestions() {
        val tempArray = ArrayList<String>()
        pref.previousSearch.split(",").forEach {
            tempArray.add(it.trim())
        }
        val adapter = SuggestingListAdapter(this@SearchActivity, tempArray)
        binding.etSearch.setAdapter(adapter)
    }

    /**
     * Caps the suggestion dropdown at six rows. With 10 entries getCount returns 6; with 3 it
     * returns 3.
     */
    inner class SuggestingListAdapter(activity: Activity, items: List<String>) :
        ArrayAdapter<String>(activity, R.layout.layout_auto_complete, items) {
        private val maxCount = 6

        override fun getCount(): Int {
            val recordCount = super.getCount()
            return maxCount.coerceAtMost(recordCount)
        }

    }

    /**
     * The clear button shows only while the field has text. Typing while the hint is showing
     * dismisses it through the Got it button.
     */
    private fun setSearchTextChangeListener() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (binding.etSearch.text.toString().isEmpty()) {
                    binding.btnClear.setGone()
                } else {
                    binding.btnClear.setVisible()
                }
                if (binding.inHint.consHint.isVisible()) {
                    binding.inHint.btnGotIt.performClick()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Opens the action dialog unless one is already shown under its tag. The second argument is
     * the contact's getNameIndex(0), or 0 when the contact is null. An IllegalStateException from
     * the transaction is caught, and the tap then does nothing.
     */
    private fun showActionsDialog(contactData: ContactSearch?) {
        try {
            if (supportFragmentManager.findFragmentByTag(ActionDialog.TAG) != null) return
            val transaction = supportFragmentManager.beginTransaction()
            ActionDialog.newInstance(
                contactData,
                contactData?.getNameIndex(
                    0
                ) ?: 0
            ).show(
                transaction,
                ActionDialog.TAG
            )
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Focuses the field, then after 200 ms opens the keyboard unless it is already open or the
     * activity is finishing.
     */
    private fun showKeyboardAfterSelectCountry() {
        binding.etSearch.requestFocus()
        Handler(Looper.myLooper()!!).postDelayed({
            if (!isKeyboardShown && !isFinishing) showKeyboard()
        }, 200)
    }

    /**
     * premiumAction is stored before the duplicate check, so a second call while a dialog is
     * showing still replaces the pending action. Submitting launches PremiumActivity through
     * resultLauncher, whose RESULT_OK path resumes the search. Cancel only refocuses the field.
     */
    internal fun showPremiumDialog(message: String, premiumAction: Int) {
        this.premiumAction = premiumAction
        if (supportFragmentManager.findFragmentByTag(AlertDialog.TAG) != null) return
        AlertDialog
            .newInstance(
                8,
                getString(R.string.text_this_is_premium_feature),
                message,
                getString(R.string.btn_see_all_plans),
                getString(R.string.btn_cancel)
            )
            .setAlertDialogSubmitListener(object : AlertDialog.AlertDialogListener {
                override fun onAlertSubmitClick() {
                    resultLauncher.launch(Intent(
                        this@SearchActivity,
                        PremiumActivity::class.java
                    ))
                }

                override fun onCancelClick() {
                    super.onCancelClick()
                    binding.etSearch.requestFocus()
                }
            })
            .show(supportFragmentManager, AlertDialog.TAG)
    }

    /**
     * duration must be a whole number of seconds in text form; toInt throws NumberFormatException
     * for anything else. The value is turned into minutes for the message.
     */
    private fun showWatchAdDialog(duration: String) {
        AlertDialog
            .newInstance(
                11,
                getString(R.string.text_watch_video_ad),
                getString(
                    R.string.text_watch_video_ad_desc,
                    duration.toInt().secondsToMinutes()
                ),
                getString(R.string.btn_okay),
                getString(R.string.btn_cancel)
            )
            .setAlertDialogSubmitListener(object : AlertDialog.AlertDialogListener {
                override fun onAlertSubmitClick() {
                }
            })
            .show(supportFragmentManager, "WATCH_VIDEO_AD")
    }

    private fun startSearchProcess(byClickingSearchButton: Boolean) {
        // No search runs while the hint is on screen. The hint's buttons and the text watcher
        // dismiss it first.
        if (binding.inHint.consHint.isVisible()) return
        searchQuery = binding.etSearch.text.toString().trim()
        binding.etSearch.dismissDropDown()
        // An empty or blank query shakes the field and sends nothing.
        if (searchQuery.isEmpty()) {
            binding.etSearch.shake()
            return
        }
        // History is saved and suggestions rebuilt before the format checks, so an entry that then
        // fails a check still appears in suggestions.
        pref.setPreviousSearch(searchQuery)
        setSearchSuggestions()
        // Number mode needs a Patterns.PHONE match and email mode needs isValidEmailAddress. On
        // failure the error is set on the field and nothing is sent; name mode has no format
        // check.
        if (searchType == "number" && searchQuery.isNotEmpty() && !Patterns.PHONE.matcher(
                searchQuery
            ).matches()
        ) {
            binding.etSearch.error = getString(R.string.error_invalid_phone_number)
            return
        }
        if (searchType == "email" && searchQuery.isNotEmpty() && !searchQuery.isValidEmailAddress()) {
            binding.etSearch.error = getString(R.string.error_invalid_email)
            return
        }
        binding.etSearch.error = null
        if (isKeyboardShown) hideSoftKeyboard()
        // Only now does the list's mode take the mode picked in the UI.
        currentSearchType = searchType
        // Only searches from the button reset paging. With false, the current page and rows are
        // kept.
        if (byClickingSearchButton) {
            resetSearchList()
        }
        search()
    }

    /**
     * Applies the picked mode's layout, then always clears the field, even when
     * updateSearchByNumber kept phone-like text.
     */
    private fun toggleSearchType() {
        when (searchType) {
            "number" -> updateSearchByNumber()
            "name" -> updateSearchByName()
            "email" -> updateSearchByEmail()
        }
        binding.etSearch.setText("")
        updateSearchType()
    }

    /**
     * Email layout: hides the picker, uses an email keyboard and email placeholders. It also sets
     * searchType itself, so callers can use it on its own.
     */
    internal fun updateSearchByEmail() {
        binding.ccp.setGone()
        binding.viewCcp.setGone()
        searchType = "email"
        binding.etSearch.inputType =
            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        binding.etSearch.hint = getString(R.string.hint_search_by_email)
        binding.tvPlaceHolderTitle.text = getString(R.string.text_search_for_email)
        binding.tvPlaceHolderDesc.text = getString(R.string.text_search_for_email_desc)
    }

    /**
     * Name layout: shows the picker, uses a plain text keyboard and name placeholders.
     */
    private fun updateSearchByName() {
        binding.ccp.setVisible()
        binding.viewCcp.setVisible()
        searchType = "name"
        binding.etSearch.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_CLASS_TEXT
        binding.etSearch.hint = getString(R.string.hint_search_by_name)
        binding.tvPlaceHolderTitle.text = getString(R.string.text_search_for_name)
        binding.tvPlaceHolderDesc.text = getString(R.string.text_search_for_name_desc)
    }

    internal fun updateSearchByNumber() {
        binding.ccp.setVisible()
        binding.viewCcp.setVisible()

        if (!Patterns.PHONE.matcher(binding.etSearch.text.toString().trim()).matches()) {
            binding.etSearch.setText("")
            binding.btnClear.setGone()
        }
        searchType = "number"
        binding.etSearch.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_CLASS_PHONE
        binding.etSearch.hint = getString(R.string.hint_search_by_number)
        binding.tvPlaceHolderTitle.text = getString(R.string.text_search_for_phone_number)
        binding.tvPlaceHolderDesc.text = getString(R.string.text_search_for_phone_number_desc)
    }

    /**
     * Fills the active mode button in the primary colour with white text and greys the other two.
     * An unknown mode leaves the colours unchanged.
     */
    internal fun updateSearchType() {
        when (searchType) {
            "number" -> {
                binding.btnNumber.backgroundTintList =
                    ContextCompat.getColorStateList(this, R.color.colorPrimaryStatic)
                binding.btnNumber.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorWhiteStatic
                    )
                )
                binding.btnEmail.backgroundTintList =
                    ContextCompat.getColorStateList(this, R.color.colorSearchTypeBg)
                binding.btnEmail.setTextColor(ContextCompat.getColor(this, R.color.blackColor))
                binding.btnName.backgroundTintList =
                    ContextCompat.getColorStateList(this, R.color.colorSearchTypeBg)
                binding.btnName.setTextColor(ContextCompat.getColor(this, R.color.blackColor))
            }
            "name" -> {
                binding.btnName.backgroundTintList =
                    ContextCompat.getColorStateList(this, R.color.colorPrimaryStatic)
                binding.btnName.setTextColor(ContextCompat.getColor(this, R.color.colorWhiteStatic))
                binding.btnEmail.backgroundTintList =
                    ContextCompat.getColorStateList(this, R.color.colorSearchTypeBg)
                binding.btnEmail.setTextColor(ContextCompat.getColor(this, R.color.blackColor))
                binding.btnNumber.backgroundTintList =
                    ContextCompat.getColorStateList(this, R.color.colorSearchTypeBg)
                binding.btnNumber.setTextColor(ContextCompat.getColor(this, R.color.blackColor))
            }
            "email" -> {
                binding.btnEmail.backgroundTintList =
                    ContextCompat.getColorStateList(this, R.color.colorPrimaryStatic)
                binding.btnEmail.setTextColor(ContextCompat.getColor(this, R.color.colorWhiteStatic))
                binding.btnNumber.backgroundTintList =
                    ContextCompat.getColorStateList(this, R.color.colorSearchTypeBg)
                binding.btnNumber.setTextColor(ContextCompat.getColor(this, R.color.blackColor))
                binding.btnName.backgroundTintList =
                    ContextCompat.getColorStateList(this, R.color.colorSearchTypeBg)
                binding.btnName.setTextColor(ContextCompat.getColor(this, R.color.blackColor))
            }
        }
    }

    /**
     * The order here matters. initViewModel runs before getBundleData because that may send a
     * request at once. getBundleData runs before setListeners and initAdapter, so its setText
     * calls don't reach the text watcher.
     */
    override fun bindView(savedInstanceState: Bundle?) {
        isActive = true
        KeyboardVisibilityEvent.setEventListener(this) { isKeyboardShown = it }
        initAds()
        // The search hint is shown only to accounts created within the last 48 hours
        var showingHint = false
        if (!pref.isTapedSearchByName()) {
            val systemTime = System.currentTimeMillis()
            // Takes the date part of createdAt, before the first space, as milliseconds. Missing
            // user data gives 0, which makes the elapsed time far larger than the limit, so no
            // hint is shown.
            val userCreatedAt =
                pref.userData?.createdAt?.split(" ")?.let { it[0].milliseconds() } ?: 0L
            if ((systemTime - userCreatedAt) < 172800000) {
                hideKeyboard()
                // The hint appears after 500 ms, while showingHint already blocks the else branch
                // below.
                Handler(Looper.myLooper()!!).postDelayed({ binding.inHint.consHint.setVisible() }, 500)
                showingHint = true
            }
        }
        // With no hint to show, it is marked as seen for good, so later launches skip the age
        // check.
        if (!showingHint) {
            pref.setTapedSearchByName(true)
            binding.inHint.consHint.setGone()
            binding.etSearch.requestFocus()
        }
        // The field starts with a phone keyboard; getBundleData and the mode buttons may change
        // this.
        binding.etSearch.inputType = InputType.TYPE_CLASS_PHONE
        initCcp()
        setSearchSuggestions()
        setupUI(binding.rvSearchResult)
        initViewModel()
        getBundleData()
        setListeners()
        initAdapter()
    }

    /**
     * Result of the country picker. A missing ISO extra falls back to the device's country code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_COUNTRY && resultCode == Activity.RESULT_OK) {
            binding.ccp.setCountryForNameCode(
                data?.getStringExtra(BUNDLE_ISO_CODE) ?: defaultDeviceCountryCode()
            )
            showKeyboardAfterSelectCountry()
        }
    }

    @Deprecated("Deprecated in Java")
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        if (isKeyboardShown) hideSoftKeyboard()
        if (binding.inHint.consHint.isVisible()) {
            binding.inHint.btnGotIt.performClick()
        } else {
            if (!HomeActivity.isActive)
                startActivity(Intent(this@SearchActivity, HomeActivity::class.java))
            finish()
        }
    }

    /**
     * isActive is cleared on every destroy, but viewModel.onCleared runs only when finishing, not
     * when the activity is recreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        isActive = false
        if (isFinishing) {
            viewModel.onCleared()
        }
    }

    /**
     * Posted to the UI thread. It removes the progress shown by onLoadingRewardedAd and shows a
     * failure dialog.
     */
    override fun onFailedLoadingRewardListener() {
        runOnUiThread {
            hideProgress()
            AlertDialog.newInstance(
                2,
                getString(R.string.title_oops),
                getString(R.string.text_failed_loading_rewarded_ad),
                getString(R.string.btn_okay),
                getString(R.string.btn_cancel)
            ).show(supportFragmentManager, AlertDialog.TAG)
        }
    }

    override fun onHaveNoEnoughPointsToSearch(
        msg: String,
        showAdButton: Boolean,
        showRewardedAd: Boolean,
        remainingDuration: String?
    ) {
    }

    override fun onLoadingRewardedAd() {
        showProgress(R.string.text_please_wait)
    }

    /**
     * Replaces the content with the hidden-number placeholder. Its button opens HideNumberDialog
     * with the user's national number and ISO code, and the tag check stops a second copy.
     */
    override fun onNumbersIsHidden() {
        hideKeyboard()
        binding.progressLayout.showError(
            R.drawable.hidden_number_placeholder,
            getString(R.string.title_hidden_number),
            getString(R.string.text_hidden_number_desc),
            getString(R.string.btn_hide_your_number)
        ) {
            if (supportFragmentManager.findFragmentByTag("HideNumberDialog") == null) {
                HideNumberDialog.newInstance(
                    pref.userData?.contact?.national ?: "",
                    pref.userData?.contact?.isoCode ?: ""
                ).show(supportFragmentManager, "HideNumberDialog")
            }
        }
    }

    override fun onRewardedAdLoadedSuccessfully() {
        hideProgress()
    }

    /**
     * REFRESH is a public static flag. When set, initAds runs again here and the flag is cleared.
     * The field gets focus on each start.
     */
    override fun onStart() {
        super.onStart()
        if (REFRESH) {
            initAds()
            REFRESH = false
        }
        binding.etSearch.requestFocus()
    }

    override fun onUserEarnedRewardListener() {
        hasRewardedPoint = true
    }

    /**
     * Runs on every change of window focus, gained or lost, when canReadClipboard allows.
     * Clipboard text is tried first as an email, then as a mobile number using the entry's country
     * code. A match offers a dialog whose listener runs that search.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (canReadClipboard()) {
            val clipboardEntry: PhoneOrEmail? = getClipBoardText(pref)
            if (clipboardEntry != null) {
                if (clipboardEntry.query.isValidEmailAddress()) supportFragmentManager.apply {
                    AlertDialog.newInstance(
                        7,
                        getString(R.string.title_email_copied),
                        getString(R.string.search_for, (clipboardEntry.query)),
                        getString(R.string.title_search),
                        getString(R.string.btn_cancel)
                    ).setAlertDialogSubmitListener(
                        EmailSearchAlertListener(this@SearchActivity, clipboardEntry)
                    ).show(this, AlertDialog.TAG)
                }
                else if (clipboardEntry.query.isValidMobileNumber(clipboardEntry.countryCode)) supportFragmentManager.apply {
                        AlertDialog.newInstance(
                            7,
                            getString(R.string.title_number_copied),
                            getString(R.string.search_for, clipboardEntry.query),
                            getString(R.string.title_search),
                            getString(R.string.btn_cancel)
                        ).setAlertDialogSubmitListener(
                            NumberSearchAlertListener(this@SearchActivity, clipboardEntry)
                        ).show(this, AlertDialog.TAG)
                    }
            }
        }
    }

    /**
     * The full-screen error appears only while the list is empty; with rows showing, this does
     * nothing. A message containing the English no-internet text is replaced with the localized
     * string. Retry calls search() again with the current mode and page.
     */
    override fun showError(message: String) {
        if (fastItemAdapter.isEmpty())
            binding.progressLayout.showError(
                R.drawable.ic_error,
                getString(R.string.title_oops),
                if (message.contains("No internet connection. Make sure that Wi-Fi or mobile data is turned on, then try again")) getString(R.string.text_no_network_found) else message,
                getString(R.string.btn_try_again)
            ) {
                search()
            }
    }

    /**
     * On an empty list, brings back the content view with the placeholder.
     */
    override fun showErrorConsumedPoints(message: String) {
        if (fastItemAdapter.isEmpty()) {
            binding.progressLayout.showContent()
            binding.lnPlaceHolder.setVisible()
        }
    }

    /**
     * Always marks the field with the phone error, and shows the placeholder only while the list
     * is empty.
     */
    override fun showInvalidPhoneNumberError() {
        binding.etSearch.error = getString(R.string.error_invalid_phone_number)
        if (fastItemAdapter.isEmpty()) {
            binding.progressLayout.showContent()
            binding.lnPlaceHolder.setVisible()
        }
    }

    /**
     * Clears the rows and placeholder before the spinner, so each first page starts on an empty
     * list.
     */
    override fun showLoading() {
        binding.progressLayout.setOnClickListener(null)
        if (isKeyboardShown) hideSoftKeyboard()
        binding.lnPlaceHolder.setGone()
        fastItemAdapter.clear()
        binding.progressLayout.showLoading()
    }

    override fun showLoadingMore() {
        footerAdapter.addLoadingItem()
    }

    /**
     * Lowering currentPage lets the retry row or the scroll listener request the failed page
     * again. The footer is replaced by the retry row, using the same no-internet substitution as
     * showError.
     */
    override fun showLoadingMoreError(message: String) {
        currentPage--
        footerAdapter.clear()
        footerAdapter.add(ItemLoadingError().withData(if (message.contains("No internet connection. Make sure that Wi-Fi or mobile data is turned on, then try again")) getString(R.string.text_no_network_found) else message))
    }

    /**
     * Page size is 20. A page of 20 results leaves paging open; 19 marks the last page. An empty
     * page shows the empty state, and its text depends on whether a number search also came back
     * empty before filtering. The toolbar may collapse only with six or more rows.
     */
    override fun showSearchResultFirstPage(
        data: List<ContactSearch>,
        dataWithoutFilter: List<ContactSearch>,
        message: String,
        byNumber: Boolean
    ) {
        isLastPage = data.size < 20
        hideSoftKeyboard()
        if (data.isEmpty()) {
            binding.progressLayout.showEmpty(
                R.drawable.ic_no_result,
                getString(R.string.text_no_result_found),
                getString(if (byNumber && dataWithoutFilter.isEmpty()) R.string.text_no_result_found_desc else R.string.text_no_result_found_desc_2)
            )
            binding.collapsToolbar.disableCollapsing()
            return
        }
        binding.progressLayout.showContent()
        fastItemAdapter.clear()
        data.run {
            if (this.size < 6) binding.collapsToolbar.disableCollapsing() else binding.collapsToolbar.enableCollapsing()
            map {
                // Picks the row type. A result with names becomes an ItemUser. Without names, it
                // becomes a local-contact row when getUserName(-1) is not empty, and a
                // history-style row when it is.
                if (it.names.isEmpty())
                   if (it.getUserName(-1).isNotEmpty())
                       fastItemAdapter.add(ItemLocalContact().withData(it, it.getUserName(-1), it.id))
                   else
                       fastItemAdapter.add(ItemHistoryLogWithoutData().withData(it, it.id, "", true))
                else
                    fastItemAdapter.add(ItemUser().withData(it))
            }
        }
        // Exactly one result opens its details screen straight away. Otherwise
        // HomeActivity.JUST_IDENTIFY_CALLER is set.
        if (data.size == 1) startActivity(
            Intent(
                this@SearchActivity,
                ContactDetailsActivity::class.java
            ).putExtras(ContactDetailsActivity.newIntent(data.first(), true))
        ) else HomeActivity.JUST_IDENTIFY_CALLER = true
        // The footer is chained only once, and isLoading is cleared so paging can go on.
        if (firstCall) fastItemAdapter.addFooterAdapter(footerAdapter)
        firstCall = false
        isLoading = false
        // `== false` means missing user data gets no interstitial, and neither does a result that
        // follows a rewarded ad.
        if (pref.userData?.isUserPremium() == false && !justShownRewardedAd) adsManager.showInterstitialAdmob()
        justShownRewardedAd = false
    }

    /**
     * The footer is removed first. An empty page ends paging; otherwise fewer than 20 rows ends
     * it. Rows from later pages are always ItemUser, with no local-contact or history rows.
     */
    override fun showSearchResultNextPage(data: List<ContactSearch>) {
        footerAdapter.clear()
        isLoading = false
        if (data.isEmpty()) {
            isLastPage = true
            return
        }
        isLastPage = data.size < 20
        data.map {
            fastItemAdapter.add(ItemUser().withData(it))
        }
    }

    /**
     * Works only if onUserEarnedRewardListener fired since the last use; the flag is cleared after
     * one search. If the field changed, a fresh search runs through the button. Otherwise the same
     * page is asked for again, since currentPage isn't changed.
     */
    override fun startSearchUsingRewardedPoint() {
        if (hasRewardedPoint) {
            justShownRewardedAd = true
            if (binding.etSearch.text.toString().trim() != searchQuery) {
                binding.btnSearch.performClick()
            } else {
                isLoading = true
                search()
            }
            hasRewardedPoint = false
        } else {
            // With no reward earned, a dialog says the ad was cancelled; it is posted to the UI
            // thread.
            runOnUiThread {
                AlertDialog.newInstance(
                    2,
                    getString(R.string.title_oops),
                    getString(R.string.text_shoing_ad_has_canceled),
                    getString(R.string.btn_okay),
                    getString(R.string.btn_cancel)
                ).show(supportFragmentManager, AlertDialog.TAG)
            }
        }
    }

    /**
     * Extra keys and the country picker's request code. getBundleData reads these keys back.
     */
    companion object {
        private val TAG = "SearchActivity"
        private const val BUNDLE_EMAIL = "bundle_email"
        private const val BUNDLE_ISO_CODE = "bundle_iso_code"
        private const val BUNDLE_NAME = "bundle_name"
        private const val BUNDLE_NUMBER = "bundle_number"
        private const val BUNDLE_OPEN_AFTER_SUB = "bundle_open_after_sub"
        private const val BUNDLE_PREMIUM_ACTION = "bundle_premium_action"
        private const val REQUEST_CODE_COUNTRY = 12
        /**
         * Public static flag; when set, onStart runs initAds again.
         */
        var REFRESH = false
        /**
         * True from bindView until onDestroy.
         */
        var isActive = false

        /**
         * Each factory returns an Intent holding only extras, with no target component; the caller
         * must set the class.
         */
        fun newIntent(openAfterSubscription: Boolean) =
            Intent().apply { putExtra(BUNDLE_OPEN_AFTER_SUB, openAfterSubscription) }

        /**
         * Email, name and number intents each carry an ISO code next to the query.
         */
        fun newIntentEmail(email: String, isoCode: String) = Intent().apply {
            putExtra(BUNDLE_EMAIL, email)
            putExtra(BUNDLE_ISO_CODE, isoCode)
        }

        fun newIntentName(name: String, isoCode: String) = Intent().apply {
            putExtra(BUNDLE_NAME, name)
            putExtra(BUNDLE_ISO_CODE, isoCode)
        }

        /**
         * Number searches from these extras skip the premium check in getBundleData.
         */
        fun newIntentNumber(number: String, isoCode: String): Intent {
            return Intent().apply {
                putExtra(
                    BUNDLE_NUMBER,
                    number
                )
                putExtra(BUNDLE_ISO_CODE, isoCode)
            }
        }

    }

}

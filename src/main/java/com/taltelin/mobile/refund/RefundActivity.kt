/*
 * Runs a refund flow for one receipt taken from the launch intent, handing it and a trimmed
 * profile id to RefundViewModel and then driving the screen from the view model's state LiveData.
 * Each state change updates the title and bottom buttons and recomputes whether Next is enabled.
 * Unless a one-shot skip flag is set, the change is also passed to a RefundRouter built with this
 * activity. The RefundHost overrides swap fragments, toggle the loading view, show an error
 * dialog, submit or finish. Back and Up set the skip flag before undoing a step, so the resulting
 * state change does not navigate again.
 */
package com.taltelin.mobile.refund

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.setEnabledState
import com.taltelin.design.extensions.visible
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ContinueFlowComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ContinueFlowScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SignInStartComponent
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.mypurchases.common.model.Receipt
import com.taltelin.mobile.refund.contracts.RefundHost
import com.taltelin.mobile.refund.fragments.RefundItemSelectionFragment
import com.taltelin.mobile.refund.fragments.RefundReasonSelectionFragment
import com.taltelin.mobile.refund.fragments.RefundResultFragment
import com.taltelin.mobile.refund.navigation.RefundRouter
import com.taltelin.mobile.refund.navigation.RefundState
import com.taltelin.mobile.ui.extensions.openAlertDialog
import com.taltelin.mobile.ui.extensions.visibleIf
import com.taltelin.mobile.user.ui.UnauthenticatedFragmentActivity
import javax.inject.Inject

/**
 * Refund Activity.
 */
class RefundActivity : AbstractFragmentActivity(), RefundHost {

    /**
     * Must be injected before viewModel is first read, since the lazy view model below builds its
     * provider from it.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Lazy so the router is only created once the activity exists and is first needed.
     */
    private val router: RefundRouter by lazy { RefundRouter(this) }

    /**
     * Scoped to this activity through ViewModelProviders, so the same instance and its state
     * survive activity recreation.
     */
    override val viewModel: RefundViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(RefundViewModel::class.java)
    }

    /**
     * One-shot flag: the next state emission skips router navigation and clears it, while the
     * title, buttons and enabled state are still updated.
     */
    var skipNavigationForStateChange: Boolean = false

    private fun setUpActionBar() {
        // Throws instead of continuing if the layout yields no support action bar, because Up
        // navigation depends on it.
        val toolbar = findViewById<Toolbar>(com.taltelin.mobile.ui.R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        } ?: throw Throwable("${RefundActivity::class.java.simpleName} requires an ActionBar")
    }

    /**
     * setContentView must run before setupObservers, since the observers look up views with
     * findViewById whenever state is delivered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.refund_activity)
        setupObservers()
        setUpActionBar()
        val extraReceipt = intent?.getParcelableExtra<Parcelable>(EXTRA_RECEIPT_DETAILS)
        if (extraReceipt is Receipt) {
            viewModel.receipt = extraReceipt
            val profileId = viewModel.getProfileId()
            // With no profile id the flow cannot start, so sign-in is launched and the rest of
            // onCreate, including the bottom button listeners, is skipped.
            if (profileId == null) {
                navigateToLoginActivity()
                return
            }
            // The profile id passed on drops its first and last character, so a five-character id
            // becomes its middle three.
            viewModel.initRefundItems(
                extraReceipt,
                profileId.substring(startIndex = 1, endIndex = profileId.length - 1)
            )
            // Sets the initial Next button state right away instead of waiting for an observer to
            // fire.
            setActionButtonEnabled(viewModel.canClickNext())
        }
        setBottomButtonListener()
    }

    /**
     * Opens sign-in for a result, passing the refund texts, the My Purchases navigation item and
     * this class as the breadcrumb.
     */
    fun navigateToLoginActivity() {
        startActivityForResult(
            UnauthenticatedFragmentActivity.buildUnauthenticatedFragmentActivity(
                context = this,
                instructionsResId = R.string.refund_please_login_text,
                actionBarDescription = R.string.refund_title,
                applicationNavigationItemId = NAVIGATION_ITEM_ID,
                breadCrumb = RefundActivity::class.java,
                componentName = SignInStartComponent.MyPurchases,
                pageName = AnalyticsPageName.Exchange.AskForRefund
            ),
            171
        )
    }

    /**
     * Next first commits the item selection when on that step, then hands the resulting state to
     * the router to pick the following screen.
     */
    private fun setBottomButtonListener() {
        val actionButton = findViewById<Button>(R.id.refund_bottom_next_button)
        actionButton.setOnClickListener {
            if (viewModel.state.value == RefundState.ITEM_SELECTION) {
                viewModel.setItemsToRefund()
            }
            // The state is read again, since selecting the items may have moved it on
            if (viewModel.state.value == RefundState.REASON_SELECTION) {
                (taltelinContext.getComponent(AnalyticsManager::class.java)).sendScenarioAnalytics(
                    ContinueFlowScenario(
                        AnalyticsPageName.Exchange.AskForRefund,
                        ContinueFlowComponentName.RequestExchange
                    )
                )
            }
            // When state is null the router is told SUBMISSION_DENIED, so a missing state is
            // handled as a denied submission.
            router.nextStep(viewModel.state.value ?: RefundState.SUBMISSION_DENIED)
        }
        val problemButton = findViewById<Button>(R.id.refund_bottom_problem_button)
        problemButton.setOnClickListener {
            // Every question mark is removed from the problem label before it is passed to the
            // view model.
            viewModel.navigateToRefundAll(getString(R.string.refund_problem_with_package).replace("?", ""))
        }
    }

    /**
     * A non-empty back stack here means fragments were restored. LiveData hands a new observer its
     * current value, and the flag keeps that first delivery from routing to a screen that is
     * already showing.
     */
    fun setupObservers() {
        when {
            supportFragmentManager.backStackEntryCount > 0 -> skipNavigationForStateChange = true
        }
        viewModel.state.observe(this, Observer { state ->
            updateUIForState(state)
            if (skipNavigationForStateChange) {
                skipNavigationForStateChange = false
            } else {
                router.onStateChanged(state)
            }
            // Next is enabled again after every state change, because what counts as a valid
            // selection differs between steps.
            setActionButtonEnabled(viewModel.canClickNext())
        })
        // Both list observers only refresh the Next button, so it tracks the choices made in the
        // fragments.
        viewModel.refundableItems.observe(this, Observer {
            setActionButtonEnabled(viewModel.canClickNext())
        })
        viewModel.itemsToRefund.observe(this, Observer {
            setActionButtonEnabled(viewModel.canClickNext())
        })
    }

    /**
     * All enable and disable changes for the Next button go through here, using the design
     * extension for the visual state.
     */
    private fun setActionButtonEnabled(enabled: Boolean) {
        val actionButton = findViewById<Button>(R.id.refund_bottom_next_button)
        actionButton.setEnabledState(enabled)
    }

    /**
     * Back is ignored during LOADING so a pending request is not left without its screen.
     * Otherwise the flag is set so the router's backward state change does not push a fragment
     * while super pops the back stack.
     */
    override fun onBackPressed() {
        if (viewModel.state.value == RefundState.LOADING) {
            return
        }
        skipNavigationForStateChange = true
        router.backPressed()
        super.onBackPressed()
    }

    /**
     * Item selection replaces the container without a back stack entry. It is the first screen, so
     * Back from it goes past the refund fragments.
     */
    override fun goToItemSelection() {
        loadIntroFragment()
    }

    override fun goToReasonSelection() {
        showFragment(getReasonSelectionFragment())
    }

    /**
     * Submission error, submission success and refund-all share one result fragment, which reads
     * the outcome itself.
     */
    override fun goToSubmissionError() {
        showFragment(getSummaryFragment())
    }

    override fun goToSubmissionSuccess() {
        showFragment(getSummaryFragment())
    }

    override fun goToRefundAllScreen() {
        showFragment(getSummaryFragment())
    }

    override fun submitRefund() {
        viewModel.submitRefund()
    }

    /**
     * commitNow applies the replacement at once with instant animations, so the first screen is in
     * place before anything else runs.
     */
    private fun loadIntroFragment() {
        supportFragmentManager.beginTransaction().run {
            setCustomAnimations(R.anim.instant_transition, R.anim.instant_transition)
            replace(
                com.fredmeyer.mobile.R.id.refund_fragment_container,
                getItemSelectionFragment()
            )
            commitNow()
        }
    }

    /**
     * The dialog cannot be dismissed except by OK. OK sets the skip flag and posts
     * REASON_SELECTION, which returns the user to the reason screen without the router pushing it
     * again.
     */
    override fun showNetworkFailureDialog() {
        openAlertDialog(
            title = R.string.common_technical_difficulties,
            message = R.string.http_response_error_try_again,
            positiveButtonText = R.string.common_ok,
            onPositiveButtonClick = { _, _ ->
                skipNavigationForStateChange = true
                hideLoadingScreen()
                viewModel.state.postValue(RefundState.REASON_SELECTION)
            },
            icon = R.drawable.kds_icons_warning,
            cancelable = false
        )
    }

    /**
     * Every screen after the first hides the loading view first, so the container and bottom
     * buttons are visible when the fragment arrives.
     */
    private fun showFragment(fragment: AbstractFragment) {
        hideLoadingScreen()
        (loadFragmentAndSetAnim(
            containerId = com.fredmeyer.mobile.R.id.refund_fragment_container,
            fragment = fragment,
            animEnter = R.anim.slide_in_right_to_left_fast,
            animExit = R.anim.fade_out_quick,
            animPopEnter = R.anim.slide_out_right_to_left_fast,
            animPopExit = R.anim.fade_out_quick
        ))
    }

    /**
     * Adds each replacement to the back stack with pop animations, so Back reverses the step.
     * commit is asynchronous, unlike the first screen.
     */
    private fun loadFragmentAndSetAnim(
        containerId: Int,
        fragment: Fragment,
        animEnter: Int,
        animExit: Int,
        animPopEnter: Int,
        animPopExit: Int
    ) = supportFragmentManager.beginTransaction()
        .apply {
            setCustomAnimations(animEnter, animExit, animPopEnter, animPopExit)
            replace(containerId, fragment).addToBackStack(null)
        }.commit()

    /**
     * The loading frame and the fragment area with its bottom buttons are shown in turn, never
     * together.
     */
    override fun showLoadingScreen() {
        findViewById<LinearLayout>(R.id.loading_frame).visible()
        findViewById<FrameLayout>(R.id.refund_fragment_container).gone()
        findViewById<LinearLayout>(R.id.refund_bottom_action_container).gone()
    }

    override fun hideLoadingScreen() {
        findViewById<LinearLayout>(R.id.loading_frame).gone()
        findViewById<FrameLayout>(R.id.refund_fragment_container).visible()
        findViewById<LinearLayout>(R.id.refund_bottom_action_container).visible()
    }

    /**
     * Reuses a fragment already held by the manager under the tag, otherwise builds a new one; the
     * same pattern is used for the other two screens.
     */
    private fun getItemSelectionFragment() =
        supportFragmentManager.findFragmentByTag("Refund Item Selection Fragment") as? RefundItemSelectionFragment
            ?: RefundItemSelectionFragment.newInstance()

    private fun getReasonSelectionFragment() =
        supportFragmentManager.findFragmentByTag(RefundReasonSelectionFragment.TAG) as? RefundReasonSelectionFragment
            ?: RefundReasonSelectionFragment.newInstance()

    private fun getSummaryFragment() =
        supportFragmentManager.findFragmentByTag(RefundResultFragment.TAG) as? RefundResultFragment
            ?: RefundResultFragment.newInstance()

    /**
     * The caller gets RESULT_OK only when the submission was accepted; every other ending state
     * reports RESULT_CANCELED.
     */
    override fun complete() {
        if (viewModel.state.value == RefundState.SUBMISSION_ACCEPTED) {
            setResult(Activity.RESULT_OK)
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }

    /**
     * States not listed here, such as LOADING, leave the title and buttons as they were.
     */
    private fun updateUIForState(state: RefundState) {
        when (state) {
            RefundState.ITEM_SELECTION -> updateUI(
                R.string.ask_for_refund,
                R.string.refund_choose_reasons,
                true
            )
            // The problem button is only offered on item selection; reason and result screens hide
            // it.
            RefundState.REASON_SELECTION -> updateUI(
                R.string.refund_reason,
                R.string.submit_refund,
                false
            )
            RefundState.SUBMISSION_ACCEPTED,
            RefundState.SUBMISSION_DENIED,
            RefundState.REFUND_ALL -> updateUI(
                R.string.refund_details,
                R.string.back_to_purchase_details,
                false
            )
            else -> {
            }
        }
    }

    /**
     * Changes the title, Next label and problem button together, so a screen never shows a mix
     * from two steps.
     */
    private fun updateUI(
        @StringRes title: Int,
        @StringRes actionButtonText: Int,
        showProblemButton: Boolean
    ) {
        setTitle(title)
        val actionButton = findViewById<Button>(R.id.refund_bottom_next_button)
        actionButton.setText(actionButtonText)
        val problemButton = findViewById<Button>(R.id.refund_bottom_problem_button)
        problemButton.visibleIf(showProblemButton)
    }

    /**
     * Up is sent through onBackPressed so it gets the same loading guard and skip flag as the
     * system Back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val REFUND_REQUEST_CODE = 999

        private const val NAVIGATION_ITEM_ID = ApplicationNavigationItem.MY_PURCHASES
        private const val EXTRA_RECEIPT_DETAILS = "EXTRA_RECEIPT_DETAILS"

        /**
         * A utility to build an intent for this activity.
         * @param context  - the context needed to build this activity.
         * @param receipt  - a receipt object corresponding to the original purchase.
         * @return an intent for this activity
         */
        @JvmStatic
        fun buildIntentForRefund(context: Context, receipt: Receipt): Intent {
            // onCreate only uses this extra when it reads back as a Receipt; any other value
            // leaves the view model without a receipt.
            val intent = Intent(context, RefundActivity::class.java)
            intent.putExtra(EXTRA_RECEIPT_DETAILS, receipt)
            return intent
        }
    }
}

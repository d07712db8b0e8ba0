/*
 * Turns the returns view model's state into the one fragment shown in the returns container, and
 * closes the screen when the flow ends. onCreate hands the launch intent's order to the view model
 * only on first creation, then observes the state and the error event; the fragments fetch the
 * same activity-scoped view model, which is how they all share one flow. showState keeps item
 * selection as the base entry, pushes details and review above it with back-stack entries, lets
 * the result replace everything, and finishes on PurchaseDetails. Errors appear as a dialog built
 * from the error's title and message.
 */
package com.taltelin.mobile.returns.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails
import com.taltelin.mobile.returns.R
import com.taltelin.mobile.returns.ReturnsViewModel
import com.taltelin.mobile.returns.utility.ReturnsAnalytics
import com.taltelin.mobile.returns.utility.toReturnableOrder
import com.taltelin.mobile.returns.view.result.ResultFragment
import com.taltelin.mobile.returns.view.review.ReviewFragment
import com.taltelin.mobile.returns.view.select.SelectFragment
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

/**
 * Hosts the returns flow of one order: select the items, give each a quantity and reason, review
 * and submit, then the answer of each seller. The screen shown follows the view model's state.
 */
class ReturnsActivity : DaggerAppCompatActivity() {

    /**
     * Set by injection in DaggerAppCompatActivity's onCreate; the viewModels delegate reads it
     * lazily, so the view model must not be touched before super.onCreate runs.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to this activity, so it survives rotation and is the same instance the fragments get
     * through activityViewModels.
     */
    private val viewModel: ReturnsViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.returns_activity)
        setSupportActionBar(findViewById<Toolbar>(R.id.returns_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // After a rotation the view model still holds the order, so setting it again here would
        // restart the flow and log the load a second time; this runs only on first creation.
        if (savedInstanceState == null) {
            val order = intent.getParcelableExtra<PurchaseDetails>(EXTRA_PURCHASE_DETAILS)
            // A launch without the extra leaves nothing to return, so the activity closes, and the
            // early return skips the observers.
            if (order == null) {
                finish()
                return
            }
            viewModel.setOrder(order.toReturnableOrder())
            ReturnsAnalytics.returnsFlowLoaded()
        }

        // LiveData gives a new observer its current value, so after recreation showState runs
        // again for the present state; the tag and visibility checks in popToSelection and push
        // keep that from stacking duplicate screens.
        viewModel.state.observe(this) { showState(it) }
        // The OK button has no listener, so it only dismisses the dialog; ReviewFragment observes
        // the same event to re-enable its submit button.
        viewModel.showErrorEvent.observe(this) { error ->
            AlertDialog.Builder(this)
                .setTitle(error.title)
                .setMessage(error.message)
                .setPositiveButton(R.string.common_ok, null)
                .show()
        }
    }

    /**
     * Item selection is the bottom screen; an item's details sit on it, and so does the review,
     * so back from either returns to the selection. The result replaces them all.
     */
    private fun showState(state: ReturnsState) {
        when (state) {
            ReturnsState.Select -> popToSelection()
            is ReturnsState.Details -> push(DetailsFragment.newInstance(), DetailsFragment.FRAGMENT_TAG)
            ReturnsState.Review -> {
                // Popping first removes a details screen that may sit above the selection, so back
                // from the review lands on the selection and not on an item's details.
                popToSelection()
                push(ReviewFragment.newInstance(), ReviewFragment.FRAGMENT_TAG)
            }
            is ReturnsState.Result -> {
                // With the back stack emptied and the result added without addToBackStack, back
                // from the result has no entry to pop and leaves the activity.
                popToSelection()
                supportFragmentManager.beginTransaction()
                    .replace(R.id.returns_fragment_container, ResultFragment.newInstance(), ResultFragment.FRAGMENT_TAG)
                    .commitNow()
            }
            // Closing the activity returns to whichever screen launched the flow.
            ReturnsState.PurchaseDetails -> finish()
        }
    }

    private fun popToSelection() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, leaving only what was added
        // without the back stack: the selection or the result.
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // The selection is re-added only when it is missing, as on the first state or after the
        // result replaced it; otherwise the existing one and its scroll position stay.
        if (supportFragmentManager.findFragmentByTag(SelectFragment.FRAGMENT_TAG) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.returns_fragment_container, SelectFragment.newInstance(), SelectFragment.FRAGMENT_TAG)
                .commitNow()
        }
    }

    private fun push(fragment: Fragment, tag: String) {
        // A state delivered twice, such as Details after a rotation, finds its fragment already
        // visible and pushes nothing.
        if (supportFragmentManager.findFragmentByTag(tag)?.isVisible == true) {
            return
        }
        // The tag doubles as the back-stack name, so back pops exactly this screen and shows the
        // one beneath.
        supportFragmentManager.beginTransaction()
            .replace(R.id.returns_fragment_container, fragment, tag)
            .addToBackStack(tag)
            .commit()
        // Running the commit now puts the fragment in place before the next state arrives, so the
        // visibility check above sees it.
        supportFragmentManager.executePendingTransactions()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow behaves like back: it pops one pushed screen, or leaves the activity when
        // none remain.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val EXTRA_PURCHASE_DETAILS = "EXTRA_PURCHASE_DETAILS"

        /**
         * The returns flow for the order [details].
         */
        @JvmStatic
        fun buildIntent(context: Context, details: PurchaseDetails): Intent =
            Intent(context, ReturnsActivity::class.java).putExtra(EXTRA_PURCHASE_DETAILS, details)
    }
}

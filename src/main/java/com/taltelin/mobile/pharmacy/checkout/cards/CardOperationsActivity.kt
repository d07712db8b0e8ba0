/*
 * Runs the card add, edit and select flows inside one activity, with the first screen picked from
 * the Args extras. After onCreate, the presenter reads actionMode and editCardId and calls back
 * the show methods. Those methods swap fragments in the content container through transitionTo,
 * and each swap rewrites the toolbar title and icon. Fragments reach the presenter through the
 * CardOperationsHost callbacks, and the onNavigateBack methods put result extras on the intent
 * before finishing.
 */
package com.taltelin.mobile.pharmacy.checkout.cards

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.taltelin.mobile.R
import com.taltelin.mobile.components.ActivityArgs
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity
import com.taltelin.mobile.fragments.common.FragmentHelper
import com.taltelin.mobile.pharmacy.checkout.cards.CardOperationsContract.Action
import com.taltelin.mobile.pharmacy.checkout.cards.CardOperationsContract.Presenter
import com.taltelin.mobile.pharmacy.checkout.cards.CardOperationsContract.View
import com.taltelin.mobile.checkout.payment.data.PaymentCard
import com.taltelin.mobile.ui.util.AccessibilityUtil
import javax.inject.Inject

/**
 * Hosts the card management screens: adding, editing and selecting payment cards.
 */
class CardOperationsActivity : AbstractFragmentActivity(), View, CardOperationsHost {

    /**
     * @property cardAction Action to perform on card mutation
     * @property cardIdToEdit ID of the card to edit
     */
    class Args private constructor(
        val cardAction: Action,
        val cardIdToEdit: String? = null
    ) : ActivityArgs {
        /**
         * Both extras are always written, so the edit id extra is present but null for the add and
         * select launches.
         */
        override fun intent(activity: Context): Intent {
            return Intent(activity, CardOperationsActivity::class.java).apply {
                putExtra(actionExtra, cardAction)
                putExtra(editCardIdExtra, cardIdToEdit)
            }
        }

        companion object {
            const val actionExtra = "card_management_activity:action"
            const val editCardIdExtra = "card_management_activity:edit__card_id"

            /**
             * The constructor is private, so these factories are the only way to pair an action
             * with an id; only the edit launch carries one.
             */
            fun toAddCard() = Args(Action.Add)
            fun toEditCard(cardId: String) = Args(Action.Edit, cardId)
            fun toSelectCard() = Args(Action.Select)

            /**
             * Expects an intent built by intent(), because the action extra is cast straight to
             * Action.
             */
            fun from(intent: Intent): Args {
                return Args(
                    cardAction = intent.getSerializableExtra(actionExtra) as Action,
                    cardIdToEdit = intent.getStringExtra(editCardIdExtra)
                )
            }
        }
    }

    /**
     * The initial card operation.
     */
    override val actionMode: Action
        get() = (args.cardAction)

    /** ID of the card to edit */
    override val editCardId: String
        get() = args.cardIdToEdit!!

    /**
     * Reads the title back from the action bar, so it has to run after updateActionBar sets it.
     */
    private fun announceScreenTitle() {
        AccessibilityUtil.announcementNow(
            applicationContext,
            findViewById<Toolbar>(com.taltelin.mobile.ui.R.id.toolbar),
            supportActionBar?.title.toString()
        )
    }

    private fun setUpActionBar() {
        setSupportActionBar(findViewById<Toolbar>(com.taltelin.mobile.ui.R.id.toolbar))
        cardManagementActionBar.setHomeButtonEnabled(true)
        cardManagementActionBar.setDisplayHomeAsUpEnabled(true)
        cardManagementActionBar.setDisplayShowHomeEnabled(false)
        // On a fresh launch there are no fragments yet, so null falls through to the select header
        // until the presenter shows the first screen.
        updateActionBar(supportFragmentManager.fragments.lastOrNull())
    }

    /**
     * Throws unless setUpActionBar has already installed the toolbar, so every action bar update
     * must come after it.
     */
    private val cardManagementActionBar: ActionBar
        get() = supportActionBar ?: throw IllegalStateException(
            "${CardOperationsActivity::class.java.name} requires an ActionBar"
        )
    private val args by lazy { Args.from(intent) }

    @Inject
    lateinit var presenter: Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.card_management)
        // Runs before attachView because the presenter shows a screen at once, and that path calls
        // updateActionBar, which needs the action bar.
        setUpActionBar()
        presenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * The Up button goes through onBackPressed, so it gets the same fragment handling and title
     * refresh.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return if (item?.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * A SelectACardFragment handles back itself, and any other screen uses the default pop or
     * finish.
     */
    override fun onBackPressed() {
        currentFragment.let { fragment ->
            if (fragment is SelectACardFragment) {
                fragment.onBackPressed()
            } else {
                super.onBackPressed()
            }
            // Reads the fragment list again after back handling so the title matches whatever is
            // now on top.
            updateActionBar(currentFragment)
        }
    }

    override fun finishActivity() {
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right)
        finish()
    }

    override fun showAddCardScreen(fromSelectACard: Boolean) {
        transitionTo(AddOrEditCardFragment.Builder.buildForAdd(fromSelectACard), "AddOrEditCardFragment")
    }

    override fun showEditCardScreen(cardId: String, fromPayment: Boolean) {
        transitionTo(
            AddOrEditCardFragment.Builder.buildForEdit(cardId, fromPayment),
            "AddOrEditCardFragment"
        )
    }

    override fun showSelectCardScreen() {
        transitionToPaymentMethods(true)
    }

    /**
     * With a null id no result is set, so the caller gets whatever result was set earlier, or the
     * default cancelled result.
     */
    override fun onNavigateBackFinishActivity(cardId: String?) {
        cardId?.let {
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("CARD_ADDED", true)
                putExtra("CARD_ID", cardId)
            })
        }
        finishActivity()
    }

    override fun onNavigateBackFinishActivity(card: PaymentCard) {
        setResult(Activity.RESULT_OK, Intent().apply { putExtra("CARD", card) })
        finishActivity()
    }

    override fun onNavigateBackAllCardsDeletedFinishActivity() {
        setResult(Activity.RESULT_OK, Intent().apply { putExtra("ALL_CARDS_DELETED", true) })
        finishActivity()
    }

    override fun onNavigateToEditCard(cardId: String, fromPayment: Boolean) {
        presenter.navigateToEditCard(cardId, fromPayment)
    }

    override fun onNavigateToAddCard() {
        // The flag is true only when a selectable SelectACardFragment is tagged in the manager; a
        // plain card list passes false.
        presenter.navigateToAddCard(isSelectFragment(supportFragmentManager.findFragmentByTag("SelectACardFrag")))
    }

    /**
     * Takes the most recently added fragment as the visible one.
     */
    private val currentFragment: Fragment get() { return supportFragmentManager.fragments.last() }

    private fun isEditCardFragment(fragment: Fragment?) =
        fragment is AddOrEditCardFragment && fragment.isEditMode()
    private fun isAddCardFragment(fragment: Fragment?) =
        fragment is AddOrEditCardFragment && !fragment.isEditMode()
    private fun isListFragment(fragment: Fragment?) =
        fragment is SelectACardFragment && !fragment.areCardsSelectable()
    private fun isSelectFragment(fragment: Fragment?) =
        fragment is SelectACardFragment && fragment.areCardsSelectable()

    private fun updateActionBar(fragment: Fragment?) {
        // mapOf keeps insertion order, so the predicates are checked top to bottom and the first
        // match wins.
        val screens = mapOf(
            {
                isEditCardFragment(fragment)
            } to Pair(R.string.payment_edit_card_title, R.drawable.ic_baseline_close_white_24px),
            {
                isAddCardFragment(fragment)
            } to Pair(R.string.payment_add_card_title, R.drawable.ic_baseline_close_white_24px),
            {
                isListFragment(fragment)
            } to Pair(R.string.action_bar_wallet_description, R.drawable.ic_arrow_back),
            {
                // The catch-all makes sure first() always finds a match. For example, a null
                // fragment or a selectable card list gets the select header with a back arrow.
                true
            } to Pair(R.string.select_card_header, R.drawable.ic_arrow_back)
        )

        // Every predicate is evaluated, and the first matching entry supplies the title string and
        // home icon.
        val (titleId, iconId) = screens.filterKeys { it.invoke() }.values.first()
        cardManagementActionBar.apply {
            setHomeAsUpIndicator(iconId)
            title = getString(titleId)
        }

        announceScreenTitle()
    }

    /**
     * Shows [newFragment]. It replaces the current content when it is the select card screen or
     * when no select card screen is shown yet; otherwise it is added to the back stack.
     */
    private fun transitionTo(newFragment: Fragment, tag: String) {
        // For example, launching with Add finds no select screen, so the add form replaces the
        // content. Opening add from an already shown select screen instead pushes it onto the back
        // stack, so back returns to the list.
        val isInitialFragment = supportFragmentManager.findFragmentByTag("SelectACardFrag") == null
        val isReplaceFragment = newFragment is SelectACardFragment

        // Expands the app bar so the new title is visible after the swap.
        findViewById<AppBarLayout>(R.id.app_bar_layout)
            .setExpanded(true, true)

        if (isReplaceFragment || isInitialFragment) {
            FragmentHelper.replaceFragmentInActivity(this, newFragment, tag)
        } else {
            FragmentHelper.addNewFragmentToBackStack(
                com.fredmeyer.mobile.R.id.content_container,
                supportFragmentManager,
                newFragment,
                tag
            )
        }

        // Uses the new fragment directly rather than the fragment list, since the transaction may
        // not have run yet.
        updateActionBar(newFragment)
    }

    /**
     * This call can be used to transition to the [SelectACardFragment] fragment.
     *
     * @param selectableCards Whether the cards should be selectable or displayed in a list for editing/adding
     */
    private fun transitionToPaymentMethods(selectableCards: Boolean) {
        transitionTo(SelectACardFragment.create(selectableCards), "SelectACardFrag")
    }
}

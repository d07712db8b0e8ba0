/*
 * Loads the customer profile's cards through PaymentCards and leaves the routing of the screen to
 * CardManagementPresenter. The presenter calls back into the View methods here to show the picker,
 * the card list, the sign-in overlay or the card page. The mode comes from Args, which is read
 * back from the intent extras. The latest card response is kept in cardResponse; it supplies both
 * the listed cards and the addresses of the add and edit pages. A finished card page either ends
 * the activity with RESULT_OK or closes the page and reloads the cards, which redraws the current
 * mode.
 */
package com.taltelin.mobile.wallet.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.gson.Gson
import com.taltelin.mobile.Content
import com.taltelin.mobile.Error
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.cards.CardManagementContract
import com.taltelin.mobile.checkout.cards.CardManagementHost
import com.taltelin.mobile.checkout.cards.CardManagementPresenter
import com.taltelin.mobile.checkout.cards.PaymentMethod
import com.taltelin.mobile.checkout.cards.SelectCardFragment
import com.taltelin.mobile.checkout.payment.CardResponse
import com.taltelin.mobile.checkout.payment.PaymentCardType
import com.taltelin.mobile.checkout.payment.PaymentCards
import com.taltelin.mobile.checkout.payment.data.PaymentCard
import com.taltelin.mobile.checkout.utils.WebUrlJsHolder
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity
import com.taltelin.mobile.user.ui.WalletLoginFragment
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The wallet's cards. Opened to pick a card to pay with ([Args.toSelectCard]: the card picker
 * [SelectCardFragment], the checkout's chosen card marked; the picked card goes back to the caller
 * as the "CARD" extra, Back gives the chosen or first card), or as the wallet itself (the side menu's
 * Payment & Rewards Cards: the cards with Edit and Add Card, then the payment and rewards card
 * links). Adding or editing a card happens in the wallet's card page; a customer who has not
 * signed in lately enters the password again first ([WalletLoginFragment]).
 */
class CardManagementActivity : AbstractFragmentActivity(), CardManagementContract.View, CardManagementHost {

    @Inject
    lateinit var paymentCards: PaymentCards

    @Inject
    lateinit var customerProfileRepository: CustomerProfileRepository

    /**
     * The presenter is attached only when the first cards arrive and is detached in onDestroy.
     */
    @Inject
    lateinit var presenter: CardManagementPresenter

    @Inject
    lateinit var preferences: TaltelinPreferencesManager

    @Inject
    lateinit var webUrlJsHolder: WebUrlJsHolder

    /**
     * Set in onCreate from the intent; every mode getter reads it, so none of them may run before
     * onCreate.
     */
    private lateinit var args: Args
    private lateinit var list: LinearLayout
    private lateinit var message: TextView
    private lateinit var cardPage: WebView
    /**
     * The last successful card response. Until it arrives, the add and edit page addresses fall
     * back to empty strings.
     */
    private var cardResponse: CardResponse? = null

    override val actionMode: CardManagementContract.Action
        get() = args.action

    /**
     * Gives an empty string when the screen was not opened to edit a specific card.
     */
    override val editCardId: String
        get() = args.editCardId.orEmpty()

    /** A sign-in older than [SIGN_IN_VALID_MINUTES] (or none) asks for the password again. */
    override val requiresAuth: Boolean
        get() = System.currentTimeMillis() - preferences.getLong(LAST_SIGN_IN_PREF, 0L) >
            /**
             * For example, a sign-in 20 minutes ago gives 1,200,000 ms, which is more than the
             * 900,000 ms limit, so the password is asked for; 10 minutes gives 600,000 ms and is
             * not. With no stored time, the default of 0 always exceeds the limit.
             */
            TimeUnit.MINUTES.toMillis(SIGN_IN_VALID_MINUTES)

    /**
     * Only the Add and Edit modes close once the card is saved; the List and Select modes stay
     * open.
     */
    override val finishActivityAfterwards: Boolean
        get() = args.action == CardManagementContract.Action.Add || args.action == CardManagementContract.Action.Edit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_management)
        args = Args.from(intent)
        list = findViewById(R.id.card_management_list)
        message = findViewById(R.id.card_management_message)
        cardPage = findViewById(R.id.card_management_card_page)
        findViewById<Button>(R.id.card_management_add_card).setOnClickListener {
            // The shared Add Card button always asks the presenter to keep the screen open after
            // saving.
            presenter.navigateToAddCard(false)
        }
        // The links fragment is added only in List mode and only on first creation; after a
        // rotation the fragment manager restores it.
        if (args.action == CardManagementContract.Action.List && savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.card_management_links, PaymentCardLinksFragment.create(fromWallet = true), PaymentCardLinksFragment.FRAGMENT_TAG)
                .commit()
        }
        // Cards load on every creation, including after a rotation, because cardResponse is not
        // saved.
        loadCards()
    }

    override fun onDestroy() {
        // Detaching before super.onDestroy stops the presenter from calling back into a destroyed
        // view.
        presenter.detachView()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val picker = supportFragmentManager.findFragmentByTag(SelectCardFragment.TAG) as? SelectCardFragment
        // Back first closes an open card page. Next, the picker handles Back, but only when no
        // sign-in overlay is on the back stack; otherwise the default handling applies.
        if (cardPage.isVisible) {
            closeCardPage()
        } else if (picker != null && supportFragmentManager.backStackEntryCount == 0) {
            picker.onBackPressed()
        } else {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    private fun loadCards() {
        val profileId = customerProfileRepository.getProfileId()
        // With no profile id, the presenter is never attached and the screen only shows the
        // no-cards message.
        if (profileId.isNullOrEmpty()) {
            show(getString(R.string.card_management_no_cards))
            return
        }
        // The callback can fire more than once: first with a loading state, then with content or
        // an error, and again whenever loadCards runs after a card change.
        paymentCards.getCardsForProfile(profileId, args.defaultCardGtin) { lce ->
            when (lce) {
                is Content -> {
                    // Stored before routing, so the presenter and showCards see the new cards.
                    cardResponse = lce.data
                    // The first answer routes the screen; later ones (after a card change) redraw it.
                    when {
                        presenter.view == null -> presenter.attachView(this)
                        // In Select mode, a later answer replaces the picker so it fetches the
                        // cards again.
                        args.action == CardManagementContract.Action.Select -> showNewPicker()
                        else -> showCards()
                    }
                }
                is Error -> show(lce.applicationException.userFacingMessage)
                else -> show(getString(R.string.card_management_loading))
            }
        }
    }

    private fun show(text: String?) {
        message.text = text
        // A null or empty text hides the message view instead of leaving a blank line.
        message.isVisible = !text.isNullOrEmpty()
    }

    override fun showSelectCardScreen() {
        // Keeps a second picker from being stacked when one is already showing.
        if (supportFragmentManager.findFragmentByTag(SelectCardFragment.TAG) == null) showNewPicker()
    }

    /** The card picker, which fetches the cards as it opens (again after a card was added or edited). */
    private fun showNewPicker() {
        // Clears any loading or error text left from loadCards.
        show(null)
        supportFragmentManager.beginTransaction()
            .replace(R.id.card_management_select_card, SelectCardFragment.create(false, null, true), SelectCardFragment.TAG)
            .commit()
    }

    override fun showListCardsScreen() = showCards()

    private fun showCards() {
        // ACH cards are left out unless shouldShowBankCards is set. For example, one ACH card and
        // one other card, with the flag false, give one row.
        val cards = cardResponse?.cards.orEmpty().filter { args.shouldShowBankCards || it.extendedDetails.type != PaymentCardType.ACH }
        findViewById<Button>(R.id.card_management_add_card).isVisible = true
        show(if (cards.isEmpty()) getString(R.string.card_management_no_cards) else null)
        // Rows are rebuilt from scratch, so a reload after a card change does not duplicate them.
        list.removeAllViews()
        cards.forEach { card ->
            val label = getString(
                if (card.id == args.defaultCardGtin) R.string.card_management_card_selected else R.string.card_management_card,
                card.extendedDetails.name ?: card.extendedDetails.brand ?: "",
                card.maskedCardNumber ?: ""
            )
            list.addView(layoutInflater.inflate(R.layout.card_management_row, list, false).apply {
                findViewById<TextView>(R.id.card_management_row_name).text = label
                findViewById<Button>(R.id.card_management_row_edit).setOnClickListener {
                    // Editing from the list passes false, so after saving, the page closes and the
                    // list reloads.
                    presenter.navigateToEditCard(card.id, false)
                }
            })
        }
    }

    override fun showLoginScreen(nextStep: WalletLoginFragment.Companion.NextStep, finishActivityAfterwards: Boolean, cardId: String?) {
        // The sign-in overlay goes on the back stack, so Back removes it, and onBackPressed sees a
        // back-stack entry and does not hand Back to the picker.
        supportFragmentManager.beginTransaction()
            .add(R.id.card_management_overlay, WalletLoginFragment.build(nextStep, finishActivityAfterwards, cardId), WalletLoginFragment.FRAGMENT_TAG)
            .addToBackStack(WalletLoginFragment.FRAGMENT_TAG)
            .commit()
    }

    override fun showAddCardScreen(finishActivityAfterwards: Boolean, email: String?, password: String?) {
        // A missing add address becomes an empty string before it is transformed.
        openCardPage(webUrlJsHolder.transformAddCardUrl(cardResponse?.addUrl.orEmpty()), finishActivityAfterwards, email, password)
    }

    override fun showEditCardScreen(cardId: String, finishActivityAfterwards: Boolean, email: String?, password: String?) {
        openCardPage(webUrlJsHolder.transformEditCardUrl(cardResponse?.editUrl.orEmpty(), cardId), finishActivityAfterwards, email, password)
    }

    /**
     * Shows the wallet's card page [url]. With the customer's [email] and [password] (just entered
     * again) the page is signed in first: the sign-in page runs the sign-in script, which goes on
     * to the web home page, where the card page is loaded. The page ends at the complete page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun openCardPage(url: String, finishActivityAfterwards: Boolean, email: String?, password: String?) {
        // Sign-in happens only when both the email and the password are present; otherwise the
        // card page loads directly.
        val signIn = if (email != null && password != null) {
            // The template from WebUrlJsHolder is filled with the home address and a JSON body of
            // the form account with email and password. Gson builds that body and escapes any
            // quotes in the values.
            String.format(webUrlJsHolder.getJavascriptString(), webUrlJsHolder.getHomeUrl(), Gson().toJson(mapOf("account" to mapOf("email" to email, "password" to password))))
        } else {
            null
        }
        // The sign-in script and the card page both need JavaScript.
        cardPage.settings.javaScriptEnabled = true
        // A new client is set on each opening, so it captures this call's address, finish flag and
        // sign-in script.
        cardPage.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, target: String): Boolean {
                // This is a prefix match, so the complete address followed by a query string still
                // counts as finished.
                if (target.startsWith(webUrlJsHolder.getAddEditCardCompleteUrl())) {
                    onCardPageComplete(finishActivityAfterwards)
                    return true
                }
                // Once signed in, reaching the home page redirects to the card page; without
                // sign-in, the home page loads normally.
                if (signIn != null && target == webUrlJsHolder.getHomeUrl()) {
                    view.loadUrl(url)
                    return true
                }
                return false
            }

            override fun onPageFinished(view: WebView, loaded: String) {
                // The script runs each time the sign-in page finishes loading, and only when the
                // address matches exactly.
                if (signIn != null && loaded == webUrlJsHolder.getSignInUrl()) {
                    view.evaluateJavascript(signIn, null)
                }
            }
        }
        cardPage.isVisible = true
        // With sign-in, the page starts at the sign-in page rather than at the card page.
        cardPage.loadUrl(signIn?.let { webUrlJsHolder.getSignInUrl() } ?: url)
    }

    override fun onNavigateBackFinishActivity(card: PaymentCard) {
        // The caller reads the picked card from the EXTRA_CARD extra.
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_CARD, card))
        finish()
    }

    override fun onNavigateBackFinishActivity(paymentMethod: PaymentMethod) {
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_PAYMENT_METHOD, paymentMethod))
        finish()
    }

    override fun onNavigateBackAllCardsDeletedFinishActivity() {
        // RESULT_CANCELED with no data tells the caller that no card is left to pick.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Fragments reach the presenter through these host callbacks.
     */
    override fun onNavigateToEditCard(cardId: String, finishActivityAfterwards: Boolean) =
        presenter.navigateToEditCard(cardId, finishActivityAfterwards)

    override fun onNavigateToAddCard() = presenter.navigateToAddCard(false)

    private fun onCardPageComplete(finishActivityAfterwards: Boolean) {
        if (finishActivityAfterwards) {
            // Ends with RESULT_OK but no card extra.
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            closeCardPage()
            // The reload refreshes cardResponse and redraws according to the mode.
            loadCards()
        }
    }

    private fun closeCardPage() {
        // Stops any load in progress before the page is hidden; the WebView keeps its page while
        // hidden.
        cardPage.stopLoading()
        cardPage.visibility = View.GONE
    }

    /**
     * How the screen is opened: to pick a card ([toSelectCard]), with [defaultCardGtin] the card
     * chosen now; with no [action], the wallet's card list. Opened to add or edit a card, the
     * screen closes once the card is saved.
     */
    data class Args(
        val allowBank: Boolean,
        val shouldFinishActivityIfNoCards: Boolean,
        val shouldShowBankCards: Boolean,
        val defaultCardGtin: String?,
        val action: CardManagementContract.Action = CardManagementContract.Action.List,
        val editCardId: String? = null
    ) {
        /**
         * Args.from reads these extras back; a missing extra defaults to false, null or List.
         */
        fun intent(context: Context): Intent = Intent(context, CardManagementActivity::class.java)
            .putExtra(EXTRA_ALLOW_BANK, allowBank)
            .putExtra(EXTRA_FINISH_IF_NO_CARDS, shouldFinishActivityIfNoCards)
            .putExtra(EXTRA_SHOW_BANK_CARDS, shouldShowBankCards)
            .putExtra(EXTRA_DEFAULT_CARD, defaultCardGtin)
            .putExtra(EXTRA_ACTION, action)
            .putExtra(EXTRA_EDIT_CARD_ID, editCardId)

        companion object {
            // Always Select mode, and with no card to edit.
            fun toSelectCard(
                allowBank: Boolean,
                shouldFinishActivityIfNoCards: Boolean,
                shouldShowBankCards: Boolean,
                defaultCardGtin: String?
            ): Args = Args(allowBank, shouldFinishActivityIfNoCards, shouldShowBankCards, defaultCardGtin, CardManagementContract.Action.Select)

            // A missing or unrecognised action falls back to the card list.
            internal fun from(intent: Intent): Args = Args(
                intent.getBooleanExtra(EXTRA_ALLOW_BANK, false),
                intent.getBooleanExtra(EXTRA_FINISH_IF_NO_CARDS, false),
                intent.getBooleanExtra(EXTRA_SHOW_BANK_CARDS, false),
                intent.getStringExtra(EXTRA_DEFAULT_CARD),
                intent.getSerializableExtra(EXTRA_ACTION) as? CardManagementContract.Action ?: CardManagementContract.Action.List,
                intent.getStringExtra(EXTRA_EDIT_CARD_ID)
            )
        }
    }

    companion object {
        const val EXTRA_CARD = "CARD"
        const val EXTRA_PAYMENT_METHOD = "PAYMENT_METHOD"
        /** Where [com.taltelin.mobile.user.ui.WalletLoginPresenter] keeps the time of the last sign-in. */
        private const val LAST_SIGN_IN_PREF = "last_checkout_login"
        /**
         * 15 minutes is 900,000 ms in requiresAuth.
         */
        private const val SIGN_IN_VALID_MINUTES = 15L
        private const val EXTRA_ALLOW_BANK = "com.taltelin.mobile.wallet.EXTRA_ALLOW_BANK"
        private const val EXTRA_FINISH_IF_NO_CARDS = "com.taltelin.mobile.wallet.EXTRA_FINISH_IF_NO_CARDS"
        private const val EXTRA_SHOW_BANK_CARDS = "com.taltelin.mobile.wallet.EXTRA_SHOW_BANK_CARDS"
        private const val EXTRA_DEFAULT_CARD = "com.taltelin.mobile.wallet.EXTRA_DEFAULT_CARD"
        private const val EXTRA_ACTION = "com.taltelin.mobile.wallet.EXTRA_ACTION"
        private const val EXTRA_EDIT_CARD_ID = "com.taltelin.mobile.wallet.EXTRA_EDIT_CARD_ID"
    }
}

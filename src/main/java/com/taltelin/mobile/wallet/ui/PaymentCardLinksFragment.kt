/*
 * Fragment showing two tappable card banners, debit and credit, whose visibility, link targets and
 * credit text and logo all come from PaymentCardLinksViewModel. A single fromWallet flag, read
 * from the arguments in onCreate, is handed to the view model's init and then to every
 * availability and URL query. onViewCreated starts an analytics scenario, sets visibility,
 * attaches click handlers and fills the credit banner only when credit is available. A click
 * validates the URL, records a navigation analytics scenario and opens the page, or shows a
 * snackbar when the URL is invalid.
 */
package com.taltelin.mobile.wallet.ui

import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.taltelin.design.components.KdsSnackbar
import com.taltelin.design.extensions.loadSpinner
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.ui.util.setSafeOnClickListener
import com.taltelin.mobile.util.IntentUtil
import com.taltelin.mobile.wallet.util.CardLogoProvider
import com.taltelin.mobile.wallet.viewmodel.BankCardType
import com.taltelin.mobile.wallet.viewmodel.PaymentCardLinksViewModel
import javax.inject.Inject

class PaymentCardLinksFragment : AbstractFragment() {

    companion object {
        const val FRAGMENT_TAG = "PaymentCardLinksFragment"
        private const val FROM_WALLET_EXTRA = "FROM_WALLET_EXTRA"

        /**
         * The flag travels in the arguments Bundle, so it is restored when the system recreates
         * the fragment.
         */
        fun create(fromWallet: Boolean = false) = PaymentCardLinksFragment().apply {
            arguments = Bundle().apply {
                putBoolean(FROM_WALLET_EXTRA, fromWallet)
            }
        }
    }

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The delegate is lazy, so viewModelFactory must already be injected when viewModel is first
     * touched in onCreate.
     */
    private val viewModel: PaymentCardLinksViewModel by viewModels { viewModelFactory }

    private var fromWallet: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment built without create() has null arguments and falls back to false.
        fromWallet = arguments?.getBoolean(FROM_WALLET_EXTRA, false) ?: false

        // init runs before onViewCreated, so the view model is configured before any availability
        // or URL query.
        viewModel.init(fromWallet)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.startAnalyticsInitAppScenario()
        checkCardLinks()
        setCardClickListeners()
        // When credit is unavailable, the banner heading keeps its layout text and no logo is
        // loaded.
        if (viewModel.isCreditCardAvailable(fromWallet)) {
            setCreditCardTextAndLogo()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_taltelin_payment_card_links

    override fun updateSupportActionBar(text: String?) {
        // The passed text is ignored, and the title is always the payment rewards cards string; a
        // detached fragment passes null.
        super.updateSupportActionBar(context?.applicationContext?.getString(R.string.side_menu_payment_rewards_cards))
    }

    private fun checkCardLinks() {
        val displayDebit = viewModel.isDebitCardAvailable(fromWallet)
        // A hidden debit card is GONE and takes no space, while a hidden credit banner is
        // INVISIBLE and keeps its slot.
        requireView().findViewById<CardView>(R.id.card_taltelin_debit_rewards_card).visibility =
                if(displayDebit) View.VISIBLE else View.GONE

        requireView().findViewById<CardView>(R.id.card_banner_credit_card).visibility =
                if (viewModel.isCreditCardAvailable(fromWallet)) View.VISIBLE else View.INVISIBLE

        // Hide the placeholder card when no debit card is shown
        if(!displayDebit)
            // The placeholder is only changed when debit is hidden; otherwise it keeps whatever
            // visibility the layout gives it.
            requireView().findViewById<CardView>(R.id.place_holder_card).visibility = View.INVISIBLE
    }

    private fun setCardClickListeners() {
        requireView().findViewById<CardView>(R.id.card_banner_credit_card).setSafeOnClickListener {
            // The URL and heading are read at click time, so the heading is the bannerized text
            // when setCreditCardTextAndLogo ran.
            val bannerCreditCardUrl = viewModel.getCreditCardUrl(fromWallet)
            val bannerCreditCardSectionHeading =
                    requireView().findViewById<TextView>(R.id.banner_cred_card_heading).text
            openWebBrowser(
                    bannerCreditCardUrl,
                    BankCardType.CREDIT,
                    bannerCreditCardSectionHeading?.toString()
            )
        }
        requireView().findViewById<CardView>(R.id.card_taltelin_debit_rewards_card).setSafeOnClickListener {
            val taltelinDebitCardUrl = viewModel.getDebitCardUrl(fromWallet)
            val taltelinDebitCardSectionHeading = requireView().findViewById<TextView>(R.id.taltelin_debit_heading).text
            openWebBrowser(
                    taltelinDebitCardUrl,
                    BankCardType.DEBIT,
                    taltelinDebitCardSectionHeading?.toString()
            )
        }
    }

    private fun setCreditCardTextAndLogo() {
        requireView().findViewById<TextView>(R.id.banner_cred_card_heading).text =
                viewModel.bannerizedCreditCardText
        requireView().findViewById<ImageView>(R.id.banner_cred_card_logo).loadSpinner(viewModel.getCardLogo(CardLogoProvider.CardType.CREDIT))
    }

    private fun openWebBrowser(
            webPageUrl: String,
            cardType: BankCardType,
            usageContextStr: String?
    ) {
        // An invalid URL skips both analytics and navigation.
        if (URLUtil.isValidUrl(webPageUrl)) {
            // A null heading is logged as an empty string.
            viewModel.startAnalyticsNavigationScenario(
                    cardType,
                    usageContextStr ?: "",
                    webPageUrl
            )
            startActivity(IntentUtil.buildIntentForOpeningWebpage(webPageUrl))
        } else {
            // The error snackbar is anchored to the rewards cards header view.
            KdsSnackbar(this, requireView().findViewById<TextView>(R.id.rewards_cards_header), getString(R.string.error_invalid_url), Snackbar.LENGTH_SHORT).noAction()
        }
    }
}

/*
 * Supplies the card-links screen with card logos, the banner's rewards card label, card URLs and
 * analytics events. URLs come from BannerCardsUtil, and a card counts as available when its URL is
 * not blank; logos are delegated to CardLogoProvider. The fromWallet flag stored by init is the
 * only mutable state and picks the analytics page, the component and the debit check behind the
 * credit numerator, while the URL methods take their own fromWallet argument.
 */
package com.taltelin.mobile.wallet.viewmodel

import android.graphics.drawable.Drawable
import androidx.lifecycle.ViewModel
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.wallet.util.BannerCardsUtil
import com.taltelin.mobile.wallet.util.CardLogoProvider
import javax.inject.Inject

/**
 * View model for the payment card links, their logos and analytics.
 */
class PaymentCardLinksViewModel @Inject constructor(
    private val analyticsManager: AnalyticsManager,
    private val cardLogo: CardLogoProvider,
    taltelinBanner: TaltelinBanner,
    private val bannerCardsUtil: BannerCardsUtil
) : ViewModel() {

    /**
     * Stays false until init is called, so analytics sent earlier report the financial services
     * page and component.
     */
    private var fromWallet: Boolean = false

    companion object {
        /**
         * Numerator sent with a navigation event: credit gets 1 when no debit link is available
         * and 2 otherwise, and debit always gets 1.
         */
        private const val ANALYTICS_INDEX_CREDIT_CARD_NO_DEBIT = 1
        private const val ANALYTICS_INDEX_CREDIT_CARD_WITH_DEBIT = 2
        private const val ANALYTICS_INDEX_DEBIT_CARD = 1
    }

    fun getCardLogo(cardType: CardLogoProvider.CardType): Drawable? {
        return cardLogo.getCardLogoByBanner(cardType)
    }

    val bannerizedCreditCardText : String

    init {
        // Read once at construction and kept for the view model's lifetime.
        bannerizedCreditCardText =  taltelinBanner.rewardsMastercard
    }

    fun init(fromWallet: Boolean?) {
        // A null argument is treated as false, the non-wallet entry.
        this.fromWallet = fromWallet ?: false
    }

    fun getCreditCardUrl(fromWallet: Boolean) : String {
        return bannerCardsUtil.getCreditCardUrl(fromWallet)
    }

    fun isCreditCardAvailable(fromWallet: Boolean): Boolean {
        // Whitespace-only URLs count as unavailable too: "  " is blank, so this returns false.
        return !getCreditCardUrl(fromWallet).isBlank()
    }

    fun getDebitCardUrl(fromWallet: Boolean) : String {
        return bannerCardsUtil.getDebitCardUrl(fromWallet)
    }

    fun isDebitCardAvailable(fromWallet: Boolean): Boolean {
        return !getDebitCardUrl(fromWallet).isBlank()
    }

    fun startAnalyticsInitAppScenario() {
        // Sent only for the non-wallet entry; when fromWallet is true no init-app event is sent.
        if (!fromWallet) {
            analyticsManager
                    .sendScenarioAnalytics(InitAppScenario(AnalyticsPageName.FinancialServices.PaymentRewardsCard))
        }
    }

    fun startAnalyticsNavigationScenario(cardType: BankCardType, usageContextStr: String, url: String) {
        val analyticsPageName : AnalyticsPageName = if (fromWallet) {
            AnalyticsPageName.Account.MyWallet
        } else AnalyticsPageName.FinancialServices.PaymentRewardsCard
        val component : ComponentName = if (fromWallet) ComponentName.Wallet else ComponentName.PaymentRewardsCards
        var pageNameNumerator : Int? = null

        // set page name numerator based on which card button we're using
        when (cardType) {
            BankCardType.CREDIT -> {
                // Uses the stored fromWallet rather than a parameter: with fromWallet true and a
                // blank wallet debit URL this yields 1, otherwise 2.
                pageNameNumerator = if (!isDebitCardAvailable(fromWallet)) {
                    ANALYTICS_INDEX_CREDIT_CARD_NO_DEBIT
                } else {
                    ANALYTICS_INDEX_CREDIT_CARD_WITH_DEBIT
                }
            }
            BankCardType.DEBIT -> pageNameNumerator = ANALYTICS_INDEX_DEBIT_CARD
        }
        analyticsManager.sendScenarioAnalytics(StartNavigateScenario(
                analyticsPageName,
                component,
                UsageContext.Custom(usageContextStr),
                StartNavigateExitApp.IsLeavingApp(url),
                pageNameNumerator))
    }
}

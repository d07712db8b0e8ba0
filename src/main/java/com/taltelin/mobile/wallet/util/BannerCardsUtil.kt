package com.taltelin.mobile.wallet.util

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import javax.inject.Inject

/**
 * The web pages where the banner's credit card and the prepaid debit (rewards) card are applied
 * for, as the bootstrap features give them; an empty address means the card is not offered.
 */
class BannerCardsUtil @Inject constructor(
    private val configurationComponent: ConfigurationComponent
) {

    /** The credit card's page; the wallet and the side menu's card page offer the same one. */
    fun getCreditCardUrl(fromWallet: Boolean): String =
        linkOf(BootstrapFeatureWrapper.BootstrapFeature.BANNER_CREDIT_CARD_LINK)

    /** The prepaid debit card's page, wherever it is asked from. */
    fun getDebitCardUrl(fromWallet: Boolean): String =
        linkOf(BootstrapFeatureWrapper.BootstrapFeature.KPF_PREPAID_DEBIT_CARD)

    private fun linkOf(feature: BootstrapFeatureWrapper.BootstrapFeature): String =
        if (configurationComponent.isBootstrapFeatureEnabled(feature)) configurationComponent.getBootstrapFeatureValue(feature).orEmpty() else ""
}

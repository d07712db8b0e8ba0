package com.taltelin.mobile.home.quicklinks

import com.taltelin.mobile.R
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.krogerpay.TaltelinPayUser
import javax.inject.Inject

/**
 * Provides data to the quick links view.
 */
internal class QuickLinksData @Inject constructor(
    private val configurationComponent: ConfigurationComponent,
    private val taltelinPayUser: TaltelinPayUser
) {
    /** Returns the list of quick links to display to the user. */
    fun getQuickLinks(): List<QuickLink> {
        // The Taltelin Pay subtext differs for new users and existing users. It is read on every
        // call, so it follows the current user state.
        val taltelinPaySubtext: Int = if (isExistingTaltelinPayUser()) {
            R.string.quick_links_taltelin_pay_sub_text_existing
        } else {
            R.string.quick_links_taltelin_pay_sub_text_new
        }

        val taltelinPay = QuickLink(
            R.string.quick_links_taltelin_pay_title,
            taltelinPaySubtext,
            R.drawable.kds_icons_qr_code,
            QuickLinkId.TALTELIN_PAY
        )
        val pastPurchases = QuickLink(
            R.string.quick_links_past_purchases_title,
            R.string.quick_links_past_purchases_sub_text,
            R.drawable.kds_icons_repurchase,
            QuickLinkId.PAST_PURCHASES
        )
        val seeOffers = QuickLink(
            R.string.quick_links_fuel_points_title,
            R.string.quick_links_fuel_points_sub_text,
            R.drawable.kds_icons_fuel_pump,
            QuickLinkId.FUEL_REWARDS
        )

        // Taltelin Pay comes first only when its bootstrap feature is enabled. When it is disabled,
        // the other links shift up by one position.
        val quickLinks = ArrayList<QuickLink>()
        if (isTaltelinPayEnabled()) {
            quickLinks.add(taltelinPay)
        }
        quickLinks.add(pastPurchases)
        quickLinks.add(seeOffers)
        // This returns a read-only copy, so callers cannot change the built list.
        return quickLinks.toList()
    }

    private fun isExistingTaltelinPayUser() = !taltelinPayUser.isNewUser

    private fun isTaltelinPayEnabled() =
        configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.TALTELIN_PAY)
}

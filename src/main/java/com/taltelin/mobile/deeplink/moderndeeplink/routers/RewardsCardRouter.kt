/*
 * Routes the mycard app link to the loyalty card screen for a signed-in user who has a card
 * number, and to home otherwise. Unlike the other routers here, it passes the customer profile
 * repository, the configuration component and the context banner up to the base router. Its
 * visibility follows the banner card navigation item. The uri is matched, but both outcomes go
 * through isAuthenticatedWithCard, so authentication and the card decide the screen, not the link.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri

import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.loyalty.ui.BannerLoyaltyCardActivity
import com.taltelin.mobile.ui.navigation.Navigation
import com.taltelin.mobile.user.TaltelinUserManagerComponent

/**
 * Router for Rewards card based deep links
 *
 */
class RewardsCardRouter(
    customerProfileRepository: CustomerProfileRepository,
    configurationComponent: ConfigurationComponent,
    taltelinContext: TaltelinContext,
    navigation: Navigation
) : TaltelinDeepLinkRouter(
    customerProfileRepository = customerProfileRepository,
    configurationComponent = configurationComponent,
    navigation = navigation,
    taltelinContext = taltelinContext,
    banner = taltelinContext.banner
) {

    override val isFeatureVisible: Boolean get() {
        return checkFeatureVisibility(ApplicationNavigationItem.BANNER_CARD)
    }
    override fun loadMatcher() {
        addAppUriToLoader(authority = "mycard", path = "mycard", index = MYCARD)
    }

    override fun getRoute(intent: Intent): Intent {
        return buildDeeplinkIntent(intent.data)
    }

    /**
     * Checks authentication first: an unauthenticated user goes home without the card number being
     * read. An authenticated user whose loyaltyCardNumber is null also goes home.
     */
    private fun isAuthenticatedWithCard(): Intent {
        val userManagerComponent = mTaltelinContext.getComponent(TaltelinUserManagerComponent::class.java)

        return if (userManagerComponent.isAuthenticated()) {
            val cardNumber = loyaltyCardNumber

            /* Check if card exists */
            cardNumber?.let {
                BannerLoyaltyCardActivity.buildIntent(mTaltelinContext.applicationContext, cardNumber)
            } ?: run {
                getHomeActivity()
            }
        } else {
            getHomeActivity()
        }
    }

    /**
     * Get Route for Home Activity
     */
    private fun getHomeActivity(): Intent {
        return HomeActivity.buildHomeActivityIntent(mTaltelinContext.applicationContext)
    }

    /**
     * Builds the loyalty card route, whether or not the uri matches.
     */
    private fun buildDeeplinkIntent(uri: Uri?): Intent {
        return when (SURIMatcher.match(uri)) {
            MYCARD -> isAuthenticatedWithCard()
            else -> isAuthenticatedWithCard()
        }
    }

    companion object {
        /**
         * The index loadMatcher registers for the mycard app link.
         */
        private const val MYCARD = 1
    }
}

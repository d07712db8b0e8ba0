/*
 * Opens the banner loyalty card screen, passing the active customer profile's loyalty card number
 * when there is one.
 */
package com.taltelin.mobile.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.loyalty.ui.BannerLoyaltyCardActivity
import com.taltelin.mobile.ui.navigation.LaunchStrategy
import com.taltelin.mobile.ui.navigation.NavItem
import javax.inject.Inject

/**
 * [LaunchStrategy] used to launch into the Loyalty Banner Card screen - [BannerLoyaltyCardActivity].
 */
public class LoyaltyCardLaunchStrategy @Inject constructor(
    private val context: Context,
    private val customerProfileRepository: CustomerProfileRepository
) : LaunchStrategy {

    override fun launch(it: NavItem, bundle: Bundle?) {
        // The profile is fetched synchronously, so launch waits for the repository before starting
        // anything.
        val customerProfile = customerProfileRepository.getActiveProfileBlocking()

        (
            customerProfile?.loyaltyCardNumber
                ?.run {
                    // A missing profile or card number falls back to the intent without a number.
                    BannerLoyaltyCardActivity.buildIntent(context, this)
                } ?: run {
                BannerLoyaltyCardActivity.buildIntent(context)
            }
            )
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .let {
                // NEW_TASK allows starting from a non-activity context. CLEAR_TOP finishes screens
                // above an existing card screen in the task.
                context.startActivity(it)
            }
    }
}

package com.taltelin.mobile.rewards.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.taltelin.mobile.rewards.LoyaltyRewardsActivity

/**
 * The landing of the rewards links (fuel points): opens the rewards section the link names and
 * closes. Loyalty rewards is the one section.
 */
class RewardsLandingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getStringExtra(EXTRA_SECTION) == SECTION_LOYALTY_REWARDS) {
            startActivity(Intent(this, LoyaltyRewardsActivity::class.java))
        }
        finish()
    }

    companion object {
        private const val EXTRA_SECTION = "section"
        private const val SECTION_LOYALTY_REWARDS = "loyaltyRewards"

        /** The landing, opening loyalty rewards (the customer's points). */
        @JvmStatic
        fun buildIntentForLoyaltyRewards(context: Context): Intent =
            Intent(context, RewardsLandingActivity::class.java).putExtra(EXTRA_SECTION, SECTION_LOYALTY_REWARDS)
    }
}

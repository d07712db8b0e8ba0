package com.taltelin.mobile.thirdpartyintegration.walgreens.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity
import com.taltelin.mobile.thirdpartyintegration.walgreens.viewmodel.WalgreensViewModel
import com.taltelin.mobile.ui.R
import javax.inject.Inject

/**
 * Onboarding screen for the Walgreens integration.
 */
internal class WalgreensOnboardingActivity : AbstractFragmentActivity() {

    private lateinit var viewModel: WalgreensViewModel

    /**
     * Must be injected before onCreate reaches the ViewModel lookup; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        // Hides the home and up buttons, so the toolbar shows no back arrow. Nothing happens if no
        // action bar was set.
        supportActionBar?.apply {
            setHomeButtonEnabled(false)
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowHomeEnabled(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.taltelin.mobile.R.layout.activity_walgreens_welcome)
        setupToolbar()
        // Scoped to this activity, so the same instance survives configuration changes.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[WalgreensViewModel::class.java]
        // Only on first creation. After recreation the ViewModel keeps its ids and the fragment
        // manager restores the fragment, so replacing it would discard that state.
        if (savedInstanceState == null) {
            updateViewModel()
            addFragment()
        }
    }

    private fun updateViewModel() {
        // getStringExtra returns null for a missing extra, and newInstance passes nulls through,
        // so each setter may receive null.
        viewModel.setStoreId(intent.getStringExtra(EXTRA_STORE_ID))
        viewModel.campaignId = intent.getStringExtra(EXTRA_CAMPAIGN_ID)
        viewModel.customerId = intent.getStringExtra(EXTRA_CUSTOMER_ID)
    }

    private fun addFragment() {
        supportFragmentManager.beginTransaction()
            .replace(
                com.fredmeyer.mobile.R.id.content_container,
                WalgreensWelcomeFragment.newInstance(),
                "WalgreensWelcomeFragmentTag"
            )
            .commit()
    }

    companion object {
        private const val EXTRA_CAMPAIGN_ID: String = "EXTRA_CAMPAIGN_ID"
        private const val EXTRA_CUSTOMER_ID: String = "EXTRA_CUSTOMER_ID"
        private const val EXTRA_STORE_ID: String = "EXTRA_STORE_ID"

        /**
         * The new instance method you should call for this activity to launch.
         *
         * @param context The context to start from
         * @param storeId The selected store id, if the user has one
         * @param campaignId The campaign id, if there is one
         * @param customerId The user's customer id (could be null)
         * @return An intent, ready configured for the walgreens onboarding activity
         */
        @JvmStatic
        fun newInstance(
            context: Context,
            storeId: String?,
            campaignId: String?,
            customerId: String?
        ): Intent {
            // These keys must match the ones read in updateViewModel.
            return Intent(context, WalgreensOnboardingActivity::class.java).apply {
                putExtra(EXTRA_CAMPAIGN_ID, campaignId)
                putExtra(EXTRA_CUSTOMER_ID, customerId)
                putExtra(EXTRA_STORE_ID, storeId)
            }
        }
    }
}

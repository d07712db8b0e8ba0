/*
 * Shows the sign-in teaser on the home screen; tapping its layout starts the authentication
 * activity with the home page as the sign-in origin.
 */
package com.taltelin.mobile.home.fragments

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SignInStartComponent
import com.taltelin.mobile.authentication.ui.AuthenticationActivity
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.ui.util.ListenerUtils.setSafeOnClickListener

/**
 * This fragment displays teaser text for the signin screen.
 */
class ShopYourWayFragment : AbstractFragment() {

    override fun getLayoutId() = R.layout.fragment_shop_your_way

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // No telemetry is recorded here, although the rewards teaser opens the same sign-in screen
        // with the same arguments.
        requireView().findViewById<ConstraintLayout>(R.id.shop_your_way).setSafeOnClickListener {
            // requireContext throws if the fragment has detached before the click is handled.
            startActivity(
                AuthenticationActivity.buildIntent(
                    requireContext(),
                    startComponent = SignInStartComponent.Home,
                    pageName = AnalyticsPageName.HomePages.Home
                )
            )
        }
    }
}

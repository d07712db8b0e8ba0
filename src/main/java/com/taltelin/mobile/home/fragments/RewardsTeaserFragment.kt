/*
 * Shows the rewards teaser on the home screen and sends the user to sign-in when it is tapped.
 * onViewCreated attaches a listener to the teaser layout through setSafeOnClickListener. The
 * listener records a start-navigate telemetry event for the home page, then starts the
 * authentication activity with the home page as the sign-in origin. The injected telemeter must be
 * assigned before the first tap.
 */
package com.taltelin.mobile.home.fragments

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.taltelin.bedrock.telemetry.Telemeter
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SignInStartComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.authentication.ui.AuthenticationActivity
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.ui.util.ListenerUtils.setSafeOnClickListener
import javax.inject.Inject

/**
 * This class displays the shop the rewards ad.
 */
class RewardsTeaserFragment : AbstractFragment() {

    @Inject
    lateinit var telemeter: Telemeter

    override fun getLayoutId() = R.layout.fragment_rewards_teaser

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ConstraintLayout>(R.id.rewards_teaser_layout).setSafeOnClickListener {
            // The event is recorded before navigation starts. Unlike the quick navigation cards,
            // no index is passed, so StartNavigateScenario's own default index is used.
            telemeter.record(
                StartNavigateScenario(
                    pageName = AnalyticsPageName.HomePages.Home,
                    componentName = ComponentName.ReapAllOfTheRewards,
                    usageContext = UsageContext.Custom("save money on fuel with every dollar you spend!"),
                    isLeavingApp = StartNavigateExitApp.IsNotLeavingApp
                )
            )

            // requireContext throws if the fragment is no longer attached when the click is
            // handled.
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

/*
 * Shows the list onboarding screen with three buttons and turns the user's choice into an activity
 * result. When the view is created, it stores in preferences that onboarding was shown and records
 * an analytics page event. Each button maps to a ListOnboardingResult, which setResultFromOnClick
 * turns into one of CartActivity's result codes. It then marks isResultCodeSet and triggers the
 * activity's back handling, which closes the screen. The activity reads isResultCodeSet there to
 * decide whether to replace the result with a dismiss code.
 */
package com.taltelin.mobile.newcart.ui.listonboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.taltelin.bedrock.telemetry.Telemetry
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.fragments.common.AbstractDialogFragment
import com.taltelin.mobile.newcart.ui.CartActivity

/**
 * Fragment supporting the list onboarding screen to the List
 *
 */
class ListOnboardingFragment : AbstractDialogFragment() {

    var isResultCodeSet = false

    /**
     * indicates how the list onboarding flow was dismissed to the outside caller
     */
    private enum class ListOnboardingResult {
        CONTINUETOCART, GOTOLIST, DISMISS
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater
            .inflate(
                R.layout.fragment_cart_listonboarding,
                container,
                false
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is stored as soon as the view appears, so it is true even if the user leaves
        // without pressing any button.
        this.getTaltelinContext().preferencesManager.setBoolean(
            "LIST_ONBOARDING_PREF",
            true
        )
        Telemetry.record(InitAppScenario(AnalyticsPageName.Onboarding.OnboardingPage))

        requireView().findViewById<Button>(R.id.skip_button).setOnClickListener {
            // Skip reports the same dismiss code that the activity uses for a back press with no
            // choice.
            setResultFromOnClick(ListOnboardingResult.DISMISS)
        }
        requireView().findViewById<Button>(R.id.continue_to_cart_button).setOnClickListener {
            setResultFromOnClick(ListOnboardingResult.CONTINUETOCART)
        }
        requireView().findViewById<Button>(R.id.go_to_list_button).setOnClickListener {
            setResultFromOnClick(ListOnboardingResult.GOTOLIST)
        }
    }

    private fun setResultFromOnClick(result: ListOnboardingResult) {
        val parentActivity = requireActivity()
        when (result) {
            ListOnboardingResult.CONTINUETOCART -> parentActivity.setResult(
                CartActivity.RESULT_CODE_CONTINUE_TO_CART
            )
            ListOnboardingResult.GOTOLIST -> parentActivity.setResult(
                CartActivity.RESULT_CODE_GO_TO_LIST
            )
            ListOnboardingResult.DISMISS -> parentActivity.setResult(
                CartActivity.RESULT_CODE_DISMISS
            )
        }
        // This must be set before onBackPressed runs below, because the activity checks it there
        // and would otherwise overwrite the chosen code with a dismiss.
        isResultCodeSet = true
        parentActivity.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

package com.taltelin.mobile.onboarding.features.savingsCenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.onboarding.R
import com.taltelin.mobile.ui.dialog.BaseDialogFragment
import javax.inject.Inject

/**
 * Onboarding screen for the Savings Center.
 * Finishing or skipping it marks the onboarding as seen and closes the activity.
 */
class SavingsCenterOnBoardingFragment : BaseDialogFragment() {

    /**
     * The screen's layout is inflated here; both click handlers below look up their views in it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_savings_center_onboarding, container, false)

    @Inject
    internal lateinit var preferencesManager: TaltelinPreferencesManager

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view returned by onCreateView is set by now, so the lookup finds it.
        this.view!!.findViewById<Button>(R.id.savings_center_onboarding_button)
            .setOnClickListener {
                finishOnboarding()
            }

        this.view!!.findViewById<TextView>(R.id.savings_center_onboarding_skip_all)
            .setOnClickListener {
                finishOnboarding()
            }
    }

    /**
     * Finishing and skipping share this path, so either one records the onboarding as seen.
     */
    private fun finishOnboarding() {
        // The flag is written before the activity closes, so it is stored even though the screen
        // goes away.
        preferencesManager.setBoolean(HAS_SEEN_SAVINGS_CENTER_ONBOARDING_PREFS_KEY, true)
        requireActivity().finish()
    }

    companion object {
        /**
         * Preference key that indicates whether the user has seen the savings center
         * onboarding or not.
         */
        const val HAS_SEEN_SAVINGS_CENTER_ONBOARDING_PREFS_KEY =
            "HAS_SEEN_SAVINGS_CENTER_ONBOARDING_PREFS_KEY"

        /**
         * Fragment tag for SavingsCenterOnBoardingFragment.
         */
        const val FRAGMENT_TAG = "SAVINGS_CENTER_ON_BOARDING"

        /**
         * This method will create new instance of [SavingsCenterOnBoardingFragment].
         * @return return an instance of [SavingsCenterOnBoardingFragment].
         */
        @JvmStatic
        fun newInstance(): SavingsCenterOnBoardingFragment {
            return SavingsCenterOnBoardingFragment()
        }
    }
}

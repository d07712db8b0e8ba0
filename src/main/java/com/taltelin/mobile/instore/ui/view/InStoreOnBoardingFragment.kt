/*
 * Drives the in-store onboarding walkthrough as states of a single MotionLayout: a welcome step,
 * an optional scan-bag-go step, and an exit step. Once the view exists, it wires the buttons. The
 * next buttons move the layout to another state, and the skip and exit buttons close the hosting
 * activity. Each button also reports an analytics event through a view model built lazily from the
 * injected factory.
 */
package com.taltelin.mobile.instore.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractDialogFragment
import com.taltelin.mobile.instore.model.InStoreOnBoardingViewModel
import com.taltelin.mobile.ui.util.setSafeOnClickListener

import javax.inject.Inject

/**
 * Fragment for the in-store on boarding screen.
 */
class InStoreOnBoardingFragment : AbstractDialogFragment() {

    companion object {
        const val IN_STORE_ON_BOARDING_PREF = "InStoreOnBoarding"
    }

    /**
     * This factory must be injected before the view model is first read, since the lazy viewModels
     * delegate calls it on first access.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private val inStoreOnBoardingViewModel by viewModels<InStoreOnBoardingViewModel> { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_in_store_on_boarding, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpActionable()
    }

    /**
     * Calls requireView, so it can run only after the view exists, which is why onViewCreated
     * calls it.
     */
    private fun setUpActionable() {
        requireView().findViewById<Button>(R.id.exit_btn).setSafeOnClickListener {
            inStoreOnBoardingViewModel.sendCompleteFlowAnalytics()
            saveAndExit()
        }
        requireView().findViewById<Button>(R.id.welcome_skip_all).setSafeOnClickListener {
            // Argument 1 marks a skip from the welcome step; the scan-bag-go skip below passes 2.
            inStoreOnBoardingViewModel.sendStartNavigateAnalytics(1)
            saveAndExit()
        }

        requireView().findViewById<Button>(R.id.welcome_next_btn).setSafeOnClickListener {
            // When scan-bag-go is unavailable, the welcome step jumps straight to the exit state
            // and never shows the sbg state.
            if (inStoreOnBoardingViewModel.isScanBagGoAvailable) {
                requireView().findViewById<MotionLayout>(R.id.in_store_on_boarding_motion_layout)
                    .transitionToState(R.id.sbgState)
            } else {
                requireView().findViewById<MotionLayout>(R.id.in_store_on_boarding_motion_layout)
                    .transitionToState(R.id.exitState)
            }
            inStoreOnBoardingViewModel.sendStartFlowAnalytics()
        }
        requireView().findViewById<Button>(R.id.sbg_skip_all).setSafeOnClickListener {
            inStoreOnBoardingViewModel.sendStartNavigateAnalytics(2)
            saveAndExit()
        }
        requireView().findViewById<Button>(R.id.sbg_next_btn).setSafeOnClickListener {
            inStoreOnBoardingViewModel.sendContinueFlowAnalytics()
            requireView().findViewById<MotionLayout>(R.id.in_store_on_boarding_motion_layout)
                .transitionToState(R.id.exitState)
        }
    }

    private fun saveAndExit() {
        // When the fragment is detached, activity is null and the call does nothing.
        activity?.finish()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first display, so returning to this screen reports it
        // again.
        inStoreOnBoardingViewModel.onBoardingShown()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Shows the SBG welcome modal at nine tenths of the screen in both width and height. It lists
 * instruction strings from a resource array in a RecyclerView and embeds an onboarding video
 * player as a child fragment. The video's URL comes from a bootstrap configuration value.
 * onViewCreated fills the list, wires the buttons, then loads the video. Loading the video also
 * marks SBG active and sends the tutorial analytics event. The close and get-started buttons
 * notify the host activity only if it implements SbgModalityListener, then dismiss. The lazy
 * members read the context and injected fields, so they must first be touched after attach and
 * injection.
 */
package com.taltelin.mobile.esbg.ui.view

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.components.KdsStatefulButton
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.esbg.model.SbgHomeViewModel
import com.taltelin.mobile.esbg.ui.adapter.OnBoardingInstructionsAdapter
import com.taltelin.mobile.esbg.ui.presenter.SbgModalityListener
import com.taltelin.mobile.fragments.common.AbstractDialogFragment
import com.taltelin.mobile.instore.utils.InStoreComponentUtils
import com.taltelin.mobile.media.view.TaltelinMediaPlayerFragment
import javax.inject.Inject
import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

/**
 * Modal for the welcome and on boarding experience of SBG
 */
class SbgWelcomeFragment : AbstractDialogFragment() {

    @Inject
    lateinit var configurationComponent: ConfigurationComponent

    @Inject
    lateinit var inStoreComponentUtils: InStoreComponentUtils

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * If the fragment has no context on first read, this caches an empty array and the list shows
     * nothing for this instance.
     */
    private val messages: Array<String> by lazy {
        context?.resources?.getStringArray(R.array.sbg_welcome_on_boarding_instructions) ?: emptyArray()
    }
    /**
     * The adapter and layout manager are created once per fragment instance, on the first call to
     * loadOnBoardingMessages.
     */
    private val viewAdapter: OnBoardingInstructionsAdapter by lazy { OnBoardingInstructionsAdapter(messages) }
    private val viewManager by lazy {
        // requireContext throws if the fragment is not attached. It is first read from
        // onViewCreated, where a context exists.
        LinearLayoutManager(requireContext())
    }

    // setting up view model scoped to this fragment
    private val sbgHomeViewModel: SbgHomeViewModel by lazy {
        // ViewModelProviders.of(this, ...) keeps one SbgHomeViewModel per fragment, so the
        // analytics calls in this file all go to the same instance.
        ViewModelProviders.of(this, viewModelFactory).get(SbgHomeViewModel::class.java)
    }

    private val onBoardingVideoFragment by lazy {
        // The player fragment is created only when the lazy value is first read, which happens
        // inside the transaction below.
        val videoUri = Uri.parse(getSbgOnBoardingVideoUrl())
        TaltelinMediaPlayerFragment.newInstance(videoUri)
    }

    /**
     * method is to adjust the width of the dialog box for the design.
     */
    override fun onStart() {
        super.onStart()
        val displayMetrics = DisplayMetrics()
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        val display = windowManager?.defaultDisplay
        display?.getMetrics(displayMetrics)
        val widthPixel = displayMetrics.widthPixels * 9 / 10
        // On a 1080 x 1920 display the window becomes 972 x 1728 px.
        val heightPixel = displayMetrics.heightPixels * 9 / 10
        dialog?.run {
            window?.setLayout(widthPixel, heightPixel)
            window?.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.sbg_rounded_dialog_corner))
        }
    }

    /**
     * Inflating layout view
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sbg_welcome, container, false)
    }

    /**
     * After successful view creation this method will be called.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadOnBoardingMessages()
        setActionable()
        loadOnBoardingVideoFragment()
    }

    private fun loadOnBoardingVideoFragment() {
        // The SBG-active flag and the tutorial page event are sent every time the view is created,
        // even when the player already exists.
        inStoreComponentUtils.setSbgActive(true)
        sbgHomeViewModel.sendInitApp(AnalyticsPageName.ScanBagGo.Tutorial)
        // The tag lookup keeps a second player from being added when the child manager already
        // holds one, for example after the fragment state is restored.
        if (childFragmentManager.findFragmentByTag(TaltelinMediaPlayerFragment.FRAGMENT_ON_BOARDING_VIDEO) == null) {
            childFragmentManager.beginTransaction().replace(
                R.id.sbg_on_boarding_container,
                onBoardingVideoFragment,
                TaltelinMediaPlayerFragment.FRAGMENT_ON_BOARDING_VIDEO
            ).commit()
        }
    }

    /**
     * Sets button up for clicks from customer, communicating events to their main activity.
     */
    private fun setActionable() {
        view!!.findViewById<ImageButton>(R.id.sbg_welcome_close).setOnClickListener {
            (activity as? SbgModalityListener)?.onClose()
            // dismissAllowingStateLoss lets the click close the dialog even after the activity's
            // state has been saved.
            dismissAllowingStateLoss()
        }
        view!!.findViewById<KdsStatefulButton>(R.id.sbg_welcome_get_started).setOnClickListener {
            // The get-started analytic is sent before the activity callback and the dismiss.
            sbgHomeViewModel.sendGetStartedAnalytic()
            (activity as? SbgModalityListener)?.onGetStarted()
            dismissAllowingStateLoss()
        }
    }

    /**
     * Loads the on boarding messages into the recycler view
     */
    private fun loadOnBoardingMessages(): RecyclerView? {
        // apply returns the configured RecyclerView, or null when the id is not found in the
        // layout.
        return view!!.findViewById<RecyclerView>(R.id.sbg_boarding_recycler)?.apply {
            setHasFixedSize(true)
            adapter = viewAdapter
            layoutManager = viewManager
        }
    }

    private fun getSbgOnBoardingVideoUrl(): String {
        // orEmpty turns a missing configuration value into an empty string, so Uri.parse never
        // receives null.
        return configurationComponent.getBootstrapFeatureValue(BootstrapFeatureWrapper.BootstrapFeature.SBG_ON_BOARDING_VIDEO_URL)
            .orEmpty()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val FRAGMENT_SBG_ON_BOARDING_TAG = "SbgOnBoardFragment"

        /**
         * Static method to be called inside of activity or fragment to build up instance of this class.
         */
        @JvmStatic
        @JvmName("build")
        fun build(): SbgWelcomeFragment {
            // Unlike the SCO dialog, isCancelable keeps its default here, so a back press can also
            // close this modal without calling onClose.
            return SbgWelcomeFragment()
        }
    }
}

/*
 * A fixed-width, non-cancelable dialog that shows the terms and conditions. Its link opens a web
 * page, and its button reports acceptance to the activity-scoped `SbgEntranceViewModel` and then
 * closes the dialog. The view model is created lazily through the injected factory. The factory
 * must therefore be injected before the first button click reaches `sbgEntranceViewModel`.
 */
package com.taltelin.mobile.esbg.ui.view

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider

import com.taltelin.design.components.KdsStatefulButton
import com.taltelin.mobile.R
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.esbg.model.SbgEntranceViewModel
import com.taltelin.mobile.esbg.utils.SbgUtils
import com.taltelin.mobile.fragments.common.AbstractDialogFragment
import com.taltelin.mobile.util.IntentUtil

import javax.inject.Inject

class SbgTermsAndConditionsFragment : AbstractDialogFragment() {

    companion object {
        const val FRAGMENT_SBG_TERMS_AND_CONDITIONS = "SbgTermsAndConditionsFragment"
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The view model is scoped to the host activity, so the acceptance is recorded where other
     * screens of that activity can observe it.
     */
    private val sbgEntranceViewModel: SbgEntranceViewModel by activityViewModels { viewModelFactory }

    override fun onStart() {
        super.onStart()
        // The width is 90% of the screen width, for example 1080 px × 9 / 10 = 972 px. The
        // multiplication comes before the integer division, so no precision is lost early.
        val displaymetrics = DisplayMetrics()
        (context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay?.getMetrics(displaymetrics)
        val width = (displaymetrics.widthPixels * 9 / 10)
        dialog?.let {
            // With the dialog not cancelable, back presses and outside taps do nothing; only the
            // accept button dismisses it.
            isCancelable = false
            it.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The rounded-corner drawable replaces the window background so the dialog corners
            // show.
            it.window?.setBackgroundDrawable(ContextCompat.getDrawable(it.context, R.drawable.sbg_rounded_dialog_corner))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sbg_terms_and_conditions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both lookups use `?.let`, so a layout that lacks either view simply gets no listener.
        view.findViewById<TextView>(R.id.sbg_tac_link)?.let { textView ->
            SbgUtils.setDoubleClickSafeListener(textView) {
                // The URL is built from the string resource via `BannerizeHelper.bannerize` with
                // `taltelinContext`. The result is then opened as a web page.
                startActivity(
                    IntentUtil.buildIntentForOpeningWebpage(
                        BannerizeHelper.bannerize(
                            taltelinContext.applicationContext,
                            R.string.sbg_terms_and_conditions_url,
                            taltelinContext
                        )
                    )
                )
            }
        }
        view.findViewById<KdsStatefulButton>(R.id.sbg_tac_button)?.let { button ->
            SbgUtils.setDoubleClickSafeListener(button) {
                // Acceptance is reported before `dismiss()`, so the view model is updated even
                // though the dialog then closes.
                sbgEntranceViewModel.onAcceptTermsAndConditions()
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

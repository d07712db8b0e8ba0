/*
 * Shows a bottom-sheet notice that reports scenarios through a view model scoped to this fragment,
 * then asks a view model shared with the host activity to check whether to start. Creation queues
 * the init scenario for when the sheet is started, the button reports the navigate scenario and
 * closes the sheet, and every dismissal runs the start check.
 */
package com.taltelin.mobile.instore.ui.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.taltelin.design.components.KdsStatefulButton
import com.taltelin.mobile.R
import com.taltelin.mobile.esbg.model.SbgEntranceViewModel
import com.taltelin.mobile.fragments.common.AbstractBottomSheetDialogFragment
import com.taltelin.mobile.instore.model.InStoreSbgLiteNoticeViewModel
import javax.inject.Inject

class SbgLiteNoticeFragment : AbstractBottomSheetDialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to this fragment, so it is discarded with the sheet; the injected factory must be set
     * before first access.
     */
    private val liteNoticeViewModel: InStoreSbgLiteNoticeViewModel by viewModels { viewModelFactory }

    /**
     * Shared with the host activity, so the start check keeps running after this sheet is gone.
     */
    private val sbgEntranceViewModel: SbgEntranceViewModel by activityViewModels {
        viewModelFactory
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be called before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NO_FRAME, R.style.BottomSheetDialogTheme)
        // Waits until the fragment is STARTED and suspends while it is stopped.
        lifecycleScope.launchWhenStarted {
            liteNoticeViewModel.sendInitAppScenario()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.sbg_beta_notice_fragment_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getView()!!.findViewById<KdsStatefulButton>(R.id.sbg_beta_button).setOnClickListener {
            liteNoticeViewModel.sendStartNavigateScenario()
            dismiss()
        }
    }

    /**
     * Any close, whether by button, back press or swipe, reaches here, so the start check runs
     * however the sheet closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        startSbg()
    }

    private fun startSbg() {
        sbgEntranceViewModel.checkStartSbg()
    }

    companion object {
        const val FRAGMENT_TAG = "SbgLiteNoticeFragmentTag"

        fun newInstance(): SbgLiteNoticeFragment {
            return SbgLiteNoticeFragment()
        }
    }
}

/*
 * Shows a dialog that offers two choices: transfer the order to SCO, or return to the bag. Each
 * button sends its choice to a view model and then closes the dialog. The view model is shared at
 * activity scope, so the host activity and its other fragments receive the choice. The dialog is
 * built as non-cancelable through newInstance, so only the buttons close it. Its width is reset to
 * nine tenths of the screen each time it starts.
 */
package com.taltelin.mobile.esbg.ui.view

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.design.components.KdsStatefulButton
import com.taltelin.mobile.R
import com.taltelin.mobile.esbg.model.SbgTransferToScoViewModel
import com.taltelin.mobile.esbg.model.SbgTransferToScoViewModel.ScoOnBoardingCommunicator
import com.taltelin.mobile.esbg.utils.SbgUtils
import com.taltelin.mobile.fragments.common.AbstractDialogFragment
import javax.inject.Inject
import kotlin.jvm.JvmStatic

/**
 * Dialog asking the customer whether they want to complete their order at SCO
 * or not.  Communicated the decision to the view model.
 */
class SbgTransferToScoOnBoardingDialogFragment : AbstractDialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * activityViewModels takes the instance from the host activity, so this dialog and its host
     * share one view model. The factory lambda runs only on first access, inside a click handler,
     * so viewModelFactory must have been injected by then.
     */
    private val sbgTransferToScoViewModel by activityViewModels<SbgTransferToScoViewModel> { viewModelFactory }

    /**
     * method is to adjust the width of the dialog box for the design.
     */
    override fun onStart() {
        super.onStart()
        val displayMetrics = DisplayMetrics()
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        val display = windowManager?.defaultDisplay
        display?.getMetrics(displayMetrics)
        // Integer arithmetic truncates: a 1080 px wide display gives 1080 * 9 / 10 = 972 px.
        val widthPixel = displayMetrics.widthPixels * 9 / 10
        // Inside run the receiver is the Dialog, so the bare context passed to getDrawable below
        // is the dialog's context, not the fragment's nullable one.
        dialog?.run {
            // Only the width is fixed; the height wraps the layout so the dialog grows with its
            // content.
            window?.setLayout(widthPixel, ViewGroup.LayoutParams.WRAP_CONTENT)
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
        return inflater.inflate(R.layout.fragment_sbg_transfer_to_sco_on_boarding_dialog, container, false)
    }

    /**
     * After successful view creation this method will be called.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpActionable()
    }

    /**
     * Sets button up for clicks from customer, communicating events to the view model.
     */
    private fun setUpActionable() {
        // view!! is safe here only because this runs from onViewCreated. A missing button id
        // yields null, and ?.let then leaves that button without a listener.
        view!!.findViewById<KdsStatefulButton>(R.id.btn_sbg_transfer_sco)?.let {
            SbgUtils.setDoubleClickSafeListener(it) {
                // The action is sent before dismiss(), so the view model receives the choice while
                // the dialog is still attached.
                sbgTransferToScoViewModel.onScoOnBoardingAction(ScoOnBoardingCommunicator.TransferToScoAction)
                dismiss()
            }
        }

        view!!.findViewById<KdsStatefulButton>(R.id.btn_sbg_return_bag)?.let {
            SbgUtils.setDoubleClickSafeListener(it) {
                sbgTransferToScoViewModel.onScoOnBoardingAction(ScoOnBoardingCommunicator.ReturnToBagAction)
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val FRAGMENT_NAME = "SbgTransferToScoOnBoardingDialogFragment"

        @JvmStatic
        fun newInstance(): SbgTransferToScoOnBoardingDialogFragment {
            // Setting isCancelable to false blocks back presses and outside touches, so the two
            // buttons are the only way out.
            return SbgTransferToScoOnBoardingDialogFragment().apply { isCancelable = false }
        }
    }
}

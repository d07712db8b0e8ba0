/*
 * Every text and the icon come from ModalityAwarenessDialogViewModel and are read once when the
 * view is made, so later changes there show only on a new view. Both buttons send their analytic
 * first and then dismiss; "Change" also starts ModalityOptionsSelectorActivity before dismissing.
 * The display analytic is sent only on first creation, so a recreated dialog is not counted twice.
 * The view model is built through the injected viewModelFactory the first time viewModel is read,
 * which is in onViewCreated.
 */
package com.taltelin.mobile.home.modality.modalityawareness

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractDialogFragment
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.view.ModalityOptionsSelectorActivity
import javax.inject.Inject

/**
 * Tells the customer how they are shopping (the active modality, with its store or address) and
 * which other ways are available; "Change" opens the store picker, "Confirm" keeps it.
 */
class ModalityAwarenessDialogFragment : AbstractDialogFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Read only when Change is tapped.
     */
    @Inject
    internal lateinit var userModalityManager: UserModalityManager

    private val viewModel: ModalityAwarenessDialogViewModel by viewModels { viewModelFactory }

    /**
     * Inflated without attaching, because the dialog places the view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_modality_awareness, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.modality_awareness_icon).setImageResource(viewModel.modalityIcon)
        view.findViewById<TextView>(R.id.modality_awareness_header).text = viewModel.headerText
        view.findViewById<TextView>(R.id.modality_awareness_fulfillment_header).text = viewModel.fulfillmentHeader
        view.findViewById<TextView>(R.id.modality_awareness_address).text = viewModel.fulfillmentAddress
        view.findViewById<TextView>(R.id.modality_awareness_available).text = viewModel.availableModalityText
        view.findViewById<Button>(R.id.modality_awareness_change).setOnClickListener {
            viewModel.sendChangeButtonAnalytic()
            // Passes the active modality's type, or null when getActiveModality returns null.
            startActivity(
                ModalityOptionsSelectorActivity.buildIntent(
                    requireContext(), userModalityManager.getActiveModality()?.modalityType
                )
            )
            // Runs after the picker is started, while requireContext still has a context to give.
            dismiss()
        }
        view.findViewById<Button>(R.id.modality_awareness_confirm).setOnClickListener {
            viewModel.sendConfirmButtonAnalytic()
            dismiss()
        }
        if (savedInstanceState == null) {
            viewModel.sendDisplayAlertAnalytic()
        }
    }

    companion object {
        const val TAG = "ModalityAwarenessDialogFragment"
    }
}

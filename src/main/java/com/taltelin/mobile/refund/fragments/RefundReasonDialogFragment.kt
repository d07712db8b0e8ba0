/*
 * Bottom sheet that offers every ReturnReason except NO_REASON as a radio button, for the item
 * whose index was passed to newInstance. The buttons are built at runtime and each is tagged with
 * its reason, so the checked button leads back to its reason. The next button is enabled once a
 * button is checked. Tapping it stores the chosen reason for the saved index in the
 * activity-scoped view model and dismisses the sheet. A global layout listener expands the sheet
 * once the dialog's sheet container can be found.
 */
package com.taltelin.mobile.refund.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.RadioButton
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.taltelin.design.extensions.enable
import com.taltelin.mobile.R
import com.taltelin.mobile.refund.RefundViewModel
import com.taltelin.mobile.returns.model.ReturnReason
import kotlinx.android.synthetic.main.refund_reason_list_dialog_fragment.*

/**
 * Shows the user a list of return reasons, of which they can pick to associate
 * with a certain refund.
 */
class RefundReasonDialogFragment : BottomSheetDialogFragment() {

    private val viewModel: RefundViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(RefundViewModel::class.java)
    }

    companion object {
        /**
         * Bundle key under which newInstance stores the item index and the click handler reads it
         * back.
         */
        private const val ITEM_INDEX = "item_index"
        const val TAG = "reason-dialog-fragment"

        /**
         * The index travels in arguments rather than a field, so it survives the framework
         * recreating the fragment.
         */
        fun newInstance(itemIndex: Int): RefundReasonDialogFragment {
            return RefundReasonDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(ITEM_INDEX, itemIndex)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.refund_reason_list_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The reason is read from the checked button's tag, so the id and tag set in
        // setupRadioButtons must stay paired.
        refund_reason_sheet_next.setOnClickListener {
            arguments?.apply {
                // newInstance always puts this key, so the stored index is read back. getInt would
                // give 0 only for a bundle built some other way.
                val itemIndex = getInt(ITEM_INDEX)
                val radioGroup = refund_reason_radio_group
                val reason = radioGroup.getSelectedRadioButton().tag as ReturnReason

                viewModel.setReasonForItem(itemIndex, reason)
            }
            // dismiss runs even when arguments is null, and in that case no reason is saved.
            dismiss()
        }
        // Both calls need the inflated view: the synthetic ids and view?.viewTreeObserver resolve
        // against it, and it exists by the time onViewCreated runs.
        setupRadioButtons()
        setExpandedInLandscape()
    }

    private fun setupRadioButtons() {
        // values() returns the enum constants in declaration order, which becomes the order of the
        // buttons on screen.
        ReturnReason.values().forEach { reason ->
            if (reason != ReturnReason.NO_REASON) {
                val radioButton = LayoutInflater.from(context)
                    .inflate(
                        R.layout.refund_reason_list_dialog_item,
                        refund_reason_radio_group, false
                    ) as RadioButton
                // RadioGroup tracks the checked button by its id, and getSelectedRadioButton finds
                // the button again through checkedRadioButtonId.
                radioButton.id = reason.hashCode()
                radioButton.text = reason.displayString
                radioButton.tag = reason
                refund_reason_radio_group.addView(radioButton)
            }
        }

        // This listener only ever enables the next button. Nothing here disables it again once a
        // reason has been chosen.
        refund_reason_radio_group.setOnCheckedChangeListener { _, _ ->
            if (refund_reason_radio_group.getSelectedRadioButton().isChecked) {
                refund_reason_sheet_next.enable()
            }
        }
    }

    /**
     * Sets the bottom sheet to expanded once the view has been laid out.
     */
    private fun setExpandedInLandscape() {
        // Runs on global layout passes until the sheet container has been found once.
        view?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // Early layout passes can run before the dialog has added its sheet container. The
            // listener therefore stays registered until the container is found, then removes
            // itself so later layouts do not force the sheet open again.
            override fun onGlobalLayout() {
                // design_bottom_sheet is the container id used by the Material bottom sheet
                // dialog. The safe cast gives null while it is absent.
                val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
                if (bottomSheet != null) {
                    view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
                bottomSheet?.apply {
                    val behavior = BottomSheetBehavior.from(this)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    // With skipCollapsed false, dragging the expanded sheet down stops at the
                    // collapsed state before it hides.
                    behavior.skipCollapsed = false
                }
            }
        })
    }

    // Only delegates to super.
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Shows a bottom-sheet card with the current modality's icon, label and fulfillment line, all
 * taken from a `BottomModalityViewModel` shared with the host activity. `onViewCreated` first
 * renders from the active modality, falling back to the default type, and wires the container and
 * the expand icon to the same click callback. It then observes two LiveData streams, and each
 * emission re-renders the icon and text and refreshes the fulfillment line. `onResume` calls
 * `viewModel.start()` each time the fragment resumes. The listener is only set through `build`;
 * without it, the host activity must implement `ModalityCardListener`.
 */
package com.taltelin.mobile.modality.view

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.taltelin.design.extensions.getColorCompat
import com.taltelin.design.extensions.visibleIf
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractBottomSheetDialogFragment
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.ModalityViewState
import com.taltelin.mobile.modality.viewmodel.BottomModalityViewModel
import javax.inject.Inject

/**
 * Shows the appropriate modality in a card
 * that can be used for display as part of other layouts.
 *
 * Show the most relevant things based on [ModalityType]
 */
@Suppress("TooManyFunctions")
class ModalityCardFragment : AbstractBottomSheetDialogFragment() {
    /**
     * Only `build` assigns this, and nothing here restores it, so a fragment recreated by the
     * framework through the no-arg constructor falls back to the activity.
     */
    private var modalityCardListener: ModalityCardListener? = null

    /**
     * hold the view model factory for reference when creating the view models
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Activity-scoped, so this fragment shares state with the host activity and its other
     * fragments; `viewModelFactory` must be injected before the first access in `onViewCreated`.
     */
    private val viewModel: BottomModalityViewModel by activityViewModels { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_modality_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Before either LiveData emits, only the icon and label are set; the fulfillment line
        // keeps its layout text until `updateFulfillmentText` runs.
        val modality = viewModel.getActiveModality()
        val modalityType = if (modality == null) ModalityType.defaultModalityType
        else modality.modalityType
        updateView(modalityType)

        // Clicks are reported to the supplied listener, or else to the hosting activity,
        // which must then implement ModalityCardListener
        val drawerText: LinearLayout = requireView().findViewById(R.id.modality_card_container)
        // If no listener was supplied and the activity does not implement ModalityCardListener,
        // this cast throws ClassCastException on click.
        drawerText.setOnClickListener {
            (modalityCardListener ?: requireActivity() as ModalityCardListener).onModalityCardClicked()
        }

        // The expand icon triggers the same callback as the card container.
        val drawerIcon: ImageButton = requireView().findViewById(R.id.expand_drawer_icon)
        drawerIcon.setOnClickListener {
            (modalityCardListener ?: requireActivity() as ModalityCardListener).onModalityCardClicked()
        }

        // Both observers render the same way, so whichever stream emits last decides what the card
        // shows.
        viewModel.modalityLiveData.observe(viewLifecycleOwner, object : Observer<ModalityViewState> {
            override fun onChanged(modalityViewState: ModalityViewState) {
                updateView(modalityViewState.currentModality)
                updateFulfillmentText(modalityViewState)
            }
        })

        viewModel.cardModalityLiveData.observe(
            viewLifecycleOwner,
            object : Observer<ModalityViewState?> {
                override fun onChanged(modalityViewState: ModalityViewState?) {
                    updateView(modalityViewState!!.currentModality)
                    updateFulfillmentText(modalityViewState)
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen restarts whatever loading the view
        // model does and may emit new state.
        viewModel.start()
    }

    /**
     * The icon tint comes from a theme attribute supplied by the view model, which
     * `getIconTintColor` resolves to a color resource; the fulfillment line is hidden while
     * `isUserDefaulted` is true.
     */
    private fun updateView(type: ModalityType) {
        val iconView: ImageView = requireView().findViewById(R.id.modality_type_icon)
        iconView.setImageResource(viewModel.getModalityIcon(type))
        requireView().findViewById<ImageView>(R.id.modality_type_icon).imageTintList =
            ColorStateList.valueOf(requireContext().getColorCompat(getIconTintColor(viewModel.getModalityIconTint())))
        val textView: TextView = requireView().findViewById(R.id.modality_text)
        textView.text = viewModel.getModalityText(type)
        val fulfillmentTextView: TextView = requireView().findViewById(R.id.fulfillment_text)
        fulfillmentTextView.visibleIf(!viewModel.isUserDefaulted)
    }

    private fun updateFulfillmentText(modalityViewState: ModalityViewState) {
        // The first selected option wins. For example, with options [pickup unselected, delivery
        // selected], the text becomes the delivery availability and the content description
        // becomes the delivery display name, a space, then that availability.
        val selectedOption = modalityViewState.modalityOptions.firstOrNull { it.isSelected }
        if (selectedOption != null) {
            requireView().findViewById<TextView>(R.id.fulfillment_text).text =
                selectedOption.modalityAvailability
            requireView().findViewById<TextView>(R.id.fulfillment_text).contentDescription =
                selectedOption.modalityType.displayName +
                    " " + selectedOption.modalityAvailability
        } else {
            requireView().findViewById<TextView>(R.id.fulfillment_text).text =
                getString(R.string.modality_choose_your_way)
            // The description reads back the text set just above, so the two assignments must stay
            // in this order.
            requireView().findViewById<TextView>(R.id.fulfillment_text).contentDescription =
                getString(R.string.modality_shop_your_way) + " " +
                requireView().findViewById<TextView>(R.id.fulfillment_text).text
        }
    }

    /**
     * `resolveAttribute` with `resolveRefs = true` follows references, so `resourceId` is the
     * color resource the theme attribute points to.
     */
    @ColorRes
    private fun getIconTintColor(attr: Int): Int {
        val typedValue = TypedValue()
        requireContext().theme.resolveAttribute(attr, typedValue, true)
        return typedValue.resourceId
    }

    /**
     * Receives taps on the card container or the expand icon.
     */
    interface ModalityCardListener {
        fun onModalityCardClicked()
    }

    companion object {
        const val FRAGMENT_TAG = "Modality Card Fragment"

        /**
         * This is the only way to attach a listener; creating the fragment directly leaves clicks
         * going to the activity.
         */
        fun build(listener: ModalityCardListener): ModalityCardFragment {
            val modalityCardFragment = ModalityCardFragment()
            modalityCardFragment.modalityCardListener = listener
            return modalityCardFragment
        }
    }
}

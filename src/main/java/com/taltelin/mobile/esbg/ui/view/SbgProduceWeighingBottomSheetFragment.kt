/*
 * Drives a bottom sheet that walks the user through weighing produce items one at a time, using a
 * view model shared with the host activity. onViewCreated sets up the sheet behavior and observes
 * weighingState. A Weighing emission fills in the product details and the "item x of y" header,
 * then viewByState chooses between the weigh-now button, a result with confirm and try-again
 * buttons, or an error dialog. A Done emission switches to the finished layout and lists the
 * weighed products. Button taps call back into the view model, which emits the next state. Views
 * are looked up by id on every call through requireView, so these methods work only while the
 * fragment's view exists.
 */
package com.taltelin.mobile.esbg.ui.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.taltelin.design.components.KdsPrice
import com.taltelin.design.components.KdsStatefulButton
import com.taltelin.design.extensions.loadSpinner
import com.taltelin.design.extensions.visible
import com.taltelin.mobile.R
import com.taltelin.mobile.esbg.model.EsbgScaleWeightManager.EsbgScaleWeightResults
import com.taltelin.mobile.esbg.model.SbgEnrichedProduct
import com.taltelin.mobile.esbg.model.SbgScanScaleViewModel
import com.taltelin.mobile.esbg.model.SbgScanScaleViewModel.WeighingState
import com.taltelin.mobile.esbg.ui.adapter.SbgProduceWeighedAdapter
import com.taltelin.mobile.esbg.utils.SbgBottomSheetBehavior
import com.taltelin.mobile.fragments.common.AbstractBottomSheetDialogFragment
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.ui.dialog.AlertDialogFragment
import javax.inject.Inject

/**
 * Bottom sheet displayed during the eSBG weighing process for
 * produce.
 *
 */
class SbgProduceWeighingBottomSheetFragment @Inject constructor() : AbstractBottomSheetDialogFragment() {

    /**
     * This must be injected before sbgScanScaleViewModel is first read, because the
     * activityViewModels delegate uses this factory on first access.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The view model is scoped to the activity, so the weighing state is shared with the host and
     * outlives this fragment's view.
     */
    internal val sbgScanScaleViewModel: SbgScanScaleViewModel by activityViewModels { viewModelFactory }

    private var scrim: View? = null

    /**
     * Assigned in onViewCreated. The callback casts it to SbgBottomSheetBehavior, and that cast
     * succeeds only if the layout declares that behavior class on the sheet.
     */
    internal var productBottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * One adapter per fragment instance; a Done emission replaces its whole list.
     */
    internal val weighedProduceAdapter: SbgProduceWeighedAdapter = SbgProduceWeighedAdapter()

    companion object {
        @JvmStatic
        val TAG: String = SbgProduceWeighingBottomSheetFragment::class.java.simpleName

        val IN_STORE_MODALITY = ModalityType.IN_STORE

        fun newInstance(): SbgProduceWeighingBottomSheetFragment {
            return SbgProduceWeighingBottomSheetFragment()
        }

        // Placeholder shown in the weight and price fields before a reading exists.
        const val EMPTY_INFO = "-"

        // Label of the negative dialog button, which is added only for network errors.
        const val RETURN_TO_BAG = "Return to Bag"
        const val FRAGMENT_NAME = "SbgProduceWeighingBottomSheetFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sbg_produce_weighing_bottom_sheet, container, false)
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // BottomSheetBehavior.from throws if the view is not a CoordinatorLayout child with a
        // BottomSheetBehavior, so the layout must provide one.
        productBottomSheetBehavior =
            BottomSheetBehavior.from(requireView().findViewById<View>(R.id.sbg_produce_bottom_sheet))

        productBottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // When a drag starts, setDisabled is called only if the behavior is an
                // SbgBottomSheetBehavior; for a plain BottomSheetBehavior the as? cast yields null
                // and nothing happens.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    (productBottomSheetBehavior as? SbgBottomSheetBehavior)?.setDisabled()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.sbg_produce_recycler_view)
        recyclerView?.adapter = weighedProduceAdapter

        // Bound to viewLifecycleOwner so the observer stops at onDestroyView. Every emission first
        // makes sure the sheet is expanded, even when get() returns null.
        sbgScanScaleViewModel.weighingState.observe(viewLifecycleOwner) {
            if (productBottomSheetBehavior?.state != BottomSheetBehavior.STATE_EXPANDED) {
                expandBottomSheet()
            }

            // A null from get() hits the empty branch, which leaves the content as it is.
            when (val state = it.get()) {
                is SbgScanScaleViewModel.WeighingState.Weighing -> {
                    showProductInfo(state.product)
                    showFinalWeights(false, state)
                    viewByState(state)
                }
                is SbgScanScaleViewModel.WeighingState.Done -> {
                    // The whole list is swapped, so notifyDataSetChanged redraws every row.
                    weighedProduceAdapter.sbgBagProduceList = state.products
                    weighedProduceAdapter.notifyDataSetChanged()
                    showFinalWeights(true)
                    val weighedItems = requireView().findViewById<TextView>(R.id.sbg_produce_weighing_done_text)
                    // With 3 products, quantity 3 selects the plural form and 3 is also passed as
                    // the format argument.
                    weighedItems.text = resources.getQuantityString(
                        R.plurals.sbg_you_weighed_item,
                        state.products.size,
                        state.products.size
                    )
                    // Set again on each Done emission; setOnClickListener replaces the previous
                    // listener, so taps never stack.
                    requireView().findViewById<KdsStatefulButton>(R.id.sbg_produce_weighing_done_go_to_bag)
                        .setOnClickListener {
                            sbgScanScaleViewModel.onWeighingFinished(goToBag = true)
                        }
                }
                null -> {}
            }
        }
    }

    /**
     * This function decides what the view of the produce weighing fragment should be after calling onRequestWeight
     * @see SbgScanScaleViewModel#onRequestWeight
     */
    @Suppress("LongMethod")
    internal fun viewByState(state: WeighingState.Weighing) {
        // A null result means no reading has been requested yet, Success shows the reading, and
        // Failure raises a dialog.
        when (state.result) {
            is EsbgScaleWeightResults.Failure -> {
                showErrorWeighingDialog(
                    state.result.userFacingMessage,
                    state.result.userFacingTitle,
                    state,
                    state.result.networkError
                )
            }
            is EsbgScaleWeightResults.Success -> {
                // Swaps the weigh-now button for the confirm and try-again pair and clears the
                // spinners that requestWeight turned on.
                showWeighNowButton(weighNowButton = false)
                buttonLoading(false)

                val weight = requireView().findViewById<TextView>(R.id.sbg_produce_weight_data)
                weight.text = state.product.weight.toString()

                val price = requireView().findViewById<TextView>(R.id.sbg_produce_price_data)
                price.text = state.product.weighedProductDisplayPrice

                // These listeners capture this emission's state, and they are rebound on every
                // Success so they always act on the latest state.
                requireView().findViewById<KdsStatefulButton>(R.id.sbg_produce_weighed_confirm_button).setOnClickListener {
                    sbgScanScaleViewModel.onConfirmWeight(state)
                }

                requireView().findViewById<KdsStatefulButton>(R.id.sbg_produce_weigh_try_again_button).setOnClickListener {
                    sbgScanScaleViewModel.resetWeight(state)
                }
            }
            null -> {
                // Resets both fields to the placeholder so a value from the previous item does not
                // linger.
                val weight = requireView().findViewById<TextView>(R.id.sbg_produce_weight_data)
                weight.text = EMPTY_INFO

                val price = requireView().findViewById<TextView>(R.id.sbg_produce_price_data)
                price.text = EMPTY_INFO

                showWeighNowButton(weighNowButton = true)

                requireView().findViewById<KdsStatefulButton>(R.id.sbg_produce_weigh_now_button).setOnClickListener {
                    requestWeight(state)
                }
            }
        }
    }

    private fun showErrorWeighingDialog(
        errorMessage: String,
        title: String,
        state: WeighingState.Weighing,
        isNetworkError: Boolean
    ) {
        // The dialog cannot be dismissed, so the user must pick a button. Positive resets the
        // weight for another try. Negative, present only when isNetworkError is true, ends
        // weighing and goes to the bag.
        AlertDialogFragment
            .alertDialogFragment(
                getString(R.string.sbg_try_again),
                errorMessage
            )
            .withTitle(title)
            .withCancelable(false)
            .withClickListener(object : AlertDialogFragment.AlertDialogClickListener {
                override fun onClick(dialog: Int, which: Int) {
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> sbgScanScaleViewModel.resetWeight(state)
                        DialogInterface.BUTTON_NEGATIVE -> sbgScanScaleViewModel.onWeighingFinished(goToBag = true)
                    }
                }
            }, 0).apply {
                if (isNetworkError) {
                    withCancelButton(RETURN_TO_BAG)
                }
            }
            .build()
            .show(
                parentFragmentManager,
                "AlertDialogWithListener"
            )
    }

    /**
     * Loads the thumbnail, falling back to ic_no_image on failure, then fills in the price and
     * name.
     */
    internal fun showProductInfo(product: SbgEnrichedProduct) {
        val productImage = requireView().findViewById<ImageView>(R.id.sbg_produce_image)
        productImage.loadSpinner(
            url = product.primaryThumbnailUrl,
            errorImage = R.drawable.ic_no_image
        )

        // Both price lines use the in-store modality, showing the promo price when one applies and
        // the regular price otherwise.
        requireView().findViewById<KdsPrice>(R.id.sbg_produce_price).setStandardPrice(
            product.getPromoOrRegularDisplayPrice(IN_STORE_MODALITY)
        )
        requireView().findViewById<KdsPrice>(R.id.sbg_produce_price).setPricePerUnit(
            product.getPromoOrRegularPricePerUnitString(IN_STORE_MODALITY)
        )

        val productItemName = requireView().findViewById<TextView>(R.id.sbg_produce_name)
        productItemName.text = product.displayTitle
    }

    /**
     * The spinners shown here on the try-again and confirm buttons stay until a Success emission
     * calls buttonLoading(false).
     */
    private fun requestWeight(state: WeighingState.Weighing) {
        sbgScanScaleViewModel.onRequestWeight(state)
        showWeighNowButton(weighNowButton = false)
        buttonLoading(true)
    }

    /**
     * Toggles between the in-progress layout and the finished layout, so exactly one of them is
     * visible.
     */
    internal fun showFinalWeights(isDone: Boolean, state: WeighingState.Weighing? = null) {
        requireView().findViewById<ConstraintLayout>(R.id.sbg_produce_weighing_content_layout).apply {
            visibility = if (isDone) View.GONE else View.VISIBLE
        }
        requireView().findViewById<ConstraintLayout>(R.id.sbg_produce_weighing_finished_content_layout).apply {
            visibility = if (isDone) View.VISIBLE else View.GONE
        }
        if (isDone) {
            requireView().findViewById<TextView>(R.id.sbg_items_to_weigh).apply {
                text = getString(R.string.sbg_finish_up)
            }
        } else {
            requireView().findViewById<TextView>(R.id.sbg_items_to_weigh).apply {
                // The position is the product's index in state.products plus one. With products
                // [A, B, C] and product B, indexOf gives 1, so the header reads 2 of 3. A product
                // missing from the list gives -1 + 1 = 0. With no state, the position falls back
                // to 1.
                this.text = getString(
                    R.string.sbg_item_x_of_y,
                    state?.let { state.products?.indexOf(it.product)?.plus(1) } ?: 1,
                    state?.products?.size
                )
            }
        }
    }

    /**
     * The weigh-now button is shown only while the confirm and try-again pair is hidden, and vice
     * versa.
     */
    private fun showWeighNowButton(weighNowButton: Boolean) {
        requireView().findViewById<KdsStatefulButton>(R.id.sbg_produce_weigh_now_button).apply {
            visibility = if (weighNowButton) View.VISIBLE else View.GONE
        }
        requireView().findViewById<KdsStatefulButton>(R.id.sbg_produce_weigh_try_again_button).apply {
            visibility = if (weighNowButton) View.GONE else View.VISIBLE
        }
        requireView().findViewById<KdsStatefulButton>(R.id.sbg_produce_weighed_confirm_button).apply {
            visibility = if (weighNowButton) View.GONE else View.VISIBLE
        }
    }

    /**
     * Applies the same loading flag to both result buttons.
     */
    private fun buttonLoading(isLoading: Boolean) {
        requireView().findViewById<KdsStatefulButton>(R.id.sbg_produce_weigh_try_again_button).apply {
            setLoading(isLoading)
        }
        requireView().findViewById<KdsStatefulButton>(R.id.sbg_produce_weighed_confirm_button).apply {
            setLoading(isLoading)
        }
    }

    /**
     * Expand the bottom sheet. Unless it is being dragged, also
     * animate the view and show the scrim if it isn't visible.
     */
    internal fun expandBottomSheet() {
        // The reveal animation and the scrim fade run only when the user is not dragging the
        // sheet. The sheet is set to expanded in every case.
        if (productBottomSheetBehavior?.state != BottomSheetBehavior.STATE_DRAGGING) {
            requireView().findViewById<ViewGroup>(R.id.sbg_produce_bottom_sheet_hallow)?.also {
                it.visible()
                it.layoutAnimation = AnimationUtils.loadLayoutAnimation(
                    requireContext(),
                    R.anim.sbg_layout_animation_slide_up
                )
                it.startLayoutAnimation()
            }
            // The scrim fades in only if it exists and is not already visible, so repeated calls
            // do not restart the fade.
            scrim?.run {
                if (visibility != View.VISIBLE) {
                    visible()
                    startAnimation(
                        AnimationUtils.loadAnimation(
                            requireActivity(),
                            R.anim.fade_in_long
                        )
                    )
                }
            }
        }
        // Set after the animations so the sheet ends expanded whether or not they ran.
        productBottomSheetBehavior?.state =
            BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the scrim reference along with the destroyed view hierarchy.
        scrim = null
    }
}

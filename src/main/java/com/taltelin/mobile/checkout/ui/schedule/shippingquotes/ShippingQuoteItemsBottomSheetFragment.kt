/*
 * Shows a themed bottom sheet that lists the cart items affected by a shipping quote fallout,
 * optionally with a vendor name and an included-item count. The arguments bundle written by
 * newInstance is read back in onCreate, which turns the fallout type into the UPC list and, for a
 * Specific fallout, the per-item review data. onStart passes those UPCs to the view model, and the
 * observed state switches between a progress container and the recycler list. When the list
 * arrives, each item is paired with its excluded quantity and the toolbar title shows a count. A
 * bottom-sheet callback shows a close icon when the sheet is expanded, removes it when collapsed,
 * and dismisses the sheet when it is hidden.
 */
package com.taltelin.mobile.checkout.ui.schedule.shippingquotes

import android.app.Dialog
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.taltelin.design.extensions.getColorCompat
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.resolveColorAttribute
import com.taltelin.design.extensions.visible
import com.taltelin.design.util.isNightMode
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractBottomSheetDialogFragment
import javax.inject.Inject

class ShippingQuoteItemsBottomSheetFragment : AbstractBottomSheetDialogFragment() {

    /**
     * Must be injected before viewModel is first read, because the viewModels delegate calls this
     * factory lazily on first access.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    companion object {
        private const val FALLOUT_TYPE = "FALLOUT_TYPE"
        private const val QUOTE_VENDOR_NAME = "QUOTE_VENDOR_NAME"
        private const val INCLUDED_QUANTITY = "INCLUDED_QUANTITY"
        const val FRAGMENT_TAG = "ShippingQuoteItemsBottomSheetFragment"

        /**
         * Creates a new instance of the ShippingQuoteItemsBottomSheetFragment.
         *
         * @param falloutType The type of fallout.
         * @param vendorName The vendor name of the quote.
         * @param includedQuantity The number of items included in the quote.
         *
         * @return ShippingQuoteItemsBottomSheetFragment
         */
        fun newInstance(falloutType: ShippingQuoteItemsViewModel.FalloutType, vendorName: String? = null, includedQuantity: Int? = null): ShippingQuoteItemsBottomSheetFragment {
            val shippingQuoteItemsBottomSheetFragment = ShippingQuoteItemsBottomSheetFragment()
            with(Bundle()) {
                putParcelable(FALLOUT_TYPE, falloutType)
                // The optional values are stored only when non-null, so a missing key later reads
                // as absent or default rather than as a stored null.
                vendorName?.let { putString(QUOTE_VENDOR_NAME, it) }
                includedQuantity?.let { putInt(INCLUDED_QUANTITY, it) }
                shippingQuoteItemsBottomSheetFragment.arguments = this
            }
            return shippingQuoteItemsBottomSheetFragment
        }
    }

    private val viewModel: ShippingQuoteItemsViewModel by viewModels { viewModelFactory }
    private lateinit var quoteUpcs: List<String>
    /**
     * Starts empty, so a Global fallout leaves quantityToBeExcluded null for every adapter item.
     */
    private var quoteItemList: List<ShippingQuoteItemsViewModel.ShippingQuoteReviewItem> = mutableListOf()
    private var adapter: ShippingQuoteItemsAdapter? = null
    private var vendorName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vendorName = arguments?.getString(QUOTE_VENDOR_NAME)
        val falloutType = arguments?.getParcelable<ShippingQuoteItemsViewModel.FalloutType>(FALLOUT_TYPE)
        // quoteUpcs is set only for a Global or Specific fallout, and onStart needs it to be set
        // by then.
        if (falloutType is ShippingQuoteItemsViewModel.FalloutType.Global) {
            quoteUpcs = falloutType.upcs
        } else if (falloutType is ShippingQuoteItemsViewModel.FalloutType.Specific) {
            quoteItemList = falloutType.reviewItems
            // A Specific fallout has no separate UPC list, so the UPCs come from its review items
            // in the same order.
            quoteUpcs = falloutType.reviewItems.map { it.upc }
        }
        adapter = ShippingQuoteItemsAdapter(taltelinContext)
    }

    private fun setupObservers() {
        viewModel.stateLiveData.observe(viewLifecycleOwner, { state ->
            handleState(state)
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating through a cloned inflater applies the bottom dialog theme to this layout only,
        // without changing the activity's theme.
        val contextThemeWrapper = ContextThemeWrapper(activity, com.taltelin.mobile.R.style.Theme_Buckyball_BottomDialogTheme)
        return inflater.cloneInContext(contextThemeWrapper).inflate(R.layout.shipping_quote_item_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the view model gets the same UPCs again each time the fragment
        // restarts, not only the first time.
        viewModel.start(quoteUpcs)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties the observer to the view, so handleState runs
        // only while requireView() has a view to return.
        setupObservers()
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            // close the item review sheet
            dismiss()
        }
        // In night mode the color comes from the appBarBackground theme attribute; otherwise the
        // fixed colorPrimary resource is used.
        requireView().findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(
            if (isNightMode(requireView().findViewById<Toolbar>(R.id.toolbar).context)) {
                requireView().findViewById<Toolbar>(R.id.toolbar).context.resolveColorAttribute(com.taltelin.mobile.checkout.R.attr.appBarBackground)
            } else {
                requireView().findViewById<Toolbar>(R.id.toolbar).context.getColorCompat(R.color.colorPrimary)
            }
        )
        requireView().findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.checkout_item_review_title)
        requireView().findViewById<Toolbar>(R.id.toolbar).contentDescription = getString(R.string.checkout_item_review_dynamic_title_accessibility)
        requireView().findViewById<RecyclerView>(R.id.shipping_quote_item_recycler_view).adapter = adapter
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The design_bottom_sheet container only exists once the dialog is shown, so the behavior
        // is looked up here; the !! throws if that view is not found.
        dialog.setOnShowListener { d ->
            val bottomSheet =
                (d as BottomSheetDialog).findViewById<FrameLayout>(
                    com.taltelin.mobile.checkout.R.id.design_bottom_sheet
                )!!
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        // The close icon is set only when the sheet is fully expanded, so the
                        // collapsed sheet has no navigation button.
                        requireView().findViewById<Toolbar>(R.id.toolbar).navigationIcon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_baseline_close_24px)
                        requireView().findViewById<Toolbar>(R.id.toolbar).navigationIcon?.apply {
                            // mutate() gives this drawable its own state, so the tint does not
                            // change other users of the same resource.
                            mutate()
                            setColorFilter(
                                requireView().findViewById<Toolbar>(R.id.toolbar).context.getColorCompat(com.taltelin.mobile.checkout.R.color.kds_ink_color_default_50),
                                PorterDuff.Mode.SRC_IN
                            )
                        }
                    }
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        requireView().findViewById<Toolbar>(R.id.toolbar).navigationIcon = null
                    }
                    // Hidden means the user swiped the sheet away, so dismiss() removes the
                    // fragment as well as the sheet.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
        return dialog
    }

    /**
     * Handles the various states of the shipping quote items screen.
     *
     * @param state The state of the shipping quote items screen.
     */
    private fun handleState(state: ShippingQuoteItemsViewModel.ShippingQuoteItemState) {
        when (state) {
            // The list is hidden while loading, so stale rows are not shown under the progress
            // indicator.
            ShippingQuoteItemsViewModel.ShippingQuoteItemState.Loading -> {
                requireView().findViewById<LinearLayout>(R.id.progress_bar_container).visible()
                requireView().findViewById<RecyclerView>(R.id.shipping_quote_item_recycler_view).gone()
            }
            is ShippingQuoteItemsViewModel.ShippingQuoteItemState.Items -> {
                requireView().findViewById<LinearLayout>(R.id.progress_bar_container).gone()
                with(state.items) {
                    val adapterItems = mutableListOf<ShippingQuoteItemsViewModel.ShippingQuoteAdapterItem>()
                    forEach { cartItem ->
                        adapterItems.add(
                            ShippingQuoteItemsViewModel.ShippingQuoteAdapterItem(
                                cartItem = cartItem,
                                quantityToBeExcluded = quoteItemList.find { it.upc == cartItem.upc }?.quantityToBeExcluded
                            )
                        )
                    }
                    adapter?.setItems(
                        adapterItems,
                        vendorName
                    )

                    // Bundle.getInt returns 0 when the key is missing, so a missing or zero count
                    // falls through to the sum below. Example: with includedQuantity 3 the title
                    // shows 3; without it, items with cartQuantity 2 and 1 give 3.
                    val includedQuantity = arguments?.getInt(INCLUDED_QUANTITY)
                    requireView().findViewById<Toolbar>(R.id.toolbar).title = String.format(getString(com.taltelin.mobile.R.string.checkout_item_review_dynamic_title), if (includedQuantity != null && includedQuantity > 0) includedQuantity else sumOf { it.cartQuantity })
                }
                // The list is shown only after the adapter and title are updated, so the first
                // frame already has the new rows.
                requireView().findViewById<RecyclerView>(R.id.shipping_quote_item_recycler_view).visible()
            }
            else -> {}
        }
    }
}

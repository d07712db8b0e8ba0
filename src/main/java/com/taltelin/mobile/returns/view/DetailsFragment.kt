/*
 * Shows one returnable item and collects the customer's return choices (quantity, reason, comment)
 * before handing them to the shared view model. The fragment observes the activity-scoped
 * ReturnsViewModel, and each Details state rebinds every widget through displayItem, which calls
 * the setup helpers in turn. The binding exists only between onCreateView and onDestroyView, so
 * the observer is tied to viewLifecycleOwner. The review button checks the spinner's reason and
 * forwards the chosen values through onReviewButtonClicked.
 */
package com.taltelin.mobile.returns.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider

import com.taltelin.mobile.returns.R
import com.taltelin.mobile.returns.ReturnsViewModel
import com.taltelin.mobile.returns.databinding.ReturnsDetailsFragmentBinding
import com.taltelin.mobile.returns.model.ReturnReason
import com.taltelin.mobile.returns.model.ReturnableItem
import com.taltelin.mobile.returns.utility.ReturnsAnalytics
import com.taltelin.mobile.ui.BaseFragment
import com.taltelin.mobile.ui.extensions.loadImage
import com.taltelin.mobile.ui.extensions.setText
import com.taltelin.mobile.ui.util.SimpleOnItemSelectedListener

import javax.inject.Inject

class DetailsFragment : BaseFragment(R.layout.returns_details_fragment) {

    companion object {
        fun newInstance() = DetailsFragment()
        const val FRAGMENT_TAG = "RETURNS DETAILS FRAGMENT"
    }

    private var _binding: ReturnsDetailsFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity, so other fragments in the same activity share this instance;
     * viewModelFactory must be injected before the first read in onViewCreated.
     */
    private val viewModel: ReturnsViewModel by activityViewModels {
        viewModelFactory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ReturnsDetailsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this the binding getter throws, so no view work may run once the view is
        // destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // States other than Details are ignored and leave the last shown item on screen.
        viewModel.state.observe(viewLifecycleOwner) {
            if (it is ReturnsState.Details) {
                displayItem(it.item)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.nav_bar_back_icon)
            title = resources.getString(R.string.details_page_title)
        }
        // Fires on every resume, including returns from the background, not just the first
        // display.
        ReturnsAnalytics.itemDetailsLoaded()
    }

    private fun displayItem(item: ReturnableItem) {
        binding.run {
            setupProductCard(item)
            setupTag(item)
            setupStepper(item)
            setUpSpinner(item.returnReason)
            setupComments(item)

            // Each rebind clears any error left from an earlier attempt.
            selectReasonError.visibility = View.GONE

            returnsReviewButton.setOnClickListener {
                // The spinner position is read as a ReturnReason ordinal, so spinner entries must
                // follow the enum's declaration order; a position outside the enum gives null and
                // counts as no reason.
                val reason = ReturnReason.values().getOrNull(spinner.selectedItemPosition)
                if (reason == null || reason == ReturnReason.NO_REASON) {
                    selectReasonError.visibility = View.VISIBLE
                    ReturnsAnalytics.noReturnReasonSelected()
                } else {
                    // The comment text is sent even for items whose comment field is hidden.
                    viewModel.onReviewButtonClicked(item.upc, quantityStepper.quantity, reason, commentsInput.text)
                }
            }
        }
    }

    private fun setupProductCard(item: ReturnableItem) {
        binding.run {
            productImage.loadImage(item.imageURL)
            productPrice.setText(R.string.common_price_display_format, item.unitPrice)
            productDescription.setText(item.description)
            orderedQuantity.setText(
                resources.getString(R.string.ordered_quantity, item.refundableQuantity)
            )
        }
    }

    private fun setupTag(item: ReturnableItem) {
        binding.run {
            // Shown only when there is a message to display
            calloutMessage.visibility = if (item.refundedQuantity != 0 || item.isMarketplaceItem) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // When both cases apply, the previously refunded count wins over the marketplace
            // message.
            if (item.refundedQuantity != 0) {
                calloutMessage.setMessageLabel(
                    calloutMessage.resources.getString(
                        R.string.previously_refunded_items, item.refundedQuantity
                    )
                )
            } else if (item.isMarketplaceItem) {
                calloutMessage.setMessageLabel(
                    calloutMessage.resources.getString(R.string.full_quantity_message)
                )
            }
        }
    }

    private fun setupStepper(item: ReturnableItem) {
        binding.run {
            quantityStepper.setMaxQuantity(item.refundableQuantity)
            quantityStepper.setQuantity(
                if (item.isMarketplaceItem) {
                    item.refundableQuantity
                } else {
                    item.quantityToRefund
                }
            )
            // With only one refundable unit there is nothing to choose, so the stepper is locked.
            if (item.isMarketplaceItem || item.refundableQuantity == 1) {
                quantityStepper.enabled = false
            }
        }
    }

    private fun setUpSpinner(reason: ReturnReason) {
        val spinner = binding.spinner
        spinner.setOnItemSelectedListener(object : SimpleOnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 never clears the error. The error is shown only by the review button,
                // not by this listener.
                if (position != 0) {
                    binding.selectReasonError.visibility = View.GONE
                }
            }
        })
        // Preselects the item's saved reason using the same ordinal mapping the review button
        // reads back.
        spinner.setSelection(reason.ordinal)
    }

    private fun setupComments(item: ReturnableItem) {
        binding.run {
            // The comment section appears only for marketplace items.
            commentsSeparator.visibility = if (item.isMarketplaceItem) View.VISIBLE else View.GONE
            commentsLabel.visibility = if (item.isMarketplaceItem) View.VISIBLE else View.GONE
            commentsInput.visibility = if (item.isMarketplaceItem) View.VISIBLE else View.GONE

            // The saved note is filled in even when the field is hidden.
            commentsInput.setText(item.note)
        }
    }
}

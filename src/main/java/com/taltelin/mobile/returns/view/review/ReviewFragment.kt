/*
 * Lists the items chosen for return, grouped by seller through SellerItemsAdapter, with the
 * estimated refund, both read from the shared view model when the view is created. Tapping an
 * item, adding items and submitting are passed on to the view model, which moves the flow by
 * changing its state. The submit button is disabled on tap and re-enabled only when the view model
 * reports an error.
 */
package com.taltelin.mobile.returns.view.review

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.returns.R
import com.taltelin.mobile.returns.ReturnsViewModel
import com.taltelin.mobile.returns.utility.ReturnsAnalytics
import com.taltelin.mobile.returns.view.common.SellerItemsAdapter
import com.taltelin.mobile.ui.BaseFragment
import com.taltelin.mobile.ui.extensions.setText
import javax.inject.Inject

/**
 * The items chosen for return, by seller, with the estimated refund. From here the shopper edits
 * an item, adds more items or submits the return.
 */
class ReviewFragment : BaseFragment(R.layout.returns_review_fragment) {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: ReturnsViewModel by activityViewModels { viewModelFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once, not observed; editing an item replaces this screen, so coming back through
        // the back stack creates the view again and rereads the items and refund.
        view.findViewById<RecyclerView>(R.id.returns_review_items).adapter =
            SellerItemsAdapter(viewModel.itemsToReturnBySeller, viewModel)
        view.findViewById<TextView>(R.id.returns_review_estimated_refund)
            .setText(R.string.returns_estimated_refund, viewModel.estimatedRefund)
        view.findViewById<Button>(R.id.returns_add_items_button).setOnClickListener {
            viewModel.onAddItemsClicked()
        }
        view.findViewById<Button>(R.id.returns_submit_button).setOnClickListener {
            // Disabling on tap keeps a second tap from sending the return twice while the first is
            // pending.
            it.isEnabled = false
            viewModel.onSubmitReturnButtonClicked()
        }
        // The activity shows the dialog for the same event; this observer only lets the shopper
        // retry. Tied to the view's lifecycle, it ends with the view.
        viewModel.showErrorEvent.observe(viewLifecycleOwner) {
            view.findViewById<Button>(R.id.returns_submit_button).isEnabled = true
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.apply {
            // A back icon, because up pops this screen and returns to the item selection.
            setHomeAsUpIndicator(R.drawable.nav_bar_back_icon)
            title = resources.getString(R.string.review_page_title)
        }
        ReturnsAnalytics.reviewScreenLoaded()
    }

    companion object {
        internal const val FRAGMENT_TAG = "RETURNS REVIEW FRAGMENT"

        fun newInstance(): ReviewFragment = ReviewFragment()
    }
}

/*
 * Shows the answer to a submitted return as one inflated card per seller, taken from the
 * activity's shared view model. The Result state is read once when the view is created and not
 * observed, so the cards depend on the activity having set that state before adding this fragment,
 * which showState does. Any other state leaves the list empty. The button reports to the view
 * model's onBackToPurchaseDetailsClicked, and onResume sets a close icon, the title and the
 * analytics event.
 */
package com.taltelin.mobile.returns.view.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.returns.R
import com.taltelin.mobile.returns.ReturnsViewModel
import com.taltelin.mobile.returns.model.SellerResponseViewModel
import com.taltelin.mobile.returns.utility.ReturnsAnalytics
import com.taltelin.mobile.returns.view.ReturnsState
import com.taltelin.mobile.ui.BaseFragment
import javax.inject.Inject

/**
 * The answer to a submitted return, one card a seller: its icon, what happened and what comes
 * next. The button goes back to the purchase details.
 */
class ResultFragment : BaseFragment(R.layout.returns_result_fragment) {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * activityViewModels returns the activity's instance, the one whose state selected this
     * screen.
     */
    private val viewModel: ReturnsViewModel by activityViewModels { viewModelFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cards are added once per view creation and not updated later.
        val sellers = view.findViewById<LinearLayout>(R.id.returns_result_sellers)
        (viewModel.state.value as? ReturnsState.Result)?.sellers?.forEach { seller ->
            sellers.addView(sellerCard(seller, sellers))
        }
        view.findViewById<Button>(R.id.returns_back_to_purchase_details_button).setOnClickListener {
            viewModel.onBackToPurchaseDetailsClicked()
        }
    }

    /**
     * Inflated with attachToRoot false so the caller adds it; each card uses the seller's icon as
     * a drawable resource and its header, subheader and copy as string resource ids.
     */
    private fun sellerCard(seller: SellerResponseViewModel, parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.returns_result_seller, parent, false).apply {
            findViewById<ImageView>(R.id.returns_result_icon).setImageResource(seller.icon)
            findViewById<TextView>(R.id.returns_result_seller_name).text = seller.displayName
            findViewById<TextView>(R.id.returns_result_header).setText(seller.header)
            findViewById<TextView>(R.id.returns_result_subheader).setText(seller.subHeader)
            findViewById<TextView>(R.id.returns_result_copy).setText(seller.copy)
        }

    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.apply {
            // A close icon rather than back, because the result has no back-stack entry beneath it
            // and up leaves the flow.
            setHomeAsUpIndicator(R.drawable.nav_bar_close_icon)
            title = resources.getString(R.string.result_page_title)
        }
        // Logged on each resume, including a return from the background.
        ReturnsAnalytics.resultsScreenLoaded()
    }

    companion object {
        internal const val FRAGMENT_TAG = "RETURNS RESULT FRAGMENT"

        fun newInstance(): ResultFragment = ResultFragment()
    }
}

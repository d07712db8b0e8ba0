/*
 * Lists the transactions of one rewards program in the order the collection holds them. It
 * inflates one row per transaction into a linear container and shows an empty-state message when
 * the collection has none. Tapping a row calls `showTransactionDetail` on the activity-scoped view
 * model, which emits the view for that transaction. The collection comes from the arguments and is
 * also kept in a field so the action bar can name the program.
 */
package com.taltelin.mobile.rewards.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.rewards.viewmodel.LoyaltyRewardsViewModel
import com.taltelin.mobile.rewards.viewmodel.TransactionCollection
import javax.inject.Inject

/**
 * The transactions of a rewards program, newest first: each shows its day, what it was and its
 * points, and opens its details.
 */
class ViewAllTransactionsFragment : AbstractFragment() {

    /**
     * Supplies the view model shared with the activity, which receives the row taps.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Null until `onViewCreated` has read the argument. While it is null, `updateActionBar` sets
     * no title.
     */
    private var collection: TransactionCollection? = null

    override fun getLayoutId(): Int = R.layout.rewards_transactions_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the activity, so the taps reach the same instance that
        // chooses the screen's views.
        val viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(LoyaltyRewardsViewModel::class.java)
        // If the argument is missing, nothing is listed, and the empty message keeps its layout
        // default.
        val collection = requireArguments().getParcelable<TransactionCollection>(ARG_COLLECTION) ?: return
        this.collection = collection
        // When the list is empty, the message is shown and the container stays without rows. When
        // there are transactions, the message is hidden.
        view.findViewById<View>(R.id.rewards_no_transactions).visibility =
            if (collection.transactions.isEmpty()) View.VISIBLE else View.GONE
        val container = view.findViewById<LinearLayout>(R.id.rewards_transactions)
        val inflater = LayoutInflater.from(requireContext())
        collection.transactions.forEach { transaction ->
            val row = inflater.inflate(R.layout.rewards_transaction_row, container, false)
            row.findViewById<TextView>(R.id.rewards_transaction_row_date).text = transaction.transactionDate
            row.findViewById<TextView>(R.id.rewards_transaction_row_description).text = transaction.description
            row.findViewById<TextView>(R.id.rewards_transaction_row_points).text =
                getString(R.string.rewards_transaction_points, transaction.points)
            // Each row's listener captures its own transaction, so tapping the third row opens the
            // third transaction.
            row.setOnClickListener { viewModel.showTransactionDetail(transaction) }
            container.addView(row)
        }
    }

    override fun updateActionBar() {
        // The program name fills the title string resource.
        collection?.let { updateSupportActionBar(getString(R.string.rewards_transactions_title, it.programName)) }
    }

    companion object {
        private const val ARG_COLLECTION = "transactionCollection"

        /**
         * Passes the collection as a parcelable argument that survives the fragment being rebuilt.
         */
        @JvmStatic
        fun build(transactionCollection: TransactionCollection): ViewAllTransactionsFragment =
            ViewAllTransactionsFragment().apply {
                arguments = Bundle().apply { putParcelable(ARG_COLLECTION, transactionCollection) }
            }
    }
}

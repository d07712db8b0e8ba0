/*
 * Shows one rewards transaction, which `buildTransactionDetailsFragment` passes as a parcelable
 * argument. It shows the description, the day and the points, plus the store and the amount paid
 * when the transaction has them. If the argument is missing, the view keeps its layout defaults.
 * The action bar always gets the same fixed title.
 */
package com.taltelin.mobile.rewards.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.rewards.service.domain.data.RewardsProgramTransaction
import java.text.NumberFormat
import java.util.Locale

/**
 * One rewards transaction: its day, store, what it was, the amount paid and the points it earned
 * or used.
 */
class TransactionDetailsFragment : AbstractFragment() {

    override fun getLayoutId(): Int = R.layout.rewards_transaction_details_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is absent, the method returns before any text is set.
        val transaction = requireArguments().getParcelable<RewardsProgramTransaction>(ARG_TRANSACTION) ?: return
        view.findViewById<TextView>(R.id.rewards_transaction_description).text = transaction.description
        view.findViewById<TextView>(R.id.rewards_transaction_date).text = transaction.transactionDate
        view.findViewById<TextView>(R.id.rewards_transaction_store).apply {
            // The store line is hidden when the transaction names no store.
            visibility = if (transaction.storeName == null) View.GONE else View.VISIBLE
            text = transaction.storeName
        }
        view.findViewById<TextView>(R.id.rewards_transaction_amount).apply {
            visibility = if (transaction.amountSpent == null) View.GONE else View.VISIBLE
            // The amount is formatted as US currency whatever the device locale is, so 12.5
            // becomes "$12.50". A null amount leaves the text null, and the line is hidden.
            text = transaction.amountSpent?.let { NumberFormat.getCurrencyInstance(Locale.US).format(it) }
        }
        // The signed point count, such as -200 for a redemption, is put into the string resource
        // as it is.
        view.findViewById<TextView>(R.id.rewards_transaction_points).text =
            resources.getString(R.string.rewards_transaction_points, transaction.points)
    }

    override fun updateActionBar() {
        updateSupportActionBar(getString(R.string.rewards_transaction_details_title))
    }

    companion object {
        private const val ARG_TRANSACTION = "transaction"

        @JvmStatic
        fun buildTransactionDetailsFragment(transaction: RewardsProgramTransaction): TransactionDetailsFragment =
            TransactionDetailsFragment().apply {
                arguments = Bundle().apply { putParcelable(ARG_TRANSACTION, transaction) }
            }
    }
}

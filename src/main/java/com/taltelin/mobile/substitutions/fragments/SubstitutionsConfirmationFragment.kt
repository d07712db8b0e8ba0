/*
 * Shows what happens to the order after the answers were sent. It asks the shared view model for
 * the rows once per view, passing the count texts from resources. It hands them to
 * ConfirmationAdapter, whose footer reports the tapped phone number.
 */
package com.taltelin.mobile.substitutions.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.substitutions.adapters.ConfirmationAdapter
import com.taltelin.mobile.substitutions.viewmodels.SubstitutionsViewModel
import javax.inject.Inject

/**
 * After the answers were sent: the substitutes accepted, the products fulfilled only in part, and
 * the store's phone number (tapping it dials).
 */
class SubstitutionsConfirmationFragment : AbstractFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel by lazy {
        ViewModelProviders.of(requireActivity(), viewModelFactory).get(SubstitutionsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_substitutions_confirmation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each format takes one count. A partly fulfilled product ordered 6 with 4 fulfilled gets
        // the requested text with 6, the fulfilled text with 4 and the removed text with 2; with
        // none removed, its removed text is empty. With no order loaded, the list is empty, footer
        // included.
        val rows = viewModel.confirmationItems(
            getString(R.string.substitutions_quantity_requested),
            getString(R.string.substitutions_quantity_fulfilled),
            getString(R.string.substitutions_quantity_removed),
            getString(R.string.substitutions_confirmation_footer)
        )
        view.findViewById<RecyclerView>(R.id.substitutions_confirmation_items).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ConfirmationAdapter(rows) { phone ->
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
            }
        }
    }
}

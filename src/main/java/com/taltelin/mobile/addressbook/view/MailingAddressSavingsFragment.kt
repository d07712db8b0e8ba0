/*
 * Shows the mailing address savings screen inside the address book flow. It gets the
 * activity-shared AddressBookViewModel and hides the mailing address. Its button starts adding an
 * address on each tap. After that call, it posts a StartNavigateEvent labelled with the button's
 * text.
 */
package com.taltelin.mobile.addressbook.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.addressbook.viewModel.AddressBookViewModel
import com.taltelin.mobile.analytics.events.common.StartNavigateEvent
import javax.inject.Inject

class MailingAddressSavingsFragment : AbstractFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: AddressBookViewModel

    override fun getLayoutId(): Int = R.layout.my_account_mailing_address_savings_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without an attached activity, the !! throws here, before any listener is set.
        viewModel = activity?.run { ViewModelProviders.of(this, viewModelFactory)[AddressBookViewModel::class.java] }!!
        viewModel.setMailingAddressVisibility(false)
        view.findViewById<Button>(R.id.mailing_address_savings_button).setOnClickListener {
            viewModel.addAddress()
            // The button is looked up again inside the listener. Analytics gets whatever text the
            // button shows at the moment of the tap.
            view.findViewById<Button>(R.id.mailing_address_savings_button).text.toString().let {
                StartNavigateEvent(taltelinContext, it, "address book", "app:account:addresses-splash").post()
            }
        }
    }

    override fun updateActionBar() {
        super.updateActionBar()
        activity?.setTitle(R.string.address_book_title)
    }

    companion object {
        const val TAG = "MailingAddressSavingsFragment"
    }
}

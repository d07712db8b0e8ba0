/*
 * Greets the user at the start of the address book flow. Once the view exists, it gets the
 * AddressBookViewModel shared through the activity, hides the mailing address and wires up the
 * continue button. When the view model's address list is null or empty, the button starts adding
 * an address. Otherwise it marks the welcome as seen and then moves to the default view.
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
import javax.inject.Inject

class AddressBookWelcomeFragment : AbstractFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: AddressBookViewModel

    override fun getLayoutId(): Int = R.layout.fragment_address_book_welcome

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model comes from the activity's provider, so fragments in the same activity
        // share one instance. The !! throws if the fragment has no activity.
        viewModel = activity?.run { ViewModelProviders.of(this, viewModelFactory)[AddressBookViewModel::class.java] }!!
        viewModel.setMailingAddressVisibility(false)
        view.findViewById<Button>(R.id.continue_button).setOnClickListener {
            // With no saved addresses the user goes straight to adding one
            if (viewModel.addressListState.addresses.isNullOrEmpty()) {
                viewModel.addAddress()
            } else {
                viewModel.onAddressBookWelcomeSeen()
                viewModel.navigateToDefaultView()
            }
        }
    }

    override fun updateActionBar() {
        super.updateActionBar()
        activity?.setTitle(R.string.address_book_title)
    }

    companion object {
        const val TAG = "AddressBookWelcomeFragment"
    }
}

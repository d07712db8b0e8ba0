/*
 * Collects first name, last name and phone number for a new virtual card, prefilling them from the
 * active customer profile. It hands them to the activity's ChooseDestinyViewModel only when every
 * field passes its check. What happens after the request is left to whoever observes that
 * ViewModel.
 */
package com.taltelin.mobile.chooseDestiny.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragment
import javax.inject.Inject

/**
 * Creates a virtual loyalty card in the customer's name, found at the register by their phone
 * number (its alternate id).
 */
class CreateVirtualCardFragment : AbstractFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun getLayoutId(): Int = R.layout.fragment_create_virtual_card

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this form and the other link screens share one ViewModel and
        // its loading flag.
        val viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)[ChooseDestinyViewModel::class.java]
        val firstName = view.findViewById<EditText>(R.id.virtual_card_first_name)
        val lastName = view.findViewById<EditText>(R.id.virtual_card_last_name)
        val phone = view.findViewById<EditText>(R.id.virtual_card_phone)
        // With no profile the fields stay empty; a profile with a null name or phone sets that
        // field to an empty string.
        viewModel.customerProfile?.let { profile ->
            firstName.setText(profile.firstName.orEmpty())
            lastName.setText(profile.lastName.orEmpty())
            phone.setText(profile.mobilePhoneNumber.orEmpty())
        }
        view.findViewById<Button>(R.id.create_virtual_card_submit).setOnClickListener {
            // All three checks run before any is tested, so every bad field shows its error on the
            // same tap.
            firstName.error = if (firstName.text.isBlank()) getString(R.string.choose_destiny_first_name_required) else null
            lastName.error = if (lastName.text.isBlank()) getString(R.string.choose_destiny_last_name_required) else null
            // The alternate id is a ten-digit phone number; spaces, dashes and brackets are allowed.
            phone.error = if (phone.text.count { it.isDigit() } != PHONE_DIGITS) getString(R.string.choose_destiny_phone_invalid) else null
            if (firstName.error == null && lastName.error == null && phone.error == null) {
                // The raw phone text is sent; the ViewModel keeps only its digits, so "(555)
                // 010-0100" becomes "5550100100".
                viewModel.createVirtualCard(phone.text.toString(), firstName.text.toString(), lastName.text.toString())
            }
        }
    }

    override fun updateActionBar() {
        activity?.setTitle(R.string.choose_destiny_virtual_card_title)
    }

    companion object {
        private const val PHONE_DIGITS = 10
    }
}

/*
 * Name page: it fills the first and last name from the profile held when the view is created. It
 * sends both through saveName once neither is blank.
 */
package com.taltelin.mobile.myaccount.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragment
import javax.inject.Inject

/**
 * Changes the customer's first and last name.
 */
class MyAccountNameFragment : AbstractFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: MyAccountViewModel by activityViewModels { viewModelFactory }

    override fun getLayoutId(): Int = R.layout.my_account_name_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val firstName = view.findViewById<EditText>(R.id.my_account_first_name)
        val lastName = view.findViewById<EditText>(R.id.my_account_last_name)
        // Only a profile already loaded is used; a later profile update does not refill the
        // fields.
        viewModel.activeProfileLiveData().value?.let {
            firstName.setText(it.firstName.orEmpty())
            lastName.setText(it.lastName.orEmpty())
        }
        view.findViewById<Button>(R.id.my_account_name_save).setOnClickListener {
            // isBlank also rejects names made only of whitespace; saveName trims what it sends.
            firstName.error = if (firstName.text.isBlank()) getString(R.string.my_account_first_name_required) else null
            lastName.error = if (lastName.text.isBlank()) getString(R.string.my_account_last_name_required) else null
            // Both checks run before this, so both fields show their errors together.
            if (firstName.error == null && lastName.error == null) {
                viewModel.saveName(firstName.text.toString(), lastName.text.toString())
            }
        }
    }

    override fun updateActionBar() {
        activity?.setTitle(R.string.my_account_name)
    }
}

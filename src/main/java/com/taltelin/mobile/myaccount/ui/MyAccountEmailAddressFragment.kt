/*
 * Email-address page: it shows the current address from the shared profile and sends a new one
 * through updateEmailAddress. The input is trimmed, then checked against Android's email pattern
 * and against the current address, ignoring case. A request is sent only when both checks pass.
 */
package com.taltelin.mobile.myaccount.ui

import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragment
import javax.inject.Inject

/**
 * Changes the customer's email address, which is also their sign-in name.
 */
class MyAccountEmailAddressFragment : AbstractFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: MyAccountViewModel by activityViewModels { viewModelFactory }

    override fun getLayoutId(): Int = R.layout.my_account_email_address_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once, when the view is created; with no profile it is empty, so any valid address
        // counts as a change.
        val current = viewModel.activeProfileLiveData().value?.emailAddress.orEmpty()
        view.findViewById<TextView>(R.id.my_account_current_email).text = getString(R.string.my_account_current_email, current)
        val email = view.findViewById<EditText>(R.id.my_account_new_email)
        view.findViewById<Button>(R.id.my_account_email_save).setOnClickListener {
            // Trimmed before validation, so leading or trailing spaces do not make an address
            // invalid.
            val newEmail = email.text.toString().trim()
            email.error = when {
                !Patterns.EMAIL_ADDRESS.matcher(newEmail).matches() -> getString(R.string.my_account_email_invalid)
                // Checked only after the pattern passes; the same address in different letter case
                // counts as unchanged.
                newEmail.equals(current, ignoreCase = true) -> getString(R.string.my_account_email_unchanged)
                else -> null
            }
            if (email.error == null) {
                viewModel.updateEmailAddress(newEmail)
            }
        }
    }

    override fun updateActionBar() {
        activity?.setTitle(R.string.my_account_email)
    }
}

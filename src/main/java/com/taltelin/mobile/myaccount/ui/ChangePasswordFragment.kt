/*
 * Password-change page of the account hub, with fields for the current password and for the new
 * one entered twice. It uses the activity-scoped MyAccountViewModel shared with the other pages,
 * so the save it starts is answered through the hub's save-result events rather than here. The
 * save button checks all three fields locally and calls changePassword only when none of them
 * holds an error.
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
 * Changes the customer's password: the current one, then the new one twice.
 */
class ChangePasswordFragment : AbstractFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * activityViewModels returns the instance the hosting activity holds; viewModelFactory has to
     * be injected before the first access.
     */
    private val viewModel: MyAccountViewModel by activityViewModels { viewModelFactory }

    override fun getLayoutId(): Int = R.layout.my_account_change_password_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val current = view.findViewById<EditText>(R.id.my_account_current_password)
        val newPassword = view.findViewById<EditText>(R.id.my_account_new_password)
        val confirm = view.findViewById<EditText>(R.id.my_account_confirm_password)
        view.findViewById<Button>(R.id.my_account_password_save).setOnClickListener {
            // All three checks run on every tap, so each field shows or clears its own error at
            // once. For example, an empty current password together with a 7-character new one
            // flags both fields together.
            current.error = if (current.text.isEmpty()) getString(R.string.my_account_current_password_required) else null
            // Counted in characters without trimming, so spaces count; 7 < 8 fails and 8 passes.
            newPassword.error = if (newPassword.text.length < MIN_PASSWORD_LENGTH) getString(R.string.my_account_password_too_short) else null
            // Compared as strings, so a confirmation that differs only in case is still a
            // mismatch.
            confirm.error = if (confirm.text.toString() != newPassword.text.toString()) getString(R.string.my_account_passwords_differ) else null
            if (current.error == null && newPassword.error == null && confirm.error == null) {
                viewModel.changePassword(current.text.toString(), newPassword.text.toString())
            }
        }
    }

    override fun updateActionBar() {
        activity?.setTitle(R.string.my_account_password)
    }

    companion object {
        private const val MIN_PASSWORD_LENGTH = 8
    }
}

/*
 * Form with card number and last name, the last name prefilled from the active profile. When both
 * are non-blank, the tap sends them to the activity-scoped ChooseDestinyViewModel, which trims
 * them before the request.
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
 * Links the physical loyalty card: its number and the last name it is registered to.
 */
class PhysicalCardLinkFragment : AbstractFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun getLayoutId(): Int = R.layout.fragment_physical_card_link

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)[ChooseDestinyViewModel::class.java]
        val cardNumber = view.findViewById<EditText>(R.id.physical_card_number)
        val lastName = view.findViewById<EditText>(R.id.physical_card_last_name)
        // Left empty when there is no profile or the profile has no last name.
        viewModel.customerProfile?.lastName?.let { lastName.setText(it) }
        view.findViewById<Button>(R.id.physical_card_link_button).setOnClickListener {
            // Kotlin's infix and evaluates both sides, so both fields get their error set on one
            // tap; && would stop after an empty card number and leave an old last-name error in
            // place.
            val complete = requireText(cardNumber, R.string.choose_destiny_card_number_required) and
                requireText(lastName, R.string.choose_destiny_last_name_required)
            if (complete) {
                viewModel.linkPhysicalCard(cardNumber.text.toString(), lastName.text.toString())
            }
        }
    }

    override fun updateActionBar() {
        activity?.setTitle(R.string.choose_destiny_link_card_title)
    }

    /** An empty field shows [errorResId] and keeps the form from being sent. */
    private fun requireText(field: EditText, errorResId: Int): Boolean {
        // Whitespace-only text counts as empty, so "   " shows the error.
        val present = field.text.isNotBlank()
        field.error = if (present) null else getString(errorResId)
        return present
    }
}

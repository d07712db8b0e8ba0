/*
 * Final page of the card link: shows the current banner's card program name with the linked card's
 * number, and closes the whole activity when Done is tapped.
 */
package com.taltelin.mobile.chooseDestiny.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragment

/**
 * The card is linked: shows its number; Done closes the screen.
 */
class LoyaltyLinkCompleteFragment : AbstractFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_loyalty_link_complete

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or null number, as LinkComplete(null) passes it, shows as an empty string in
        // the message.
        val cardNumber = arguments?.getString(ARG_CARD_NUMBER).orEmpty()
        view.findViewById<TextView>(R.id.loyalty_link_complete_text).text =
            getString(R.string.choose_destiny_link_complete, getTaltelinContext().banner.loyaltyCardProgramName, cardNumber)
        view.findViewById<Button>(R.id.loyalty_link_complete_done).setOnClickListener { activity?.finish() }
    }

    override fun updateActionBar() {
        activity?.setTitle(R.string.choose_destiny_title)
    }

    companion object {
        private const val ARG_CARD_NUMBER = "card_number"

        /**
         * The number travels in the arguments bundle, so it survives the fragment being recreated.
         */
        fun buildFragment(cardNumber: String?) = LoyaltyLinkCompleteFragment().apply {
            arguments = Bundle().apply { putString(ARG_CARD_NUMBER, cardNumber) }
        }
    }
}

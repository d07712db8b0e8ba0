/*
 * Builds the spoken descriptions for card rows. getCardAccessibilityStr joins an action label to
 * the card's name and formatted masked number, and the adapter uses it for button descriptions and
 * the selection announcement. bindCardAccessibility picks a row description and sets it on the
 * card's name TextView.
 */
package com.taltelin.mobile.pharmacy.checkout.cards

import android.content.Context
import android.view.View
import android.widget.TextView

import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.payment.data.PaymentCard
import com.taltelin.mobile.util.app.FormatUtil

/**
 * The resource must take, in this order: name, formatted masked number, expiration month and year.
 */
private fun nameAndExpirationString(itemView: View, resourceId: Int, card: PaymentCard): String = itemView.context.getString(
	resourceId,
	card.extendedDetails.name,
	FormatUtil.formatNumber(card.maskedCardNumber),
	card.cardExpirationMonth,
	card.cardExpirationYear
)

/**
 * Joins the action text and the card description with a single space.
 */
internal fun getCardAccessibilityStr(context: Context, actionResId: Int, card: PaymentCard)
		= context.getString(actionResId) +
		" " +
		context.getString(
				R.string.select_payment_card_accessibility,
				card.extendedDetails.name,
				FormatUtil.formatNumber(card.maskedCardNumber)
		);

internal fun bindCardAccessibility(itemView: View, selectableCard: SelectablePaymentCard) {
	val string: String = when {
		// The description checks the billing address first, then expiry; only a card that passes
		// both gets the normal description.
		!selectableCard.hasBillingAddress() ->
			itemView.context.getString(
				R.string.select_card_information_missing_address_accessibility,
				selectableCard.card.extendedDetails.name,
				FormatUtil.formatNumber(selectableCard.card.maskedCardNumber)
			)
		selectableCard.isExpired -> nameAndExpirationString(
			itemView,
			R.string.select_card_information_expired_accessibility,
			selectableCard.card
		)
		else -> nameAndExpirationString(
			itemView,
			R.string.select_payment_card_information_accessibility,
			selectableCard.card
		)
	}

	itemView.findViewById<TextView>(R.id.payment_card_name).apply {
		contentDescription = string
	}
}

/*
 * Each setter stores its input and calls update(). update() rebuilds the flat rows list from the
 * loading flag, the cards and the other methods, then refreshes the whole list. A row's view type
 * is its layout resource, so onCreateViewHolder inflates the type directly. onBindViewHolder picks
 * how to fill and wire a row by the row's class.
 */
package com.taltelin.mobile.checkout.cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.payment.data.PaymentCard

/**
 * The card picker's rows: a header, the wallet's cards (the default one first; the chosen one
 * marked; a tap chooses it when [areCardsSelectable]), then, when there are any, the other ways to
 * pay under their own header. While loading it shows no rows.
 */
class SelectCardAdapter(
    private val listener: CardActionListener,
    private val areCardsSelectable: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** What the rows report back to the picker. */
    interface CardActionListener {
        fun onCardSelected(card: PaymentCard)
        fun onEditCard(card: PaymentCard)
        fun onDeleteCard(card: PaymentCard)
        fun onAddNewCard()
        fun onPaymentMethodSelected(paymentMethod: PaymentMethod)
    }

    /**
     * This starts true, so the list stays empty until setCards or setInLoadingMode(false) is
     * called.
     */
    private var inLoadingMode = true
    private var cards: List<SelectablePaymentCard> = emptyList()
    private var otherPaymentMethods: List<PaymentMethod> = emptyList()
    private var rows: List<Any> = emptyList()

    fun setCards(cards: List<SelectablePaymentCard>) {
        // True sorts before false in descending order, and the sort is stable, so [A, B default,
        // C] becomes [B, A, C].
        this.cards = cards.sortedByDescending { it.card.isDefault }
        inLoadingMode = false
        update()
    }

    fun setInLoadingMode(loading: Boolean) {
        inLoadingMode = loading
        update()
    }

    fun setOtherPaymentMethodsList(paymentMethods: List<PaymentMethod>) {
        otherPaymentMethods = paymentMethods
        update()
    }

    private fun update() {
        // With two cards and Google Pay, the rows are header, card, card, other header and Google
        // Pay, five in all. With no cards and no other methods, only the card header is left.
        rows = when {
            inLoadingMode -> emptyList()
            otherPaymentMethods.isEmpty() -> listOf(Placeholder.CardHeader) + cards
            else -> listOf(Placeholder.CardHeader) + cards + Placeholder.OtherHeader + otherPaymentMethods
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    /**
     * Both headers share one layout. Any row that is neither a header nor a payment method is
     * bound as a card.
     */
    override fun getItemViewType(position: Int): Int = when (rows[position]) {
        is Placeholder -> R.layout.select_card_header_item
        is PaymentMethod -> R.layout.select_card_other_method_item
        else -> R.layout.select_card_item
    }

    /**
     * The holder keeps no view references, so each bind looks its views up again.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (val row = rows[position]) {
            is Placeholder -> view.findViewById<TextView>(R.id.select_card_header_text).setText(
                if (row.type == PlaceholderType.CARD_HEADER) R.string.select_card_cards_header else R.string.select_card_other_methods_header
            )
            is PaymentMethod -> view.findViewById<Button>(R.id.select_card_other_method).apply {
                // The label is the same whatever the method.
                setText(R.string.select_card_google_pay)
                setOnClickListener { listener.onPaymentMethodSelected(row) }
            }
            is SelectablePaymentCard -> bindCard(view, row)
        }
    }

    private fun bindCard(view: View, selectable: SelectablePaymentCard) {
        val card = selectable.card
        val context = view.context
        // A card with no name shows its brand instead.
        view.findViewById<TextView>(R.id.select_card_item_name).text = card.extendedDetails.name ?: card.extendedDetails.brand
        view.findViewById<TextView>(R.id.select_card_item_number).text =
            context.getString(R.string.payment_card_masked_account_number, card.maskedCardNumber)
        // The first match wins, so a card missing its billing address shows that message even when
        // it is also expired.
        view.findViewById<TextView>(R.id.select_card_item_expires).text = when {
            !selectable.hasBillingAddress() -> context.getString(R.string.we_need_your_billing_address)
            selectable.isExpired -> context.getString(R.string.payment_card_expired)
            else -> context.getString(R.string.payment_card_expires, card.cardExpirationMonth, card.cardExpirationYear)
        }
        view.findViewById<View>(R.id.select_card_item_selected).visibility = if (selectable.isSelected) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.select_card_item_delete).apply {
            // INVISIBLE keeps the button's space, so rows without a delete button stay aligned
            // with rows that have one.
            visibility = if (selectable.isDeletable) View.VISIBLE else View.INVISIBLE
            setOnClickListener { listener.onDeleteCard(card) }
        }
        view.findViewById<View>(R.id.select_card_item_edit).setOnClickListener { listener.onEditCard(card) }
        // Holders are recycled, so the listener and clickability are set on every bind. A null
        // listener alone would not turn clicking off after an earlier non-null listener.
        view.setOnClickListener(if (areCardsSelectable) View.OnClickListener { listener.onCardSelected(card) } else null)
        view.isClickable = areCardsSelectable
    }
}

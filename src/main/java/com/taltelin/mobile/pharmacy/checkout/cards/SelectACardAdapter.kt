/*
 * Shows payment cards in a RecyclerView with the default card first, followed by one footer row
 * for adding a new card. Until cards is assigned, inLoadingMode stays true and the list is empty,
 * so not even the footer shows. Assigning cards sorts them, leaves loading mode and notifies the
 * view. CardViewHolder fills each card row and sends taps on the row, delete and edit buttons to
 * CardActionListener. FooterViewHolder sends taps on its button to onAddNewCard.
 */
package com.taltelin.mobile.pharmacy.checkout.cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.payment.data.PaymentCard
import com.taltelin.mobile.pharmacy.checkout.payment.PaymentCardsInteractor
import com.taltelin.mobile.ui.util.AccessibilityUtil

/** adapts a list of SelectablePaymentCards to the select a card screen */
class SelectACardAdapter(
	val listener: CardActionListener,
	val areCardsSelectable: Boolean) :
	RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	init {
		// Stable ids let RecyclerView match rows to their items across notifyDataSetChanged;
		// getItemId supplies them.
		setHasStableIds(true)
	}

	/** interface callback for user interaction events */
	interface CardActionListener {
		fun onCardSelected(card: PaymentCard)
		fun onDeleteCard(card: PaymentCard)
		fun onAddNewCard()
		fun onEditCard(card: PaymentCard)
	}

	/**
	 * Starts true so getItemCount returns 0 before any cards arrive. Every assignment calls
	 * notifyDataSetChanged, even when the value is unchanged.
	 */
	var inLoadingMode: Boolean = true
		set(value) {
			field = value
			notifyDataSetChanged()
		}

	/**
	 * The comparator compares second against first, so true (default) sorts before false.
	 * sortedWith is stable, so the other cards keep their input order: [A(no), B(default), C(no)]
	 * becomes [B, A, C].
	 */
	var cards: List<SelectablePaymentCard> = ArrayList()
		set(value) {
			// the default card is listed first
			field = value.sortedWith(Comparator { first, second ->
				second.card.isDefault.compareTo(first.card.isDefault)
			})
			// This assignment already calls notifyDataSetChanged before the range insert below.
			// The inserted range covers only the cards, not the footer row.
			inLoadingMode = false
			notifyItemRangeInserted(0, field.size)
		}

	override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
		super.onAttachedToRecyclerView(recyclerView)
		recyclerView.apply {
			layoutAnimation = AnimationUtils.loadLayoutAnimation(this.context, R.anim.layout_animation_fall_down)
			// Every time an item appears, this animator schedules the fall-down layout animation
			// set just above, so the animation plays again for new rows.
			itemAnimator = object : DefaultItemAnimator() {
				override fun animateAppearance(
					viewHolder: RecyclerView.ViewHolder,
					preLayoutInfo: ItemHolderInfo?,
					postLayoutInfo: ItemHolderInfo
				): Boolean {
					scheduleLayoutAnimation()
					return super.animateAppearance(viewHolder, preLayoutInfo, postLayoutInfo)
				}
			}
		}
	}

	/**
	 * The footer has the fixed id -2. Each card's id is the hash of card.id, widened to Long.
	 */
	override fun getItemId(position: Int): Long = if (isFooter(position)) {
		-2
	} else {
		getCardAt(position).card.id.hashCode().toLong()
	}

	/**
	 * The footer counts as one extra row. With 3 cards the count is 4 and the footer sits at
	 * position 3.
	 */
	override fun getItemCount(): Int = if (inLoadingMode) 0 else (cards.size + 1)

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// The footer has no data to bind; its click listener is set once, when it is created.
		if (!isFooter(position)) {
			(holder as CardViewHolder).bindCard(getCardAt(position))
		}
	}

	/**
	 * The layout resource ids also serve as view types, and onCreateViewHolder switches on them to
	 * decide what to inflate.
	 */
	override fun getItemViewType(position: Int): Int {
		return if (isFooter(position)) {
			R.layout.pharmacy_card_adapter_footer_item
		} else {
			R.layout.pharmacy_card_adapter_card_item
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val context = parent.context
		val inflater = LayoutInflater.from(context)

		return when (viewType) {
			R.layout.pharmacy_card_adapter_card_item -> {
				val cardView = inflater.inflate(R.layout.pharmacy_card_adapter_card_item, parent, false)
				CardViewHolder(cardView, listener, areCardsSelectable)
			}
			R.layout.pharmacy_card_adapter_footer_item -> {
				val footerView = inflater.inflate(R.layout.pharmacy_card_adapter_footer_item, parent, false)
				FooterViewHolder(footerView, listener)
			}
			else -> throw IllegalArgumentException("Unrecognized view type")
		}
	}

	/**
	 * The footer is the position just after the last card. With an empty list, position 0 is the
	 * footer.
	 */
	private fun isFooter(position: Int): Boolean {
		return position == cards.size
	}

	private fun getCardAt(position: Int): SelectablePaymentCard {
		return cards[position]
	}

	/** card item viewholder adapter */
	private class CardViewHolder(
		itemView: View,
		val listener: CardActionListener,
		val areCardsSelectable: Boolean
	) : RecyclerView.ViewHolder(itemView) {

		/**
		 * Bind the Payment card to the UI.
		 */
		fun bindCard(selectableCard: SelectablePaymentCard) {
			// Holders are recycled, so every bind sets the listeners, text, colors and visibility
			// again from the current card.
			itemView.run {

				bindCardAccessibility(this, selectableCard)

				findViewById<ImageView>(R.id.payment_card_logo).run {
					setImageResource(PaymentCardsInteractor.imageResourceFor(selectableCard.card.extendedDetails.type))
				}

				findViewById<TextView>(R.id.payment_card_name).apply {
					text = selectableCard.card.extendedDetails.name
				}

				findViewById<TextView>(R.id.payment_card_last_four).apply {
					text = context.getString(R.string.payment_card_masked_account_number,
						selectableCard.card.maskedCardNumber)
				}

				// areCardsSelectable is fixed for the whole adapter, so either every card row gets
				// this click listener or none does.
				if (areCardsSelectable) {
					itemView.setOnClickListener {
						val context = it.context;
						// The selection is announced for accessibility before the listener is told
						// about it.
						AccessibilityUtil.announcementNow(
								context,
								it,
								getCardAccessibilityStr(
										context,
										R.string.select_payment_card_selected,
										selectableCard.card
								)
						)
						listener.onCardSelected(selectableCard.card)
					}
				}

				findViewById<Button>(R.id.payment_card_delete_button).setOnClickListener {
					listener.onDeleteCard(selectableCard.card)
				}

				findViewById<Button>(R.id.payment_card_edit_button).setOnClickListener {
					listener.onEditCard(selectableCard.card)
				}

				// The status line checks in order: a missing billing address comes before expiry.
				// Only a card that passes both checks shows its expiry date, in the default color.
				if (selectableCard.card.billingAddress == null) {
					findViewById<TextView>(R.id.payment_card_expires).apply {
						setTextColor(ContextCompat.getColor(context, R.color.kds_ink_color_negative_700))
						text = context.getString(R.string.we_need_your_billing_address)
					}
				} else if (selectableCard.card.isExpired) {
					findViewById<TextView>(R.id.payment_card_expires).apply {
						setTextColor(ContextCompat.getColor(context, R.color.kds_ink_color_negative_700))
						text = context.getString(R.string.payment_card_expired)
					}
				} else {
					findViewById<TextView>(R.id.payment_card_expires).apply {
						setTextColor(ContextCompat.getColor(context, R.color.kds_ink_color_default_500))
						text = context.getString(
							R.string.payment_card_expires,
							selectableCard.card.cardExpirationMonth,
							selectableCard.card.cardExpirationYear
						)
					}
				}

				// INVISIBLE hides the delete button but keeps its space, so rows line up whether
				// or not a card can be deleted.
				if (selectableCard.isDeletable) {
					findViewById<Button>(R.id.payment_card_delete_button).apply {
						visibility = View.VISIBLE
						contentDescription = getCardAccessibilityStr(context, R.string.payment_card_delete_btn, selectableCard.card)
					}
				} else {
					findViewById<Button>(R.id.payment_card_delete_button).apply {
						visibility = View.INVISIBLE
					}
				}

				// GONE takes the preferred label out of the layout, so non-default rows give up
				// its space.
				if (selectableCard.card.isDefault) {
					findViewById<TextView>(R.id.payment_card_preferred).apply {
						visibility = View.VISIBLE
					}
				} else {
					findViewById<TextView>(R.id.payment_card_preferred).apply {
						visibility = View.GONE
					}
				}

				findViewById<Button>(R.id.payment_card_edit_button).apply {
					contentDescription = getCardAccessibilityStr(context, R.string.payment_card_edit_btn, selectableCard.card)
				}
			}
		}
	}

	/**
	 * The listener is attached once here; footer rows have nothing to rebind.
	 */
	private class FooterViewHolder(itemView: View, listener: CardActionListener) :
		RecyclerView.ViewHolder(itemView) {
		init {
			itemView.findViewById<Button>(R.id.payment_card_footer_add_card_button).setOnClickListener {
				listener.onAddNewCard()
			}
		}
	}
}

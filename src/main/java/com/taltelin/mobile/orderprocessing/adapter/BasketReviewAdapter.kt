/*
 * Shows the cart items in a RecyclerView under one header row whose checkbox reflects whether
 * every item allows substitutes. Adapter positions are shifted by HEADER_COUNT, so position 0 is
 * the header and position n maps to cartItemList[n - 1]. Row callbacks change the CartItem in
 * place, mark it for sync, and pass some events on to mAdapterHost. The header checkbox sets every
 * item at once. updateBasketItems recomputes mAllowAllSubs, but assigning cartItemList directly
 * does not.
 */
package com.taltelin.mobile.orderprocessing.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.components.recyclerview.ProductViewHolder
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.ui.TaltelinAdapter
import com.taltelin.mobile.util.StringUtil

/**
 * BasketReviewAdapter binds the list of cart items to a RecyclerView,
 * preceded by an allow-substitutions header.
 */
open class BasketReviewAdapter(
    private val mTaltelinContext: TaltelinContext,
    internal val mAdapterHost: BasketReviewAdapterHost
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    BasketReviewViewHolder.ItemPreferenceListener,
    ProductViewHolder.ItemPressListener,
    TaltelinAdapter
{

    /**
     * Retrieves the current items in the Cart
     */
    var cartItemList: List<CartItem> = emptyList()

    // Cached "every item allows substitutes" state that the header checkbox shows. It is
    // recomputed on list replacement and on each per-item toggle, and it is true for an empty list
    // because all{} returns true when there are no items.
    protected var mAllowAllSubs = true

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The view type is the layout resource id itself, so only the value headerLayout builds
        // the header and any other type builds a cart row.
        return when (viewType) {
            headerLayout -> getBasketReviewHeader(parent)
            else -> getReviewRow(parent)
        }
    }

    protected open fun getBasketReviewHeader(parent: ViewGroup): BasketReviewHeader {
        // A subclass that overrides headerLayout must supply a layout with the checkbox and info
        // image ids that BasketReviewHeader looks up, unless it also overrides this method.
        val view = LayoutInflater.from(parent.context).inflate(headerLayout, parent, false)
        return BasketReviewHeader(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            // The casts rely on getItemViewType giving position 0 the header type and every other
            // position the row type.
            isHeaderPosition(position) -> (holder as BasketReviewHeader).bind()
            else -> {
                (holder as BasketReviewViewHolder)
                    .bind(cartItemList[getItemPositionExcludingHeaders(position)])
            }
        }
    }


    override fun getItemViewType(position: Int): Int {
        return when {
            isHeaderPosition(position) -> headerLayout
            else -> R.layout.cart_review_row
        }
    }

    override fun onSpecialInstructionsChanged(adapterPosition: Int, specialInstructions: String) {
        val cartItem = cartItemList[getItemPositionExcludingHeaders(adapterPosition)]
        // The pattern is a negated character class, so it matches every character except letters,
        // digits, whitespace and the listed punctuation. The result is stored on the item, and the
        // host hears about it only in onSpecialInstructionsFinish.
        cartItem.specialInstructions = StringUtil.removeSpecialCharactersAndEmojies(
            "[^a-zA-Z0-9\\s!@#\\?\\$\\(\\)\\.,\\/\\[\\];:\\-=+]", specialInstructions
        )
        updateSyncStatusForCartItem(cartItem)
    }

    override fun onSpecialInstructionsFinish(adapterPosition: Int) {
        val cartItem = cartItemList[getItemPositionExcludingHeaders(adapterPosition)]
        mAdapterHost.onSpecialInstructionsAdded(cartItem)
    }

    override fun getItemCount(): Int {
        return if (cartItemList.isNotEmpty()) {
            // A non-empty list gets one extra header row, so 3 items give 4 rows. An empty list
            // shows nothing, not even the header.
            cartItemList.size + HEADER_COUNT
        } else {
            0
        }
    }

    override fun getItemPositionExcludingHeaders(adapterPosition: Int): Int {
        // For example, adapter position 3 maps to list index 2. The header position would map to
        // -1, so only row positions may be passed here.
        return adapterPosition - HEADER_COUNT
    }

    override fun onItemPressed(position: Int) {
        val cartItem = cartItemList[getItemPositionExcludingHeaders(position)]
        mAdapterHost.showProductDetails(cartItem, position)
    }

    override fun onAllowSubstitutesClick(adapterPosition: Int, checked: Boolean) {
        val cartItem = cartItemList[getItemPositionExcludingHeaders(adapterPosition)]
        cartItem.isAllowSubstitutes = checked
        updateSyncStatusForCartItem(cartItem)
        // A single toggle can flip the overall state, so it is recomputed and only the header at
        // position 0 is rebound.
        mAllowAllSubs = shouldAllSubsBeChecked()
        notifyItemChanged(0)
    }

    fun updateBasketItems(cartItems: List<CartItem>) {
        this.cartItemList = cartItems
        // The header state must be recomputed before the full refresh so the header binds the new
        // value.
        mAllowAllSubs = shouldAllSubsBeChecked()
        notifyDataSetChanged()
    }

    protected open fun getReviewRow(parent: ViewGroup): RecyclerView.ViewHolder {
        return BasketReviewViewHolder.Builder(mTaltelinContext, parent)
            .withItemPressListener(this)
            .fromCart()
            .withQuantityText()
            .withItemPreferenceListener(this)
            .withFulfillmentAvailabilityMessage(false)
            .withFulfillmentUnAvailabilityMessage(false)
            .excludeSubComButton()
            .create()
    }

    private fun shouldAllSubsBeChecked() =
        cartItemList.all { cartItem -> cartItem.isAllowSubstitutes }

    // Marks an unchanged item as changed
    private fun updateSyncStatusForCartItem(cartItem: CartItem) {
        // Only an unchanged item becomes changed. Any other sync action is left as it is.
        if (cartItem.syncAction == CartItem.SYNC_ACTION_NONE) {
            cartItem.syncAction = CartItem.SYNC_ACTION_UPDATE
        }
    }

    private fun isHeaderPosition(position: Int): Boolean {
        return position == 0
    }

    // The host is notified first, and then the cached state and every item's flag are set. Each
    // item's sync status is left unchanged here.
    internal fun allowAllSubsClicked(allowAllSubs: Boolean) {
        mAdapterHost.allowAllSubsClicked(allowAllSubs)
        mAllowAllSubs = allowAllSubs
        cartItemList.forEach { item -> item.isAllowSubstitutes = allowAllSubs }
        notifyDataSetChanged()
    }

    protected open val headerLayout: Int
        get() = R.layout.allow_substitutions_header

    protected inner class BasketReviewHeader(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        internal val mAllowAllSubsCheckBox : CheckBox
        private val mMoreInfoImage: ImageView

        init {
            mAllowAllSubsCheckBox = itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_allow_all_substitutes)
            // The header holder can be reused, so bind() applies the same state again on each
            // rebind.
            mAllowAllSubsCheckBox.isChecked = mAllowAllSubs
            mAllowAllSubsCheckBox.isEnabled = true
            mMoreInfoImage = itemView.findViewById(R.id.allow_substitutes_info_img)
            mMoreInfoImage.setOnClickListener(MoreInfoClickListener(this))
            mAllowAllSubsCheckBox.setOnClickListener {
                // By the time the click listener runs, isChecked already holds the toggled value.
                allowAllSubsClicked(mAllowAllSubsCheckBox.isChecked)
            }
        }

        fun bind() {
            mAllowAllSubsCheckBox.isChecked = mAllowAllSubs
        }
    }

    companion object {
        private const val HEADER_COUNT = 1
    }
}

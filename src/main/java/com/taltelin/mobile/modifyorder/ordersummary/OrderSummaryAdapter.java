/*
 * Feeds a RecyclerView with one summary header at position 0 followed, when order details are
 * shown, by one read-only row per cart item. The owner pushes data in through updateCartItems,
 * updateFee and updateTip, and each of these stores its value and calls notifyDataSetChanged, so
 * the header is rebound with the latest item total, fee and tip. View types are layout resource
 * ids that getItemViewType picks by position and onCreateViewHolder maps back to a holder. Taps on
 * the header's disclaimer link go to the OrderSummaryHost.
 */
package com.taltelin.mobile.modifyorder.ordersummary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.cart.utils.CartUtils;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.checkout.domain.TipAmountItem;
import com.taltelin.mobile.checkout.ui.PaymentSummaryView;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.orderprocessing.adapter.BasketReviewViewHolder;
import com.taltelin.mobile.util.app.TextViewHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;

/**
 * Adapter for the order summary recycler view.
 *
 */
/* package */ class OrderSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When false, getItemCount reports only the header row, so no cart item is ever bound.
     */
    private final boolean mShowOrderDetails;
    /**
     * Chooses home delivery over curbside as the fulfillment type handed to the payment summary.
     */
    private final boolean mDelivery;
    private final TaltelinContext mTaltelinContext;
    /**
     * Until updateFee runs, bindHeader passes a null fee amount and leaves the fee out of the
     * total.
     */
    private Double mFee;  // NOTE: Fee may be null
    /**
     * Estimated price of mCartItems, recomputed each time the list is replaced so that binds need
     * not sum the items again.
     */
    private BigDecimal mCartItemsTotal = BigDecimal.ZERO;
    /**
     * Null means no tip: nothing is added to the total and the tip line is hidden.
     */
    private TipAmountItem tipAmountItem = null;

    /**
     * Starts empty so that counting and binding work before the first update.
     */
    @NonNull
    private List<CartItem> mCartItems = Collections.emptyList();
    private final OrderSummaryHost mHost;

    /**
     * Implemented by the owner to react when the price disclaimer link in the header is tapped.
     */
    interface OrderSummaryHost {
        void orderSummaryTapped();
    }

    /**
     * The two flags are fixed for the adapter's lifetime, while items, fee and tip arrive later
     * through the update methods.
     */
    OrderSummaryAdapter(TaltelinContext taltelinContext, boolean showOrderDetails, boolean delivery, OrderSummaryHost host) {
        super();
        mShowOrderDetails = showOrderDetails;
        mDelivery = delivery;
        mTaltelinContext = taltelinContext;
        mHost = host;
    }

    /**
     * Replaces the cart items and recalculates their estimated total.
     */
    public void updateCartItems(@NonNull List<CartItem> cartItems) {
        mCartItems = cartItems;
        mCartItemsTotal = CartUtils.getCartEstimatedPriceInBigDecimal(cartItems);
        // Full refresh, because the header totals and every item row may change together.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        // Only the header uses this inflater; the item holder's builder creates its own view.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {

            // Item rows come from the holder builder with read-only preferences and quantity text
            // turned on.
            case R.layout.cart_review_row: {
                return new BasketReviewViewHolder.Builder(mTaltelinContext, parent)
                        .withReadOnlyPreferences()
                        .withQuantityText()
                        .create();
            }
            case R.layout.cart_order_summary_header_row: {
                return new HeaderViewHolder(inflater.inflate(viewType, parent, false));
            }
            // getItemViewType returns only the two types above, so any other value fails fast
            // here.
            default:
                throw new IllegalArgumentException(
                        "Unable to bind a view holder for unknown view type: "
                                + viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        // The type depends on position alone, so the casts below match the holder that
        // onCreateViewHolder created for it.
        int viewType = getItemViewType(position);

        switch (viewType){
            case R.layout.cart_review_row:
                // Position 0 is the header, so adapter position 1 maps to cart item 0.
                bindItem(((BasketReviewViewHolder) holder), position - 1);
                break;
            case R.layout.cart_order_summary_header_row:
                bindHeader(((HeaderViewHolder) holder));
                break;
        }
    }

    /**
     * The total is the item total plus the fee and the tip when each is set. For example, items
     * 10.00, fee 3.95 and tip 2.00 give a total of 15.95.
     */
    private void bindHeader(HeaderViewHolder holder) {
        BigDecimal total = mCartItemsTotal;
        BigDecimal feeAmount = null;
        if (mFee != null) {
            // BigDecimal.valueOf goes through the double's string form, so 3.95 stays exactly 3.95
            // rather than its binary expansion.
            feeAmount = BigDecimal.valueOf(mFee);
            total = total.add(feeAmount);
        }
        if (tipAmountItem != null) {
            total = total.add(BigDecimal.valueOf(tipAmountItem.getAmount()));
        }

        // The subtotal is cut to two decimals with RoundingMode.DOWN, so 12.349 becomes 12.34,
        // while the total is passed without rescaling.
        holder.paymentSummaryView.showPaymentInfo(new PaymentSummaryView.PaymentInfo(CartUtils.getCartQuantity(mCartItems),
                mCartItemsTotal.setScale(2, RoundingMode.DOWN),
                mDelivery ? FulfillmentType.HOME_DELIVERY : FulfillmentType.CURBSIDE,
                feeAmount,
                total,
                tipAmountItem));
        holder.paymentSummaryView.removePadding();
        // With no tip, the view's tip line is hidden.
        if(tipAmountItem == null){
            holder.paymentSummaryView.showOrHideTipAmount(false);
        }
        // Makes the selectable part of the disclaimer text tappable and routes the tap to the
        // host.
        TextViewHelper.createThemedTappableTextView(holder.estimatesOnly,
                holder.itemView.getContext().getString(R.string.order_complete_learn_more),
                holder.itemView.getContext().getString(R.string.order_complete_learn_more_selectable_text),
                view -> mHost.orderSummaryTapped());
    }

    /**
     * The position arrives already shifted past the header, so it indexes mCartItems directly.
     */
    private void bindItem(BasketReviewViewHolder holder, int position) {
        holder.bind(mCartItems.get(position));
    }

    @Override
    public int getItemCount() {
        // With details shown, three items give four rows; with details hidden, the count is one
        // whatever the items.
        return mShowOrderDetails ? (mCartItems.size() + 1) : 1;
    }

    /**
     * Update the fee for the order summary.
     */
    public void updateFee(double fee) {
        // The double is boxed here, so after any call the fee is non-null and counted in the
        // total, even at zero.
        mFee = fee;
        notifyDataSetChanged();
    }

    /**
     * Null is accepted and removes the tip on the next bind.
     */
    public void updateTip(TipAmountItem tipAmountItem) {
        this.tipAmountItem = tipAmountItem;
        notifyDataSetChanged();
    }

    /**
     * Layout ids double as view types, which is what the switch statements above compare against.
     */
    @Override
    public int getItemViewType(int position) {
        int type;

        if (position == 0) {
            type =  R.layout.cart_order_summary_header_row;
        } else {
            type =  R.layout.cart_review_row;
        }
        return type;
    }

    /**
     * ViewHolder for the header row.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView                                                     estimatesOnly;
        private final PaymentSummaryView                                           paymentSummaryView;

        /**
         * Looks up both child views once, so bindHeader does not search the view tree on every
         * bind.
         */
        private HeaderViewHolder(View itemView) {
            super(itemView);
            estimatesOnly      = itemView.findViewById(R.id.order_summary_header_row_price_disclaimer);
            paymentSummaryView = itemView.findViewById(R.id.order_summary_header_row_payment_summary);
        }
    }
}

/*
 * Fills the footer row of the past purchase list from a Receipt, one price line view per receipt
 * figure. The constructor has ButterKnife look up the six annotated views inside the item view, so
 * bind may only be called on a constructed holder. Each call to bind overwrites all six lines,
 * which lets a recycled holder show a different receipt.
 */
package com.taltelin.mobile.purchasehistory.pastpurchases;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fredmeyer.mobile.R;
import com.taltelin.mobile.purchasehistory.customviews.PriceLineItemView;
import com.taltelin.mobile.purchasehistory.model.Receipt;

/**
 * View holder for past purchase page - footer
 */
public class PastPurchaseFooterViewHolder extends RecyclerView.ViewHolder {
    /**
     * This id comes from the imported R class, while the other five ids are written out in full
     * under com.taltelin.mobile.R.
     */
    @BindView(R.id.past_purchase_items_count)
    PriceLineItemView itemsPurchasedView;

    @BindView(com.taltelin.mobile.R.id.past_purchase_subtotal)
    PriceLineItemView subtotalView;

    @BindView(com.taltelin.mobile.R.id.past_purchase_tax)
    PriceLineItemView taxView;

    @BindView(com.taltelin.mobile.R.id.past_purchase_service_fee)
    PriceLineItemView serviceFeeView;

    @BindView(com.taltelin.mobile.R.id.past_purchase_total_savings)
    PriceLineItemView totalSavingsView;

    @BindView(com.taltelin.mobile.R.id.past_purchase_total_price_paid)
    PriceLineItemView totalPricePaidView;

    public PastPurchaseFooterViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(Receipt receipt) {
        // The item count is the only figure turned into text first, so a count of 12 shows as
        // "12"; the money values go to setPrice as they are.
        itemsPurchasedView.setValue(String.valueOf(receipt.getItemsCount()));
        subtotalView.setPrice(receipt.getSubTotal());
        taxView.setPrice(receipt.getTotalTax());
        serviceFeeView.setPrice(receipt.getServiceFee());
        totalSavingsView.setPrice(receipt.getTotalSavings());
        totalPricePaidView.setPrice(receipt.getTotal());
    }
}

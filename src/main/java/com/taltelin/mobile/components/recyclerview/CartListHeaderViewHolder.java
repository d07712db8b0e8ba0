package com.taltelin.mobile.components.recyclerview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.domain.PriceChangeCart;
import com.taltelin.mobile.home.fragments.StoreIndicatorView;
import com.taltelin.mobile.modality.domain.Modality;
import com.taltelin.mobile.util.app.Optional;

/**
 * A class that describes a header where data can be bound to 'cart list'. Typically 'this cart
 * is at'.
 *
 */
@SuppressWarnings("checkstyle:visibilitymodifier")
public class CartListHeaderViewHolder extends RecyclerView.ViewHolder {
    /**
     * Layout that getLayoutRes() returns; the views looked up in the constructor must exist in it.
     */
    public static final int HEADER_LAYOUT_RES = R.layout.cart_list_header;
    protected final StoreIndicatorView cartRow;
    protected final View priceChangeAlert;
    protected final TextView priceChangeTitle;
    protected final TextView priceChangeSubtitle;

    /**
     * construct a view wrapper for the common header.
     * @param header the header view
     */
    public CartListHeaderViewHolder(View header) {
        super(header);
        // The view with this id must be a StoreIndicatorView, or the cast throws when the holder
        // is built.
        cartRow = (StoreIndicatorView) header.findViewById(R.id.cart_store_row);
        priceChangeAlert = header.findViewById(com.fredmeyer.mobile.R.id.price_change_alert_container);
        // Title and subtitle are looked up inside the alert container, not the whole header, so
        // they must be its children, and the container must exist or this throws.
        priceChangeTitle = priceChangeAlert.findViewById(com.fredmeyer.mobile.R.id.text_price_changed_title);
        priceChangeSubtitle = priceChangeAlert.findViewById(com.fredmeyer.mobile.R.id.text_price_changed_subtitle);
    }

    /**
     * Gets the layout resource that this class wraps.
     *
     * @return the layout resource identifier.
     */
    @LayoutRes
    public static int getLayoutRes() {
        return HEADER_LAYOUT_RES;
    }

    /**
     * A method used to bind the current modality information to the header.
     * @param modality the modality information to display.
     */
    public void bindData(@Nullable Modality modality) {
        this.cartRow.setModality(modality);
    }

    /**
     * Binds Price Data and Modality data.
     * Shows the price change alert if it shouldDisplay is true
     * @param modality the modality information to display.
     * @param priceChangeCart the price change information, if any.
     */
    public void bindData(Modality modality, Optional<PriceChangeCart> priceChangeCart){
        // The store row is always rebound, whether or not the price alert shows.
        bindData(modality);

        // The Optional itself must not be null. The alert shows only when a cart is present and
        // asks to be displayed.
        if (priceChangeCart.isPresent() && priceChangeCart.get().shouldDisplay()) {
            priceChangeAlert.setVisibility(View.VISIBLE);

           priceChangeTitle.setText(priceChangeCart.get().getTitle());
           priceChangeSubtitle.setText(priceChangeCart.get().getSubtitle());

        } else {
            // Holders are reused, so the alert is hidden on every other bind or an earlier row's
            // alert would stay visible. Old text is left in the hidden views.
            priceChangeAlert.setVisibility(View.GONE);
        }

    }
}

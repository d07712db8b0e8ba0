package com.taltelin.mobile.cart.domain;

import android.os.Parcel;

import androidx.annotation.Nullable;

import com.taltelin.mobile.commons.domains.CartProduct;
import com.taltelin.mobile.commons.domains.EnrichedProduct;

/**
 * A product in the user's cart, with what the user said about it for the order: special
 * instructions, whether substitutes are allowed and the preferred substitute.
 */
public class CartItem extends CartProduct {

    private String itemId;

    private String cartId;

    private String specialInstructions;

    private boolean allowSubstitutes;

    @Nullable
    private String preferredSub;

    private long createdDate = System.currentTimeMillis();

    public CartItem() {
        super();
    }

    public CartItem(EnrichedProduct product) {
        super(product);
    }

    /**
     * The cart item {@code cartItem} (its id, cart and order choices) with the product details of
     * {@code product}.
     */
    public CartItem(CartItem cartItem, EnrichedProduct product) {
        super(product);
        itemId = cartItem.itemId;
        cartId = cartItem.cartId;
        specialInstructions = cartItem.specialInstructions;
        allowSubstitutes = cartItem.allowSubstitutes;
        preferredSub = cartItem.preferredSub;
        createdDate = cartItem.createdDate;
    }

    protected CartItem(Parcel in) {
        super(in);
        itemId = in.readString();
        cartId = in.readString();
        specialInstructions = in.readString();
        allowSubstitutes = in.readByte() != 0;
        preferredSub = in.readString();
        createdDate = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(itemId);
        dest.writeString(cartId);
        dest.writeString(specialInstructions);
        dest.writeByte((byte) (allowSubstitutes ? 1 : 0));
        dest.writeString(preferredSub);
        dest.writeLong(createdDate);
    }

    public static final Creator<CartItem> CREATOR = new Creator<CartItem>() {
        @Override
        public CartItem createFromParcel(Parcel in) {
            return new CartItem(in);
        }

        @Override
        public CartItem[] newArray(int size) {
            return new CartItem[size];
        }
    };

    /**
     * @return the title shown for the item: the product's title with its size
     */
    public String getDisplayTitle() {
        return getTitleWithSize();
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getSpecialInstructions() {
        return specialInstructions;
    }

    public void setSpecialInstructions(String specialInstructions) {
        this.specialInstructions = specialInstructions;
    }

    public boolean isAllowSubstitutes() {
        return allowSubstitutes;
    }

    public void setAllowSubstitutes(boolean allowSubstitutes) {
        this.allowSubstitutes = allowSubstitutes;
    }

    @Nullable
    public String getPreferredSub() {
        return preferredSub;
    }

    public void setPreferredSub(@Nullable String preferredSub) {
        this.preferredSub = preferredSub;
    }

    /**
     * @return when the item was put in the cart, in milliseconds since the epoch
     */
    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }
}

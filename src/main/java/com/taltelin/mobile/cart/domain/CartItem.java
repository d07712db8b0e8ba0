package com.taltelin.mobile.cart.domain;

import android.os.Parcel;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.commons.domains.CartProduct;
import com.taltelin.mobile.commons.domains.EnrichedProduct;
import com.taltelin.mobile.commons.domains.FulfillmentDetail;
import com.taltelin.mobile.modality.ModalityType;

import java.math.BigDecimal;

/**
 * A product in the user's cart, with what the user said about it for the order: special
 * instructions, whether substitutes are allowed and the preferred substitute.
 */
public class CartItem extends CartProduct {

    /** {@link #getSyncAction()}: the item is as the server has it. */
    public static final int SYNC_ACTION_NONE = 0;
    /** {@link #getSyncAction()}: the item's quantity or choices changed since the last sync. */
    public static final int SYNC_ACTION_UPDATE = 1;
    /** {@link #getSyncAction()}: the item was taken out of the cart since the last sync. */
    public static final int SYNC_ACTION_REMOVE = 2;
    /** {@link #getSyncAction()}: the item was put in the cart since the last sync. */
    public static final int SYNC_ACTION_ADD = 3;

    @Expose
    @SerializedName("itemId")
    private String itemId;

    private String cartId;

    @Expose
    @SerializedName("specialInstructions")
    private String specialInstructions;

    @Expose
    @SerializedName("allowSubstitutes")
    private boolean allowSubstitutes;

    /**
     * How the item is to be fulfilled: a {@link FulfillmentType} name, e.g. "CURBSIDE".
     */
    @Expose
    @SerializedName("itemFulfillment")
    @Nullable
    private String itemFulfillment;

    @Expose
    @SerializedName("quantity")
    private int quantity;

    private int syncAction = SYNC_ACTION_NONE;

    /**
     * When the item was last changed on this device, in milliseconds since the epoch as text;
     * null when it is as the server sent it.
     */
    @Nullable
    private String actionedTime;

    @Nullable
    private String preferredSub;

    private long createdDate = System.currentTimeMillis();

    public CartItem() {
        super();
    }

    public CartItem(EnrichedProduct product) {
        super(product);
        quantity = product == null ? 0 : product.getCartQuantity(ModalityType.getDefaultModalityType());
    }

    /**
     * A new cart item of {@code product}, {@code quantity} of it for {@code modalityType}.
     */
    public CartItem(EnrichedProduct product, ModalityType modalityType, int quantity) {
        super(product);
        itemFulfillment = modalityType.getCartFulfillmentType().name();
        setCartQuantity(quantity);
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
        itemFulfillment = cartItem.itemFulfillment;
        syncAction = cartItem.syncAction;
        actionedTime = cartItem.actionedTime;
        setCartQuantity(cartItem.quantity);
    }

    protected CartItem(Parcel in) {
        super(in);
        itemId = in.readString();
        cartId = in.readString();
        specialInstructions = in.readString();
        allowSubstitutes = in.readByte() != 0;
        preferredSub = in.readString();
        createdDate = in.readLong();
        itemFulfillment = in.readString();
        quantity = in.readInt();
        syncAction = in.readInt();
        actionedTime = in.readString();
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
        dest.writeString(itemFulfillment);
        dest.writeInt(quantity);
        dest.writeInt(syncAction);
        dest.writeString(actionedTime);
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

    @Nullable
    public String getItemFulfillment() {
        return itemFulfillment;
    }

    public void setItemFulfillment(@Nullable String itemFulfillment) {
        this.itemFulfillment = itemFulfillment;
    }

    /**
     * @return the modality the item is in the cart for: pickup for curbside, delivery for home
     * delivery, ship for ship (to home); null for an unknown fulfillment
     */
    @Nullable
    public ModalityType itemFulfillmentToModalityType() {
        FulfillmentType type = FulfillmentType.byName(itemFulfillment);
        if (type == null) {
            return null;
        }
        switch (type) {
            case CURBSIDE:
                return ModalityType.PICKUP;
            case HOME_DELIVERY:
                return ModalityType.DELIVERY;
            default:
                return ModalityType.SHIP;
        }
    }

    private ModalityType getModalityTypeOrDefault() {
        ModalityType modalityType = itemFulfillmentToModalityType();
        return modalityType == null ? ModalityType.getDefaultModalityType() : modalityType;
    }

    /**
     * What changed about the item since the cart was last synced with the server: one of the
     * {@code SYNC_ACTION_} values.
     */
    public int getSyncAction() {
        return syncAction;
    }

    public void setSyncAction(int syncAction) {
        this.syncAction = syncAction;
    }

    @Nullable
    public String getActionedTime() {
        return actionedTime;
    }

    public void setActionedTime(@Nullable String actionedTime) {
        this.actionedTime = actionedTime;
    }

    /**
     * @return how many of the item are in the cart (for the item's own modality)
     */
    @Override
    public int getCartQuantity() {
        return quantity;
    }

    @Override
    public void setCartQuantity(int quantity) {
        setCartQuantity(quantity, getModalityTypeOrDefault());
    }

    @Override
    public int getCartQuantity(ModalityType modalityType) {
        return modalityType == getModalityTypeOrDefault() ? quantity : super.getCartQuantity(modalityType);
    }

    @Override
    public void setCartQuantity(int quantity, ModalityType modalityType) {
        super.setCartQuantity(quantity, modalityType);
        if (modalityType == getModalityTypeOrDefault()) {
            this.quantity = Math.max(quantity, 0);
        }
    }

    /**
     * @return the least of the item one order may hold for the item's modality; 1 when the
     * product sets no limit
     */
    public int getMinimumOrderQuantity() {
        FulfillmentDetail detail = getFulfillmentDetail(getModalityTypeOrDefault());
        return detail == null ? 1 : Math.max(detail.getMinQuantity(), 1);
    }

    // ---- prices for the item's own modality ----

    public boolean isPromoPriceAvailable() {
        return isPromoPriceAvailable(getModalityTypeOrDefault());
    }

    public BigDecimal getPromoPriceValue() {
        return getPromoPriceValue(getModalityTypeOrDefault());
    }

    public BigDecimal getRegularPriceValue() {
        return getRegularPriceValue(getModalityTypeOrDefault());
    }

    public BigDecimal getPromoPriceOrRegularPrice() {
        return getPromoPriceOrRegularPrice(getModalityTypeOrDefault());
    }

    public BigDecimal getPromoUnitPriceOrRegularUnitPrice() {
        return getPromoUnitPriceOrRegularUnitPrice(getModalityTypeOrDefault());
    }
}

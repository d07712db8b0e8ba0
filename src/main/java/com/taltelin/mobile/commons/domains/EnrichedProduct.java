package com.taltelin.mobile.commons.domains;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.modality.ModalityType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * A product of the catalog as one store sells it, with how many of it the user has in the cart
 * (per modality) and in the shopping list. Subclasses add their own state and extend the parcel:
 * they read their fields after {@link #EnrichedProduct(Parcel)} and write them after
 * {@link #writeToParcel}.
 */
public class EnrichedProduct implements Parcelable {

    @Expose
    @SerializedName("upc")
    private String upc;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("size")
    private String size;

    @Expose
    @SerializedName("categoryIds")
    private List<String> categoryIds;

    @Expose
    @SerializedName("categoryNames")
    private List<String> categoryNames;

    /**
     * The ways the product can be had, e.g. "PICKUP", "SHIP".
     */
    @Expose
    @SerializedName("fulfillmentOptions")
    private List<String> fulfillmentOptions;

    /**
     * How the product is priced, e.g. by unit or by weight.
     */
    @Expose
    @SerializedName("soldBy")
    private String soldByMethod;

    /**
     * Whether the product's best coupon is on the user's card.
     */
    @Expose
    @SerializedName("mostRelevantCouponAdded")
    private boolean mostRelevantCouponAdded;

    private int listQuantity;

    private final Map<ModalityType, Integer> cartQuantities = new EnumMap<>(ModalityType.class);

    public EnrichedProduct() {
    }

    /**
     * A copy of {@code other}, cart and list quantities included; an empty product for null.
     */
    public EnrichedProduct(@Nullable EnrichedProduct other) {
        if (other == null) {
            return;
        }
        upc = other.upc;
        title = other.title;
        size = other.size;
        categoryIds = other.categoryIds;
        categoryNames = other.categoryNames;
        fulfillmentOptions = other.fulfillmentOptions;
        soldByMethod = other.soldByMethod;
        mostRelevantCouponAdded = other.mostRelevantCouponAdded;
        listQuantity = other.listQuantity;
        cartQuantities.putAll(other.cartQuantities);
    }

    protected EnrichedProduct(Parcel in) {
        upc = in.readString();
        title = in.readString();
        size = in.readString();
        categoryIds = in.createStringArrayList();
        categoryNames = in.createStringArrayList();
        fulfillmentOptions = in.createStringArrayList();
        soldByMethod = in.readString();
        mostRelevantCouponAdded = in.readByte() != 0;
        listQuantity = in.readInt();
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            cartQuantities.put(ModalityType.valueOf(in.readString()), in.readInt());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(upc);
        dest.writeString(title);
        dest.writeString(size);
        dest.writeStringList(categoryIds);
        dest.writeStringList(categoryNames);
        dest.writeStringList(fulfillmentOptions);
        dest.writeString(soldByMethod);
        dest.writeByte((byte) (mostRelevantCouponAdded ? 1 : 0));
        dest.writeInt(listQuantity);
        dest.writeInt(cartQuantities.size());
        for (Map.Entry<ModalityType, Integer> entry : cartQuantities.entrySet()) {
            dest.writeString(entry.getKey().name());
            dest.writeInt(entry.getValue());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EnrichedProduct> CREATOR = new Creator<EnrichedProduct>() {
        @Override
        public EnrichedProduct createFromParcel(Parcel in) {
            return new EnrichedProduct(in);
        }

        @Override
        public EnrichedProduct[] newArray(int size) {
            return new EnrichedProduct[size];
        }
    };

    public String getUpc() {
        return upc;
    }

    public void setUpc(String upc) {
        this.upc = upc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public List<String> getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(List<String> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public List<String> getCategoryNames() {
        return categoryNames;
    }

    public void setCategoryNames(List<String> categoryNames) {
        this.categoryNames = categoryNames;
    }

    public List<String> getFulfillmentOptions() {
        return fulfillmentOptions;
    }

    public void setFulfillmentOptions(List<String> fulfillmentOptions) {
        this.fulfillmentOptions = fulfillmentOptions;
    }

    public String getSoldByMethod() {
        return soldByMethod;
    }

    public void setSoldByMethod(String soldByMethod) {
        this.soldByMethod = soldByMethod;
    }

    public boolean isMostRelevantCouponAdded() {
        return mostRelevantCouponAdded;
    }

    public void setMostRelevantCouponAdded(boolean mostRelevantCouponAdded) {
        this.mostRelevantCouponAdded = mostRelevantCouponAdded;
    }

    /**
     * @return how many of the product are in the shopping list
     */
    public int getListQuantity() {
        return listQuantity;
    }

    public void setListQuantity(int listQuantity) {
        this.listQuantity = listQuantity;
    }

    /**
     * @return how many of the product are in the cart of {@code modalityType}
     */
    public int getCartQuantity(ModalityType modalityType) {
        Integer quantity = cartQuantities.get(modalityType);
        return quantity == null ? 0 : quantity;
    }

    /**
     * @return how many of the product are in the cart of the default modality
     */
    public int getCartQuantity() {
        return getCartQuantity(ModalityType.getDefaultModalityType());
    }

    /**
     * Sets how many of the product are in the cart of {@code modalityType}; 0 or less takes it
     * out of that cart.
     */
    public void setCartQuantity(int quantity, ModalityType modalityType) {
        if (quantity > 0) {
            cartQuantities.put(modalityType, quantity);
        } else {
            cartQuantities.remove(modalityType);
        }
    }

    /**
     * Sets how many of the product are in the cart of the default modality.
     */
    public void setCartQuantity(int quantity) {
        setCartQuantity(quantity, ModalityType.getDefaultModalityType());
    }

    /**
     * @return the title followed by the package size, e.g. "Whole Milk 1 gal"; the title alone
     * when the size is not known
     */
    public String getTitleWithSize() {
        List<String> parts = new ArrayList<>();
        if (title != null && !title.trim().isEmpty()) {
            parts.add(title);
        }
        if (size != null && !size.trim().isEmpty()) {
            parts.add(size);
        }
        return String.join(" ", parts);
    }

    /**
     * @return whether {@code fulfillment} (e.g. "SHIP") is among the product's fulfillment
     * options, ignoring case
     */
    public boolean isProductAvailableForFulfillment(@Nullable String fulfillment) {
        if (fulfillmentOptions == null || fulfillment == null) {
            return false;
        }
        for (String option : fulfillmentOptions) {
            if (fulfillment.equalsIgnoreCase(option)) {
                return true;
            }
        }
        return false;
    }

    public boolean isShipAvailable() {
        return isProductAvailableForFulfillment(ModalityType.SHIP.getValue());
    }

    public boolean isPickupAvailable() {
        return isProductAvailableForFulfillment(ModalityType.PICKUP.getValue());
    }

    public boolean isDeliveryAvailable() {
        return isProductAvailableForFulfillment(ModalityType.DELIVERY.getValue());
    }
}

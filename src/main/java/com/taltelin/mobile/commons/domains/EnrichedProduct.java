package com.taltelin.mobile.commons.domains;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.commons.viewmodel.ProductInventoryQuantity;
import com.taltelin.mobile.modality.ModalityType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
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

    /**
     * The URL of the product's main (thumbnail) image.
     */
    @Expose
    @SerializedName("primaryThumbnailUrl")
    private String primaryThumbnailUrl;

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

    @Expose
    @SerializedName("mostRelevantCouponAvailable")
    private boolean mostRelevantCouponAvailable;

    /**
     * The product's prices and order limits, one per way of shopping it can be had.
     */
    @Expose
    @SerializedName("fulfillmentDetails")
    private List<FulfillmentDetail> fulfillmentDetails;

    /**
     * Set when the product is a sponsored result.
     */
    @Expose
    @SerializedName("monetizationDetails")
    @Nullable
    private MonetizationDetails monetizationDetails;

    /**
     * The product's coupons: its most relevant one and how many there are.
     */
    @Expose
    @SerializedName("couponDetails")
    @Nullable
    private CouponDetails couponDetails;

    /**
     * Set when a marketplace seller, not the store, sells the product.
     */
    @Expose
    @SerializedName("sellerInfo")
    @Nullable
    private SellerInfo sellerInfo;

    /**
     * The URL of the product's main image at full size.
     */
    @Expose
    @SerializedName("primaryImageUrl")
    @Nullable
    private String primaryImageUrl;

    /**
     * Where in the store the product is, e.g. "Aisle 12".
     */
    @Expose
    @SerializedName("primaryAisleDescription")
    @Nullable
    private String primaryAisleDescription;

    /**
     * Whether the product is an alcoholic drink.
     */
    @Expose
    @SerializedName("alcohol")
    private boolean alcohol;

    /**
     * Whether only customers of age may buy the product.
     */
    @Expose
    @SerializedName("ageRestricted")
    private boolean ageRestricted;

    /**
     * Whether the store restricts selling the product (e.g. by local law).
     */
    @Expose
    @SerializedName("productRestrictedAtStoreLevel")
    private boolean productRestrictedAtStoreLevel;

    /**
     * Whether the product may be paid for with EBT (food stamp) benefits.
     */
    @Expose
    @SerializedName("ebtItem")
    private boolean ebtItem;

    /**
     * Whether the product is a hazardous material for shipping.
     */
    @Expose
    @SerializedName("hazardous")
    private boolean hazardous;

    /**
     * Whether heat spoils the product in shipping.
     */
    @Expose
    @SerializedName("heatSensitive")
    private boolean heatSensitive;

    /**
     * Whether the product carries a California Proposition 65 warning.
     */
    @Expose
    @SerializedName("prop65")
    private boolean prop65;

    /**
     * The package's height, in inches, for shipping.
     */
    @Expose
    @SerializedName("packageHeight")
    @Nullable
    private Double packageHeight;

    /**
     * The package's width, in inches, for shipping.
     */
    @Expose
    @SerializedName("packageWidth")
    @Nullable
    private Double packageWidth;

    /**
     * The package's length, in inches, for shipping.
     */
    @Expose
    @SerializedName("packageLength")
    @Nullable
    private Double packageLength;

    /**
     * The average weight of one item, in pounds, for products sold by weight.
     */
    @Expose
    @SerializedName("averageWeightPerUnit")
    @Nullable
    private Double averageWeightPerUnit;

    /**
     * Set when the product fills a sponsored placement (rather than a sponsored search result).
     */
    @Expose
    @SerializedName("monetizationPlacementDetails")
    @Nullable
    private MonetizationDetails monetizationPlacementDetails;

    /**
     * How many of the product are in the customer's regulars (repurchase) list.
     */
    private int regularsQuantity;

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
        primaryThumbnailUrl = other.primaryThumbnailUrl;
        categoryIds = other.categoryIds;
        categoryNames = other.categoryNames;
        fulfillmentOptions = other.fulfillmentOptions;
        soldByMethod = other.soldByMethod;
        mostRelevantCouponAdded = other.mostRelevantCouponAdded;
        mostRelevantCouponAvailable = other.mostRelevantCouponAvailable;
        fulfillmentDetails = other.fulfillmentDetails;
        monetizationDetails = other.monetizationDetails;
        couponDetails = other.couponDetails;
        sellerInfo = other.sellerInfo;
        primaryImageUrl = other.primaryImageUrl;
        primaryAisleDescription = other.primaryAisleDescription;
        alcohol = other.alcohol;
        ageRestricted = other.ageRestricted;
        productRestrictedAtStoreLevel = other.productRestrictedAtStoreLevel;
        ebtItem = other.ebtItem;
        hazardous = other.hazardous;
        heatSensitive = other.heatSensitive;
        prop65 = other.prop65;
        packageHeight = other.packageHeight;
        packageWidth = other.packageWidth;
        packageLength = other.packageLength;
        averageWeightPerUnit = other.averageWeightPerUnit;
        monetizationPlacementDetails = other.monetizationPlacementDetails;
        regularsQuantity = other.regularsQuantity;
        listQuantity = other.listQuantity;
        // A product that Gson made without a no-argument constructor (a receipt's line) has no map.
        if (other.cartQuantities != null) {
            cartQuantities.putAll(other.cartQuantities);
        }
    }

    protected EnrichedProduct(Parcel in) {
        upc = in.readString();
        title = in.readString();
        size = in.readString();
        primaryThumbnailUrl = in.readString();
        categoryIds = in.createStringArrayList();
        categoryNames = in.createStringArrayList();
        fulfillmentOptions = in.createStringArrayList();
        soldByMethod = in.readString();
        mostRelevantCouponAdded = in.readByte() != 0;
        mostRelevantCouponAvailable = in.readByte() != 0;
        fulfillmentDetails = in.createTypedArrayList(FulfillmentDetail.CREATOR);
        monetizationDetails = in.readParcelable(MonetizationDetails.class.getClassLoader());
        couponDetails = in.readParcelable(CouponDetails.class.getClassLoader());
        sellerInfo = in.readParcelable(SellerInfo.class.getClassLoader());
        primaryImageUrl = in.readString();
        primaryAisleDescription = in.readString();
        alcohol = in.readByte() != 0;
        ageRestricted = in.readByte() != 0;
        productRestrictedAtStoreLevel = in.readByte() != 0;
        ebtItem = in.readByte() != 0;
        hazardous = in.readByte() != 0;
        heatSensitive = in.readByte() != 0;
        prop65 = in.readByte() != 0;
        packageHeight = (Double) in.readValue(Double.class.getClassLoader());
        packageWidth = (Double) in.readValue(Double.class.getClassLoader());
        packageLength = (Double) in.readValue(Double.class.getClassLoader());
        averageWeightPerUnit = (Double) in.readValue(Double.class.getClassLoader());
        monetizationPlacementDetails = in.readParcelable(MonetizationDetails.class.getClassLoader());
        regularsQuantity = in.readInt();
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
        dest.writeString(primaryThumbnailUrl);
        dest.writeStringList(categoryIds);
        dest.writeStringList(categoryNames);
        dest.writeStringList(fulfillmentOptions);
        dest.writeString(soldByMethod);
        dest.writeByte((byte) (mostRelevantCouponAdded ? 1 : 0));
        dest.writeByte((byte) (mostRelevantCouponAvailable ? 1 : 0));
        dest.writeTypedList(fulfillmentDetails);
        dest.writeParcelable(monetizationDetails, flags);
        dest.writeParcelable(couponDetails, flags);
        dest.writeParcelable(sellerInfo, flags);
        dest.writeString(primaryImageUrl);
        dest.writeString(primaryAisleDescription);
        dest.writeByte((byte) (alcohol ? 1 : 0));
        dest.writeByte((byte) (ageRestricted ? 1 : 0));
        dest.writeByte((byte) (productRestrictedAtStoreLevel ? 1 : 0));
        dest.writeByte((byte) (ebtItem ? 1 : 0));
        dest.writeByte((byte) (hazardous ? 1 : 0));
        dest.writeByte((byte) (heatSensitive ? 1 : 0));
        dest.writeByte((byte) (prop65 ? 1 : 0));
        dest.writeValue(packageHeight);
        dest.writeValue(packageWidth);
        dest.writeValue(packageLength);
        dest.writeValue(averageWeightPerUnit);
        dest.writeParcelable(monetizationPlacementDetails, flags);
        dest.writeInt(regularsQuantity);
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

    public String getPrimaryThumbnailUrl() {
        return primaryThumbnailUrl;
    }

    public void setPrimaryThumbnailUrl(String primaryThumbnailUrl) {
        this.primaryThumbnailUrl = primaryThumbnailUrl;
    }

    /**
     * @return how many of the product are known to be on hand for {@code modalityType}; the
     * catalog sends no inventory, so not known unless a subclass knows it
     */
    public ProductInventoryQuantity getProductInventoryQuantity(@Nullable ModalityType modalityType) {
        return new ProductInventoryQuantity(null);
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

    /**
     * @return the first of the product's category ids, or null when it has none
     */
    @Nullable
    public String getPrimaryCategoryId() {
        return categoryIds == null || categoryIds.isEmpty() ? null : categoryIds.get(0);
    }

    /**
     * @return the first of the product's category names, or null when it has none
     */
    @Nullable
    public String getPrimaryCategoryName() {
        return categoryNames == null || categoryNames.isEmpty() ? null : categoryNames.get(0);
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
     * @return whether a coupon applies to the product (its most relevant one is shown on the card)
     */
    public boolean isMostRelevantCouponAvailable() {
        return mostRelevantCouponAvailable;
    }

    /**
     * @return the title shown for the product: its title with its size
     */
    public String getDisplayTitle() {
        return getTitleWithSize();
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
    /**
     * @return whether the product can only be shipped ("SHIP" is its one fulfillment option)
     */
    public boolean isShipOnly() {
        return fulfillmentOptions != null && fulfillmentOptions.size() == 1
                && "SHIP".equalsIgnoreCase(fulfillmentOptions.get(0));
    }

    /**
     * @return whether the product is offered for {@code fulfillment}: a modality's value, or a
     * fulfillment type's name (CURBSIDE, HOME_DELIVERY, SHIP_TO_HOME), which stands for its modality's
     */
    public boolean isProductAvailableForFulfillment(@Nullable String fulfillment) {
        if (fulfillmentOptions == null || fulfillment == null) {
            return false;
        }
        String value = FulfillmentType.byName(fulfillment) != null ? ModalityType.byValue(fulfillment).getValue() : fulfillment;
        for (String option : fulfillmentOptions) {
            if (value.equalsIgnoreCase(option)) {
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

    public List<FulfillmentDetail> getFulfillmentDetails() {
        return fulfillmentDetails;
    }

    public void setFulfillmentDetails(List<FulfillmentDetail> fulfillmentDetails) {
        this.fulfillmentDetails = fulfillmentDetails;
    }

    public MonetizationDetails getMonetizationDetails() {
        return monetizationDetails;
    }

    public void setMonetizationDetails(@Nullable MonetizationDetails monetizationDetails) {
        this.monetizationDetails = monetizationDetails;
    }

    @Nullable
    public CouponDetails getCouponDetails() {
        return couponDetails;
    }

    public void setCouponDetails(@Nullable CouponDetails couponDetails) {
        this.couponDetails = couponDetails;
    }

    @Nullable
    public SellerInfo getSellerInfo() {
        return sellerInfo;
    }

    public void setSellerInfo(@Nullable SellerInfo sellerInfo) {
        this.sellerInfo = sellerInfo;
    }

    @Nullable
    public String getPrimaryImageUrl() {
        return primaryImageUrl;
    }

    public void setPrimaryImageUrl(String primaryImageUrl) {
        this.primaryImageUrl = primaryImageUrl;
    }

    @Nullable
    public String getPrimaryAisleDescription() {
        return primaryAisleDescription;
    }

    public void setPrimaryAisleDescription(String primaryAisleDescription) {
        this.primaryAisleDescription = primaryAisleDescription;
    }

    /**
     * @return the product's aisle and its category as the shopper reads them ("Aisle 12, Pasta"),
     * either alone when the other is unknown, or an empty text when both are
     */
    @NonNull
    public String getAisleAndCategory() {
        StringBuilder result = new StringBuilder();
        for (String part : new String[] { primaryAisleDescription, getPrimaryCategoryName() }) {
            if (part != null && !part.trim().isEmpty()) {
                result.append(result.length() > 0 ? ", " : "").append(part);
            }
        }
        return result.toString();
    }

    public boolean isAlcohol() {
        return alcohol;
    }

    public void setAlcohol(boolean alcohol) {
        this.alcohol = alcohol;
    }

    public boolean isAgeRestricted() {
        return ageRestricted;
    }

    public void setAgeRestricted(boolean ageRestricted) {
        this.ageRestricted = ageRestricted;
    }

    public boolean isProductRestrictedAtStoreLevel() {
        return productRestrictedAtStoreLevel;
    }

    public void setProductRestrictedAtStoreLevel(boolean productRestrictedAtStoreLevel) {
        this.productRestrictedAtStoreLevel = productRestrictedAtStoreLevel;
    }

    public boolean isEbtItem() {
        return ebtItem;
    }

    public boolean getHazardous() {
        return hazardous;
    }

    public void setHazardous(boolean hazardous) {
        this.hazardous = hazardous;
    }

    public boolean isHeatSensitive() {
        return heatSensitive;
    }

    public void setHeatSensitive(boolean heatSensitive) {
        this.heatSensitive = heatSensitive;
    }

    public boolean isProp65() {
        return prop65;
    }

    public void setProp65(boolean prop65) {
        this.prop65 = prop65;
    }

    @Nullable
    public Double getPackageHeight() {
        return packageHeight;
    }

    public void setPackageHeight(Double packageHeight) {
        this.packageHeight = packageHeight;
    }

    @Nullable
    public Double getPackageWidth() {
        return packageWidth;
    }

    public void setPackageWidth(Double packageWidth) {
        this.packageWidth = packageWidth;
    }

    @Nullable
    public Double getPackageLength() {
        return packageLength;
    }

    public void setPackageLength(Double packageLength) {
        this.packageLength = packageLength;
    }

    @Nullable
    public Double getAverageWeightPerUnit() {
        return averageWeightPerUnit;
    }

    public void setAverageWeightPerUnit(Double averageWeightPerUnit) {
        this.averageWeightPerUnit = averageWeightPerUnit;
    }

    public MonetizationDetails getMonetizationPlacementDetails() {
        return monetizationPlacementDetails;
    }

    public void setMonetizationPlacementDetails(MonetizationDetails monetizationPlacementDetails) {
        this.monetizationPlacementDetails = monetizationPlacementDetails;
    }

    public int getRegularsQuantity() {
        return regularsQuantity;
    }

    public void setRegularsQuantity(int regularsQuantity) {
        this.regularsQuantity = regularsQuantity;
    }

    /**
     * @return whether the catalog knew the product: it has a UPC and a title
     */
    public boolean productIsValid() {
        return upc != null && !upc.trim().isEmpty() && title != null && !title.trim().isEmpty();
    }

    /**
     * @return whether the product can be ordered online (ClickList): it has a fulfillment option
     * other than buying it in the store
     */
    public boolean isAvailableOnClickList() {
        if (fulfillmentOptions == null) {
            return false;
        }
        for (String option : fulfillmentOptions) {
            if (!ModalityType.IN_STORE.getValue().equalsIgnoreCase(option)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return whether the product has a regular price for {@code modalityType}
     */
    public boolean hasRegularPrice(@Nullable ModalityType modalityType) {
        Price regular = getRegular(modalityType);
        return regular != null && regular.getPrice() != null;
    }

    // ---- prices, per way of shopping ----

    /**
     * @return the product's prices and limits for {@code modalityType}, or null when it can't be
     * had that way
     */
    @Nullable
    public FulfillmentDetail getFulfillmentDetail(@Nullable ModalityType modalityType) {
        if (fulfillmentDetails == null) {
            return null;
        }
        for (FulfillmentDetail detail : fulfillmentDetails) {
            if (detail.getType() == modalityType) {
                return detail;
            }
        }
        return null;
    }

    @Nullable
    private Price getRegular(@Nullable ModalityType modalityType) {
        FulfillmentDetail detail = getFulfillmentDetail(modalityType);
        return detail == null ? null : detail.getRegular();
    }

    @Nullable
    private Price getPromo(@Nullable ModalityType modalityType) {
        FulfillmentDetail detail = getFulfillmentDetail(modalityType);
        return detail == null ? null : detail.getPromo();
    }

    /**
     * A promotion counts only when its price is known and below the regular price (or there is no
     * regular price to compare it with).
     */
    public boolean isPromoPriceAvailable(@Nullable ModalityType modalityType) {
        Price promo = getPromo(modalityType);
        if (promo == null || promo.getPrice() == null || promo.getPrice() <= 0) {
            return false;
        }
        Price regular = getRegular(modalityType);
        return regular == null || regular.getPrice() == null || promo.getPrice() < regular.getPrice();
    }

    public BigDecimal getRegularPriceValue(@Nullable ModalityType modalityType) {
        Price regular = getRegular(modalityType);
        return toValue(regular == null ? null : regular.getPrice());
    }

    /**
     * @return the promotional price, or zero when the product is not on promotion
     */
    public BigDecimal getPromoPriceValue(@Nullable ModalityType modalityType) {
        return isPromoPriceAvailable(modalityType) ? toValue(getPromo(modalityType).getPrice()) : BigDecimal.ZERO;
    }

    public BigDecimal getPromoPriceOrRegularPrice(@Nullable ModalityType modalityType) {
        return isPromoPriceAvailable(modalityType) ? getPromoPriceValue(modalityType) : getRegularPriceValue(modalityType);
    }

    public BigDecimal getRegularUnitPriceValue(@Nullable ModalityType modalityType) {
        Price regular = getRegular(modalityType);
        return toValue(regular == null ? null : regular.getUnitPrice());
    }

    /**
     * @return the promotional price per unit, or zero when the product is not on promotion
     */
    public BigDecimal getPromoUnitPriceValue(@Nullable ModalityType modalityType) {
        return isPromoPriceAvailable(modalityType) ? toValue(getPromo(modalityType).getUnitPrice()) : BigDecimal.ZERO;
    }

    public BigDecimal getPromoUnitPriceOrRegularUnitPrice(@Nullable ModalityType modalityType) {
        return isPromoPriceAvailable(modalityType) ? getPromoUnitPriceValue(modalityType) : getRegularUnitPriceValue(modalityType);
    }

    /**
     * @return the regular price as shown, e.g. "$3.99": the catalog's text, else the price
     * formatted; empty when the product has no price for {@code modalityType}
     */
    public String getRegularDisplayPrice(@Nullable ModalityType modalityType) {
        return displayPrice(getRegular(modalityType));
    }

    /**
     * @return the promotional price as shown; empty when the product is not on promotion
     */
    public String getPromoDisplayPrice(@Nullable ModalityType modalityType) {
        return isPromoPriceAvailable(modalityType) ? displayPrice(getPromo(modalityType)) : "";
    }

    public String getPromoOrRegularDisplayPrice(@Nullable ModalityType modalityType) {
        return isPromoPriceAvailable(modalityType) ? getPromoDisplayPrice(modalityType) : getRegularDisplayPrice(modalityType);
    }

    /**
     * @return the price per unit of measure as shown, e.g. "$0.59/lb", of the promotion when there
     * is one, else of the regular price; empty when not known
     */
    public String getPromoOrRegularPricePerUnitString(@Nullable ModalityType modalityType) {
        Price price = isPromoPriceAvailable(modalityType) ? getPromo(modalityType) : getRegular(modalityType);
        if (price == null) {
            return "";
        }
        if (price.getPricePerUnitString() != null) {
            return price.getPricePerUnitString();
        }
        if (price.getDisplayUnitPrice() != null) {
            return price.getDisplayUnitPrice();
        }
        return price.getUnitPrice() == null ? "" : formatPrice(price.getUnitPrice());
    }

    private static String displayPrice(@Nullable Price price) {
        if (price == null) {
            return "";
        }
        if (price.getDisplayPrice() != null) {
            return price.getDisplayPrice();
        }
        return price.getPrice() == null ? "" : formatPrice(price.getPrice());
    }

    private static String formatPrice(double value) {
        return String.format(Locale.US, "$%.2f", value);
    }

    /**
     * A price as a value, for subclasses that keep their own price.
     */
    protected BigDecimal getPriceValue(double price) {
        return BigDecimal.valueOf(price);
    }

    private static BigDecimal toValue(@Nullable Double value) {
        return value == null ? BigDecimal.ZERO : BigDecimal.valueOf(value);
    }
}

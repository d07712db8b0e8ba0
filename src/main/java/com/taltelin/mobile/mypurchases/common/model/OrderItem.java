/*
 * Models one line of a past order so it can be shown in the purchase details list and added back
 * to a cart. An item is built from a receipt line, a cart item, a parcel, or another OrderItem
 * paired with a new quantity or new product data; copyOrderItem carries the line's own fields
 * across in the copying constructors. Every price comes from the single unitPrice, and writing to
 * and reading from a parcel must list the same fields in the same order.
 */
package com.taltelin.mobile.mypurchases.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.commons.domains.CartProduct;
import com.taltelin.mobile.commons.domains.EnrichedProduct;
import com.taltelin.mobile.commons.domains.ItemAddableToCart;
import com.taltelin.mobile.commons.domains.ItemMessageCode;
import com.taltelin.mobile.commons.domains.ProductQuantity;
import com.taltelin.mobile.commons.viewmodel.BasicPriceModel;
import com.taltelin.mobile.commons.viewmodel.ProductViewModel;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.mypurchases.details.view.adapter.MyPurchaseDetailsAdapterItem;

import java.math.BigDecimal;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OrderItem extends CartProduct implements Parcelable,
        MyPurchaseDetailsAdapterItem, ItemAddableToCart {

    @Expose
    private String id;
    @Expose
    private int quantity;
    @Expose
    private String specialInstructions;
    @Expose(deserialize = false, serialize = false)
    private String preferredSub;
    @Expose
    private boolean substitutionAllowed;
    @Expose
    private String imageLocation;
    @Expose
    private double unitPrice;
    @Expose
    private String lineItemReference;
    @Expose
    private boolean isRefundable;
    @Expose
    private int quantityRefunded;
    @Expose
    private int quantityRefundable;
    private String detailUPC;
    private String sellableUPC;
    public boolean isFromReceipt = false;
    private boolean showAddToList = false;
    private boolean isFuelItem = false;
    private boolean isSellable = false;
    private ItemMessageCode messageCode;
    /**
     * Within this class it becomes true only in the constructor that takes full product data, or
     * when it is copied from a source item that already had it.
     */
    public boolean hasProductData = false;

    @Expose
    private MarketplaceItemData marketplace;

    /**
     * Leaves every field of this class at its declared default: false flags, zero numbers and null
     * references.
     */
    protected OrderItem() {
        super();
    }

    public OrderItem(ReceiptItem receiptItem) {
        super((EnrichedProduct) receiptItem);
        // Prefers the detail UPC: with detail UPC 111 and UPC 222 the id is 111, and with no
        // detail UPC it falls back to 222.
        id = receiptItem.getDetailUpc() != null ? receiptItem.getDetailUpc() : receiptItem.getUpc();
        quantity = (int) receiptItem.orderedQuantity;
        unitPrice = receiptItem.pricePaid;
        substitutionAllowed = false;
        imageLocation = receiptItem.getImageLocation();
        detailUPC = receiptItem.getDetailUpc();
        sellableUPC = receiptItem.getSellableUpc();
        showAddToList = receiptItem.isShowAddToList();
        isFuelItem = receiptItem.isFuelItem();
        isSellable = receiptItem.isSellable();
        messageCode = receiptItem.getMessageCode();
        // Marks the item as receipt-based; the cart constructor leaves this flag false.
        isFromReceipt = true;
    }

    /**
     * Reads in exactly the order writeToParcel writes, after the superclass has read its own part;
     * each boolean comes back from a single byte, and any non-zero byte means true.
     */
    protected OrderItem(Parcel in) {
        super(in);
        id = in.readString();
        quantity = in.readInt();
        specialInstructions = in.readString();
        preferredSub = in.readString();
        substitutionAllowed = in.readByte() != 0;
        imageLocation = in.readString();
        unitPrice = in.readDouble();
        lineItemReference = in.readString();
        isRefundable = in.readByte() != 0;
        quantityRefunded = in.readInt();
        quantityRefundable = in.readInt();
    }

    /**
     * Fields with no cart counterpart, such as lineItemReference and the refund counts, keep their
     * defaults, and isFromReceipt stays false.
     */
    public OrderItem(CartItem cartItem) {
        super((EnrichedProduct) cartItem);
        id = cartItem.getUpc();
        quantity = cartItem.getCartQuantity();
        specialInstructions = cartItem.getSpecialInstructions();
        preferredSub = cartItem.getPreferredSub();
        substitutionAllowed = cartItem.isAllowSubstitutes();
        imageLocation = cartItem.getPrimaryThumbnailUrl();
        unitPrice = cartItem.getRegularPriceValue().doubleValue();
    }

    public OrderItem(OrderItem orderItem, int newQuantity) {
        // The source item itself is passed up as the product; its own fields are then copied and
        // only the quantity is replaced.
        super((EnrichedProduct) orderItem);
        copyOrderItem(orderItem);
        quantity = newQuantity;
    }

    public OrderItem(OrderItem orderItem, EnrichedProduct enrichedProduct) {
        super(enrichedProduct);
        // The copy must run before the flag below is set, because copyOrderItem also copies
        // hasProductData and would otherwise overwrite it with the source's value.
        copyOrderItem(orderItem);
        // Built with full product data
        hasProductData = true;
    }

    public OrderItem(OrderItem orderItem, ProductQuantity product) {
        super(product);
        // Here hasProductData keeps whatever the source item had, unlike in the EnrichedProduct
        // variant.
        copyOrderItem(orderItem);
    }

    /**
     * Copy all field values
     * @param orderItem item to copy
     */
    private void copyOrderItem(OrderItem orderItem) {
        // References are copied, not the objects they point to, so marketplace and messageCode end
        // up shared with the source item.
        id = orderItem.id;
        quantity = orderItem.quantity;
        specialInstructions = orderItem.specialInstructions;
        preferredSub = orderItem.preferredSub;
        substitutionAllowed = orderItem.substitutionAllowed;
        imageLocation = orderItem.imageLocation;
        unitPrice = orderItem.unitPrice;
        lineItemReference = orderItem.lineItemReference;
        isRefundable = orderItem.isRefundable;
        quantityRefunded = orderItem.quantityRefunded;
        quantityRefundable = orderItem.quantityRefundable;
        detailUPC = orderItem.detailUPC;
        sellableUPC = orderItem.sellableUPC;
        isFromReceipt = orderItem.isFromReceipt;
        showAddToList = orderItem.showAddToList;
        isFuelItem = orderItem.isFuelItem;
        isSellable = orderItem.isSellable;
        messageCode = orderItem.messageCode;
        hasProductData = orderItem.hasProductData;
        marketplace = orderItem.marketplace;
    }

    @Override
    public void setSpecialInstructions(String specialInstructions) {
        this.specialInstructions = specialInstructions;
    }

    public void setPreferredSub(String preferredSub) {
        this.preferredSub = preferredSub;
    }

    public boolean isAllowSubstitutes() {
        return substitutionAllowed;
    }

    public void setAllowSubstitutes(boolean allowSubsitutes) {
        this.substitutionAllowed = allowSubsitutes;
    }

    @Override
    public String getPrimaryThumbnailUrl() {
        return imageLocation;
    }

    @Override
    public String getSpecialInstructions() {
        return specialInstructions;
    }

    public String getPreferredSub() {
        return preferredSub;
    }

    public Double getUnitPrice() {
        return unitPrice;
    }

    public int getQuantityRefunded() {
        return quantityRefunded;
    }

    public int getQuantityRefundable() {
        return quantityRefundable;
    }

    @Override
    public void writeToParcel(@NotNull Parcel dest, int flags) {
        // The superclass writes first; only the eleven fields below follow it, and
        // OrderItem(Parcel) must read them back in this same order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeInt(this.quantity);
        dest.writeString(this.specialInstructions);
        dest.writeString(this.preferredSub);
        dest.writeByte(this.substitutionAllowed ? (byte) 1 : (byte) 0);
        dest.writeString(this.imageLocation);
        dest.writeDouble(this.unitPrice);
        dest.writeString(this.lineItemReference);
        dest.writeByte(this.isRefundable ? (byte) 1 : (byte) 0);
        dest.writeInt(this.quantityRefunded);
        dest.writeInt(this.quantityRefundable);
    }

    /**
     * Rebuilds items through the Parcel constructor; newArray only allocates an empty array of the
     * requested size.
     */
    public static final Parcelable.Creator<OrderItem> CREATOR =
            new Parcelable.Creator<OrderItem>() {
                @Override
                public OrderItem createFromParcel(Parcel in) {
                    return new OrderItem(in);
                }

                @Override
                public OrderItem[] newArray(int size) {
                    return new OrderItem[size];
                }
            };

    public String getId() {
        return id;
    }

    @Override
    public int getQuantity() {
        return quantity;
    }

    public String getLineItemReference() {
        return lineItemReference;
    }

    @Override
    public void setQuantity(int amount) {
        quantity = amount;
    }

    public MarketplaceItemData getMarketplace() {
        return marketplace;
    }

    @NotNull
    @Override
    public ProductViewModel getProductViewModel(@NotNull ModalityType modality) {
        // The view model shows the stored quantity as read-only text and the dollar-formatted unit
        // price, and passes on the UPCs, flags and message code; inventory for the modality comes
        // from the inherited getProductInventoryQuantity.
        return new ProductViewModel.Builder(this, getProductInventoryQuantity(modality), modality)
                .withReadOnlyQty(Integer.toString(quantity))
                .withPriceModel(new BasicPriceModel(getFormattedPrice()))
                .withSellableUpc(sellableUPC)
                .withDetailUpc(detailUPC)
                .withShowAddToList(showAddToList)
                .withIsFuelItem(isFuelItem)
                .withShowSpecialMessage(isSellable)
                .withMessageCode(messageCode)
                .build();
    }

    private String getFormattedPrice() {
        // Uses the device locale, so 3.5 becomes $3.50 in an English locale and $3,50 where a
        // comma is the decimal mark.
        return String.format(Locale.getDefault(), "$%.2f", unitPrice);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    @Override
    public EnrichedProduct getContainedProduct() {
        // Never null here, because the item itself serves as its contained product.
        return this;
    }

    @Override
    public String getPromoDisplayPrice(ModalityType modality) {
        // Returns the same notice text for every modality; isPromoPriceAvailable below reports
        // false for every modality.
        return "Price may vary";
    }

    @Override
    public String getRegularDisplayPrice(ModalityType modality) {
        return getFormattedPrice();
    }

    @Override
    public boolean isPromoPriceAvailable(ModalityType modality) {
        return false;
    }

    @Override
    public BigDecimal getRegularPriceValue(ModalityType modality) {
        // Converts unitPrice through the inherited getPriceValue, ignoring the modality.
        return getPriceValue(unitPrice);
    }

    @Override
    public BigDecimal getRegularUnitPriceValue(ModalityType modality) {
        // The unit price is passed as zero for any modality, and the promo unit price below
        // likewise comes from zero.
        return getPriceValue(0.0);
    }

    @Override
    public BigDecimal getPromoUnitPriceValue(ModalityType modality) {
        return getPriceValue(0.0);
    }
}

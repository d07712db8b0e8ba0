/*
 * Models one product line from a purchase-history receipt. It is built either from an order item
 * or, for tests, from a product with a quantity and unit, and it is passed between Android
 * components as a Parcelable. For display, getProductViewModel turns the item into a read-only
 * quantity label and a formatted price. The parcel constructor and writeToParcel must read and
 * write the same fields in the same order, with the CartProduct fields first.
 */
package com.taltelin.mobile.mypurchases.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.commons.domains.CartProduct;
import com.taltelin.mobile.commons.domains.EnrichedProduct;
import com.taltelin.mobile.commons.domains.ItemMessageCode;
import com.taltelin.mobile.commons.viewmodel.BasicPriceModel;
import com.taltelin.mobile.commons.viewmodel.ProductViewModel;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.util.StringUtil;

import java.text.DecimalFormat;

import org.jetbrains.annotations.NotNull;

/**
 * Object used for parsing the purchase history response for a particular product
 */
public class ReceiptItem extends CartProduct implements Parcelable {
    private static final String CURRENCY_SYMBOL = "$";
    /**
     * Parcel marker for a null itemType. No enum ordinal can equal it, so the reader can map it
     * back to null.
     */
    private static final int INVALID_ITEM_TYPE = -1;

    private static final int HIDE_ADD_TO_LIST = 0;
    private static final int SHOW_ADD_TO_LIST = 1;

    /**
     * Gson fills this field from the "quantity" key. It is a double so that fractional amounts
     * such as 1.5 survive into the quantity label.
     */
    @Expose
    @SerializedName("quantity")
    public double orderedQuantity;

    /**
     * This value can be negative. getFormattedPrice then places the minus sign ahead of the
     * currency symbol.
     */
    @Expose
    public double pricePaid;

    @Expose
    private boolean sellable;

    @Expose
    private String unitOfMeasure;

    @Expose
    public String imageLocation;

    @Expose
    private ReceiptItemType itemType;

    @Expose
    private String sellableUpc;

    @Expose
    private String detailUpc;

    @Expose
    private boolean showAddToList;

    @Expose
    private int addAllToCartQuantity;

    @Expose
    private ItemMessageCode messageCode;

    private String lineItemReference = "";
    
    private int quantityRefunded = 0;

    private int quantityRefundable = 0;

    public static final Creator<ReceiptItem> CREATOR = new Creator<ReceiptItem>() {
        @Override
        public ReceiptItem createFromParcel(Parcel in) {
            return new ReceiptItem(in);
        }

        @Override
        public ReceiptItem[] newArray(int size) {
            return new ReceiptItem[size];
        }
    };

    /**
     * Leaves itemType and messageCode null, which writeToParcel accepts: it writes the marker and
     * REGULAR_ITEM in their place.
     */
    @VisibleForTesting
    public ReceiptItem(EnrichedProduct product, double orderedQuantity, String unitOfMeasure) {
        super(product);
        this.orderedQuantity = orderedQuantity;
        this.unitOfMeasure = unitOfMeasure;
    }
    
    /**
     * @param orderItem
     *      The order item.  Used to derive most of the fields of the receipt item.
     */
    public ReceiptItem(EnrichedProduct product, OrderItem orderItem) {
        super(product);
        // The order item's id becomes the UPC, the detail UPC and the sellable UPC alike.
        setUpc(orderItem.getId());
        messageCode = ItemMessageCode.REGULAR_ITEM;
        addAllToCartQuantity = orderItem.getQuantity();
        showAddToList = false;
        detailUpc = orderItem.getId();
        sellableUpc = orderItem.getId();
        itemType = ReceiptItemType.NORMAL;
        // A null size becomes "", so isWeightedItem returns true for every item built by this
        // constructor.
        unitOfMeasure = orderItem.getSize() != null ? orderItem.getSize() : "";
        pricePaid = orderItem.getUnitPrice();
        orderedQuantity = orderItem.getQuantity();
        imageLocation = orderItem.getPrimaryThumbnailUrl();
        sellable = true;
        lineItemReference = orderItem.getLineItemReference();

        quantityRefunded = orderItem.getQuantityRefunded();
        quantityRefundable = orderItem.getQuantityRefundable();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Any change in either method
     * must be mirrored in the other, or the later fields come back shifted.
     */
    protected ReceiptItem(Parcel in) {
        super(in);
        orderedQuantity = in.readDouble();
        pricePaid = in.readDouble();
        sellable = in.readByte() != 0;
        unitOfMeasure = in.readString();
        imageLocation = in.readString();
        int tmpItemType = in.readInt();
        // Relies on ReceiptItemType keeping the same constant order as when the item was written,
        // because it looks the value up by ordinal.
        itemType = tmpItemType == INVALID_ITEM_TYPE ? null : ReceiptItemType.values()[tmpItemType];
        sellableUpc = in.readString();
        detailUpc = in.readString();
        showAddToList = in.readByte() != 0;
        addAllToCartQuantity = in.readInt();
        // The writer never writes a null name, so valueOf receives an ItemMessageCode name for any
        // parcel written by this class.
        messageCode = ItemMessageCode.valueOf(in.readString());

        quantityRefunded = in.readInt();
        quantityRefundable = in.readInt();
        lineItemReference = in.readString();
    }

    @Override
    public void writeToParcel(@NotNull Parcel dest, int flags) {
        // The superclass goes first because the parcel constructor calls super(in) before it reads
        // its own fields.
        super.writeToParcel(dest, flags);
        dest.writeDouble(orderedQuantity);
        dest.writeDouble(pricePaid);
        dest.writeByte((byte) (sellable ? 1 : 0));
        dest.writeString(unitOfMeasure);
        dest.writeString(imageLocation);
        dest.writeInt(itemType == null ? INVALID_ITEM_TYPE : itemType.ordinal());
        dest.writeString(sellableUpc);
        dest.writeString(detailUpc);
        dest.writeByte((byte) (showAddToList ? 1 : 0));
        dest.writeInt(addAllToCartQuantity);
        
        // Substitutes REGULAR_ITEM for a null code, so a parcel round trip turns a null
        // messageCode into REGULAR_ITEM.
        ItemMessageCode code = messageCode == null ? ItemMessageCode.REGULAR_ITEM : messageCode;
        dest.writeString(code.name());

        dest.writeInt(quantityRefunded);
        dest.writeInt(quantityRefundable);
        dest.writeString(lineItemReference);
    }

    @Override
    public String getPrimaryThumbnailUrl() {
        return imageLocation;
    }

    private String getUnitOfMeasure() {
        return StringUtil.neverNull(unitOfMeasure);
    }

    @NotNull
    @Override
    public ProductViewModel getProductViewModel(@NotNull ModalityType modality) {
        // The view model shows the quantity with its unit as read-only text. showSpecialMessage is
        // driven by the sellable flag, and the fuel flag comes from itemType.
        return new ProductViewModel.Builder(this, getProductInventoryQuantity(modality), modality)
                .withReadOnlyQty(getQtyWithUnitOfMeasure())
                .withPriceModel(new BasicPriceModel(getFormattedPrice()))
                .withSellableUpc(sellableUpc)
                .withDetailUpc(detailUpc)
                .withShowAddToList(showAddToList)
                .withIsFuelItem(isFuelItem())
                .withShowSpecialMessage(isSellable())
                .withMessageCode(messageCode)
                .build();
    }

    @Override
    public String getRegularDisplayPrice(ModalityType modality) {
        // Ignores the modality: the price is always the price paid on the receipt.
        return getFormattedPrice();
    }

    @NonNull
    private String getQtyWithUnitOfMeasure() {
        // The pattern "0.#" drops a zero fraction and keeps at most one decimal. With unit "lb",
        // 2.0 becomes "2 lb" and 1.5 becomes "1.5 lb". An empty unit leaves a trailing space, as
        // in "2 ".
        DecimalFormat decFormat = new DecimalFormat("0.#");
        return String.format("%s %s",  decFormat.format(orderedQuantity), getUnitOfMeasure());
    }

    public boolean isWeightedItem() {
      return unitOfMeasure != null;
    }

    private String getFormattedPrice() {
        // Formats the absolute value and then prepends the sign. For example, -3.5 becomes "$3.50"
        // and then "-$3.50". String.format uses the default locale, so the decimal separator
        // follows the device.
        double price = Math.abs(pricePaid);
        StringBuilder pricingString =
                new StringBuilder(String.format("%s%.2f", CURRENCY_SYMBOL, price));

        if (pricePaid < 0) {
            pricingString.insert(0, "-");
        }

        return pricingString.toString();
    }

    public boolean isSellable() {
        return sellable;
    }

    public ReceiptItemType getItemType() {
        return itemType;
    }

    public String getSellableUpc() {
        return sellableUpc;
    }

    public String getDetailUpc() {
        return detailUpc;
    }

    boolean isShowAddToList() {
        return showAddToList;
    }

    public String getImageLocation() {
        return imageLocation;
    }

    public int getQuantityRefunded() {
        return quantityRefunded;
    }

    public int getQuantityRefundable() {
        return quantityRefundable;
    }

    public String getLineItemReference() {
        return lineItemReference;
    }

    boolean isFuelItem() {
        // A null itemType yields false.
        return itemType == ReceiptItemType.FUEL;
    }

    ItemMessageCode getMessageCode() {
        return messageCode;
    }
}

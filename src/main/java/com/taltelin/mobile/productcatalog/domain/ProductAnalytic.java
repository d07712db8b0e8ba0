/*
 * Holds the analytics context for a product in a cart or search list: list position, search term,
 * basket and order ids, search type, basket type, monetization details, scan flag, category,
 * search id and filter result. Instances are immutable and come only from the nested Builder or
 * from a Parcel, because the main constructor is private. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order with matching read and write calls. equals and
 * hashCode both cover all eleven fields, and isFromSearch is derived from the search term alone.
 */
package com.taltelin.mobile.productcatalog.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.commons.domains.MonetizationDetails;
import com.taltelin.mobile.home.search.FilterDataResult;
import com.taltelin.mobile.home.search.SearchType;

import java.util.Objects;

/**
 * Used to send analyze info[analytics data] on cart/search product
 */

public class ProductAnalytic implements Parcelable {

    /**
     * Holds -1 when the Builder was never given a position through withItemPosition.
     */
    private final int mItemPositionInList;
    private final String mSearchTerm;
    private final String mBasketId;
    private final SearchType mSearchType;
    private final String mOrderId;
    private final BasketType basketType;
    private final MonetizationDetails monetizationDetails;
    private final boolean isAutoLaunchedFromScan;
    private final String selectedCategory;
    private final String productSearchId;
    private final FilterDataResult filterDataResult;

    private ProductAnalytic(int itemPositionFromList,
                            String searchTerm,
                            String basketId,
                            SearchType searchType,
                            String mOrderId,
                            BasketType basketType,
                            MonetizationDetails monetizationDetails,
                            boolean isAutoLaunchedFromScan,
                            String selectedCategory,
                            String productSearchId,
                            FilterDataResult filterDataResult) {

        this.mItemPositionInList = itemPositionFromList;
        this.mSearchTerm = searchTerm;
        this.mBasketId = basketId;
        this.mSearchType = searchType;
        this.mOrderId = mOrderId;
        this.basketType = basketType;
        this.monetizationDetails = monetizationDetails;
        this.isAutoLaunchedFromScan = isAutoLaunchedFromScan;
        this.selectedCategory = selectedCategory;
        this.productSearchId = productSearchId;
        this.filterDataResult = filterDataResult;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and any mismatch shifts every
     * later field. The scan flag comes back from a byte, where any nonzero value means true, and
     * BasketType is restored by Java serialization and then cast.
     */
    protected ProductAnalytic(Parcel in) {
        this(	 in.readInt(),
                in.readString(),
                in.readString(),
                in.readParcelable(SearchType.class.getClassLoader()),
                in.readString(),
                (BasketType)in.readSerializable(),
                in.readParcelable(MonetizationDetails.class.getClassLoader()),
                in.readByte() != 0,
                in.readString(),
                in.readString(),
                in.readParcelable(FilterDataResult.class.getClassLoader()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the layout that the Parcel constructor reads back, so any added
        // field must go at the same position on both sides.
        dest.writeInt(mItemPositionInList);
        dest.writeString(mSearchTerm);
        dest.writeString(mBasketId);
        dest.writeParcelable(mSearchType, flags);
        dest.writeString(mOrderId);
        dest.writeSerializable(this.basketType);
        dest.writeParcelable(this.monetizationDetails, flags);
        // A Parcel boolean is stored as a byte: 1 for true and 0 for false.
        dest.writeByte((byte) (isAutoLaunchedFromScan ? 1 : 0));
        dest.writeString(this.selectedCategory);
        dest.writeString(this.productSearchId);
        dest.writeParcelable(this.filterDataResult, flags);
    }

    public int getAdapterPosition() {
        return mItemPositionInList;
    }

    public String getSearchTerm() {
        return mSearchTerm;
    }

    public SearchType getSearchType() {
        return mSearchType;
    }

    public String getSelectedCategory() {
        return selectedCategory;
    }

    public String getBasketId() {
        return mBasketId;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public BasketType getBasketType() {
        return basketType;
    }

    public MonetizationDetails getMonetizationDetails() {
        return monetizationDetails;
    }

    public boolean isAutoLaunchedFromScan() {
        return isAutoLaunchedFromScan;
    }

    public String getProductSearchId() {
        return productSearchId;
    }

    public FilterDataResult getFilterDataResult() {
        return filterDataResult;
    }

    /**
     * Requires non-null, non-empty text. For example, "milk" gives true, while "" and null give
     * false. The Builder's "" default therefore makes this false unless withSearchTerm supplied
     * text.
     */
    public boolean isFromSearch() {
        return mSearchTerm != null && !mSearchTerm.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class comparison, so an instance of a subclass never equals a ProductAnalytic.
        if (o == null || ProductAnalytic.class != o.getClass()) {
            return false;
        }
        ProductAnalytic that = (ProductAnalytic) o;
        // Search type and basket type are compared with ==. The other references go through
        // Objects.equals, so two nulls count as a match.
        return mItemPositionInList == that.mItemPositionInList &&
                isAutoLaunchedFromScan == that.isAutoLaunchedFromScan &&
                Objects.equals(mSearchTerm, that.mSearchTerm) &&
                Objects.equals(mBasketId, that.mBasketId) &&
                mSearchType == that.mSearchType &&
                Objects.equals(mOrderId, that.mOrderId) &&
                basketType == that.basketType &&
                Objects.equals(monetizationDetails, that.monetizationDetails) &&
                Objects.equals(selectedCategory, that.selectedCategory) &&
                Objects.equals(productSearchId, that.productSearchId) &&
                Objects.equals(filterDataResult, that.filterDataResult);
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields that equals compares, so equal objects get equal hash
        // codes.
        return Objects.hash(mItemPositionInList, mSearchTerm, mBasketId, mSearchType, mOrderId,
                basketType, monetizationDetails, isAutoLaunchedFromScan, selectedCategory, productSearchId, filterDataResult);
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor, and
     * newArray returns an array of nulls of the requested size.
     */
    public static final Creator<ProductAnalytic> CREATOR = new Creator<ProductAnalytic>() {
        @Override
        public ProductAnalytic createFromParcel(Parcel in) {
            return new ProductAnalytic(in);
        }

        @Override
        public ProductAnalytic[] newArray(int size) {
            return new ProductAnalytic[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 to report no special contents, such as file descriptors, in the parcel.
        return 0;
    }

    /**
     * Each with-method sets one field and returns this builder for chaining. Unset fields keep
     * their defaults: position -1, empty strings for search term and basket id, and null or false
     * for the rest. build can be called more than once, and each call makes a new object from the
     * current values.
     */
    public static class Builder {

        private int mItemPositionInList = NOT_USED_FOR_ANALYTICS;
        private String mSearchTerm = "";
        private String mBasketId = "";
        private SearchType mSearchType;
        private String mOrderId;
        private BasketType basketType;
        private MonetizationDetails monetizationDetails;
        private boolean isAutoLaunchedFromScan;

        /**
         * Stands for a position not set, and build passes it through as the item position.
         */
        private static final int NOT_USED_FOR_ANALYTICS = -1;
        private String selectedCategory;
        private String productSearchId;
        private FilterDataResult filterDataResult;

        public ProductAnalytic build() {
            return new ProductAnalytic(mItemPositionInList, mSearchTerm, mBasketId,
                    mSearchType, mOrderId, basketType, monetizationDetails, isAutoLaunchedFromScan,
                    selectedCategory, productSearchId, filterDataResult);
        }

        public Builder withIsAutoLaunchedFromScan(boolean isAutoLaunchedFromScan) {
            this.isAutoLaunchedFromScan = isAutoLaunchedFromScan;
            return this;
        }

        public Builder withItemPosition(int itemPosition) {
            this.mItemPositionInList = itemPosition;
            return this;
        }

        /**
         * A null argument replaces the "" default, and isFromSearch still returns false for it.
         */
        public Builder withSearchTerm(String searchTerm) {
            this.mSearchTerm = searchTerm;
            return this;
        }

        public Builder withBasketId(String basketId) {
            this.mBasketId = basketId;
            return this;
        }

        public Builder withSearchType(SearchType searchType) {
            this.mSearchType = searchType;
            return this;
        }

        public Builder withOrderId(String orderId) {
            this.mOrderId = orderId;
            return this;
        }

        public Builder withBasketType(BasketType basketType) {
            this.basketType = basketType;
            return this;
        }

        public Builder withMonetizationDetails(MonetizationDetails monetizationDetails) {
            this.monetizationDetails = monetizationDetails;
            return this;
        }

        public Builder withSelectedCategory(String selectedCategory) {
            this.selectedCategory = selectedCategory;
            return this;
        }

        public Builder withProductSearchId(String productSearchId) {
            this.productSearchId = productSearchId;
            return this;
        }

        public Builder withFilterDataResult(FilterDataResult filterDataResult) {
            this.filterDataResult = filterDataResult;
            return this;
        }
    }
}

/*
 * Carries a product's aisle number and description between Android components as a Parcelable.
 * writeToParcel writes the two strings in a fixed order and the Parcel constructor reads them back
 * in that same order, so the two must change together. CREATOR is what Android uses to rebuild
 * instances and arrays.
 */
package com.taltelin.mobile.productcatalog.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One place in a store where a product may be shelved: the aisle's number and the words that
 * describe it to the shopper (e.g. "Aisle 12, Pasta").
 */
public class ProductLocation implements Parcelable {

    private final String aisleNumber;
    private final String aisleDescription;

    public ProductLocation(String aisleNumber, String aisleDescription) {
        this.aisleNumber = aisleNumber;
        this.aisleDescription = aisleDescription;
    }

    /**
     * Either string may come back null, since Parcel.writeString accepts null.
     */
    protected ProductLocation(Parcel in) {
        aisleNumber = in.readString();
        aisleDescription = in.readString();
    }

    public String getAisleNumber() {
        return aisleNumber;
    }

    public String getAisleDescription() {
        return aisleDescription;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(aisleNumber);
        dest.writeString(aisleDescription);
    }

    @Override
    public int describeContents() {
        // 0 means the contents include no file descriptors.
        return 0;
    }

    public static final Creator<ProductLocation> CREATOR = new Creator<ProductLocation>() {
        @Override
        public ProductLocation createFromParcel(Parcel in) {
            return new ProductLocation(in);
        }

        @Override
        public ProductLocation[] newArray(int size) {
            return new ProductLocation[size];
        }
    };
}

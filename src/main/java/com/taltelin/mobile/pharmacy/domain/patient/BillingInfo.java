/*
 * Carries a card's last four digits and its expiry month and year as strings, unchanged after
 * construction, and passes them between Android components as a Parcel. The Parcel constructor
 * must read the three strings in the order writeToParcel writes them: digits, month, year.
 */
package com.taltelin.mobile.pharmacy.domain.patient;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The card a mail order is billed to, as the order confirmation shows it.
 */
public class BillingInfo implements Parcelable {

    private String lastFourDigits;
    private String expirationMonth;
    private String expirationYear;

    public BillingInfo(String lastFourDigits, String expirationMonth, String expirationYear) {
        this.lastFourDigits = lastFourDigits;
        this.expirationMonth = expirationMonth;
        this.expirationYear = expirationYear;
    }

    /**
     * Null strings survive the round trip, since readString returns null for a null that was
     * written.
     */
    protected BillingInfo(Parcel in) {
        lastFourDigits = in.readString();
        expirationMonth = in.readString();
        expirationYear = in.readString();
    }

    public String getLastFourDigits() {
        return lastFourDigits;
    }

    public String getExpirationMonth() {
        return expirationMonth;
    }

    public String getExpirationYear() {
        return expirationYear;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lastFourDigits);
        dest.writeString(expirationMonth);
        dest.writeString(expirationYear);
    }

    @Override
    public int describeContents() {
        // No file descriptors are parceled, so no content flags are set.
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild the object from a Parcel and to make arrays of it.
     */
    public static final Creator<BillingInfo> CREATOR = new Creator<BillingInfo>() {
        @Override
        public BillingInfo createFromParcel(Parcel in) {
            return new BillingInfo(in);
        }

        @Override
        public BillingInfo[] newArray(int size) {
            return new BillingInfo[size];
        }
    };
}

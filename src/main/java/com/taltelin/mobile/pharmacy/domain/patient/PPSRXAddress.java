/*
 * Holds a patient's address as six strings and carries it between Android components as a Parcel.
 * There are no setters, so the values come only from a Parcel. getAddressDetails hands back the
 * same instance, so callers that read through it see these very fields.
 */
package com.taltelin.mobile.pharmacy.domain.patient;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A patient's address as the pharmacy service keeps it.
 */
public class PPSRXAddress implements Parcelable {

    private String addressLine1;
    private String addressLine2;
    private String city;
    private String state;
    private String zipCode;
    private String countryCode;

    /**
     * Leaves every field null; nothing in this class sets them afterward.
     */
    public PPSRXAddress() {
    }

    /**
     * Reads the six strings in the order writeToParcel writes them, addressLine1 first and
     * countryCode last; any difference in order would shift each value into the wrong field.
     */
    protected PPSRXAddress(Parcel in) {
        addressLine1 = in.readString();
        addressLine2 = in.readString();
        city = in.readString();
        state = in.readString();
        zipCode = in.readString();
        countryCode = in.readString();
    }

    /** The address lines, city, state and ZIP code (this address itself). */
    public PPSRXAddress getAddressDetails() {
        // No copy is made, so the caller gets this object itself.
        return this;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addressLine1);
        dest.writeString(addressLine2);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zipCode);
        dest.writeString(countryCode);
    }

    @Override
    public int describeContents() {
        // No file descriptors are parceled, so no content flags are set.
        return 0;
    }

    public static final Creator<PPSRXAddress> CREATOR = new Creator<PPSRXAddress>() {
        @Override
        public PPSRXAddress createFromParcel(Parcel in) {
            return new PPSRXAddress(in);
        }

        @Override
        public PPSRXAddress[] newArray(int size) {
            return new PPSRXAddress[size];
        }
    };
}

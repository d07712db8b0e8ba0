/*
 * Writes one recent pharmacy to a Parcel as five strings (the facility id, then the address's
 * street, city, state and ZIP code), and the Parcel constructor reads them back in that order into
 * a new StoreAddress.
 */
package com.taltelin.mobile.pharmacy.domain.storepharmacy;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One recent pharmacy: its facility id and its address.
 */
public class RecentStoresItem implements Parcelable {

    public String facilityId;
    public StoreAddress address;

    public RecentStoresItem(String facilityId, StoreAddress address) {
        this.facilityId = facilityId;
        this.address = address;
    }

    protected RecentStoresItem(Parcel in) {
        facilityId = in.readString();
        // Java evaluates arguments left to right, so these four reads fill address1, city, state
        // and zipCode in the order writeToParcel wrote them; reordering either side swaps fields.
        address = new StoreAddress(in.readString(), in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The address itself must not be null here because its fields are read without a check,
        // while each string in it may be null, which writeString allows.
        dest.writeString(facilityId);
        dest.writeString(address.address1);
        dest.writeString(address.city);
        dest.writeString(address.state);
        dest.writeString(address.zipCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecentStoresItem> CREATOR = new Creator<RecentStoresItem>() {
        @Override
        public RecentStoresItem createFromParcel(Parcel in) {
            return new RecentStoresItem(in);
        }

        @Override
        public RecentStoresItem[] newArray(int size) {
            return new RecentStoresItem[size];
        }
    };

    /** A recent pharmacy's street, city, state and ZIP code; any part may be missing. */
    public static class StoreAddress {
        public String address1;
        public String city;
        public String state;
        public String zipCode;

        public StoreAddress(String address1, String city, String state, String zipCode) {
            this.address1 = address1;
            this.city = city;
            this.state = state;
            this.zipCode = zipCode;
        }
    }
}

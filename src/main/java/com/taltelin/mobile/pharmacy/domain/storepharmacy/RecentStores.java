/*
 * Passes the recent pharmacies between Android components as a Parcelable: writeToParcel writes
 * the items as a typed list, and the Parcel constructor reads them back with
 * RecentStoresItem.CREATOR in the same order.
 */
package com.taltelin.mobile.pharmacy.domain.storepharmacy;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The pharmacies a patient's prescriptions were filled at lately, most recent first.
 */
public class RecentStores implements Parcelable {

    public List<RecentStoresItem> items = new ArrayList<>();

    public RecentStores() {
    }

    protected RecentStores(Parcel in) {
        // createTypedArrayList builds a new list that replaces the default empty one, so it must
        // stay paired with writeTypedList in writeToParcel.
        items = in.createTypedArrayList(RecentStoresItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public static final Creator<RecentStores> CREATOR = new Creator<RecentStores>() {
        @Override
        public RecentStores createFromParcel(Parcel in) {
            return new RecentStores(in);
        }

        @Override
        public RecentStores[] newArray(int size) {
            return new RecentStores[size];
        }
    };
}

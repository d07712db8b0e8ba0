/*
 * Carries a store's two address lines and moves them between Android components as a Parcelable.
 * The Parcel constructor reads the two strings in the same order writeToParcel writes them. Gson
 * can fill the fields through @Expose.
 */
package com.taltelin.mobile.mypurchases.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * Model to hold a given store's address
 */
public class StoreAddress implements Parcelable {
    
    @Expose
    private String address1;
    
    @Expose
    private String address2;
    
    /**
     * @return the address1
     */
    public String getAddress1() {
        return address1;
    }
    
    /**
     * @return the address2
     */
    public String getAddress2() {
        return address2;
    }
    
    /**
     * Zero because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // address1 must be written before address2, because the Parcel constructor reads them in
        // that order.
        out.writeString(address1);
        out.writeString(address2);
    }
    
    protected StoreAddress(Parcel in) {
        address1 = in.readString();
        address2 = in.readString();
    }
    
    public StoreAddress(String address1, String address2) {
        this.address1 = address1;
        this.address2 = address2;
    }
    
    public static final Parcelable.Creator<StoreAddress> CREATOR = new Creator<StoreAddress>() {
        
        @Override
        public StoreAddress[] newArray(int size) {
            return new StoreAddress[size];
        }
        
        @Override
        public StoreAddress createFromParcel(Parcel source) {
            return new StoreAddress(source);
        }
    }; 
}

/*
 * Holds the pickup pharmacy's name, address, phone number and opening hours, together with the
 * prescription count and whether ASAP pickup was chosen. buildConfirmation fills these from the
 * pharmacy inside an EasyFillQueryResponse. convertConfirmationToTaltelinStore turns a
 * confirmation into a TaltelinStore. The Parcelable members let a confirmation pass between
 * Android components.
 */
package com.taltelin.mobile.pharmacy.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillDetails;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillQueryResponse;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillResponse;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.Hours;
import com.taltelin.mobile.store.model.StoreType;
import com.taltelin.mobile.store.model.TaltelinStore;

import java.util.Collections;
import java.util.List;

/**
 * Pharmacy pickup details built from easy-fill responses. The parcel carries localName, address,
 * phoneNumber, hours, rxCount and pickupOptionAsap, written and read in that order.
 */
public class Confirmation implements Parcelable {

    /**
     * Android uses this to rebuild confirmations from a parcel; it delegates to the Parcel
     * constructor.
     */
    public static final Creator<Confirmation> CREATOR = new Creator<Confirmation>() {
        @Override
        public Confirmation createFromParcel(Parcel source) {
            return new Confirmation(source);
        }

        @Override
        public Confirmation[] newArray(int size) {
            return new Confirmation[size];
        }
    };

    public final String localName;
    public final Address address;
    public final String phoneNumber;
    public final List<Hours> hours;
    /**
     * Unlike the other fields, rxCount and pickupOptionAsap are not final, so they can change
     * after construction and are parcelled with the values they hold at that time.
     */
    public int rxCount;
    public boolean pickupOptionAsap;

    public static Confirmation buildConfirmation(EasyFillQueryResponse easyFillQueryResponse,
                                                 EasyFillResponse easyFillResponse, int rxCount, boolean pickupOptionAsap) {
        // Each getter in these chains is dereferenced without a null check, so a missing details
        // object, pharmacy, legal name, phone number or schedule throws NullPointerException.
        EasyFillDetails easyFillDetails = easyFillQueryResponse.getEasyFillDetails();
        // The legal name is converted with toString before it is stored as localName.
        String localName = easyFillDetails.getPharmacy().getPharmacyLegalName().toString();

        Address address = easyFillDetails.getPharmacy().getAddress();

        // Reaches the same pharmacy again through getEasyFillDetails and takes its formatted phone
        // number.
        String phoneNumber = easyFillQueryResponse.getEasyFillDetails().getPharmacy().getPhoneNumber().getFormattedPhoneNumber();

        // Operation hours are converted into store Hours, the same list type that
        // convertConfirmationToTaltelinStore later passes to TaltelinStore.
        List<Hours> hours = TaltelinStore.convertPharmacyHoursToTaltelinStoreHours(
                easyFillDetails.getPharmacy().getPharmacySchedule().getPharmacyOperationHours());

        return new Confirmation(localName, address, phoneNumber, hours, rxCount, pickupOptionAsap);
    }

    /**
     * For callers without prescription data: rxCount defaults to 0 and pickupOptionAsap defaults
     * to false.
     */
    public Confirmation(String localName, Address address, String phoneNumber, List<Hours> hours) {
        this(localName, address, phoneNumber, hours, 0, false);
    }

    public Confirmation(String localName, Address address, String phoneNumber, List<Hours> hours, int rxCount, boolean pickupOptionAsap) {
        this.localName = localName;
        this.address = address;
        this.phoneNumber = phoneNumber;
        this.hours = hours;
        this.rxCount = rxCount;
        this.pickupOptionAsap = pickupOptionAsap;
    }

    /**
     * Only the name, phone, address and hours come from the confirmation. Every other TaltelinStore
     * argument is a fixed null, 0.0, false, "" or empty collection. Null hours become one
     * placeholder entry, so the store never gets null hours, while an empty list is passed through
     * unchanged.
     */
    public static TaltelinStore convertConfirmationToTaltelinStore(Confirmation confirmation) {
        TaltelinStore taltelinStore;
        taltelinStore = new TaltelinStore(confirmation.getLocalName(), confirmation.getAddress(), "", "", "", "",
                0.0, 0.0, StoreType.BANNER_STORE, Collections.emptyList(), null, confirmation.getPhoneNumber(),
                confirmation.getHours() == null ? Collections.singletonList(new Hours("no hours available",
                        "no hours available")) : confirmation.getHours());

        return taltelinStore;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing the order on only one
     * side would put values into the wrong fields or cause a type mismatch.
     */
    protected Confirmation(Parcel in) {
        this.localName = in.readString();
        this.address = (Address) in.readParcelable(Address.class.getClassLoader());
        this.phoneNumber = in.readString();
        // createTypedArrayList with Hours.CREATOR is the counterpart of writeTypedList in
        // writeToParcel.
        this.hours = in.createTypedArrayList(Hours.CREATOR);
        this.rxCount = in.readInt();
        // The boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        this.pickupOptionAsap = in.readByte() != 0;
    }

    public String getLocalName() {
        return localName;
    }

    public Address getAddress() {
        return address;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public List<Hours> getHours() {
        return hours;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.localName);
        dest.writeParcelable(this.address, flags);
        dest.writeString(this.phoneNumber);
        dest.writeTypedList(this.hours);
        dest.writeInt(this.rxCount);
        dest.writeByte((byte) (this.pickupOptionAsap ? 1 : 0));
    }
}

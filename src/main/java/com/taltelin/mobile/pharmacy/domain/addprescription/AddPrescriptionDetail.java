package com.taltelin.mobile.pharmacy.domain.addprescription;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One prescription being added: the medication, and for a transfer the pharmacy that holds it now.
 */
public class AddPrescriptionDetail implements Parcelable {

    private String drugName;
    private String transferPharmacyName;
    private boolean refillNow;

    public AddPrescriptionDetail(String drugName, String transferPharmacyName, boolean refillNow) {
        this.drugName = drugName;
        this.transferPharmacyName = transferPharmacyName;
        this.refillNow = refillNow;
    }

    protected AddPrescriptionDetail(Parcel in) {
        drugName = in.readString();
        transferPharmacyName = in.readString();
        refillNow = in.readByte() != 0;
    }

    public String getDrugName() {
        return drugName;
    }

    /** The pharmacy a transfer comes from; null for a new prescription. */
    public String getTransferPharmacyName() {
        return transferPharmacyName;
    }

    /** A transfer names the pharmacy that holds the prescription now. */
    public boolean isTransfer() {
        return transferPharmacyName != null && !transferPharmacyName.trim().isEmpty();
    }

    /** Whether the patient wants it filled now, rather than only kept on file. */
    public boolean requiresRefill() {
        return refillNow;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(drugName);
        dest.writeString(transferPharmacyName);
        dest.writeByte((byte) (refillNow ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddPrescriptionDetail> CREATOR = new Creator<AddPrescriptionDetail>() {
        @Override
        public AddPrescriptionDetail createFromParcel(Parcel in) {
            return new AddPrescriptionDetail(in);
        }

        @Override
        public AddPrescriptionDetail[] newArray(int size) {
            return new AddPrescriptionDetail[size];
        }
    };
}

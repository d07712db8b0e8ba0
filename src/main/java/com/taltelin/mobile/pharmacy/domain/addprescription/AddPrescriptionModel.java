/*
 * Holds the state of the add-prescription flow as a mutable bean that is passed between screens as
 * a Parcel. Screens fill it through setters. AddPrescriptionRequest later reads it and uses
 * requiresRefill and isMailOrder to decide whether the pickup time and the card are sent.
 * writeToParcel and the Parcel constructor must write and read the same sixteen values in the same
 * order, since a Parcel carries no field names.
 */
package com.taltelin.mobile.pharmacy.domain.addprescription;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltelin.mobile.pharmacy.domain.storepharmacy.RecentStores;
import com.taltelin.mobile.store.model.TaltelinStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The prescription being added, as the add-prescription flow collects it: the patient, the
 * prescriptions, how they are fulfilled and, for a pickup, the pharmacy and the pickup time. It
 * travels between the flow's screens as a parcel.
 */
public class AddPrescriptionModel implements Parcelable {

    /**
     * Null until the patient step sets it; it is parceled as its enum name, or as a null string
     * when unset.
     */
    private RelationType relationshipType;
    private boolean intentFromHome;
    private boolean orderForGuestPatient;
    private String patientNumber;
    private String firstName;
    private String lastName;
    /**
     * Starts empty and has no setter; the getter returns this same list, so screens add
     * prescriptions by changing it directly.
     */
    private List<AddPrescriptionDetail> prescriptions = new ArrayList<>();
    /**
     * Must stay non-null: unlike the other enums, it is written with name() without a null check
     * and read back with valueOf.
     */
    private OrderType orderType = OrderType.RETAIL;
    private boolean easyOpenCaps;
    /**
     * Starts as an empty RecentStores, so the getter is non-null on a fresh model.
     */
    private RecentStores recentStores = new RecentStores();
    /**
     * Null until a pharmacy is picked; it is parceled like relationshipType, as a name or a null
     * string.
     */
    private PharmacyType pharmacyType;
    private String facilityId;
    private TaltelinStore store;
    /**
     * Sent only when some prescription is to be filled now and the order is not a mail order.
     */
    private String pickupTime;
    private String shippingAddressId;
    /**
     * Sent only for a mail order; AddPrescriptionRequest drops it for a pickup.
     */
    private String cardId;

    public AddPrescriptionModel() {
    }

    protected AddPrescriptionModel(Parcel in) {
        String relation = in.readString();
        // A null string marks an unset relation; valueOf throws on null, so the null check comes
        // first.
        relationshipType = relation == null ? null : RelationType.valueOf(relation);
        intentFromHome = in.readByte() != 0;
        orderForGuestPatient = in.readByte() != 0;
        patientNumber = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        // Rebuilt with AddPrescriptionDetail.CREATOR, matching writeTypedList on the write side.
        prescriptions = in.createTypedArrayList(AddPrescriptionDetail.CREATOR);
        // No null check is needed, because a successful write always stored orderType's name.
        orderType = OrderType.valueOf(in.readString());
        easyOpenCaps = in.readByte() != 0;
        // The class loader lets the Parcel find the nested type's CREATOR; a null written on the
        // other side comes back as null.
        recentStores = in.readParcelable(RecentStores.class.getClassLoader());
        String type = in.readString();
        pharmacyType = type == null ? null : PharmacyType.valueOf(type);
        facilityId = in.readString();
        store = in.readParcelable(TaltelinStore.class.getClassLoader());
        pickupTime = in.readString();
        shippingAddressId = in.readString();
        cardId = in.readString();
    }

    public RelationType getRelationshipType() {
        return relationshipType;
    }

    public void setRelationshipType(RelationType relationshipType) {
        this.relationshipType = relationshipType;
    }

    /** Whether the flow was started from the app's home rather than the pharmacy menu. */
    public boolean getIntentFromHome() {
        return intentFromHome;
    }

    public void setIntentFromHome(boolean intentFromHome) {
        this.intentFromHome = intentFromHome;
    }

    /** A guest patient is named by the names typed in, not by a patient profile. */
    public boolean isOrderForGuestPatient() {
        return orderForGuestPatient;
    }

    public void setOrderForGuestPatient(boolean orderForGuestPatient) {
        this.orderForGuestPatient = orderForGuestPatient;
    }

    /** The patient profile's number; null for a guest patient. */
    public String getPatientNumber() {
        return patientNumber;
    }

    public void setPatientNumber(String patientNumber) {
        this.patientNumber = patientNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public List<AddPrescriptionDetail> getPrescriptions() {
        return prescriptions;
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }

    /**
     * Any order type other than MAILORDER, RETAIL included, counts as a pickup.
     */
    public boolean isMailOrder() {
        return orderType == OrderType.MAILORDER;
    }

    public boolean getEasyOpenCaps() {
        return easyOpenCaps;
    }

    public void setEasyOpenCaps(boolean easyOpenCaps) {
        this.easyOpenCaps = easyOpenCaps;
    }

    /** The pharmacies the patient's prescriptions were filled at lately. */
    public RecentStores getRecentStores() {
        return recentStores;
    }

    public void setRecentStores(RecentStores recentStores) {
        this.recentStores = recentStores;
    }

    public PharmacyType getPharmacyType() {
        return pharmacyType;
    }

    public void setPharmacyType(PharmacyType pharmacyType) {
        this.pharmacyType = pharmacyType;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    /** The pickup pharmacy's store. */
    public TaltelinStore getStore() {
        return store;
    }

    public void setStore(TaltelinStore store) {
        this.store = store;
    }

    /** The promise time chosen for the pickup, ISO date and time. */
    public String getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    /** A pickup time is chosen only when one of the prescriptions is to be filled now. */
    public boolean requiresRefill() {
        // Returns true at the first prescription to be filled now, and false for an empty list.
        // For example, two details with refillNow false and true give true, so
        // AddPrescriptionRequest sends the pickup time unless the order is a mail order.
        for (AddPrescriptionDetail prescription : prescriptions) {
            if (prescription.requiresRefill()) {
                return true;
            }
        }
        return false;
    }

    public String getShippingAddressId() {
        return shippingAddressId;
    }

    public void setShippingAddressId(String shippingAddressId) {
        this.shippingAddressId = shippingAddressId;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the Parcel constructor reads; a new field must go at the same
        // position in both places.
        dest.writeString(relationshipType == null ? null : relationshipType.name());
        dest.writeByte((byte) (intentFromHome ? 1 : 0));
        dest.writeByte((byte) (orderForGuestPatient ? 1 : 0));
        dest.writeString(patientNumber);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeTypedList(prescriptions);
        dest.writeString(orderType.name());
        dest.writeByte((byte) (easyOpenCaps ? 1 : 0));
        // The flags are passed on, so nested Parcelables see the same write context.
        dest.writeParcelable(recentStores, flags);
        dest.writeString(pharmacyType == null ? null : pharmacyType.name());
        dest.writeString(facilityId);
        dest.writeParcelable(store, flags);
        dest.writeString(pickupTime);
        dest.writeString(shippingAddressId);
        dest.writeString(cardId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddPrescriptionModel> CREATOR = new Creator<AddPrescriptionModel>() {
        @Override
        public AddPrescriptionModel createFromParcel(Parcel in) {
            return new AddPrescriptionModel(in);
        }

        @Override
        public AddPrescriptionModel[] newArray(int size) {
            return new AddPrescriptionModel[size];
        }
    };
}

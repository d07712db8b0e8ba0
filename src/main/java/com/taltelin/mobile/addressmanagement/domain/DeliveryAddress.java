package com.taltelin.mobile.addressmanagement.domain;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.checkout.domain.ContactInformation;
import com.taltelin.mobile.store.model.Address;

/**
 * A delivery address: where the order goes (an address of the customer's address book, or a new
 * one) and who takes it there (name and phone number).
 */
public final class DeliveryAddress implements Parcelable {

    @NonNull
    private final ContactInformation contactInformation;

    @NonNull
    private final Address address;

    public DeliveryAddress(@NonNull ContactInformation contactInformation, @NonNull Address address) {
        this.contactInformation = contactInformation;
        this.address = address;
    }

    /**
     * @return a copy of the delivery address, for a form to change while the original stays as it
     * is; an empty one when there is none
     */
    @NonNull
    public static DeliveryAddress build(@Nullable DeliveryAddress deliveryAddress) {
        if (deliveryAddress == null) {
            return new DeliveryAddress(new ContactInformation(), new Address("", null, "", "", ""));
        }
        Address a = deliveryAddress.address;
        ContactInformation c = deliveryAddress.contactInformation;
        return new DeliveryAddress(
                new ContactInformation(c.getFirstName(), c.getLastName(), c.getPhoneNumber(), c.getEmail()),
                new Address(a.getStreetAddress(), a.getAddressLine2(), a.getCity(), a.getState(),
                        a.getPostalCode(), a.getCountryCode(), a.getLabel(), a.getNotes(),
                        a.getAddressType(), a.getAddressId(), a.getLocation()));
    }

    @NonNull
    public ContactInformation getContactInformation() {
        return contactInformation;
    }

    @NonNull
    public Address getAddress() {
        return address;
    }

    private DeliveryAddress(Parcel in) {
        contactInformation = in.readParcelable(ContactInformation.class.getClassLoader());
        address = in.readParcelable(Address.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(contactInformation, flags);
        dest.writeParcelable(address, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeliveryAddress> CREATOR = new Creator<DeliveryAddress>() {
        @Override
        public DeliveryAddress createFromParcel(Parcel in) {
            return new DeliveryAddress(in);
        }

        @Override
        public DeliveryAddress[] newArray(int size) {
            return new DeliveryAddress[size];
        }
    };
}

package com.taltelin.mobile.pharmacy.domain.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.TaltelinStore;


/**
 * Shows a pickup pharmacy (name, address, phone number) in the pickup location views under its
 * root; the screen adds what a tap on the name or the phone number does.
 */
public class PickupLocationPresenter {

    private final TextView pharmacyNameTextView;
    private final TextView pharmacyAddressTextView;
    private final TextView pharmacyPhoneNumberTextView;

    public PickupLocationPresenter(ViewGroup pickupLocationRoot) {
        pharmacyNameTextView = pickupLocationRoot.findViewById(R.id.pharmacy_pickup_location_name);
        pharmacyAddressTextView = pickupLocationRoot.findViewById(R.id.pharmacy_pickup_location_address);
        pharmacyPhoneNumberTextView = pickupLocationRoot.findViewById(R.id.pharmacy_pickup_location_phone_number);
    }

    public void displayPickupLocation(TaltelinStore store) {
        pharmacyNameTextView.setText(store.getLocalName());
        Address address = store.getAddress();
        pharmacyAddressTextView.setText(address.getStreetAddress() + ", " + address.getCity() + ", "
                + address.getState() + " " + address.getPostalCode());
        pharmacyPhoneNumberTextView.setText(store.getPharmacyPhoneNumber());
    }

    public TextView getPharmacyNameTextView() {
        return pharmacyNameTextView;
    }

    public TextView getPharmacyPhoneNumberTextView() {
        return pharmacyPhoneNumberTextView;
    }
}

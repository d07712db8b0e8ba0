/*
 * A delivery address form that is pre-filled on first creation, either from the address passed in
 * or with the signed-in customer's name and phone. Continue trims every field and validates in a
 * fixed order. It then builds a new DeliveryAddress from the typed values, keeping the original's
 * fields that the form does not show. deliveryAddressService.checkAddress runs with the button
 * disabled. A found address goes to the map together with the typed entry so the two can be
 * compared, and a missing one shows an error.
 */
package com.taltelin.mobile.addressmanagement.ui.input;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.R;
import com.taltelin.mobile.addressmanagement.controller.AddressManagementContract;
import com.taltelin.mobile.addressmanagement.domain.DeliveryAddress;
import com.taltelin.mobile.addressmanagement.service.DeliveryAddressService;
import com.taltelin.mobile.addressmanagement.validation.PhoneValidator;
import com.taltelin.mobile.checkout.domain.ContactInformation;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.fragments.common.AbstractFragment;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.Location;

import javax.inject.Inject;

/**
 * The delivery address form: who takes the order (name, phone number) and where (street, city,
 * state, ZIP code). Continue checks the address and shows what the check found on the map.
 */
public class DeliveryAddressInputFragment extends AbstractFragment {

    private static final String ARG_INPUT = "input";

    @Inject
    DeliveryAddressService deliveryAddressService;

    /**
     * PhoneValidator accepts only digits, spaces, brackets, dots and dashes with exactly ten
     * digits. For example, "(513) 555-4444" passes and "555-4444" fails.
     */
    private final PhoneValidator phoneValidator = new PhoneValidator();

    /**
     * @return the empty form for a new address (the signed-in customer's name and number filled in)
     */
    public static DeliveryAddressInputFragment buildFragment() {
        // Sets no arguments, so input() falls back to the profile.
        return new DeliveryAddressInputFragment();
    }

    /**
     * @return the form filled with the address to change
     */
    public static DeliveryAddressInputFragment buildFragmentWithInput(DeliveryAddress input) {
        DeliveryAddressInputFragment fragment = new DeliveryAddressInputFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_INPUT, input);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.delivery_address_input_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The form is filled only on first creation. After re-creation the EditTexts restore what
        // was typed, and filling again would overwrite it.
        if (savedInstanceState == null) {
            fill(view, input());
        }
        view.findViewById(R.id.delivery_address_continue).setOnClickListener(v -> onContinue());
    }

    /** The address to change, or a new one for the signed-in customer. */
    private DeliveryAddress input() {
        // Arguments are null for a fragment made by buildFragment().
        DeliveryAddress input = getArguments() == null ? null : getArguments().getParcelable(ARG_INPUT);
        if (input != null) {
            return input;
        }
        CustomerProfile profile = CustomerProfileUtil.getCustomerProfile(getTaltelinContext());
        return new DeliveryAddress(profile == null ? new ContactInformation()
                : new ContactInformation(profile.getFirstName(), profile.getLastName(),
                        profile.getMobilePhoneNumber(), profile.getEmailAddress()),
                new Address("", null, "", "", ""));
    }

    private static void fill(View view, DeliveryAddress input) {
        ContactInformation contact = input.getContactInformation();
        Address address = input.getAddress();
        setText(view, R.id.delivery_address_first_name, contact.getFirstName());
        setText(view, R.id.delivery_address_last_name, contact.getLastName());
        setText(view, R.id.delivery_address_phone, contact.getPhoneNumber());
        setText(view, R.id.delivery_address_street, address.getStreetAddress());
        setText(view, R.id.delivery_address_line2, address.getAddressLine2());
        setText(view, R.id.delivery_address_city, address.getCity());
        setText(view, R.id.delivery_address_state, address.getState());
        setText(view, R.id.delivery_address_zip, address.getPostalCode());
    }

    private static void setText(View view, int id, @Nullable String text) {
        ((EditText) view.findViewById(id)).setText(text);
    }

    /**
     * Values are trimmed, so a field holding only spaces counts as empty.
     */
    private String text(int id) {
        return ((EditText) requireView().findViewById(id)).getText().toString().trim();
    }

    private void onContinue() {
        String firstName = text(R.id.delivery_address_first_name);
        String lastName = text(R.id.delivery_address_last_name);
        String phone = text(R.id.delivery_address_phone);
        String street = text(R.id.delivery_address_street);
        String city = text(R.id.delivery_address_city);
        String state = text(R.id.delivery_address_state);
        String zip = text(R.id.delivery_address_zip);
        if (firstName.isEmpty() || lastName.isEmpty() || street.isEmpty() || city.isEmpty()
                || state.isEmpty()) {
            showError(R.string.delivery_address_required);
            return;
        }
        if (!phoneValidator.isValid(phone)) {
            showError(R.string.delivery_address_phone_invalid);
            return;
        }
        // Exactly five digits are required, so "45202-1234" is rejected.
        if (!zip.matches("\\d{5}")) {
            showError(R.string.delivery_address_zip_invalid);
            return;
        }
        // The rest of the entry (label, notes, type, id) stays as it came.
        Address original = input().getAddress();
        DeliveryAddress entered = new DeliveryAddress(
                new ContactInformation(firstName, lastName, phone, input().getContactInformation().getEmail()),
                new Address(street, text(R.id.delivery_address_line2), city, state, zip,
                        original.getCountryCode(), original.getLabel(), original.getNotes(),
                        original.getAddressType() == null ? Address.Type.DELIVERY : original.getAddressType(),
                        original.getAddressId(), original.getLocation()));
        // Clears any earlier error before the check starts.
        showError(0);
        // Disabled until either callback runs, so only one check runs at a time.
        requireView().findViewById(R.id.delivery_address_continue).setEnabled(false);
        deliveryAddressService.checkAddress(entered, new DeliveryAddressService.CheckCallback() {
            @Override
            public void onFound(@NonNull DeliveryAddress address, @NonNull Location location) {
                if (getView() == null) {
                    return;
                }
                getView().findViewById(R.id.delivery_address_continue).setEnabled(true);
                ((AddressManagementContract) requireActivity()).navigateToMapFragment(entered, location, address);
            }

            @Override
            public void onNotFound() {
                if (getView() == null) {
                    return;
                }
                getView().findViewById(R.id.delivery_address_continue).setEnabled(true);
                showError(R.string.delivery_address_not_found);
            }
        });
    }

    /** Shows the message, or hides it for 0. */
    private void showError(int message) {
        TextView error = requireView().findViewById(R.id.delivery_address_error);
        error.setVisibility(message == 0 ? View.GONE : View.VISIBLE);
        // Text is set only for a real resource id, and 0 only hides the view.
        if (message != 0) {
            error.setText(message);
        }
    }
}

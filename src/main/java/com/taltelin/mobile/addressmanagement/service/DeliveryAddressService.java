package com.taltelin.mobile.addressmanagement.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.addressbook.config.AddressService;
import com.taltelin.mobile.addressmanagement.domain.DeliveryAddress;
import com.taltelin.mobile.checkout.domain.AddressValidationRequest;
import com.taltelin.mobile.checkout.domain.AddressValidationResponse;
import com.taltelin.mobile.checkout.domain.DeliveryDetailsRequest;
import com.taltelin.mobile.checkout.domain.DeliveryDetailsResponse;
import com.taltelin.mobile.checkout.service.api.FulfillmentService;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.http.Callback;
import com.taltelin.mobile.http.Response;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.util.app.ErrorResponse;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * The services behind the delivery address screens: the address check (the post office's
 * spelling of an address and where it lies), saving the address in the signed-in customer's
 * address book, and whether the address gets deliveries. Answers come on the main thread.
 */
public class DeliveryAddressService {

    private final TaltelinContext taltelinContext;
    private final AddressService addressService;
    private final FulfillmentService fulfillmentService;

    @Inject
    public DeliveryAddressService(TaltelinContext taltelinContext, AddressService addressService,
                                  Retrofit retrofit) {
        this.taltelinContext = taltelinContext;
        this.addressService = addressService;
        this.fulfillmentService = retrofit.create(FulfillmentService.class);
    }

    /**
     * Checks the address as entered. Found, the callback gets it as the post office spells it
     * (with the contact and the rest of the entry kept) and where it lies.
     */
    public void checkAddress(@NonNull DeliveryAddress input, @NonNull CheckCallback callback) {
        Address entered = input.getAddress();
        addressService.validateAddress(new AddressValidationRequest(entered.getStreetAddress(),
                entered.getCity(), entered.getState(), entered.getPostalCode()), result -> {
            if (!(result instanceof AddressService.AddressValidationResult.Success)) {
                callback.onNotFound();
                return;
            }
            AddressValidationResponse found =
                    ((AddressService.AddressValidationResult.Success) result).getAddressValidationResponse();
            DeliveryAddress address = DeliveryAddress.build(input);
            address.getAddress().setStreetAddress(orEntered(found.getStreetAddress(), entered.getStreetAddress()));
            address.getAddress().setCity(orEntered(found.getCity(), entered.getCity()));
            address.getAddress().setState(orEntered(found.getState(), entered.getState()));
            address.getAddress().setPostalCode(orEntered(found.getPostalCode(), entered.getPostalCode()));
            callback.onFound(address, location(found.getLatLon()));
        });
    }

    private static String orEntered(@Nullable String found, String entered) {
        return found == null || found.isEmpty() ? entered : found;
    }

    /** Where the address lies; (0, 0) when the check does not say. */
    private static Location location(@Nullable List<Double> latLon) {
        if (latLon == null || latLon.size() < 2 || latLon.get(0) == null || latLon.get(1) == null) {
            return new Location();
        }
        return new Location(latLon.get(0), latLon.get(1));
    }

    /**
     * Adds the address to the signed-in customer's address book, or changes the one it came from.
     * A customer not signed in has no address book: nothing is saved and the callback is told so
     * as a success.
     */
    public void save(@NonNull DeliveryAddress address, @NonNull SaveCallback callback) {
        CustomerProfile profile = CustomerProfileUtil.getCustomerProfile(taltelinContext);
        if (profile == null) {
            callback.onResult(true);
            return;
        }
        AddressService.AddressCallback answer =
                result -> callback.onResult(result instanceof AddressService.AddressResult.Success);
        String addressId = address.getAddress().getAddressId();
        if (addressId == null || addressId.isEmpty()) {
            addressService.addNewAddress(profile.getEmailAddress(), address.getAddress(), answer);
        } else {
            addressService.updateAddress(profile.getEmailAddress(), address.getAddress(), answer);
        }
    }

    /**
     * Asks whether the address's ZIP code gets deliveries, and from which store. The order method
     * step asks again with the cart for the delivery windows, so no cart is sent here.
     */
    public void checkDelivery(@NonNull DeliveryAddress address, @NonNull DeliveryCallback callback) {
        fulfillmentService.deliveryDetails(new DeliveryDetailsRequest(
                taltelinContext.getBanner().getBannerKey(), address.getAddress().getPostalCode(), 0, 0, ""))
                .enqueue(new Callback<DeliveryDetailsResponse, ErrorResponse>() {
                    @Override
                    public void onResponse(Response<DeliveryDetailsResponse, ErrorResponse> response) {
                        DeliveryDetailsResponse details = response.body();
                        if (!response.isSuccessful() || details == null) {
                            callback.onFailure();
                        } else if (details.getEligibleForDelivery()) {
                            callback.onDelivered(details);
                        } else {
                            callback.onNotDelivered();
                        }
                    }

                    @Override
                    public void onFailure(IOException e) {
                        callback.onFailure();
                    }
                });
    }

    /** The answer of {@link #checkAddress}. */
    public interface CheckCallback {
        void onFound(@NonNull DeliveryAddress address, @NonNull Location location);

        void onNotFound();
    }

    /** The answer of {@link #save}. */
    public interface SaveCallback {
        void onResult(boolean saved);
    }

    /** The answer of {@link #checkDelivery}. */
    public interface DeliveryCallback {
        void onDelivered(@NonNull DeliveryDetailsResponse details);

        void onNotDelivered();

        void onFailure();
    }
}

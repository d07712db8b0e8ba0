package com.taltelin.mobile.addressmanagement.controller;

import androidx.annotation.Nullable;

import com.taltelin.mobile.addressmanagement.domain.DeliveryAddress;
import com.taltelin.mobile.checkout.domain.DeliveryDetailsResponse;
import com.taltelin.mobile.store.model.Location;

/**
 * The steps of the delivery address screens (AddressManagementActivity) that its fragments ask
 * for: the form, the list, the address found on the map, and the answer to the order method step.
 */
public interface AddressManagementContract {

    /**
     * Keeps the address chosen; one of the navigateToOrderMethod steps hands it back.
     */
    void selectAddress(DeliveryAddress address);

    /**
     * Chooses the address and hands it back: at once, or with checkDelivery (from checkout) once it
     * is found to get deliveries. Where none deliver, or the check fails, the view that chose it is
     * told.
     */
    void chooseAddress(DeliveryAddress address, boolean checkDelivery, Runnable onNotDelivered,
                       Runnable onCheckFailed);

    /**
     * The empty form for a new address.
     */
    void navigateToAddNewAddressFragment();

    /**
     * The form filled with the address to change.
     */
    void navigateToEditAddress(DeliveryAddress address);

    /**
     * The customer's saved addresses.
     */
    void navigateToAddressList();

    /**
     * The address the address check found for the form's input, on the map at the location.
     */
    void navigateToMapFragment(DeliveryAddress deliveryInput, Location location,
                               DeliveryAddress address);

    /**
     * Hands the chosen address back with no delivery check made.
     */
    void navigateToOrderMethodNoValidation();

    /**
     * Hands the chosen address back with the delivery details found for it.
     */
    void navigateToOrderMethodNoValidation(@Nullable DeliveryDetailsResponse deliveryDetailsResponse);

    /**
     * No delivery to the address: the order method step changes to pickup.
     */
    void navigateToOrderMethodChangeToPickUp();
}

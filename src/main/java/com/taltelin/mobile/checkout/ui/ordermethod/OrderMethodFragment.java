package com.taltelin.mobile.checkout.ui.ordermethod;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.taltelin.mobile.addressmanagement.domain.DeliveryAddress;
import com.taltelin.mobile.checkout.domain.DeliveryDetailsResponse;

/**
 * The checkout's order method step (pickup or delivery). Of it only the answers it takes back
 * from the delivery address screens are written here: the address chosen, with the delivery
 * details found for it when the screens checked them, or a change to pickup.
 */
public class OrderMethodFragment extends Fragment {

    /** The chosen {@link DeliveryAddress}. */
    public static final String EXTRA_DELIVERY_ADDRESS = "deliveryAddress";

    /** The delivery details found for the address, as JSON; absent when no check was made. */
    public static final String EXTRA_DELIVERY_DETAILS = "deliveryDetails";

    /** True when there is no delivery to the address and the order changes to pickup. */
    public static final String EXTRA_CHANGE_TO_PICK_UP = "changeToPickUp";

    /**
     * @return the answer with the chosen address, which needs no further check
     */
    public static Intent buildIntentAddressValidated(@Nullable DeliveryAddress deliveryAddress) {
        return new Intent().putExtra(EXTRA_DELIVERY_ADDRESS, deliveryAddress);
    }

    /**
     * @return the answer with the chosen address and the delivery details found for it
     */
    public static Intent buildIntentAddressValidated(@Nullable DeliveryAddress deliveryAddress,
            @Nullable DeliveryDetailsResponse deliveryDetailsResponse) {
        Intent intent = buildIntentAddressValidated(deliveryAddress);
        if (deliveryDetailsResponse != null) {
            intent.putExtra(EXTRA_DELIVERY_DETAILS, new Gson().toJson(deliveryDetailsResponse));
        }
        return intent;
    }

    /**
     * @return the answer that changes the order to pickup
     */
    public static Intent buildIntentChangeToPickUp() {
        return new Intent().putExtra(EXTRA_CHANGE_TO_PICK_UP, true);
    }
}

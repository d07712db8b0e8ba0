/*
 * Calls AddressValidationService directly on the app's Retrofit and blocks on its suspend check
 * with runBlocking, so each call returns a plain result on the test thread. The tests compare
 * eligibility, the corrected flag and the normalized address for ship and delivery modalities. A
 * null result stands for an address the service would not answer for.
 */
package com.taltelin.mobile.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobile.addressbook.domain.AddressValidForModality;
import com.taltelin.mobile.addressbook.service.AddressValidationService;
import com.taltelin.mobile.addressdomain.AddressContract;
import com.taltelin.mobile.modality.ModalityType;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The checkout's address check: a ship address comes back tidied (marked corrected) with its map
 * point, states the rules don't ship to and addresses no store delivers to are refused, and an
 * address the service rejects gives no answer.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressValidationServiceTest extends CheckoutTestSupport {

    /**
     * A fresh service is built on every call. runBlocking with EmptyCoroutineContext runs the
     * suspend function to completion, and the lambda passes the continuation c as that function's
     * last parameter.
     */
    private AddressValidForModality check(AddressContract address, ModalityType modality) throws Exception {
        AddressValidationService service = new AddressValidationService(retrofit());
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> service.validateAddressForActiveModality(address, modality, c));
    }

    private static AddressContract address(String line, String city, String zip, String state) {
        // Every test address has exactly one address line, and its country is always "US".
        return new AddressContract(Arrays.asList(line), city, zip, state, "US");
    }

    @Test
    public void aShipAddressComesBackTidiedWithItsMapPoint() throws Exception {
        // The leading, trailing and doubled spaces collapse to "12 Elm St", and "oh" becomes "OH",
        // so the answer is marked corrected. The already tidy address below comes back
        // uncorrected.
        AddressValidForModality answer = check(address("  12  Elm St ", "Riverton", "45211", "oh"), ModalityType.SHIP);
        assertTrue(answer.isEligible());
        assertTrue(answer.getCorrected());
        assertEquals(Arrays.asList("12 Elm St"), answer.getLocationData().getAddress().getAddressLines());
        assertEquals("OH", answer.getLocationData().getAddress().getState());
        assertEquals(39.152, answer.getLocationData().getLocation().getLat(), 0.001);

        AddressValidForModality tidy = check(address("12 Elm St", "Riverton", "45211", "OH"), ModalityType.SHIP);
        assertTrue(tidy.isEligible());
        assertFalse(tidy.getCorrected());
    }

    @Test
    public void excludedStatesAndFarAddressesAreRefused() throws Exception {
        // The same Hawaii address is refused for both shipping and delivery. The Ohio address is
        // accepted for delivery, so the refusal depends on the address, not on the modality.
        assertFalse(check(address("1 Ocean Way", "Hilo", "96720", "HI"), ModalityType.SHIP).isEligible());
        assertFalse(check(address("1 Ocean Way", "Hilo", "96720", "HI"), ModalityType.DELIVERY).isEligible());
        assertTrue(check(address("12 Elm St", "Riverton", "45211", "OH"), ModalityType.DELIVERY).isEligible());
    }

    @Test
    public void anAddressTheServiceRejectsGivesNoAnswer() throws Exception {
        // The ZIP "4521" has only four digits. The service rejects it, and check then yields null
        // instead of an ineligible answer.
        assertNull(check(address("12 Elm St", "Riverton", "4521", "OH"), ModalityType.SHIP));
    }
}

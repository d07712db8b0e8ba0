/*
 * Checks Store.from on two StoreContract inputs: one with a blank name and no facility id, whose
 * derived fields are asserted, and one with no store number, which must throw.
 */
package com.taltelin.mobile.store.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taltelin.mobile.store.contract.StoreContract;

import org.junit.Test;

public class StoreTest {

    @Test
    public void aStoreWithoutNameOrFacilityIdTakesItsStreetAndNumbers() {
        Store store = Store.from(new StoreContract("00345", "021", " ", "taltelin", null,
                new StoreContract.AddressContract("100 Maple Street", "", "Riverton", "OH", "45202"),
                39.101, -84.512));

        assertEquals("100 Maple Street", store.getVanityName());
        // The expected id joins the second argument and the first: "021" + "00345".
        assertEquals("02100345", store.getFacilityId());
        // The empty second address line comes back as null.
        assertNull(store.getAddress().getAddressLine2());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aStoreWithoutStoreNumberIsRefused() {
        Store.from(new StoreContract(null, "021", "Maple Street Market", "taltelin", "02100345", null, null, null));
    }
}

/*
 * Checks two rules of EnrichedProduct. Online ordering depends on its fulfillment option strings,
 * and a product is valid only with a title that is more than blanks.
 */
package com.taltelin.mobile.commons.domains;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class EnrichedProductTest {

    @Test
    public void onlyAProductWithAnOnlineFulfillmentCanBeOrderedOnline() {
        EnrichedProduct product = new EnrichedProduct();
        product.setFulfillmentOptions(Collections.singletonList("IN_STORE"));
        assertFalse(product.isAvailableOnClickList());

        // A lowercase "ship" beside "IN_STORE" is enough for online ordering.
        product.setFulfillmentOptions(Arrays.asList("IN_STORE", "ship"));
        assertTrue(product.isAvailableOnClickList());
    }

    @Test
    public void aProductWithoutTitleIsNotValid() {
        EnrichedProduct product = new EnrichedProduct();
        product.setUpc("0001111041700");
        // A single-space title fails even though a UPC is set.
        product.setTitle(" ");
        assertFalse(product.productIsValid());

        product.setTitle("Whole Milk");
        assertTrue(product.productIsValid());
    }
}

/*
 * Checks how EnrichedProduct chooses a price for each modality from its fulfillment details.
 * product wraps the given details. price makes a Price whose two amounts are equal and whose texts
 * are null, so display strings come from formatting the number. A promotion counts only when it is
 * below the regular price of the same modality. A modality with no detail gives zero and empty
 * text. Price texts carried in the catalogue data take precedence over formatting.
 */
package com.taltelin.mobile.commons.domains;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobile.modality.ModalityType;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.Arrays;

public class EnrichedProductPriceTest {

    private static EnrichedProduct product(FulfillmentDetail... details) {
        EnrichedProduct product = new EnrichedProduct();
        product.setFulfillmentDetails(Arrays.asList(details));
        return product;
    }

    private static Price price(double value) {
        return new Price(value, value, null, null, null);
    }

    @Test
    public void aPromotionCountsOnlyBelowTheRegularPriceOfTheSameModality() {
        // Each detail gives the promotional price before the regular one. Pickup has 2.99 against
        // 3.49; delivery has 3.99 against 3.49.
        EnrichedProduct product = product(
                new FulfillmentDetail(ModalityType.PICKUP, price(2.99), price(3.49), 1, 99),
                new FulfillmentDetail(ModalityType.DELIVERY, price(3.99), price(3.49), 1, 99));

        assertTrue(product.isPromoPriceAvailable(ModalityType.PICKUP));
        assertEquals("$2.99", product.getPromoOrRegularDisplayPrice(ModalityType.PICKUP));
        assertEquals(new BigDecimal("2.99"), product.getPromoUnitPriceOrRegularUnitPrice(ModalityType.PICKUP));

        // Delivery's 3.99 is above its regular 3.49, so the promotion is ignored, the promo text
        // is empty, and the regular 3.49 is used.
        assertFalse(product.isPromoPriceAvailable(ModalityType.DELIVERY));
        assertEquals("", product.getPromoDisplayPrice(ModalityType.DELIVERY));
        assertEquals(new BigDecimal("3.49"), product.getPromoPriceOrRegularPrice(ModalityType.DELIVERY));

        // Not sold for shipping: no price at all.
        assertEquals(BigDecimal.ZERO, product.getRegularPriceValue(ModalityType.SHIP));
        assertEquals("", product.getRegularDisplayPrice(ModalityType.SHIP));
    }

    @Test
    public void theCatalogsPriceTextsWinOverFormattedPrices() {
        // There is no promotion, and the regular Price carries its own display text and per-unit
        // text beside the 0.59 amount.
        EnrichedProduct product = product(new FulfillmentDetail(ModalityType.IN_STORE, null,
                new Price(0.59, 0.59, "$0.59 each (est.)", null, "$1.29/lb"), 1, 99));

        assertEquals("$0.59 each (est.)", product.getRegularDisplayPrice(ModalityType.IN_STORE));
        // With no promotion, the per-unit string comes from the regular price's per-unit text.
        assertEquals("$1.29/lb", product.getPromoOrRegularPricePerUnitString(ModalityType.IN_STORE));
    }
}

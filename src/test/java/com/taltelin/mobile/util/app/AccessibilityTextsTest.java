/*
 * Plain JUnit tests, run without Robolectric, of FormatUtil's screen reader texts.
 */
package com.taltelin.mobile.util.app;

import static org.junit.Assert.assertEquals;

import com.taltelin.mobile.store.model.Address;

import org.junit.Test;

/**
 * The texts screen readers speak for numbers, pickup windows and store addresses.
 */
public class AccessibilityTextsTest {

    @Test
    public void numbersAreReadDigitByDigit() {
        // Each character is separated by a space, and null gives an empty string rather than an
        // exception.
        assertEquals("X X 1 2", FormatUtil.formatNumber("XX12"));
        assertEquals("", FormatUtil.formatNumber(null));
    }

    @Test
    public void pickupWindowDashIsReadAsTo() {
        assertEquals("9:00 AM to 10:00 AM", FormatUtil.formatPickupTime("9:00 AM - 10:00 AM"));
    }

    @Test
    public void storeAddressSkipsEmptySecondLine() {
        // A second line of only whitespace is left out, and the zip is spelled digit by digit like
        // formatNumber.
        Address address = new Address("100 Main St", " ", "Springfield", "OH", "45202");
        assertEquals("100 Main St, Springfield, OH, 4 5 2 0 2", FormatUtil.formatStoreAddress(address));
    }
}

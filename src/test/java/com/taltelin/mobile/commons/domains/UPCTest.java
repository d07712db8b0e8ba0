/*
 * Checks that a UPC is valid with twelve or thirteen characters that are all digits. Eleven
 * digits, letters among the digits, and null are all rejected.
 */
package com.taltelin.mobile.commons.domains;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UPCTest {

    @Test
    public void onlyTwelveOrThirteenDigitsMakeAValidCode() {
        assertTrue(new UPC("0001111041700").isValid());
        assertTrue(new UPC("001111041700").isValid());
        assertFalse(new UPC("00011110417").isValid());
        assertFalse(new UPC("00011110417OO").isValid());
        assertFalse(new UPC(null).isValid());
    }
}

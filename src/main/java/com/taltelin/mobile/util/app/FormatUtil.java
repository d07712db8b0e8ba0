package com.taltelin.mobile.util.app;

import androidx.annotation.Nullable;

import com.taltelin.mobile.modality.domain.Address;

import com.taltelin.mobile.addressdomain.AddressContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the texts that screen readers speak for addresses, numbers and times, where the text on
 * screen would be read badly.
 */
public final class FormatUtil {

    private FormatUtil() {
    }

    /**
     * Spaces the characters of a number out, so that "1234" is read digit by digit ("1 2 3 4")
     * rather than as one large number. Null gives "".
     */
    public static String formatNumber(@Nullable String number) {
        if (number == null) {
            return "";
        }
        StringBuilder spoken = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            if (i > 0) {
                spoken.append(' ');
            }
            spoken.append(number.charAt(i));
        }
        return spoken.toString();
    }

    /**
     * The time window ("9:00 AM - 10:00 AM") with its dash read as "to".
     */
    public static String formatPickupTime(@Nullable String timeWindow) {
        if (timeWindow == null) {
            return "";
        }
        return timeWindow.replaceAll("\\s*[-\u2013]\\s*", " to ");
    }

    /**
     * A store's address on one line: street, second line if any, city, state and the postal code
     * read digit by digit.
     */
    public static String formatStoreAddress(com.taltelin.mobile.store.model.Address address) {
        List<String> parts = new ArrayList<>();
        parts.add(address.getStreetAddress());
        parts.add(address.getAddressLine2());
        parts.add(address.getCity());
        parts.add(address.getState());
        parts.add(formatNumber(address.getPostalCode()));
        return join(parts);
    }

    /**
     * A modality's address on one line: its street lines, city, state or province and the postal
     * code read digit by digit.
     */
    public static String formatModalityAddress(@Nullable Address address) {
        if (address == null) {
            return "";
        }
        List<String> parts = new ArrayList<>();
        if (address.getAddressLines() != null) {
            parts.addAll(address.getAddressLines());
        }
        parts.add(address.getCityTown());
        parts.add(address.getStateProvince());
        parts.add(formatNumber(address.getPostalCode()));
        return join(parts);
    }

    /**
     * An address being checked out to, on one line: its street lines, city, state and the postal
     * code read digit by digit.
     */
    public static String formatAddressContract(@Nullable AddressContract address) {
        if (address == null) {
            return "";
        }
        List<String> parts = new ArrayList<>(address.getAddressLines());
        parts.add(address.getCity());
        parts.add(address.getState());
        parts.add(formatNumber(address.getPostalCode()));
        return join(parts);
    }

    /**
     * Joins the parts that have text with ", ".
     */
    private static String join(List<String> parts) {
        StringBuilder line = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.trim().isEmpty()) {
                continue;
            }
            if (line.length() > 0) {
                line.append(", ");
            }
            line.append(part.trim());
        }
        return line.toString();
    }
}

package com.taltelin.mobile.util;

/**
 * Null-safe string checks and the clean-ups applied to user input before it is sent on.
 */
public final class StringUtil {

    /**
     * Anything that is not a letter, digit, whitespace or one of , . # - / ' in a typed address.
     */
    private static final String ADDRESS_SPECIAL_CHARACTERS = "[^\\p{L}\\p{N}\\s,.#\\-/']";

    private StringUtil() {
    }

    /**
     * True for null, "" and strings of whitespace only.
     */
    public static boolean isNullOrBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * True when the value is not null and holds at least one character.
     */
    public static boolean isNotEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    /**
     * The value, or "" for null.
     */
    public static String neverNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * Removes every match of the regular expression from the text; a character class that leaves
     * emoji out removes them as well. A null text gives null.
     */
    public static String removeSpecialCharactersAndEmojies(String regex, String text) {
        return text == null ? null : text.replaceAll(regex, "");
    }

    /**
     * Upper-cases the first letter of each word: "123 main st" gives "123 Main St". Null gives "".
     */
    public static String formatFirstLetterUpperCase(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(value.length());
        boolean startOfWord = true;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            builder.append(startOfWord ? Character.toUpperCase(c) : c);
            startOfWord = Character.isWhitespace(c);
        }
        return builder.toString();
    }

    /**
     * Drops characters that are neither letters nor digits from both ends: "  #Cincinnati, " gives
     * "Cincinnati". Null gives "".
     */
    public static String trimFrontAndRearSpecChars(String value) {
        if (value == null) {
            return "";
        }
        int start = 0;
        int end = value.length();
        while (start < end && !Character.isLetterOrDigit(value.charAt(start))) {
            start++;
        }
        while (end > start && !Character.isLetterOrDigit(value.charAt(end - 1))) {
            end--;
        }
        return value.substring(start, end);
    }

    /**
     * Replaces characters that have no place in an address with a space. Null gives "".
     */
    public static String replaceSpecCharForAddress(String value) {
        if (value == null) {
            return "";
        }
        return value.replaceAll(ADDRESS_SPECIAL_CHARACTERS, " ");
    }
}

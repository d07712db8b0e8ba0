/*
 * Plain JUnit tests of JsonHelper. One parses a JSON array into a list of Stamped using a
 * caller-given date pattern. The other encodes an object and parses it back.
 */
package com.taltelin.mobile.util.json;

import static org.junit.Assert.assertEquals;

import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * JSON with the shopping list service's date pattern, and the round trip used for cached values.
 */
public class JsonHelperTest {

    /**
     * Gson fills these fields directly by reflection, so they need no setters.
     */
    static class Stamped {
        String name;
        Date updated;
    }

    @Test
    public void listDatesUseTheGivenPattern() {
        String json = "[{\"name\":\"Weekly\",\"updated\":\"Mar 7, 2024 14:05:09\"}]";
        // "MMM d, yyyy H:mm:ss" matches "Mar 7, 2024 14:05:09"; H is the 0–23 hour, so the parsed
        // hour is 14.
        List<Stamped> lists = JsonHelper.parseWithDate(
                new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)),
                TypeToken.getParameterized(List.class, Stamped.class).getType(),
                "MMM d, yyyy H:mm:ss");

        Calendar updated = Calendar.getInstance();
        updated.setTime(lists.get(0).updated);
        assertEquals("Weekly", lists.get(0).name);
        assertEquals(14, updated.get(Calendar.HOUR_OF_DAY));
        assertEquals(7, updated.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void encodedValueParsesBack() {
        Stamped value = new Stamped();
        value.name = "Cached";
        // Only name is set; the round trip must keep it, and the null updated field causes no
        // error.
        assertEquals("Cached", JsonHelper.parse(JsonHelper.encode(value), Stamped.class).name);
    }
}

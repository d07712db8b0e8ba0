/*
 * Plain JUnit tests of DateTimeUtil's text formatting and of its signed whole-hour difference.
 */
package com.taltelin.mobile.util.time;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Test;

/**
 * Date formatting for display and the hour difference used for an order's lead time.
 */
public class DateTimeUtilTest {

    @Test
    public void copyrightPlaceholderBecomesTheYear() {
        // GregorianCalendar months count from zero, so the MARCH constant is used rather than 3.
        Calendar date = new GregorianCalendar(2024, Calendar.MARCH, 7);
        // Every "ccyy" in the text is replaced, not only the first, with the date formatted by the
        // given format.
        assertEquals("(c) 2024 Shop. 2024",
                DateTimeUtil.putCurrentDateIntoText("(c) ccyy Shop. ccyy", date.getTime(), "ccyy",
                        new SimpleDateFormat("yyyy", Locale.US)));
        // Normal display is month/day/year with zero padding.
        assertEquals("03/07/2024", DateTimeUtil.formatWithNormalDisplay(date.getTime()));
    }

    @Test
    public void differenceInHoursCountsWholeHoursAndSign() {
        Calendar now = new GregorianCalendar(2024, Calendar.MARCH, 7, 9, 0);
        Calendar pickup = new GregorianCalendar(2024, Calendar.MARCH, 8, 11, 59);
        // 9:00 on the 7th to 11:59 on the 8th is 26 h 59 min, so the partial hour is dropped; the
        // reversed call gives -26, not -27.
        assertEquals(26L, DateTimeUtil.getDifferenceInHours(now, pickup));
        assertEquals(-26L, DateTimeUtil.getDifferenceInHours(pickup, now));
    }
}

/*
 * Tests the day and window adapters without a backend. day() builds DateSlotWrapper fixtures of
 * hourly windows. The date adapter's host records every onDateSelected call with its autoSelect
 * flag, and the time adapter's listener records each window it selects. Every list is a field, so
 * each test starts with empty ones.
 */
package com.taltelin.mobile.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobile.checkout.domain.DateSlotWrapper;
import com.taltelin.mobile.checkout.domain.TimeSlotWrapper;
import com.taltelin.mobile.checkout.ui.schedule.timeslots.adapters.TimeSlotsDateAdapter;
import com.taltelin.mobile.checkout.ui.schedule.timeslots.adapters.TimeSlotsTimeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The day and window pickers of the reservation and time-slot steps: which day and window start
 * selected, and how many windows show.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeSlotsAdaptersTest {

    /**
     * These lists record the adapters' callbacks in the order they fire, so the tests can check
     * both what was selected and how often.
     */
    private final List<DateSlotWrapper> selectedDates = new ArrayList<>();
    private final List<Boolean> autoSelected = new ArrayList<>();
    private final List<TimeSlotWrapper> selectedTimes = new ArrayList<>();

    /**
     * Only onDateSelected is recorded. Expansion is checked through the time adapter itself, so
     * onDateExpanded does nothing here.
     */
    private final TimeSlotsDateAdapter dateAdapter = new TimeSlotsDateAdapter(new TimeSlotsDateAdapter.TimeSlotDateAdapterHost() {
        @Override
        public void onDateSelected(DateSlotWrapper date, boolean sameDayWarning, String adaString, int selectedPosition, boolean autoSelect) {
            selectedDates.add(date);
            autoSelected.add(autoSelect);
        }

        @Override
        public void onDateExpanded() {
        }
    });

    private final TimeSlotsTimeAdapter timeAdapter = new TimeSlotsTimeAdapter((time, shouldFireAnalytics) -> selectedTimes.add(time));

    /**
     * Window i runs from 9+i to 10+i o'clock with two-digit hours; for 8 windows that is
     * 09:00–10:00 up to 16:00–17:00. The window at reservedWindow gets id "r-1" and the reserved
     * flag. A value of -1 reserves nothing and leaves the day unflagged.
     */
    private static DateSlotWrapper day(String date, int windows, int reservedWindow) {
        ArrayList<TimeSlotWrapper> slots = new ArrayList<>();
        for (int i = 0; i < windows; i++) {
            TimeSlotWrapper slot = new TimeSlotWrapper(i == reservedWindow ? "r-1" : null, "STANDARD", date,
                    String.format("%02d:00", 9 + i), String.format("%02d:00", 10 + i), false, 4, null);
            slot.setReserved(i == reservedWindow);
            slots.add(slot);
        }
        DateSlotWrapper day = new DateSlotWrapper(date, slots, false);
        day.setTimeSlotReserved(reservedWindow >= 0);
        return day;
    }

    @Test
    public void theReservedDayAndWindowStartSelected() {
        DateSlotWrapper first = day("2030-01-01", 3, -1);
        DateSlotWrapper reserved = day("2030-01-02", 8, 6);
        dateAdapter.setDates(Arrays.asList(first, reserved));

        // setDates picks the reserved day even though it is second in the list. It reports that
        // choice exactly once, with autoSelect true.
        assertSame(reserved, dateAdapter.getSelectedFulfillmentOption());
        assertEquals(Arrays.asList(reserved), selectedDates);
        assertTrue(autoSelected.get(0));

        // Window 6 of the reserved day runs 9+6 = 15 to 16 o'clock. The time adapter selects it on
        // its own, and only once.
        timeAdapter.setDate(reserved);
        assertEquals(1, selectedTimes.size());
        assertEquals("15:00 - 16:00", selectedTimes.get(0).analyticsText());
    }

    @Test
    public void withoutAReservationTheFirstDayIsSelectedAndNoWindow() {
        DateSlotWrapper first = day("2030-01-01", 3, -1);
        dateAdapter.setDates(Arrays.asList(first, day("2030-01-02", 3, -1)));
        assertSame(first, dateAdapter.getSelectedFulfillmentOption());

        timeAdapter.setDate(first);
        // A day without a reservation selects no window, so the listener is never called.
        assertTrue(selectedTimes.isEmpty());

        dateAdapter.setDates(new ArrayList<>());
        // An empty date list leaves no selected day, and the selection reads as null.
        assertNull(dateAdapter.getSelectedFulfillmentOption());
    }

    @Test
    public void onlyFiveWindowsShowUntilTheDayIsExpanded() {
        // The day has eight windows, but while collapsed the adapter reports only five. After
        // expandTimeSlots it reports all eight.
        DateSlotWrapper busy = day("2030-01-01", 8, -1);
        timeAdapter.setDate(busy);
        assertFalse(timeAdapter.isExpanded());
        assertEquals(5, timeAdapter.getItemCount());

        timeAdapter.expandTimeSlots();
        assertTrue(timeAdapter.isExpanded());
        assertEquals(8, timeAdapter.getItemCount());
    }
}

/*
 * Uses ReservationManager on the app's fulfillment service. Its slot and reservation calls return
 * plain results, or null when there is nothing to give. A reservation made in one call is visible
 * in the slots fetched afterwards. backend.setClock fixes "now", which decides the first offered
 * day and window.
 */
package com.taltelin.mobile.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobile.checkout.domain.DateSlotWrapper;
import com.taltelin.mobile.checkout.domain.TimeSlotReservationRequest;
import com.taltelin.mobile.checkout.domain.TimeSlotReservationResponse;
import com.taltelin.mobile.checkout.domain.TimeSlotWrapper;
import com.taltelin.mobile.checkout.domain.TimeSlotsResponse;
import com.taltelin.mobile.checkout.interactors.ReservationManager;
import com.taltelin.mobile.checkout.service.api.FulfillmentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneOffset;

/**
 * Pickup slots and reservations (the reservation dialog's data) through the app's fulfillment
 * service against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationManagerTest extends CheckoutTestSupport {

    private ReservationManager manager;

    @Before
    public void createManager() {
        // The banner comes from the app's TaltelinContext, so requests carry the same banner the
        // app would send.
        manager = new ReservationManager(retrofit().create(FulfillmentService.class), taltelinContext.getBanner());
    }

    @Test
    public void reservingAWindowMarksItAndItsDayWhenTheSlotsAreFetchedAgain() {
        TimeSlotsResponse slots = manager.getPickupTimeSlots("021", "00345");
        assertNotNull(slots);
        assertEquals(3, slots.getDateSlotsList().size());
        // The second of the three days and its third window are chosen. A day that is not the
        // first is reserved, so the later check shows the mark following the reservation.
        DateSlotWrapper tomorrow = slots.getDateSlotsList().get(1);
        TimeSlotWrapper window = tomorrow.getTimeSlotsList().get(2);
        assertFalse(tomorrow.isTimeSlotReserved());

        // The request reuses the window's own slot type, date and times, so it names a window that
        // was actually offered.
        TimeSlotReservationResponse reservation = manager.reserveTimeSlot(new TimeSlotReservationRequest(
                "taltelin", "021", "00345", window.getSlotType(), "CURBSIDE",
                tomorrow.getPickupDate(), window.getPickupBeginTime(), window.getPickupEndTime()));
        assertNotNull(reservation);

        // After reserving, the same day comes back flagged as reserved and expanded. Its third
        // window carries the new reservation id.
        DateSlotWrapper again = manager.getPickupTimeSlots("021", "00345").getDateSlotsList().get(1);
        assertTrue(again.isTimeSlotReserved());
        assertTrue(again.getTimeSlotsList().get(2).getReserved());
        assertEquals(reservation.getReservationId(), again.getTimeSlotsList().get(2).getReservationId());
        assertTrue(again.getExpanded());
    }

    @Test
    public void onlyWindowsThatStartAfterNowAreOfferedFromTomorrowOnceTodaysLastHasStarted() {
        LocalDate today = LocalDate.now();
        // With the clock fixed at 10:07 UTC today, the window starting at 10:00 has already
        // started. The first window offered today therefore begins at 11:00.
        backend.setClock(Clock.fixed(today.atTime(10, 7).toInstant(ZoneOffset.UTC), ZoneOffset.UTC));
        DateSlotWrapper first = manager.getPickupTimeSlots("021", "00345").getDateSlotsList().get(0);
        assertEquals(today.toString(), first.getPickupDate());
        assertEquals("11:00", first.getTimeSlotsList().get(0).getPickupBeginTime());

        // At 18:30 today's last window has already started, so the first day offered is tomorrow,
        // beginning at 09:00.
        backend.setClock(Clock.fixed(today.atTime(18, 30).toInstant(ZoneOffset.UTC), ZoneOffset.UTC));
        first = manager.getPickupTimeSlots("021", "00345").getDateSlotsList().get(0);
        assertEquals(today.plusDays(1).toString(), first.getPickupDate());
        assertEquals("09:00", first.getTimeSlotsList().get(0).getPickupBeginTime());
    }

    @Test
    public void anUnknownStoreOrWindowGivesNothing() {
        // Store 99999 gets null slots. A reservation for a 2001 window also gets null, and so does
        // a null request, instead of an exception.
        assertNull(manager.getPickupTimeSlots("021", "99999"));
        assertNull(manager.reserveTimeSlot(new TimeSlotReservationRequest(
                "taltelin", "021", "00345", "STANDARD", "CURBSIDE", "2001-01-01", "10:00", "11:00")));
        assertNull(manager.reserveTimeSlot(null));
    }
}

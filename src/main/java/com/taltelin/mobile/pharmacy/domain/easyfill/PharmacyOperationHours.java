package com.taltelin.mobile.pharmacy.domain.easyfill;

/**
 * A pharmacy's opening and closing time on one day of the week, as the pharmacy service gives
 * them ("MONDAY", "09:00", "21:00"); a closed day has no times.
 */
public class PharmacyOperationHours {
    private String dayOfWeek;
    private String openTime;
    private String closeTime;

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }
}

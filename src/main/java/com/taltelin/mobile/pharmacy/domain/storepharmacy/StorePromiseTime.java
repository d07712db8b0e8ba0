package com.taltelin.mobile.pharmacy.domain.storepharmacy;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The times a store pharmacy promises a new prescription ready for pickup, earliest first, each an
 * ISO local date and time (e.g. "2026-12-16T14:00:00").
 */
public class StorePromiseTime implements Parcelable {

    private static final String ISO_DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss";

    private String facilityId;
    private List<String> promiseTimes = new ArrayList<>();

    protected StorePromiseTime(Parcel in) {
        facilityId = in.readString();
        promiseTimes = in.createStringArrayList();
    }

    public String getFacilityId() {
        return facilityId;
    }

    public List<String> getPromiseTimes() {
        return promiseTimes;
    }

    /**
     * The ISO date and time without what follows the seconds (fraction, zone), seconds added when
     * missing: "2026-12-16T14:00" gives "2026-12-16T14:00:00"; null stays null.
     */
    public static String getFormattedPromiseDateTime(String promiseTime) {
        if (promiseTime == null) {
            return null;
        }
        String dateTime = promiseTime.length() > 19 ? promiseTime.substring(0, 19) : promiseTime;
        return dateTime.length() == 16 ? dateTime + ":00" : dateTime;
    }

    /** The day of an ISO date and time, e.g. "Wednesday, December 16"; empty when unreadable. */
    public static String getFormattedPromiseDate(String promiseTime) {
        return format(promiseTime, "EEEE, MMMM d");
    }

    /** The time of day of an ISO date and time, e.g. "2:00 PM"; empty when unreadable. */
    public static String getFormattedPromiseTime(String promiseTime) {
        return format(promiseTime, "h:mm a");
    }

    private static String format(String promiseTime, String pattern) {
        String dateTime = getFormattedPromiseDateTime(promiseTime);
        if (dateTime == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(ISO_DATE_TIME, Locale.US).parse(dateTime);
            return new SimpleDateFormat(pattern, Locale.US).format(date);
        } catch (ParseException e) {
            return "";
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(facilityId);
        dest.writeStringList(promiseTimes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StorePromiseTime> CREATOR = new Creator<StorePromiseTime>() {
        @Override
        public StorePromiseTime createFromParcel(Parcel in) {
            return new StorePromiseTime(in);
        }

        @Override
        public StorePromiseTime[] newArray(int size) {
            return new StorePromiseTime[size];
        }
    };
}

/*
 * Carries a possibly null weekly ad item through a Parcel: writeToParcel writes the item as a
 * nested parcelable and CREATOR reads it back with the item class's loader, so a null item comes
 * back as null.
 */
package com.taltelin.mobile.weeklyads.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * A weekly-ad item handed to the item detail screen in one parcel.
 */
public class WeeklyAdItemWrapper implements Parcelable {

    @Nullable
    private final WeeklyAdItem weeklyAdItem;

    public WeeklyAdItemWrapper(@Nullable WeeklyAdItem weeklyAdItem) {
        this.weeklyAdItem = weeklyAdItem;
    }

    @Nullable
    public WeeklyAdItem getWeeklyAdItem() {
        return weeklyAdItem;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(weeklyAdItem, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WeeklyAdItemWrapper> CREATOR = new Creator<WeeklyAdItemWrapper>() {
        @Override
        public WeeklyAdItemWrapper createFromParcel(Parcel source) {
            // Reads the one value writeToParcel wrote; anything added to the parcel has to be
            // written and read in the same order.
            return new WeeklyAdItemWrapper(source.readParcelable(WeeklyAdItem.class.getClassLoader()));
        }

        @Override
        public WeeklyAdItemWrapper[] newArray(int size) {
            return new WeeklyAdItemWrapper[size];
        }
    };
}

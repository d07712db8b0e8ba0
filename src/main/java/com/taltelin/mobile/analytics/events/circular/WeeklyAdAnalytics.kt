package com.taltelin.mobile.analytics.events.circular

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Analytics context handed to the weekly-ad screens; travels in their intents.
 */
@Parcelize
class WeeklyAdAnalytics : Parcelable

package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The page on which a reported action took place, grouped by area of the app. [value] is the name
 * that is reported. Parcelable, so a page can travel in an Intent.
 */
sealed class AnalyticsPageName(val value: String) : Parcelable {

    /**
     * Pages of the home area.
     */
    sealed class HomePages(value: String) : AnalyticsPageName(value) {

        @Parcelize
        object WelcomeScreen : HomePages("welcome screen")
    }
}

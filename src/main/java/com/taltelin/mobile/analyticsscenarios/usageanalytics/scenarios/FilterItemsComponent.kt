/*
 * Defines a closed set of parcelable singleton components, each bound to exactly one ComponentName
 * through its constructor, so one can travel in a Bundle or Intent.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import android.os.Parcelable

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

import kotlinx.android.parcel.Parcelize

/**
 * Because the class is sealed, a when over these five objects needs no else branch.
 */
sealed class FilterItemsComponent(val value: ComponentName) : Parcelable {
    @Parcelize object WeeklyItems : FilterItemsComponent(ComponentName.WeeklyItems)
    @Parcelize object BrowseCoupons : FilterItemsComponent(ComponentName.BrowseCoupons)
    @Parcelize object CommunityRewards : FilterItemsComponent(ComponentName.CommunityRewards)
    @Parcelize object Coupons : FilterItemsComponent(ComponentName.Coupons)
    @Parcelize object MyCoupons : FilterItemsComponent(ComponentName.MyCoupons)
}

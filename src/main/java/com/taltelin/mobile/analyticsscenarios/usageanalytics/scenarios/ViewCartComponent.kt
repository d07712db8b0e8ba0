package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import kotlinx.android.parcel.Parcelize

/** Where the cart was opened from. Parcelable, so it can travel in an Intent to the cart. */
sealed class ViewCartComponent(val value: ComponentName) : Parcelable {
    @Parcelize
    object OrderError : ViewCartComponent(ComponentName.OrderError)
    @Parcelize
    object Leftovers : ViewCartComponent(ComponentName.Leftovers)
    @Parcelize
    object Menubar : ViewCartComponent(ComponentName.Menubar)
    @Parcelize
    object BottomNavigation : ViewCartComponent(ComponentName.BottomNavigation)
    @Parcelize
    object OrderComplete : ViewCartComponent(ComponentName.OrderComplete)
}

package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/** Where the cart was opened from. */
sealed class ViewCartComponent(val value: ComponentName) {
    object OrderError : ViewCartComponent(ComponentName.OrderError)
    object Leftovers : ViewCartComponent(ComponentName.Leftovers)
    object Menubar : ViewCartComponent(ComponentName.Menubar)
    object BottomNavigation : ViewCartComponent(ComponentName.BottomNavigation)
    object OrderComplete : ViewCartComponent(ComponentName.OrderComplete)
}

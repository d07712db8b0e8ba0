/*
 * Lists the places a coupon view can be reported from; ScanCode is the only one and maps to the
 * ComponentName of the same name.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/** Where a coupon was viewed. */
sealed class ViewCouponComponentName(val value: ComponentName) {
    object ScanCode : ViewCouponComponentName(ComponentName.ScanCode)
}

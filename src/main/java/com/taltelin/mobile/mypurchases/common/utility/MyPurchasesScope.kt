package com.taltelin.mobile.mypurchases.common.utility

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewOrderDetailsComponent
import com.taltelin.mobile.coupon.list.model.AnalyticsPageScope
import com.taltelin.mobile.coupon.list.model.AnalyticsScopeWithViewOrderDetails
import kotlinx.android.parcel.Parcelize

/**
 * Analytics page scopes from which the view order details screen can be opened.
 */
sealed class MyPurchasesScope(
    override val componentName: ComponentName,
    override val pageName: AnalyticsPageName
) :
    AnalyticsPageScope,
    Parcelable {
    /**
     * Scope of the purchase history page.
     */
    @Parcelize
    object OrderHistory :
        MyPurchasesScope(ComponentName.MyPurchases, AnalyticsPageName.OrderHistory.SingleViewPurchaseHistory),
        AnalyticsScopeWithViewOrderDetails {
        /**
         * Component reported when view order details is opened from purchase history. Being
         * Parcelable and AnalyticsScopeWithViewOrderDetails, this object can be held by
         * MyPurchasesAnalyticsData.
         */
        override val viewOrderDetailsComponent = ViewOrderDetailsComponent.MyPurchases
    }

    /**
     * Scope of the pending order widget on the home page.
     */
    @Parcelize
    object HomeWidget :
        MyPurchasesScope(ComponentName.Home, AnalyticsPageName.HomePages.Home),
        AnalyticsScopeWithViewOrderDetails {
        /**
         * Component reported when view order details is opened from the pending order widget on
         * the home page.
         */
        override val viewOrderDetailsComponent = ViewOrderDetailsComponent.PendingOrderWidget
    }
}

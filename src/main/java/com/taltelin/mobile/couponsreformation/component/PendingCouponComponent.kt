/*
 * Application-level component whose lifecycle hooks (onCreate, onLoad) do nothing; it only carries
 * an injected PendingCouponPersistor and declares no component dependencies.
 */
package com.taltelin.mobile.couponsreformation.component

import com.taltelin.mobile.context.TaltelinComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.core.application.ApplicationComponent
import com.taltelin.mobile.digitalcoupons.helper.PendingCouponPersistor

import javax.inject.Inject

class PendingCouponComponent : ApplicationComponent {

    /**
     * Assigned by injection rather than the constructor; reading it before injection throws.
     */
    @Inject
    lateinit var pendingCouponPersistor: PendingCouponPersistor

    override fun onCreate(taltelinContext: TaltelinContext?) {
    }

    override fun getComponentDependencies(): List<Class<out TaltelinComponent>> {
        // A new empty list each call.
        return mutableListOf()
    }

    override fun onLoad(taltelinContext: TaltelinContext) {
    }
}

/*
 * Has dagger-android generate and register an injector subcomponent for CouponActivity, so the
 * activity can be member-injected.
 */
package com.taltelin.mobile.coupon

import com.taltelin.mobile.coupon.view.CouponActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The coupons screen.
 */
@Module
abstract class CouponFeatureModule {
    @ContributesAndroidInjector
    abstract fun contributeCouponActivity(): CouponActivity
}

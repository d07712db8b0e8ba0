package com.taltelin.mobile.coupon.list.interactor

import android.content.Context
import android.content.Intent
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SignInStartComponent
import com.taltelin.mobile.coupon.view.CouponActivity
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.domain.CouponId
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationFactory
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.user.ui.UnauthenticatedFragmentActivity
import javax.inject.Inject

/** Where a coupon list leads: a coupon's own page, the coupons screen, or sign-in to clip. */
class CouponNavigationInteractor @Inject constructor() {

    fun buildCouponDetailsIntent(context: Context, coupon: Coupon): Intent =
        CouponActivity.buildForDetails(context, CouponId(coupon.id), false, true, null)

    fun buildAllCouponsIntent(context: Context): Intent = CouponActivity.build(context)

    /** The sign-in gate, which comes back to [from] once the shopper is signed in. */
    fun buildSignInIntent(context: Context, from: Class<*>, signInStartComponent: SignInStartComponent): Intent =
        UnauthenticatedFragmentActivity.buildUnauthenticatedFragmentActivity(
            context,
            R.string.coupons_sign_in_to_clip,
            R.string.coupons_title,
            ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.COUPONS).id,
            from,
            signInStartComponent,
            null
        )
}

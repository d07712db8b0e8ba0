package com.taltelin.mobile.digitalcoupons.utils;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * The customer's coupon list filter and sort settings: those of {@link LegacyCouponPreferences},
 * under the keys the coupon lists read, and whether to filter by all.
 */
public final class CouponPreferences extends LegacyCouponPreferences {
    private static final String PREFERENCE_FILTER_BY_ALL = "couponFilterByAll";

    private CouponPreferences() {
    }

    public static void setShouldFilterByAll(TaltelinContext taltelinContext, boolean filterByAll) {
        taltelinContext.getPreferencesManager().setBoolean(PREFERENCE_FILTER_BY_ALL, filterByAll);
    }
}

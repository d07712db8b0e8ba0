package com.taltelin.mobile.digitalcoupons.utils;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * The customer's coupon list filter and sort settings.
 */
public final class CouponPreferences {
    private static final String PREFERENCE_FILTER_BY_ALL = "couponFilterByAll";
    private static final String PREFERENCE_SORT = "couponSort";
    private static final String PREFERENCE_FILTER_CATEGORIES = "couponFilterCategories";
    private static final String PREFERENCE_CLICKLIST_FILTER = "couponClickListFilter";

    private CouponPreferences() {
    }

    public static void setShouldFilterByAll(TaltelinContext taltelinContext, boolean filterByAll) {
        taltelinContext.getPreferencesManager().setBoolean(PREFERENCE_FILTER_BY_ALL, filterByAll);
    }

    public static void setSortPreference(TaltelinContext taltelinContext, int sortIndex) {
        taltelinContext.getPreferencesManager().setInteger(PREFERENCE_SORT, sortIndex);
    }

    /**
     * @param categories the filter's categories, comma separated; empty for none
     */
    public static void setPreferenceCouponFilterCategories(TaltelinContext taltelinContext, String categories) {
        taltelinContext.getPreferencesManager().setString(PREFERENCE_FILTER_CATEGORIES, categories);
    }

    public static void saveClickListFilterToggle(TaltelinContext taltelinContext, boolean on) {
        taltelinContext.getPreferencesManager().setBoolean(PREFERENCE_CLICKLIST_FILTER, on);
    }
}

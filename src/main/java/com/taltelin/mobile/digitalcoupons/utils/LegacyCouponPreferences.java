/*
 * Saves and reads coupon list settings through the preferences manager of a TaltelinContext. The
 * settings are a sort index, selected category strings, click list filter toggles, and a flag
 * recording whether the flow came from My Coupons. Every method is static and stateless, and each
 * call fetches the preferences manager again. Values are therefore shared with any other code that
 * uses the same keys. Most settings come in pairs, one key for the general coupon list and one for
 * My Coupons, so the two screens keep independent choices. Each getter supplies its own default
 * when nothing has been stored.
 */
package com.taltelin.mobile.digitalcoupons.utils;

import androidx.annotation.NonNull;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;

/**
 * Handles the storage of preference data pertaining to coupons
 *
 */
@Deprecated
public class LegacyCouponPreferences {

    /**
     * Key for the My Coupons flag. isFromMyCoupons reads it with a default of false.
     */
    public static final String PREFERENCE_IS_FROM_MY_COUPONS = "isFromMyCoupons";

    // constants pertaining to coupon preferences
    public static final String PREFERENCE_COUPON_SORT = "couponSort";
    /**
     * A separate key lets the My Coupons sort differ from the general coupon sort.
     */
    public static final String PREFERENCE_MY_COUPON_SORT = "myCouponSort";
    /**
     * Both toggle keys are read with a default of true, so the filter counts as on until it is
     * explicitly saved as off.
     */
    public static final String PREFERENCE_COUPON_CLICKLIST_FILTER_TOGGLE = "couponClickListFilterToggle";
    public static final String PREFERENCE_COUPON_CLICKLIST_FILTER_TOGGLE_FOR_MY_COUPONS = "couponClickListFilterToggleForMyCoupons";
    public static final String PREFERENCE_COUPON_FILTER = "couponFilter";
    public static final String PREFERENCE_COUPON_FILTER_DELIMETER = ";";
    /**
     * Each selected-filters key holds a single string that already contains every chosen category.
     * The caller builds that string.
     */
    public static final String PREFERENCE_MY_COUPON_SELECTED_FILTERS = "myCouponSelectedFilters";
    public static final String PREFERENCE_COUPON_SELECTED_FILTERS = "couponSelectedFilters";

    public static void setFromMyCoupons(
            @NonNull final TaltelinContext taltelinContext,
            final boolean isFromMyCoupons) {
        taltelinContext
                .getPreferencesManager()
                .setBoolean(PREFERENCE_IS_FROM_MY_COUPONS, isFromMyCoupons);
    }

    /**
     * Stores the string exactly as given, with no splitting or validation.
     */
    public static void setPreferenceCouponFilterCategories(
            @NonNull final TaltelinContext taltelinContext,
            @NonNull final String couponCategoriesDelimited) {
        taltelinContext
                .getPreferencesManager()
                .setString(PREFERENCE_COUPON_SELECTED_FILTERS, couponCategoriesDelimited );
    }

    public static void setPreferenceMyCouponsFilterCategories(
            @NonNull final TaltelinContext taltelinContext,
            @NonNull final String couponCategoriesDelimited) {
        taltelinContext
                .getPreferencesManager()
                .setString(PREFERENCE_MY_COUPON_SELECTED_FILTERS, couponCategoriesDelimited );
    }

    public static boolean isFromMyCoupons(
            @NonNull final TaltelinContext taltelinContext) {
        return taltelinContext
                .getPreferencesManager()
                .getBoolean(PREFERENCE_IS_FROM_MY_COUPONS, false);
    }

    /**
     * Defaults to an empty string rather than null, so callers can work with the result without a
     * null check.
     */
    public static String getPreferenceCouponFilterCategories(
            @NonNull final TaltelinContext taltelinContext) {
        return taltelinContext
                .getPreferencesManager()
                .getString(PREFERENCE_COUPON_SELECTED_FILTERS, "");
    }

    public static String getPreferenceMyCouponsFilterCategories(
            @NonNull final TaltelinContext taltelinContext) {
        return taltelinContext
                .getPreferencesManager()
                .getString(PREFERENCE_MY_COUPON_SELECTED_FILTERS, "");
    }

    /**
     * Gets the user selected sorting preference
     */
    public static int getCouponSortPreference(@NonNull TaltelinContext taltelinContext) {
        // Returns 0 when no sort has been saved.
        return taltelinContext.getPreferencesManager().getInteger(PREFERENCE_COUPON_SORT, 0);
    }

    /**
     * Gets the user selected sorting preference for My Coupons
     */
    public static int getCouponSortPreferenceForMyCoupons(@NonNull TaltelinContext taltelinContext) {
        return taltelinContext.getPreferencesManager().getInteger(PREFERENCE_MY_COUPON_SORT, 0);
    }

    /**
     * Gets the query string for the last specified sorting preference
     */
    public static String getCouponSortString(@NonNull TaltelinContext taltelinContext) {
        // Reads the general sort index, not the My Coupons one, and looks it up in
        // Coupon.COUPON_SORT_ORDER_BY. For example, with nothing stored the index is 0, and the
        // entry for 0 is returned. Any stored index must therefore be a key or position that the
        // list can resolve.
        int sortIndex = getCouponSortPreference(taltelinContext);
        return Coupon.COUPON_SORT_ORDER_BY.get(sortIndex);
    }

    /**
     * Sets the sorting preference
     */
    public static void setSortPreference(@NonNull TaltelinContext taltelinContext,
                               int couponSortPreference) {
        // Stores the int without a range check. getCouponSortString relies on this value matching
        // an entry in Coupon.COUPON_SORT_ORDER_BY.
        taltelinContext.getPreferencesManager().setInteger(PREFERENCE_COUPON_SORT, couponSortPreference);
    }

    /**
     * Sets the sorting preference for My Coupons
     */
    public static void setSortPreferenceForMyCoupons(@NonNull TaltelinContext taltelinContext,
                               int couponSortPreference) {
        // Only getCouponSortPreferenceForMyCoupons reads this key, and getCouponSortString never
        // uses it.
        taltelinContext.getPreferencesManager().setInteger(PREFERENCE_MY_COUPON_SORT, couponSortPreference);
    }

    /**
     * Save the state of the clicklist filter toggle
     */
    public static void saveClickListFilterToggle(@NonNull TaltelinContext taltelinContext, boolean enabled) {
        taltelinContext.getPreferencesManager().setBoolean(PREFERENCE_COUPON_CLICKLIST_FILTER_TOGGLE, enabled);
    }

    /**
     * Save the state of the clicklist filter toggle for My Coupons
     */
    public static void saveClickListFilterToggleForMyCoupons(@NonNull TaltelinContext taltelinContext, boolean enabled) {
        taltelinContext.getPreferencesManager().setBoolean(PREFERENCE_COUPON_CLICKLIST_FILTER_TOGGLE_FOR_MY_COUPONS, enabled);
    }

    /**
     * Gets the current state of the clicklist filter toggle
     */
    public static boolean isClickListFilterToggleEnabled(@NonNull TaltelinContext taltelinContext) {
        // Defaults to true, so a user who never touched the toggle sees the filter enabled.
        return taltelinContext.getPreferencesManager().getBoolean(PREFERENCE_COUPON_CLICKLIST_FILTER_TOGGLE, true);
    }

    /**
     * Gets the current state of the clicklist filter toggle for My Coupons
     */
    public static boolean isClickListFilterToggleEnabledForMyCoupons(@NonNull TaltelinContext taltelinContext) {
        return taltelinContext.getPreferencesManager().getBoolean(PREFERENCE_COUPON_CLICKLIST_FILTER_TOGGLE_FOR_MY_COUPONS, true);
    }
}

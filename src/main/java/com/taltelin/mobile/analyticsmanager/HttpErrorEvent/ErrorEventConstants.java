package com.taltelin.mobile.analyticsmanager.HttpErrorEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The service areas that errors are filed under, each with the first path segment of the
 * backend service it stands for (none for the areas that have no service of their own).
 */
public enum ErrorEventConstants {
    BOOTSTRAP("mobile"),
    CART("mobilecart"),
    CHECKOUT("mobilecheckout"),
    COMMUNICATIONS("customer-communication"),
    COUPONS("mobilecoupons"),
    FULFILLMENT("mobilefulfillment"),
    OAUTH("auth"),
    ORDER_HISTORY("mobileorderhistory"),
    PHARMACY("mobilepharmacy"),
    PRODUCT_CATALOG("mobileproduct"),
    PROFILE("mobileprofile"),
    RECIPES("mobilerecipes"),
    REWARDS("mobilerewards"),
    SHOPPING_LIST("mobileshoppinglist"),
    SHOPPING_LIST_OLD("mobilelists"),
    STORE_LOCATOR("mobileatlas"),
    SUBSTITUTIONS("mobilesubstitutions"),
    WEEKLY_ADS("mobileweeklyads"),
    WELLNESS("mobilewellness"),
    NO_SERVICE(null),
    ERROR_DEFAULT(null);

    @Nullable
    private final String path;

    ErrorEventConstants(@Nullable String path) {
        this.path = path;
    }

    /**
     * The area whose service path is {@code path}, ignoring case; ERROR_DEFAULT when none is.
     */
    @NonNull
    public static ErrorEventConstants byPath(@Nullable String path) {
        for (ErrorEventConstants area : values()) {
            if (area.path != null && area.path.equalsIgnoreCase(path)) {
                return area;
            }
        }
        return ERROR_DEFAULT;
    }
}

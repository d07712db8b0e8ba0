package com.taltelin.mobile.storelocator;

import androidx.annotation.Nullable;

/**
 * What the store locator keeps for the whole process: the tab chosen (fuel centers only or all
 * stores), whether convenience stores are included, the department filters, the last search text
 * and results, and the bottom sheet's peek height.
 */
public final class StoreLocatorCache {

    public static boolean fuelLocationsOnly = false;

    public static boolean includeCstores = false;

    @Nullable
    public static StoreLocatorCacheResults lastResults = null;

    public static String currentSearchString = "";

    public static int peekheight = 0;

    @Nullable
    private static String[] departmentFilterCodes = null;

    private StoreLocatorCache() {
    }

    public static void setCurrentSearchString(String searchString) {
        currentSearchString = searchString;
    }

    public static void setPeekHeight(int peekHeight) {
        peekheight = peekHeight;
    }

    /**
     * @return the department codes the stores must have, or null when no filter is set.
     */
    @Nullable
    public static String[] getDepartmentFilterCodes() {
        return departmentFilterCodes;
    }

    public static void setDepartmentFilterCodes(@Nullable String[] codes) {
        departmentFilterCodes = codes;
    }
}

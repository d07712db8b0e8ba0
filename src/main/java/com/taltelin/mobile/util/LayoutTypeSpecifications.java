package com.taltelin.mobile.util;

import android.content.Context;

/**
 * Tells phones from tablets by the screen's smallest width, as the sw600dp resource qualifier
 * does.
 */
public final class LayoutTypeSpecifications {

    private static final int TABLET_SMALLEST_WIDTH_DP = 600;
    private static final String DEVICE_TYPE_PHONE = "phone";
    private static final String DEVICE_TYPE_TABLET = "tablet";

    private LayoutTypeSpecifications() {
    }

    /**
     * True on phones: a smallest width under 600dp.
     */
    public static boolean isThisDeviceSmall(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp < TABLET_SMALLEST_WIDTH_DP;
    }

    /**
     * "phone" or "tablet", the kind of layouts this device is given.
     */
    public static String deviceType(Context context) {
        return isThisDeviceSmall(context) ? DEVICE_TYPE_PHONE : DEVICE_TYPE_TABLET;
    }
}

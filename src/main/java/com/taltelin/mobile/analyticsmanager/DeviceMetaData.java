/*
 * Builds a flat map of app, device, user and A/B-test metadata for analytics payloads. getMetaData
 * reads version data from the build info helper, then fills the map through small static helpers
 * that each pull values from the TaltelinContext or Android APIs. It finishes by adding screen
 * size and the A/B test list. The class keeps no state besides two constants computed at class
 * load.
 */
package com.taltelin.mobile.analyticsmanager;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.abacus.AbacusHelper;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.core.application.BuildInfoComponent;
import com.taltelin.mobile.user.pid.UserPidComponent;
import com.taltelin.mobile.util.LayoutTypeSpecifications;

import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.collections.CollectionsKt;

/**
 * Responsible for collecting metadata about the running device
 */
@Deprecated
public class DeviceMetaData {

    private static final String PLATFORM = "Android";
    /**
     * Computed once at class load from the running OS release; a release string of 13 gives
     * "Android 13".
     */
    private static final String OS_VERSION = String.format("%s %s", PLATFORM, Build.VERSION.RELEASE);

    /**
     * Returns a map of device metadata
     *
     * @param context the taltelin context
     * @param userAgent the user agent string
     * @return the map of metadata values
     */
    public static HashMap<String, Object> getMetaData(
            TaltelinContext context,
            BuildInfoComponent buildInfoHelper,
            String userAgent,
            AbacusHelper abacusHelper) {
        String version = buildInfoHelper.getVersionName();
        int buildNumber = buildInfoHelper.getVersionCode();
        boolean isDebuggable = buildInfoHelper.isDebug();

        HashMap<String, Object> data = new HashMap<>();
        data.put("appID", getAdobeApplicationId(context, version, buildNumber));
        // Strips the "Version " prefix and marks debug builds, so "Version 4.2" in a debuggable
        // build becomes "4.2 dev".
        data.put("appVersion", version.replace("Version ", "") + (isDebuggable ? " dev" : ""));
        data.put("buildVersion", context.getVersion().getUserAgentVersion());
        data.put("bannerName", getBannerName(context));
        data.put("deviceModel", Build.MODEL);
        data.put("deviceType", getDeviceType(context));
        data.put("devicePlatform", PLATFORM);
        data.put("deviceOS", OS_VERSION);
        data.put("mobileCarrierName", getMobileCarrierName(context.getApplicationContext()));
        data.put("pid", context.getComponent(UserPidComponent.class).getPid());
        // Converts the current UTC offset from milliseconds to whole hours with integer division,
        // which truncates toward zero. UTC-5 gives -18000000 / 1000 / 60 / 60 = -5, while UTC+5:30
        // gives 19800000 → 5, dropping the half hour.
        data.put("timezone", (TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000) /60 /60);
        data.put("timestamp", System.currentTimeMillis());
        data.put("source", "mobile");
        data.put("userAgent", userAgent);
        data.put("scenariosSdkVersion", "1.2038.0");
        addDeviceScreenData(context, data);
        addAbacusTests(data, abacusHelper);

        return data;
    }



    /**
     * Gets the Adobe Application ID
     *
     * @param context the taltelin context
     * @param version the version name
     * @param buildNumber the build number
     * @return the adobe application id
     */
    private static String getAdobeApplicationId(TaltelinContext context, String version, int buildNumber) {
        int appLabelResourceId = context.getBanner().getAppLabelResourceId();

        // Formats label, version and build, e.g. label "Shop", version "4.2" and build 57 give
        // "Shop 4.2 (57)"; unlike appVersion, the version is not stripped here.
        return context.getApplicationContext().getString(appLabelResourceId) + " " + version + " (" + buildNumber + ")";
    }

    /**
     * Returns the user's mobile carrier's name
     *
     * @param context the android context
     * @return the carrier name
     */
    @Nullable
    private static String getMobileCarrierName(Context context) {
        String carrierName = null;
        Object service = context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null or non-telephony service fails the instanceof check, leaving the result null.
        if (service instanceof TelephonyManager) {
            TelephonyManager tm = (TelephonyManager) service;
            carrierName = tm.getNetworkOperatorName().toLowerCase();
        }
        return carrierName;
    }

    @NonNull
    static String getBannerName(TaltelinContext context) {
        // Locale.US keeps the lowercased key the same whatever the device's default locale.
        return context.getBanner().getBannerKey().toLowerCase(Locale.US);
    }

    @NonNull
    private static String getDeviceType(TaltelinContext context) {
        Context appContext = context.getApplicationContext();
        // Any device not reported as small is classed as a tablet.
        return LayoutTypeSpecifications.isThisDeviceSmall(appContext) ? "phone" : "tablet";
    }

    private static void addDeviceScreenData(TaltelinContext context, HashMap<String, Object> data) {
        DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        data.put("browserWidth", displayMetrics.widthPixels);
        data.put("browserHeight", displayMetrics.heightPixels);
        // A display of 1080 by 2400 pixels gives "1080x2400".
        data.put("resolution", displayMetrics.widthPixels + "x" + displayMetrics.heightPixels);
    }

    private static void addAbacusTests(HashMap<String, Object> data, AbacusHelper abacusHelper) {
        // Maps each entry from analyticsMetadataV2 to the value of an ABTest built from its
        // origin, id and version. The resulting list is stored in input order under abTest.
        data.put("abTest", CollectionsKt.map(
                abacusHelper.analyticsMetadataV2(),
                abTest ->
                        new AnalyticsObject.ABTest(
                                abTest.getTestOrigin(),
                                abTest.getTestId(),
                                abTest.getTestVersion()
                        ).getValue()
        ));
    }

}

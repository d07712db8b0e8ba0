package com.taltelin.mobile.analytics;

/**
 * Analytical key constants that might be required by many components.
 */
@Deprecated
public class TaltelinMobileAnalyticsKeys {

    /**
     * App identifier (Taltelin, Ruler, Baker's, etc.)
     */
    public static final String APP_ID = "appID";

    /**
     * App version
     */
    public static final String APP_VERSION = "appVersion";

    /**
     * Operating system (iOS or Android)
     */
    public static final String DEVICE_PLATFORM = "devicePlatform";

    /**
     * Generic description of device type. For Tablet should be:
     * <i>"tablet"</i>, for Smartphone, <i>"phone"</i>
     */
    public static final String DEVICE_TYPE = "deviceType";

    /**
     * OS version
     */
    public static final String DEVICE_OS = "deviceOS";

    /**
     * Unique guid for the device.
     */
    public static final String GUID = "guid";

    /**
     * Source of the tracked event
     */
    public static final String SOURCE = "source";

    /**
     * Time when the user starts to view an app or web site
     */
    public static final String TIMESTAMP = "timestamp";

    /**
     * Screen resolution captured from the mobile device, like 1280x960
     */
    public static final String RESOLUTION = "resolution";

    /**
     * Time zone captured from Device
     */
    public static final String TIMEZONE = "timezone";

    /**
     * Browser width captured from the mobile device.
     */
    public static final String BROWSER_WIDTH = "browserWidth";

    /**
     * Browser height captured from the mobile device.
     */
    public static final String BROWSER_HEIGHT = "browserHeight";

    /**
     * Channel through which the user accesses, like Web or Mobile.
     */
    public static final String MODALITY = "modality";

    /**
     * pid: user identifier
     */
    public static final String PID = "pid";

    /**
     * Login state of the user
     */
    public static final String LOGIN_STATE = "loginState";

    /**
     * abTest: Key name for AB Test
     */
    public static final String AB_TEST = "abTest";

    /**
     * buildVersion: build version
     */
    public static final String BUILD_VERSION = "buildVersion";

    /**
     * User agent info
     */
    public static final String USER_AGENT = "userAgent";

    /**
     * mobileCarrierName: carrier name of the device
     */
    public static final String MOBILE_CARRIER_NAME = "mobileCarrierName";

    /**
     * deviceModel: device model or version of the device
     */
    public static final String DEVICE_MODEL = "deviceModel";

    /**
     * allowLocation: whether the user has enabled location for the app
     */
    public static final String ALLOW_LOCATION = "allowLocation";

    /**
     * mobile: defines that this application belongs to which modality
     */
    public static final String MOBILE = "mobile";

    /**
     * FormFactor values both for tablet and phone
     */
    public static final String FORM_FACTOR_LARGE = "tablet";
    /**
     * Paired with FORM_FACTOR_LARGE. "tablet" and "phone" are the two values the DEVICE_TYPE key
     * documents, so editing either string changes what is recorded for that key.
     */
    public static final String FORM_FACTOR_SMALL = "phone";

    /**
     * Whether Scan, Bag, Go is active
     */
    public static final String IS_SBG_ACTIVE = "scanBagGo";

    /**
     * Division ID
     */
    public static final String DIVISION_ID = "divisionID";

    /**
     * Banner code to identify the Banner
     */
    public static final String BANNER_NAME = "bannerName";

    /**
     * Tracking key for storeCode
     */
    public static final String STORE_CODE = "StoreCode";

    /**
     * Store code to identify the store
     */
    public static final String PREFERRED_STORE = "preferredStore";

    /**
     * Tracking key for in store mode
     */
    public static final String IN_STORE_MODE = "inStoreMode";

    /**
     * Tracking key for scenario SDK Version
     */
    public static final String SCENARIOS_SDK_VERSION = "scenariosSdkVersion";
}

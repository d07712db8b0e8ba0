/*
 * Holds the FeatureToggle enum, which pairs each toggle with the key it has in the service
 * selector and with its FeatureType, either a BOOLEAN switch or a VALUE.
 */
package com.taltelin.mobile

import com.taltelin.mobile.mobileserviceselector.client.dto.ConfigurationFeature.FeatureType

/**
 * The developer feature toggles, set in the service selector app; all are off unless set there.
 */
object FeatureSet {

    /**
     * featureToggleKey is separate from the constant's name, so renaming a constant leaves the key
     * unchanged.
     */
    enum class FeatureToggle(val featureToggleKey: String, val featureType: FeatureType) {
        FEATURE_TOGGLE_CASH_OUT_NEW_FLOW("cashOutNewFlow", FeatureType.BOOLEAN),
        FEATURE_TOGGLE_CATEGORY_SORT_AND_FILTER("categorySortAndFilter", FeatureType.BOOLEAN),
        /**
         * FeatureType.VALUE marks toggles that carry a value instead of an on/off state; three are
         * declared: deepLinkTestUrl, instacartTipRate and mockAlternateResponseCode.
         */
        FEATURE_TOGGLE_DEEP_LINK_TEST_URL("deepLinkTestUrl", FeatureType.VALUE),
        FEATURE_TOGGLE_ENABLE_PHARMACY_DEVELOPMENT_MODE("enablePharmacyDevelopmentMode", FeatureType.BOOLEAN),
        FEATURE_TOGGLE_ESBG_OV_FORCED("esbgOvForced", FeatureType.BOOLEAN),
        FEATURE_TOGGLE_FORCE_ENHANCED_SCAN_BAG_GO("forceEnhancedScanBagGo", FeatureType.BOOLEAN),
        FEATURE_TOGGLE_GOOGLE_PAY("googlePay", FeatureType.BOOLEAN),
        FEATURE_TOGGLE_INSTACART_TIP_RATE("instacartTipRate", FeatureType.VALUE),
        FEATURE_TOGGLE_MOCK_ALTERNATE_RESPONSE_CODE("mockAlternateResponseCode", FeatureType.VALUE),
        FEATURE_TOGGLE_MOCK_SERVICE_CALLS("mockServiceCalls", FeatureType.BOOLEAN),
        FEATURE_TOGGLE_PRODUCT_ROOM_MIGRATION("productRoomMigration", FeatureType.BOOLEAN),
        FEATURE_TOGGLE_SHOW_GOOGLE_PAY("showGooglePay", FeatureType.BOOLEAN),
        FEATURE_TOGGLE_STORE_MODE_V3("storeModeV3", FeatureType.BOOLEAN),
        FEATURE_TOGGLE_UPDATE_LOYALTY_FAILURE("updateLoyaltyFailure", FeatureType.BOOLEAN)
    }
}

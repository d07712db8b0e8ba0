/*
 * Models one feature of a bootstrap response, and the set of features the app knows about. The
 * wrapper is Parcelable through @Parcelize, so whole responses that hold lists of wrappers can
 * travel in bundles. Its value defaults to null for features that carry none. Each enum constant
 * pairs the service's key string with a FeatureType. Overriding bootstrapKey lets every constant
 * be used wherever ConfigurationComponent expects a BootstrapKey.
 */
package com.taltelin.mobile.bootstrap.domain

import android.os.Parcelable
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.mobileserviceselector.client.dto.ConfigurationFeature.FeatureType
import kotlinx.android.parcel.Parcelize

/**
 * One bootstrap feature of the store's feature set, as the bootstrap service sends it: its key,
 * whether it is on, and for value features its value.
 */
@Parcelize
data class BootstrapFeatureWrapper(
    val key: String,
    val enabled: Boolean,
    val value: String? = null
) : Parcelable {

    /**
     * The bootstrap features the app reads, by the key the bootstrap service uses. A VALUE feature
     * also carries a value (a message, a delay, a variant, a JSON object).
     */
    enum class BootstrapFeature(
        override val bootstrapKey: String,
        val bootstrapType: FeatureType
    ) : ConfigurationComponent.BootstrapKey {
        ABACUS_HTTP_HEADER("abacusHttpHeader", FeatureType.BOOLEAN),
        ABT("abt", FeatureType.BOOLEAN),
        ADDRESS_BOOK_V2("addressBookV2", FeatureType.BOOLEAN),
        /**
         * This name, like PHARMACY_FEATURE_ID and YELLOW_TAG_FEATURE_ID, ends in FEATURE_ID while
         * its key does not (aisleLocations, pharmacy, yellowTag), so search by the key string
         * rather than the constant name.
         */
        AISLE_LOCATIONS_FEATURE_ID("aisleLocations", FeatureType.BOOLEAN),
        BANNER_CREDIT_CARD_LINK("bannerCreditCardLink", FeatureType.VALUE),
        CHECKOUT_ALERT("checkoutAlert", FeatureType.VALUE),
        COVID_19_FAQ("covid19Faq", FeatureType.VALUE),
        CUSTOMER_SERVICE_SUCCESS_MSG("customerServiceSuccessMsg", FeatureType.VALUE),
        DEFAULT_MODALITY_STORE("defaultModalityStore", FeatureType.VALUE),
        DELIVERY("delivery", FeatureType.BOOLEAN),
        DEPARTMENT_FILTERS_AB_TEST("departmentFiltersAbTest", FeatureType.VALUE),
        DUMP_LOG("dumpLog", FeatureType.BOOLEAN),
        /**
         * This is a separate key from predictiveSearchTimeDelay and from the BOOLEAN
         * empathyPredictiveSearch; the delay comes as text in the wrapper's value, and no unit is
         * fixed here.
         */
        EMPATHY_PREDICTIVE_SEARCH_TIME_DELAY("empathyPredictiveSearchTimeDelay", FeatureType.VALUE),
        FINGERPRINT_SIGN_IN("fingerprintSignIn", FeatureType.BOOLEAN),
        FORGETTING_SOMETHING("forgettingSomething", FeatureType.BOOLEAN),
        FREE_PICKUP("freePickup", FeatureType.VALUE),
        GOOGLE_SIGN_IN_V2("googleSignInV2", FeatureType.BOOLEAN),
        HOME_ALERT_MESSAGE_V2("homeAlertMessageV2", FeatureType.VALUE),
        INSTORE_ALERT_MESSAGE("instoreAlertMessage", FeatureType.VALUE),
        IN_STORE_RESERVATIONS("inStoreReservations", FeatureType.BOOLEAN),
        KPF_PREPAID_DEBIT_CARD("kpfPrepaidDebitCard", FeatureType.VALUE),
        /**
         * nativeForgotPassword and nativeForgotPasswordSms are separate flags, each with its own
         * key.
         */
        NATIVE_FORGOT_PASSWORD("nativeForgotPassword", FeatureType.BOOLEAN),
        NATIVE_FORGOT_PASSWORD_SMS("nativeForgotPasswordSms", FeatureType.BOOLEAN),
        OAUTH_ENABLED("oauthEnabled", FeatureType.BOOLEAN),
        PHARMACY_FEATURE_ID("pharmacy", FeatureType.BOOLEAN),
        PHARMACY_RX_TRACKER_V2("pharmacyRxTrackerV2", FeatureType.BOOLEAN),
        PICKUP("pickup", FeatureType.BOOLEAN),
        PICKUP_TIME_SLOT_RESERVATION("pickupTimeSlotReservation", FeatureType.BOOLEAN),
        PREDICTIVE_SEARCH_TIME_DELAY("predictiveSearchTimeDelay", FeatureType.VALUE),
        RECENT_ITEMS("recentItems", FeatureType.BOOLEAN),
        SBG_ON_BOARDING_VIDEO_URL("sbgOnBoardingVideoUrl", FeatureType.VALUE),
        SCANBAGGO_SINGLESIGNON("scanbaggoSinglesignon", FeatureType.BOOLEAN),
        SCAN_BAG_GO_AUDIT("scanBagGoAudit", FeatureType.BOOLEAN),
        SCAN_BAG_GO_MOBILE_PAY("scanBagGoMobilePay", FeatureType.BOOLEAN),
        SCAN_BAG_GO_VALIDATE_QTY_SCAN("scanBagGoValidateQtyScan", FeatureType.BOOLEAN),
        SHIP_TO_HOME_CURATED_LIST("shipToHomeCuratedList", FeatureType.VALUE),
        SHOP_AT_WALGREENS_V2("shopAtWalgreensV2", FeatureType.VALUE),
        SUBSTITUTIONS("substitutions", FeatureType.BOOLEAN),
        TALTELIN_PAY("taltelinPay", FeatureType.BOOLEAN),
        TIME_SLOT_MESSAGE("timeSlotMessage", FeatureType.VALUE),
        YELLOW_TAG_FEATURE_ID("yellowTag", FeatureType.BOOLEAN),
        /**
         * From here to the end the entries fall outside the alphabetical order kept above, so
         * don't rely on sorting when adding or finding one; moving entries changes their ordinal
         * and their place in values().
         */
        ABTest_Empathy_Deep_Search("abtestEmpathyDeepSearch", FeatureType.VALUE),
        COUPONS_BROWSE("couponsBrowse", FeatureType.BOOLEAN),
        EMPATHY_PREDICTIVE_SEARCH("empathyPredictiveSearch", FeatureType.BOOLEAN),
        SEARCH_SORT_AND_FILTER_REVAMP("searchSortAndFilterRevamp", FeatureType.BOOLEAN),
        SHOPPING_LIST_A_LAYER("shoppingListALayer", FeatureType.BOOLEAN),
        SHOPPING_LIST_GCP_MIGRATION("shoppingListGcpMigration", FeatureType.BOOLEAN);
    }
}

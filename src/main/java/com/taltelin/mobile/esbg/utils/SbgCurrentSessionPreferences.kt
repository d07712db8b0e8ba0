/*
 * Keeps Scan Bag Go state in TaltelinPreferencesManager: long-lived onboarding and terms flags,
 * per-session configuration, the shopping session id, store and audit cache, and a JSON-encoded
 * payment confirmation. Enums are written with toString and read back through byValue, and objects
 * go through JsonHelper. Two clearing methods remove overlapping key sets.
 * createNewShoppingSession runs one of them before writing a fresh UUID. Whether to audit depends
 * on the SCAN_BAG_GO_AUDIT bootstrap feature and the cached EsbgAudit.
 */
package com.taltelin.mobile.esbg.utils

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.esbg.model.data.SbgCurrentSessionConfirmInfoModel
import com.taltelin.mobile.store.domain.EsbgAudit
import com.taltelin.mobile.store.domain.EsbgConfiguration
import com.taltelin.mobile.store.domain.EsbgVersion
import com.taltelin.mobile.store.domain.ScaleType
import com.taltelin.mobile.util.json.JsonHelper
import com.taltelin.mobile.util.time.DateTimeUtil
import java.util.UUID
import javax.inject.Inject

/**
 * This class is responsible for maintaining Scan Bag Go Session related info
 */
class SbgCurrentSessionPreferences @Inject constructor(
    private val preferencesManager: TaltelinPreferencesManager,
    private val configurationComponent: ConfigurationComponent
) {

    /**
     * Neither clearing method removes the onboarding and terms flags.
     * clearCurrentSessionConfirmation removes the payment and current-session keys, and
     * clearSBGShoppingSessionData removes the shopping-session keys. Both remove the store and
     * lite-warning confirmations.
     */
    companion object {
        // User preference keys for Scan Bag Go
        const val PREFERENCE_IN_STORE_SBG_ON_BOARDING_SHOWN_STATUS =
            "instore_sbg_on_boarding_shown_key"
        const val PREFERENCE_CURRENT_SBG_SESSION_PAID_CONFIRM_KEY =
            "current_sbg_session_paid_confirm_key"
        const val PREFERENCE_IN_STORE_SBG_PAYMENT_CONFIRMED_STATE =
            "instore_sbg_payment_confirm_state"
        const val PREFERENCE_SCAN_BAG_GO_TERMS_AND_CONDITIONS_STATE =
            "sbg_terms_and_conditions_state"

        // User preference keys for current session
        const val CURRENT_SESSION_VERSION = "sbg_current_session_version"
        const val CURRENT_SESSION_ASS_APP_AVAILABLE = "sbg_current_session_ass_app_available"
        const val CURRENT_SESSION_DEDICATED_LANE = "sbg_current_session_dedicated_lane"
        const val CURRENT_SESSION_SCALE_TYPE = "sbg_current_session_scale_type"
        const val CURRENT_SESSION_CONFIRMED_STORE = "sbg_current_session_confirmed_store"
        const val CURRENT_SESSION_CONFIRMED_LITE_WARNING = "sbg_current_session_confirmed_lite_warning"

        // User preference keys for current shopping session
        const val CURRENT_SESSION_AUDIT_CACHE_KEY = "SBG_AUDIT_CACHE"
        const val CURRENT_SESSION_ID_KEY = "esbg_session_id"
        const val CURRENT_SESSION_STORE = "esbg_session_store"

        /**
         * Fallback for the session id and store getters when their key is missing, so callers
         * always get a non-null String.
         */
        private const val EMPTY_STRING = ""
        // One Hour in millisecond
        const val ONE_HOUR_IN_MILLISECONDS = 60 * 60 * 1000
    }

    fun setOnBoardingModalShown(isShown: Boolean) {
        preferencesManager.setBoolean(PREFERENCE_IN_STORE_SBG_ON_BOARDING_SHOWN_STATUS, isShown)
    }

    fun isOnBoardingModalShown(): Boolean = preferencesManager.getBoolean(PREFERENCE_IN_STORE_SBG_ON_BOARDING_SHOWN_STATUS, false)

    fun isRecentPaymentSummaryAvailable(): Boolean {
        return isRecentPaymentSummaryWithInTimeLine()
    }

    fun getHasStoreBeenConfirmed(): Boolean = preferencesManager.getBoolean(CURRENT_SESSION_CONFIRMED_STORE, false)

    fun setHasStoreBeenConfirmed(isShown: Boolean) {
        preferencesManager.setBoolean(CURRENT_SESSION_CONFIRMED_STORE, isShown)
    }

    fun getShoppingSessionId(): String = preferencesManager.getString(CURRENT_SESSION_ID_KEY, EMPTY_STRING)

    /**
     * Tests whether the key is present, not its value, so it can tell a missing id apart from one
     * that is stored.
     */
    fun doesShoppingSessionIdExist(): Boolean = doesKeyExist(CURRENT_SESSION_ID_KEY)

    /**
     * Clears the old id, store, audit cache and store and lite-warning confirmations before the
     * new UUID is written. With a null storeId the store key stays removed, and the getter falls
     * back to its default.
     */
    fun createNewShoppingSession(storeId: String?) {
        clearSBGShoppingSessionData()
        val newSessionID = UUID.randomUUID().toString()
        preferencesManager.setString(CURRENT_SESSION_ID_KEY, newSessionID)
        storeId?.let { setCurrentShoppingSessionStore(it) }
    }

    fun getCurrentShoppingSessionStore(): String = preferencesManager.getString(CURRENT_SESSION_STORE, EMPTY_STRING)

    fun setCurrentShoppingSessionStore(storeId: String) {
        preferencesManager.setString(CURRENT_SESSION_STORE, storeId)
    }

    fun getHasLiteMessageBeenConfirmed(): Boolean {
        return preferencesManager.getBoolean(CURRENT_SESSION_CONFIRMED_LITE_WARNING, false)
    }

    fun setHasLiteMessageBeenConfirmed(isShown: Boolean) {
        preferencesManager.setBoolean(CURRENT_SESSION_CONFIRMED_LITE_WARNING, isShown)
    }

    fun isTermsAndConditionsShown(): Boolean = preferencesManager.getBoolean(PREFERENCE_SCAN_BAG_GO_TERMS_AND_CONDITIONS_STATE, false)

    fun setTermsAndConditionsShown(isShown: Boolean) {
        preferencesManager.setBoolean(PREFERENCE_SCAN_BAG_GO_TERMS_AND_CONDITIONS_STATE, isShown)
    }
    fun getCurrentSessionVersion(): EsbgVersion {
        // A missing key defaults to the text of EsbgVersion.NONE, which is the same string
        // setCurrentSessionVersion writes for NONE.
        return preferencesManager.getString(CURRENT_SESSION_VERSION, EsbgVersion.NONE.toString()).let { EsbgVersion.byValue(it) }
    }

    fun setCurrentSessionVersion(esbgVersion: EsbgVersion) {
        preferencesManager.setString(CURRENT_SESSION_VERSION, esbgVersion.toString())
    }

    fun getCurrentSessionScaleType(): ScaleType {
        // Same round trip as the version: toString on write, byValue on read, and NONE's text when
        // the key is unset.
        return preferencesManager.getString(CURRENT_SESSION_SCALE_TYPE, ScaleType.NONE.toString()).let { ScaleType.byValue(it) }
    }

    fun setCurrentSessionScaleType(scaleType: ScaleType) {
        preferencesManager.setString(CURRENT_SESSION_SCALE_TYPE, scaleType.toString())
    }

    fun setCurrentSessionAssociateApp(available: Boolean) {
        preferencesManager.setBoolean(CURRENT_SESSION_ASS_APP_AVAILABLE, available)
    }

    fun getCurrentSessionAssociateApp(): Boolean {
        return preferencesManager.getBoolean(CURRENT_SESSION_ASS_APP_AVAILABLE, false)
    }

    fun setCurrentSessionDedicatedLane(available: Boolean) {
        preferencesManager.setBoolean(CURRENT_SESSION_DEDICATED_LANE, available)
    }

    fun getCurrentSessionDedicatedLane(): Boolean {
        return preferencesManager.getBoolean(CURRENT_SESSION_DEDICATED_LANE, false)
    }

    /**
     * Both a session id and an audit cache must be stored. createNewShoppingSession removes the
     * audit cache, so an audit saved before the session was created reads as absent.
     */
    fun isAnAuditCheckAppliedForTheCurrentSession(): Boolean {
        return (
            doesKeyExist(CURRENT_SESSION_ID_KEY) &&
                doesKeyExist(
                    CURRENT_SESSION_AUDIT_CACHE_KEY
                )
            )
    }

    fun setAuditCheck(audit: EsbgAudit) {
        preferencesManager.setString(CURRENT_SESSION_AUDIT_CACHE_KEY, JsonHelper.encode(audit))
    }

    /**
     * True only when the feature is enabled, the cache exists and the parsed ovRequired is true.
     * Because of short-circuiting, the cache is parsed only after both checks pass, and the
     * session id is never consulted.
     */
    fun shouldAuditSession(): Boolean {
        val bootstrapFeatureEnabled = configurationComponent.isBootstrapFeatureEnabled(
            BootstrapFeatureWrapper.BootstrapFeature.SCAN_BAG_GO_AUDIT
        )
        val auditCacheExists = doesKeyExist(CURRENT_SESSION_AUDIT_CACHE_KEY)
        return (
            bootstrapFeatureEnabled && auditCacheExists && try {
                JsonHelper.parse(
                    preferencesManager.getString(CURRENT_SESSION_AUDIT_CACHE_KEY),
                    EsbgAudit::class.java
                )?.ovRequired ?: false
            } catch (e: Exception) {
                // A cached value that fails to parse counts as no audit instead of throwing to the
                // caller.
                false
            }
            )
    }

    /**
     * Example: a confirmation saved at time T and checked at T plus 59 minutes gives 3,540,000 ms,
     * which is below 3,600,000, so the result is true. At exactly one hour the strict less-than
     * gives false. With no stored confirmation the result is false.
     */
    private fun isRecentPaymentSummaryWithInTimeLine(): Boolean {
        val currentInfo = getCurrentSessionConfirmation()
        return currentInfo?.let {
            val currentTime = DateTimeUtil.getCurrentTimeInMillis()
            (currentTime - currentInfo.sbgConfirmationTime) < ONE_HOUR_IN_MILLISECONDS
        } ?: false
    }

    fun saveCurrentSessionConfirmation(currentInformation: SbgCurrentSessionConfirmInfoModel) {
        val value = JsonHelper.encode(currentInformation)
        preferencesManager.setString(PREFERENCE_CURRENT_SBG_SESSION_PAID_CONFIRM_KEY, value)
    }

    /**
     * Reads the key with no default and returns the nullable parse result, which the one-hour
     * check treats as no recent payment.
     */
    fun getCurrentSessionConfirmation(): SbgCurrentSessionConfirmInfoModel? {
        return JsonHelper.parse(
            preferencesManager.getString(PREFERENCE_CURRENT_SBG_SESSION_PAID_CONFIRM_KEY),
            SbgCurrentSessionConfirmInfoModel::class.java
        )
    }

    /**
     * Splits one EsbgConfiguration into four keys. After clearCurrentSessionConfirmation removes
     * them, their getters return false or NONE again.
     */
    fun setCurrentSessionConfigurations(esbgConfiguration: EsbgConfiguration) {
        setCurrentSessionAssociateApp(esbgConfiguration.associateAppAvailable)
        setCurrentSessionDedicatedLane(esbgConfiguration.hasDedicatedLane)
        setCurrentSessionVersion(esbgConfiguration.esbgVersion)
        setCurrentSessionScaleType(esbgConfiguration.weightScaleType)
    }

    /**
     * Leaves the session id, store and audit cache in place, so the shopping session itself
     * survives this call.
     */
    fun clearCurrentSessionConfirmation() {
        removePreferences(
            PREFERENCE_CURRENT_SBG_SESSION_PAID_CONFIRM_KEY,
            PREFERENCE_IN_STORE_SBG_PAYMENT_CONFIRMED_STATE,
            CURRENT_SESSION_VERSION,
            CURRENT_SESSION_ASS_APP_AVAILABLE,
            CURRENT_SESSION_SCALE_TYPE,
            CURRENT_SESSION_DEDICATED_LANE,
            CURRENT_SESSION_CONFIRMED_STORE,
            CURRENT_SESSION_CONFIRMED_LITE_WARNING
        )
    }

    private fun removePreferences(vararg keys: String) {
        keys.forEach { key -> preferencesManager.remove(key) }
    }

    /**
     * Leaves the configuration keys and the payment confirmation in place.
     * createNewShoppingSession calls this to reset before it issues a new id.
     */
    fun clearSBGShoppingSessionData() {
        removePreferences(
            CURRENT_SESSION_STORE,
            CURRENT_SESSION_ID_KEY,
            CURRENT_SESSION_AUDIT_CACHE_KEY,
            CURRENT_SESSION_CONFIRMED_LITE_WARNING,
            CURRENT_SESSION_CONFIRMED_STORE
        )
    }

    private fun doesKeyExist(key: String) = preferencesManager.exists(key)
}

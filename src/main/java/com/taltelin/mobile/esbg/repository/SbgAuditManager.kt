package com.taltelin.mobile.esbg.repository

import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.esbg.utils.SbgCurrentSessionPreferences
import com.taltelin.mobile.store.domain.EsbgAuditRequest
import com.taltelin.mobile.store.service.ws.StoreLocatorService
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Manages communication with the Audit service and a BootstrapFeature flag.
 *
 * @param storeLocatorService - the API communication dependency.
 * @param sbgPreferences - the SBG Preferences or cache operations dependency.
 * @param configurationComponent - the feature flag and toggle dependency.
 */
class SbgAuditManager @Inject constructor(
    private val storeLocatorService: StoreLocatorService,
    private val sbgPreferences: SbgCurrentSessionPreferences,
    private val configurationComponent: ConfigurationComponent
) {

    /**
     * Checks the Bootstrap Feature flag and if not already applied, checks if the current session
     * qualifies for the audit bag check.
     */
    suspend fun checkIfSessionQualifiesForAudit() {
        // The service is called only when the flag is on and no audit check has been applied yet
        // this session.
        if (configurationComponent.isBootstrapFeatureEnabled(
                BootstrapFeatureWrapper.BootstrapFeature.SCAN_BAG_GO_AUDIT
            ) && !sbgPreferences.isAnAuditCheckAppliedForTheCurrentSession()) {
            sbgPreferences.getShoppingSessionId().run {
                // An empty session id means no session to audit, so no request is sent.
                if (isNotEmpty()) {
                    getAuditCheckFromService(this)
                }
            }
        }
    }

    /**
     * Constructs and executes an API call to ESBG Audit service. If the response was successful,
     * stores the response body in the session preferences.
     *
     * @param sessionId - Shopping Session ID for which to determine the SBG Audit bag check
     * qualification status.
     */
    internal suspend fun getAuditCheckFromService(sessionId: String) =
        withContext(Dispatchers.IO) {
            // Any exception, network or parsing, is swallowed, so the stored audit check stays as
            // it was and the caller sees no error.
            try {
                with(
                    storeLocatorService.esbgAudit(
                        EsbgAuditRequest(sessionId),
                        checkForOvOverride()
                    ).execute()
                ) {
                    // A non-successful response leaves the stored audit check untouched; on
                    // success the body is stored as returned, null included.
                    if (isSuccessful) body()?.let { sbgPreferences.setAuditCheck(it) }
                }
            } catch (e: Exception) {
                // failures are ignored
            }
        }

    /**
     * May return null; passed straight through as the second argument of the audit request.
     */
    private fun checkForOvOverride(): String? {
        return configurationComponent.getFeatureToggleValue(
            FeatureSet.FeatureToggle.FEATURE_TOGGLE_ESBG_OV_FORCED
        )
    }
}

/*
 * Fetches bootstrap features for the current banner and an optional store, wraps the outcome in a
 * BootstrapResult, and on success writes the body into a caller-supplied feature cache. The
 * suspend call runs on the IO dispatcher, and a future-returning wrapper starts it in GlobalScope
 * so callers that block can wait with get(). HTTP errors and caught exceptions both become a
 * result carrying an ApplicationException rather than propagating. Before caching, a configuration
 * toggle can insert an enabled pharmacy feature into the response.
 */
package com.taltelin.mobile.bootstrap

import android.content.Context
import com.google.common.util.concurrent.ListenableFuture
import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.R
import com.taltelin.mobile.appshortcuts.util.AppShortcutUtil
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.cache.BootstrapFeatureCache
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.http.ErrorConverter
import com.taltelin.mobile.store.model.StoreId
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.app.ErrorResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.guava.future

class BootstrapServiceRepository @Inject constructor(
    private val api: BootstrapService,
    private val errorConverter: ErrorConverter,
    private val appContext: Context,
    private val taltelinContext: TaltelinContext,
    private val taltelinBanner: TaltelinBanner,
    private val configClient: ConfigurationClient
) {

    suspend fun getBootstrapResponse(
        cache: BootstrapFeatureCache,
        storeId: StoreId?
    ) = withContext(Dispatchers.IO) {
        // The cache write happens inside this try, so an exception while saving also turns into an
        // error result instead of escaping.
        try {
            val response = api.getBootstrapFeaturesForStore(taltelinBanner.getBannerKey(), storeId?.division, storeId?.store)
            if (response.isSuccessful) {
                val value = response.body()
                // The cache is written only after a successful response; a null body yields a
                // result with a null value and leaves the cache untouched.
                return@withContext BootstrapResult(value = value).also { result ->
                    // cache result and return
                    saveBootstrapResponse(cache, result.value, storeId)
                }
            } else {
                val errorResponse: ErrorResponse? = errorConverter.errorAs(ErrorResponse::class.java, response.errorBody())
                // Uses the server's detail message when the error body parses into an
                // ErrorResponse, otherwise a generic string resource.
                val msg: String = errorResponse?.getDetailMessage() ?: appContext.resources.getString(R.string.http_response_error)
                return@withContext BootstrapResult(exception = ApplicationException(msg))
            }
        } catch (e: Exception) {
            // The raw exception message becomes the display text; the generic string is only the
            // fallback when that message is null.
            val errorMessage = e.message ?: appContext.getResources().getString(R.string.http_response_error)
            return@withContext BootstrapResult(
                exception = ApplicationException(
                    message = "Bootstrap call failed",
                    throwable = e,
                    messageToDisplay = errorMessage
                )
            )
        }
    }

    /**
     * Returns at once; the future completes when the coroutine finishes, and cancelling the future
     * cancels the fetch.
     */
    fun getLegacyBootstrapResponse(
        cache: BootstrapFeatureCache,
        storeId: StoreId?
    ): ListenableFuture<BootstrapResult> =
        GlobalScope.future{ getBootstrapResponse(cache, storeId) }

    private fun saveBootstrapResponse(
        cache: BootstrapFeatureCache,
        response: BootstrapFeaturesResponse?,
        storeId: StoreId?
    ) {
        if (response != null) {
            // In pharmacy development mode the pharmacy feature is forced into the bootstrap features.
            if (
                    configClient.isFeatureToggleEnabled(
                        FeatureSet.FeatureToggle.FEATURE_TOGGLE_ENABLE_PHARMACY_DEVELOPMENT_MODE
                    )
            ) {
                addPharmacyFeature(response)
            }
            cache.setCacheData(taltelinContext, response, storeId)
            AppShortcutUtil.updateShortcutsOnBootStrap(taltelinContext)
        }
    }

    private fun addPharmacyFeature(bootstrapResponse: BootstrapFeaturesResponse?) {
        // We want to force the pharmacy feature to be in the feature set of the bootstrap.
        val pharmacyFeature = BootstrapFeatureWrapper(
            BootstrapFeatureWrapper.BootstrapFeature.PHARMACY_FEATURE_ID.bootstrapKey,
            true // force enabled.
            )
        if (bootstrapResponse != null) {
            val features = bootstrapResponse.features
            // Skips insertion when an equal wrapper is already present, so repeated saves do not
            // add a second pharmacy entry; index 0 puts it first.
            if (features != null && !features.contains(pharmacyFeature)) {
                features.add(0, pharmacyFeature)
            }
        }
    }
}

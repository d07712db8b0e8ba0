package com.taltelin.mobile.bootstrap

import android.content.Context
import android.os.Bundle
import android.os.Message
import androidx.annotation.WorkerThread
import com.taltelin.bedrock.telemetry.Telemetry
import com.taltelin.bedrock.telemetry.v
import com.taltelin.mobile.cache.BootstrapFeatureCache
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.TaltelinContextProvider
import com.taltelin.mobile.service.ServiceEvent
import com.taltelin.mobile.store.model.StoreId
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.util.BootstrapNotifier
import javax.inject.Inject

/**
 * This class allows us to refresh the bootstrap cache with the preferred store location.
 *
 */
class BootstrapRefresh @Inject constructor(
    private val context: Context,
    private val bootstrapRepository: BootstrapServiceRepository,
    private val bootstrapNotifier: BootstrapNotifier,
    private val userManagerComponent: TaltelinUserManagerComponent
) {

    /**
     * The cast runs on every access and throws ClassCastException if the injected Context does not
     * implement TaltelinContextProvider.
     */
    private val taltelinContext: TaltelinContext
        get() =  (context as TaltelinContextProvider).taltelinContext

    enum class RefreshAction {
        ACTION_APP_BOOTSTRAP,
    }

    /**
     * Fetches the bootstrap features for a specific store location.
     *
     * @param action   - the action to be performed
     * @param storeId    - a store id to refresh the bootstrap cache for; null for the banner's own features
     * @param useCache - if true and the in memory bootstrap cache is valid, the cache is used.
     * If false or the cache is invalid it will fetch the data from the server
     * and update the existing cache.
     */
    @WorkerThread
    fun refreshBootstrapFeatures(action: RefreshAction, storeId: StoreId?, useCache: Boolean) {
        // Any other action does nothing: no event is posted and the notifier is not called.
        if (action == RefreshAction.ACTION_APP_BOOTSTRAP) {
            Telemetry.v(
                BootstrapRefresh::class.java.simpleName,
                "BootstrapRefresh use cache: $useCache"
            )
            val message = Message.obtain()
            val data = Bundle()
            // get() blocks until the network call completes, so this must stay off the main
            // thread. Failures thrown by get() are caught below.
            try {
                val bootstrapCacheInstance = BootstrapFeatureCache.getInstance()
                // check if we should use the cache or not
                if (useCache && bootstrapCacheInstance.isCacheValid(taltelinContext, storeId)) {
                    // use cache
                    data.putParcelable(
                        "EXTRA_BUNDLE_BOOTSTRAP_CACHE_KEY",
                        bootstrapCacheInstance
                    )
                } else {
                    // do not use cache
                    val result = bootstrapRepository.getLegacyBootstrapResponse(bootstrapCacheInstance, storeId).get()
                    if (result.exception != null) {
                        Telemetry.v(
                            javaClass.simpleName,
                            "BootstrapRefresh returned an error: " + result.exception!!.message
                        )
                        // On failure the bundle holds only "ERROR" and no cache entry. Listeners
                        // tell the two outcomes apart by which key is present.
                        data.putString("ERROR", result.exception!!.messageToDisplay)
                    } else {
                        data.putParcelable(
                            "EXTRA_BUNDLE_BOOTSTRAP_CACHE_KEY",
                            bootstrapCacheInstance
                        )
                    }
                }
            } catch (e: Exception) {
                Telemetry.v(
                    BootstrapRefresh::class.java.simpleName,
                    "BootstrapRefresh returned an error: " + e.message
                )
                // e.message can be null, so "ERROR" may be stored with a null value.
                data.putString("ERROR", e.message)
            }
            // The Message only carries the Bundle and is never sent through a Handler.
            message.data = data
            // This runs on both the success and the error path, so listeners always receive
            // exactly one event per refresh.
            sendServiceEventEvent(message)
        }
    }

    private fun sendServiceEventEvent(message: Message) {
        // The response type is Success in every case. Failure is signalled only by the "ERROR" key
        // in the data.
        val event: ServiceEvent = BootstrapFeaturesServiceEvent(ServiceEvent.ServiceResponseType.Success)
        event.data = message.data
        event.post()
        Telemetry.v(
            BootstrapRefresh::class.java.simpleName,
            "preferred store processing sendServiceEventEvent has posted BootstrapFeaturesServiceEvent event"
        )
        val authenticationStatus = if (
            userManagerComponent.isAuthenticated()) {
                BootstrapNotifier.AuthenticationState.Authenticated
            }
            else {
                BootstrapNotifier.AuthenticationState.Unauthenticated
            }
        // The notifier is told Success whether or not the fetch failed.
        bootstrapNotifier.bootstrapRefreshed(
            BootstrapNotifier.BootstrapCallStatus.Success(authenticationStatus)
        )
    }
}

package com.taltelin.mobile.bootstrap

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.taltelin.mobile.service.ServiceEvent
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.model.StoreId
import dagger.android.DaggerIntentService
import javax.inject.Inject

/**
 * Fetches the bootstrap features of the preferred store in the background, using the cached ones
 * while they are valid. The outcome is posted as a [BootstrapFeaturesServiceEvent]; without a
 * preferred store nothing can be fetched, and the event carries an "ERROR" message.
 */
class BootstrapFeaturesIntentService : DaggerIntentService(NAME) {

    @Inject
    lateinit var bootstrapRefresh: BootstrapRefresh

    @Inject
    lateinit var storeManagerComponent: StoreManagerComponent

    override fun onHandleIntent(intent: Intent?) {
        val store = storeManagerComponent.preferredStore
        if (store == null) {
            val event = BootstrapFeaturesServiceEvent(ServiceEvent.ServiceResponseType.Success)
            event.data = Bundle().apply { putString("ERROR", NO_STORE) }
            event.post()
            return
        }
        bootstrapRefresh.refreshBootstrapFeatures(
            BootstrapRefresh.RefreshAction.ACTION_APP_BOOTSTRAP,
            StoreId(store.divisionNumber, store.storeNumber),
            useCache = intent?.getBooleanExtra(EXTRA_USE_CACHE, true) ?: true
        )
    }

    companion object {
        private const val NAME = "BootstrapFeaturesIntentService"
        private const val EXTRA_USE_CACHE = "EXTRA_USE_CACHE"
        private const val NO_STORE = "No preferred store is chosen."

        /**
         * The intent that fetches the features unless the cached ones are still valid. The reply
         * is the posted [BootstrapFeaturesServiceEvent], whatever [handler] the caller holds.
         */
        @JvmStatic
        @JvmOverloads
        fun buildGetBootstrapWithCacheIntent(context: Context, handler: Handler? = null): Intent =
            Intent(context, BootstrapFeaturesIntentService::class.java).putExtra(EXTRA_USE_CACHE, true)
    }
}

package com.taltelin.mobile.bootstrap

import android.content.Context
import android.content.Intent
import android.os.Handler
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.store.model.StoreId
import dagger.android.DaggerIntentService
import javax.inject.Inject

/**
 * Fetches in the background the bootstrap features of the store the customer shops at (the active
 * way of shopping's store, the preferred store's while none is chosen; with no store at all, the
 * banner's own), using the cached ones while they are valid for that store. The outcome is posted
 * as a [BootstrapFeaturesServiceEvent].
 */
class BootstrapFeaturesIntentService : DaggerIntentService(NAME) {

    @Inject
    lateinit var bootstrapRefresh: BootstrapRefresh

    @Inject
    lateinit var userModalityManager: UserModalityManager

    override fun onHandleIntent(intent: Intent?) {
        val store = userModalityManager.getActiveModality()
        bootstrapRefresh.refreshBootstrapFeatures(
            BootstrapRefresh.RefreshAction.ACTION_APP_BOOTSTRAP,
            store?.let { StoreId(it.divisionNumber, it.storeNumber) },
            useCache = intent?.getBooleanExtra(EXTRA_USE_CACHE, true) ?: true
        )
    }

    companion object {
        private const val NAME = "BootstrapFeaturesIntentService"
        private const val EXTRA_USE_CACHE = "EXTRA_USE_CACHE"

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

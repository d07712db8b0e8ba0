package com.taltelin.mobile.deeplink.moderndeeplink.view

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.dynatrace.android.callback.Callback
import com.taltelin.mobile.bootstrap.BootstrapFeaturesIntentService
import com.taltelin.mobile.bootstrap.BootstrapFeaturesServiceEvent
import com.taltelin.mobile.cache.BootstrapFeatureCache
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.TaltelinContextProvider
import com.taltelin.mobile.deeplink.AbstractDeepLinkActivity
import com.taltelin.mobile.deeplink.DeepLinkHandler
import com.taltelin.mobile.service.HandleService
import com.taltelin.mobile.service.ServiceEventHandler
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * This is the entry point for deeplinks. It must always be launched for all deeplinks into the app
 * so that we have a single activity that can be navigated to the appropriate spots within the app
 * based on the given deeplink
 */
class DeepLinkingActivity : AbstractDeepLinkActivity() {

    @Inject
    override lateinit var deepLinkHandler: DeepLinkHandler

    /* *****************************
    * LIFE CYCLE METHODS
    *******************************/

    private val taltelinContext: TaltelinContext
        get() {
            // This requires the Application class to implement TaltelinContextProvider, or the cast
            // throws ClassCastException.
            return (application as TaltelinContextProvider).taltelinContext
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each lifecycle override reports to Dynatrace's Callback before calling super.
        Callback.onCreate(this)
        // Injects before super.onCreate so deepLinkHandler is already set when the base class's
        // onCreate runs.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val taltelinContext = taltelinContext

        val bootstrapService: BootstrapFeatureCache = BootstrapFeatureCache.getInstance()
        // read the cached bootstrap data
        bootstrapService.getCachedData(taltelinContext)

        //  attempt to refresh the cached data in the background using the
        // bootstrap service
        startService(BootstrapFeaturesIntentService.buildGetBootstrapWithCacheIntent(this, Handler()))
    }

    override fun onResume() {
        Callback.onResume(this)
        super.onResume()
        // The handler only receives refresh events between onResume and onPause. An event arriving
        // while the activity is paused does not reach navigateTo from here.
        bootStrapServiceHandler.register()
    }

    override fun onPause() {
        Callback.onPause(this)
        super.onPause()
        bootStrapServiceHandler.unregister()
    }

    override fun onDestroy() {
        Callback.onDestroy(this)
        super.onDestroy()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        Callback.onPostCreate(this)
        super.onPostCreate(savedInstanceState)
    }

    override fun onPostResume() {
        Callback.onPostResume(this)
        super.onPostResume()
    }

    override fun onRestart() {
        Callback.onRestart(this)
        super.onRestart()
    }

    override fun onStart() {
        Callback.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        Callback.onStop(this)
        super.onStop()
    }

    /**
     * At this point we should begin to process the user's disclosure choice if it had to be made
     */
    override fun onActivityResult(
        requestCode: Int, resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful disclosure result starts another refresh. Any other result code starts
        // nothing here.
        if (requestCode == DISCLOSURE_REQUEST && resultCode == RESULT_OK) {
            // having been through disclosure, continue to the desired location
            startBootstrapRefreshService()
        }
    }

    /**
     * Sets up the ServiceEventHandler for BootstrapFeaturesIntentService and navigates the user to
     * the correct page based on the deeplink route.
     */
    private val bootStrapServiceHandler: ServiceEventHandler

    init {
        // The handler is built during construction, before onCreate. resolvedIntent is read only
        // when an event arrives.
        bootStrapServiceHandler = object : ServiceEventHandler() {


            // RunOnUiThread makes navigateTo run on the main thread.
            @HandleService(RunOnUiThread = true)
            fun handleBootstrapRefresh(
                event: BootstrapFeaturesServiceEvent
            ) {
                // Navigates on every bootstrap event; the event's contents are never checked.
                navigateTo(resolvedIntent)
            }

        }

    }

    private fun startBootstrapRefreshService() {
        this.startService(BootstrapFeaturesIntentService.buildGetBootstrapWithCacheIntent(this))
    }

    companion object {
        /**
         * Request code checked in onActivityResult to recognize the disclosure result.
         */
        const val DISCLOSURE_REQUEST = 1
    }


}

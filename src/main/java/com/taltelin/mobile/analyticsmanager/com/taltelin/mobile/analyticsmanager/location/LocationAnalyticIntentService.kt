package com.taltelin.mobile.analyticsmanager.com.taltelin.mobile.analyticsmanager.location

import android.annotation.SuppressLint
import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Looper

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.LogLocationScenario
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.TaltelinContextProvider
import com.taltelin.mobile.util.log.CrashlyticsLoggerDelegate
import com.taltelin.mobile.util.log.NonFatalLogger
import com.taltelin.mobile.util.permission.PermissionUtil

/**
 * Intent Service which will listen for location and generate an analytics call
 */
class LocationAnalyticIntentService :
    IntentService("LocationAnalyticIntentService"),
    TaltelinContextProvider {

    /**
     * The action constants are private, so callers can only pick an action through the from*
     * starters below.
     */
    companion object {
        /**
         * Value to use for the "action" to indicate this is from a launch attempt
         */
        private const val ACTION_LAUNCH = "ACTION_LAUNCH"

        /**
         * Value to use for the "action" to indicate this is from a pickup reminder
         */
        private const val ACTION_CURBSIDE_ARRIVE = "ACTION_CURBSIDE_ARRIVE"

        /**
         * Value to use for the "action" to indicate this is from the store locator
         */
        private const val ACTION_STORE_LOCATOR = "ACTION_STORE_LOCATOR"

        /**
         * Value to use for the "action" to indicate this is from location services modal
         */
        private const val ACTION_LOCATION_SERVICES_MODAL = "ACTION_LOCATION_SERVICES_MODAL"

        /**
         * Value to use for the "action" to indicate this is from the location services modal
         * going to settings to opt into location services.
         */
        private const val ACTION_LOCATION_SERVICES_MODAL_SETTINGS = "ACTION_LOCATION_SERVICES_MODAL_SETTINGS"

        /**
         * Value to use for the "action" to indicate this is from the create account accepting
         * location services
         */
        private const val ACTION_LOCATION_CREATE_ACCOUNT = "ACTION_LOCATION_CREATE_ACCOUNT"

        /**
         * Value to use for the "action" to indicate this is from the click to list store locator
         */
        private const val ACTION_CLICKLIST_STORE_LOCATOR = "ACTION_CLICKLIST_STORE_LOCATOR"

        /**
         * Starts an intent service instance based on the requested action
         *
         * @param context The context from which we're coming to start the service
         * @param desiredAction The desired action to be initiated during this instance
         */
        private fun startIntentForAction(
            context: Context,
            desiredAction: String,
            crashlyticsLogger: CrashlyticsLoggerDelegate?
        ) {
            // startService can throw, for example when the app is not allowed to start a service
            // from the background. That failure is logged as non-fatal instead of crashing the
            // caller.
            try {
                val intent = Intent(context, LocationAnalyticIntentService::class.java)
                intent.action = desiredAction
                context.startService(intent)
            } catch (e: Exception) {
                // With no logger, the exception is dropped without any record.
                crashlyticsLogger?.let { crashlyticsLogger -> NonFatalLogger.logNonFatalException(e, crashlyticsLogger) }
            }
        }

        /**
         * Starts an intent service instance indicating this has been launched from a standard app launch
         *
         * @param context The context from which we're coming to start the service
         * @param crashlyticsLogger Instance of crashlyticsLogger used alongside NonFatalLogger
         *
         */
        @JvmStatic
        fun fromLaunch(context: Context, crashlyticsLogger: CrashlyticsLoggerDelegate) {
            startIntentForAction(context, ACTION_LAUNCH, crashlyticsLogger)
        }

        /**
         * Starts an intent service instance indicating this has been launched from a pickup reminder
         *
         * @param context The context from which we're coming to start the service
         * @param crashlyticsLogger Instance of crashlyticsLogger used alongside NonFatalLogger
         *
         */
        @JvmStatic
        fun fromPickupReminder(context: Context, crashlyticsLogger: CrashlyticsLoggerDelegate) {
            startIntentForAction(context, ACTION_CURBSIDE_ARRIVE, crashlyticsLogger)
        }

        /**
         * Starts an intent service instance indicating this has been launched from the Store Locator map page
         *
         * @param context The context from which we're coming to start the service
         * @param crashlyticsLogger Instance of crashlyticsLogger used alongside NonFatalLogger
         *
         */
        @JvmStatic
        fun fromStoreLocator(context: Context, crashlyticsLogger: CrashlyticsLoggerDelegate?) {
            // Unlike the other starters, this one accepts a null logger.
            startIntentForAction(context, ACTION_STORE_LOCATOR, crashlyticsLogger)
        }

        /**
         * Starts an intent service instance indicating this has been launched from the location
         * services modal
         *
         * @param context The context from which we're coming to start the service
         * @param crashlyticsLogger Instance of crashlyticsLogger used alongside NonFatalLogger
         *
         */
        @JvmStatic
        fun fromLocationServicesModal(context: Context, crashlyticsLogger: CrashlyticsLoggerDelegate) {
            startIntentForAction(context, ACTION_LOCATION_SERVICES_MODAL, crashlyticsLogger)
        }

        /**
         * Starts an intent service instance indicating this has been launched from the location
         * services modal settings selection
         *
         * @param context The context from which we're coming to start the service
         * @param crashlyticsLogger Instance of crashlyticsLogger used alongside NonFatalLogger
         *
         */
        @JvmStatic
        fun fromLocationServicesModalSettings(context: Context, crashlyticsLogger: CrashlyticsLoggerDelegate) {
            startIntentForAction(context, ACTION_LOCATION_SERVICES_MODAL_SETTINGS, crashlyticsLogger)
        }
    }

    // Location update objects
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    /**
     * Created once in onCreate and reused, so removeLocationUpdates receives the same callback
     * instance that was registered.
     */
    private lateinit var locationCallback: LocationCallback

    // Counter checks
    private var numLocationUpdates = 0

    // Default view analytic data
    private var pageName: AnalyticsPageName = AnalyticsPageName.HomePages.Home
    private var componentName: ComponentName = ComponentName.AppLaunch

    // Action
    private var incomingAction: String = ""

    // Analytics data for location options
    private var locationOptIn: AnalyticsObject.LocationOptIn? = null

    override fun onCreate() {
        super.onCreate()
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(applicationContext)
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                processLocationResult(locationResult)
            }
        }
    }

    /**
     * The lint permission check is suppressed. The only guard before the request is
     * PermissionUtil.isLocationEnabled.
     */
    @SuppressLint("MissingPermission")
    override fun onHandleIntent(intent: Intent?) {
        // A missing intent or action becomes "", which falls through to the else branch (Home /
        // AppLaunch).
        incomingAction = intent?.action ?: ""
        if (PermissionUtil.isLocationEnabled(applicationContext)) {
            // setInterval takes milliseconds.
            val request = LocationRequest()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(5)
            // Results are delivered on the main looper, not on the worker thread. onHandleIntent
            // returns without waiting for a fix, and processLocationResult later runs on the main
            // thread.
            fusedLocationProviderClient.requestLocationUpdates(
                request,
                locationCallback,
                Looper.getMainLooper()
            )
        }
    }

    override fun getTaltelinContext(): TaltelinContext {
        // The application must implement TaltelinContextProvider, otherwise this cast throws
        // ClassCastException.
        return (application as TaltelinContextProvider).taltelinContext
    }

    private fun processLocationResult(locationResult: LocationResult?) {
        if (locationResult != null) {
            // The check runs before the increment. Results 1 to 5 are processed, leaving the
            // counter at 5, and the sixth non-null result stops updates without tracking anything.
            if (numLocationUpdates > 4) {
                stopLocationUpdates()
                return
            }

            // Results with an empty location list still count toward the limit.
            numLocationUpdates++
            if (locationResult.locations.isNotEmpty()) {
                // Send the location to analytics
                processTrackLocation(locationResult.locations[0])
                // Stop once a location has been received
                stopLocationUpdates()
            }
        }
    }

    private fun stopLocationUpdates() {
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
    }

    private fun processTrackLocation(location: Location?) {
        if (location != null) {
            // Every branch assigns both pageName and componentName. locationOptIn is only set by
            // the two modal actions; otherwise it keeps its earlier value, which starts as null.
            when (incomingAction) {
                ACTION_STORE_LOCATOR -> {
                    pageName = AnalyticsPageName.StoreLocator.StoresTab
                    componentName = ComponentName.Stores
                }
                ACTION_LAUNCH -> {
                    pageName = AnalyticsPageName.HomePages.Home
                    componentName = ComponentName.AppLaunch
                }
                // A pickup-reminder start reports the same page and component as a regular app
                // launch.
                ACTION_CURBSIDE_ARRIVE -> {
                    pageName = AnalyticsPageName.HomePages.Home
                    componentName = ComponentName.AppLaunch
                }
                // The first modal prompt is reported as the Initial opt-in, and the settings path
                // below as the Final opt-in.
                ACTION_LOCATION_SERVICES_MODAL -> {
                    pageName = AnalyticsPageName.HomePages.Home
                    componentName = ComponentName.LocationServicesModal
                    locationOptIn = AnalyticsObject.LocationOptIn.Initial
                }
                ACTION_LOCATION_SERVICES_MODAL_SETTINGS -> {
                    pageName = AnalyticsPageName.HomePages.Home
                    componentName = ComponentName.LocationServicesModal
                    locationOptIn = AnalyticsObject.LocationOptIn.Final
                }
                ACTION_CLICKLIST_STORE_LOCATOR -> {
                    pageName = AnalyticsPageName.StoreLocator.ClicklistStoreLocator
                    componentName = ComponentName.ClicklistStoreLocator
                }
                ACTION_LOCATION_CREATE_ACCOUNT -> {
                    pageName = AnalyticsPageName.CreateAccount.Step2
                    componentName = ComponentName.CreateAccount
                }
                else -> {
                    pageName = AnalyticsPageName.HomePages.Home
                    componentName = ComponentName.AppLaunch
                }
            }
            // Coordinates are sent as Double.toString text, so a latitude of 39.1 is sent as
            // "39.1". The call goes to the overload that takes a Scenario directly, not the
            // suspend builder extension.
            getTaltelinContext().getComponent(AnalyticsManager::class.java).sendScenarioAnalytics(
                LogLocationScenario(
                    pageName,
                    componentName,
                    locationOptIn,
                    location.latitude.toString(),
                    location.longitude.toString()
                )
            )
        }
    }
}

package com.taltelin.mobile.analytics.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.adobe.mobile.Analytics
import com.adobe.mobile.Visitor
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.taltelin.mobile.analytics.AdobeSDKAdapter
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Utility class to get relevant metadata regarding the current state of the
 * application. Returns null whenever there is an error retrieving the metadata
 *
 * @param applicationContext Not the activity context, as it is global across the application
 */
class MetadataUtil @Inject constructor(
    val applicationContext: Context
) {

    /**
     * Returns the device information from the devices build info
     */
    val buildModel: String = Build.MODEL

    /**
     * Returns the device's version from the devices build info
     */
    val buildReleaseVersion: String = Build.VERSION.RELEASE

    /**
     * Returns the seconds the application has been open since the last launch
     */
    @SuppressWarnings("TooGenericExceptionCaught")
    fun getTimeSinceLaunchSeconds(): Int {
        // Any exception from the adapter or the conversion gives -1 instead of propagating, so -1
        // means unknown.
        return runCatching {
            AdobeSDKAdapter.getTimeSinceLaunch(applicationContext).toInt()
        }.getOrDefault(-1)
    }

    /**
     * Returns the current Unix milliseconds time
     */
    fun getCurrentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Returns the current time offset
     */
    fun getTimezoneInt(): Int {
        // toHours truncates toward zero, so half-hour zones lose the fraction: +5:30 (19,800,000
        // ms) gives 5 and -3:30 gives -3. The offset includes daylight saving at the current
        // instant.
        val timeZone = TimeUnit.MILLISECONDS.toHours(
            TimeZone.getDefault().getOffset(System.currentTimeMillis()).toLong()
        ).toInt()
        return timeZone
    }

    /**
     * Returns the id associated with the user's device
     */
    @SuppressWarnings("TooGenericExceptionCaught")
    fun getDeviceID(): String? {
        // Any failure, including a call on the main thread or unavailable Play services, gives
        // null.
        return runCatching {
            AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)?.id
        }.getOrNull()
    }

    /**
     * Returns the Location Permission Status associated with the user's Current state of Device
     */
    fun getLocationPermission(): AnalyticsObject.LocationPermission {
        // Background is checked first so it wins over foreground. Before API 29 (Q) it is not a
        // separate permission, so older devices report Foreground at most.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        ) {
            AnalyticsObject.LocationPermission.Background
        } else if (isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) ||
            isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            AnalyticsObject.LocationPermission.Foreground
        } else {
            AnalyticsObject.LocationPermission.Blocked
        }
    }

    /**
     * Returns the Tracking identifier for the device
     */
    @SuppressWarnings("TooGenericExceptionCaught")
    fun getAdobeTrackingIdentifier(): String? {
        // A null return means the SDK threw, and the exception is not rethrown.
        return runCatching {
            Analytics.getTrackingIdentifier()
        }.getOrNull()
    }

    /**
     * Returns the Marketing Cloud id
     */
    @SuppressWarnings("TooGenericExceptionCaught")
    fun getMarketingCloudID(): String? {
        return runCatching {
            Visitor.getMarketingCloudId()
        }.getOrNull()
    }

    /**
     * Returns the Adobe Audience Manager Blob string
     */
    @SuppressWarnings("TooGenericExceptionCaught")
    fun getAdobeAudienceManagerBlob(): String? {
        return runCatching {
            AdobeSDKAdapter.getAdobeAudienceManagerBlob(applicationContext)
        }.getOrNull()
    }

    /**
     * Returns the Adobe Audience Manager Location Hint string
     */
    @SuppressWarnings("TooGenericExceptionCaught")
    fun getAdobeAudienceManagerLocationHint(): String? {
        return runCatching {
            AdobeSDKAdapter.getAdobeAudienceManagerLocationHint(applicationContext)
        }.getOrNull()
    }

    private fun isGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(applicationContext, permission) ==
            PackageManager.PERMISSION_GRANTED
    }
}

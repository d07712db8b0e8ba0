package com.taltelin.mobile.analyticsmanager

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Metadata
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The metadata sent with every analytics event, read from the device, the app and the signed-in
 * customer. Values the app does not track (Adobe ids, A/B tests, carrier) are left empty.
 */
class AppMetadataProvider @Inject constructor(
    private val context: Context,
    private val taltelinContext: TaltelinContext,
    private val userManager: TaltelinUserManagerComponent,
    private val customerProfileRepository: CustomerProfileRepository
) : MetadataProvider {

    private val launchTime = System.currentTimeMillis()

    override val metadata: Metadata
        get() {
            val metrics = context.resources.displayMetrics
            val now = System.currentTimeMillis()
            val version = context.packageManager.getPackageInfo(context.packageName, 0)
            return Metadata(
                abTestValues = emptyList(),
                adobeAudienceManagerBlob = null,
                adobeAudienceManagerLocationHint = null,
                adobeTrackingIdentifier = null,
                adobeTopLevelLocation = AnalyticsObject.LocationPermission.Blocked,
                appName = context.applicationInfo.loadLabel(context.packageManager).toString(),
                appVersion = version.versionName.orEmpty(),
                banner = taltelinContext.banner.bannerKey.lowercase(Locale.ROOT),
                deviceResHeight = metrics.heightPixels,
                deviceResWidth = metrics.widthPixels,
                buildNumber = version.longVersionCode.toString(),
                buildType = AnalyticsObject.BuildType.CustomerRelease,
                carrier = "",
                connectionType = AnalyticsObject.ConnectionType.Unknown,
                destinationDivisionCode = null,
                destinationStoreNumber = null,
                deviceID = null,
                deviceModel = Build.MODEL.orEmpty(),
                deviceOS = "Android ${Build.VERSION.RELEASE}",
                deviceType = if (isTablet()) AnalyticsObject.DeviceType.Tablet else AnalyticsObject.DeviceType.Phone,
                environment = AnalyticsObject.Environment.Production,
                customerId = customerProfileRepository.profileId,
                isInStoreModality = false,
                isLoggedInRemember = userManager.isAuthenticated(),
                marketingCloudVisitorID = null,
                modalityType = AnalyticsObject.ModalityType.Pickup,
                isOrderPlaced = false,
                pid = null,
                preferredDivisionCode = null,
                preferredStoreDivision = null,
                sbgEnabled = false,
                screenLoadTimeInSeconds = TimeUnit.MILLISECONDS.toSeconds(now - launchTime).toInt(),
                unixTimestamp = now,
                utcOffsetHours = TimeUnit.MILLISECONDS.toHours(TimeZone.getDefault().getOffset(now).toLong()).toInt()
            )
        }

    private fun isTablet(): Boolean =
        context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >=
            Configuration.SCREENLAYOUT_SIZE_LARGE
}

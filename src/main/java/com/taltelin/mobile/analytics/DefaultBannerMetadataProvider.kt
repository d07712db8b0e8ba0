/*
 * Builds an analytics Metadata snapshot from many injected app and platform sources: A/B tests,
 * tracking identifiers, build info, screen, carrier, network, modality, customer and store. The
 * private helpers turn device and app state into AnalyticsObject values, and the metadata getter
 * calls them while assembling the result. The class keeps no state of its own apart from its
 * dependencies. Every read of metadata queries every source again, so the values describe the
 * moment of that read.
 */
package com.taltelin.mobile.analytics

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import com.taltelin.mobile.abacus.AbacusHelper
import com.taltelin.mobile.analytics.util.MetadataUtil
import com.taltelin.mobile.analyticsmanager.MetadataProvider
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Metadata
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.core.application.BuildInfoComponent
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.model.StoreId
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.user.pid.UserPidComponent
import com.taltelin.mobile.util.LayoutTypeSpecifications
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent
import java.util.Locale
import javax.inject.Inject

/**
 * Implements MetadataProvider and receives all of its dependencies through constructor injection,
 * so it creates none of its collaborators itself.
 */
public class DefaultBannerMetadataProvider @Inject constructor(
    private val metadataUtil: MetadataUtil,
    private val abacusHelper: AbacusHelper,
    private val applicationContext: Context,
    private val banner: TaltelinBanner,
    private val buildInfoComponent: BuildInfoComponent,
    private val telephonyManager: TelephonyManager,
    private val connectivityManager: ConnectivityManager,
    private val userModalityManager: UserModalityManager,
    private val applicationEnvironmentComponent: ApplicationEnvironmentComponent,
    private val customerProfileRepository: CustomerProfileRepository,
    private val preferencesManager: TaltelinPreferencesManager,
    private val userManagerComponent: TaltelinUserManagerComponent,
    private val userPidComponent: UserPidComponent,
    private val storeManagerComponent: StoreManagerComponent
) : MetadataProvider {

    /**
     * Debug is checked before internal release, so a build that reports both is classed as Debug.
     * Anything that is neither counts as CustomerRelease.
     */
    private fun getBuildType(): AnalyticsObject.BuildType {
        return when {
            buildInfoComponent.isDebug() -> AnalyticsObject.BuildType.Debug
            buildInfoComponent.isInternalRelease() -> AnalyticsObject.BuildType.InternalRelease
            else -> AnalyticsObject.BuildType.CustomerRelease
        }
    }

    /**
     * Retrieves the current network operator name, lowercased, or [CARRIER_UNKNOWN] if there is none
     */
    private fun getCarrierName(): String {
        // Lowercasing with Locale.ROOT gives the same result whatever the device language is. The
        // fallback applies only when the operator name is null.
        return telephonyManager.networkOperatorName?.lowercase(Locale.ROOT) ?: CARRIER_UNKNOWN
    }

    /**
     * Returns true if any of the available networks have the specified transport type
     */
    private fun List<NetworkCapabilities>.hasTransport(transport: Int): Boolean {
        // On an empty list this returns false, so with no networks every transport check fails.
        return any {
            it.hasTransport(transport)
        }
    }

    /**
     * Transports are tested in a fixed priority order: Wifi, Cellular, Ethernet, Bluetooth, then
     * LoWPAN, VPN or Wi-Fi Aware as Other. A device with both Wi-Fi and cellular networks
     * therefore reports Wifi. Networks whose capabilities come back null are dropped by
     * mapNotNull. If no network remains, or none matches, the result is Unknown.
     */
    private fun getConnectionType(): AnalyticsObject.ConnectionType {
        return connectivityManager.allNetworks
            .mapNotNull {
                connectivityManager.getNetworkCapabilities(it)
            }
            .let { networkInfo: List<NetworkCapabilities> ->
                when {
                    networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                        AnalyticsObject.ConnectionType.Wifi
                    }
                    networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        AnalyticsObject.ConnectionType.Cellular
                    }
                    networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                        AnalyticsObject.ConnectionType.Ethernet
                    }
                    networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> {
                        AnalyticsObject.ConnectionType.Bluetooth
                    }
                    networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN) ||
                        networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                        networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) -> {
                        AnalyticsObject.ConnectionType.Other
                    }
                    else -> AnalyticsObject.ConnectionType.Unknown
                }
            }
    }

    /**
     * In the case where we have a modality, this will return the corresponding store id
     * to the modality destination.
     *
     * @return Store ID corresponding to the destination [Modality], or null if it has no destination
     */
    private fun getDestinationStoreId(): StoreId? {
        // The location id is split into a division code from its first 3 characters and a store
        // number from its last 5. For example, "12345678" becomes "123" and "45678". A 4-character
        // id such as "1234" gives "123" and "1234", because the two parts overlap. The result is
        // null when there is no active modality, no destination or no location id.
        return userModalityManager.getActiveModality()?.destination?.locationId?.let {
            StoreId(it.take(3), it.takeLast(5))
        }
    }

    private fun getDeviceType(): AnalyticsObject.DeviceType {
        // Devices that LayoutTypeSpecifications treats as small are reported as Phone, and all
        // others as Tablet.
        return if (LayoutTypeSpecifications.isThisDeviceSmall(applicationContext)) {
            AnalyticsObject.DeviceType.Phone
        } else {
            AnalyticsObject.DeviceType.Tablet
        }
    }

    private fun getEnvironment(): AnalyticsObject.Environment {
        // Matching is on the exact environment name string. Any name other than these three,
        // including one differing only in case, maps to Production.
        return when (applicationEnvironmentComponent.getCurrentApplicationEnvironment().name) {
            "Development" -> AnalyticsObject.Environment.Development
            "Stage" -> AnalyticsObject.Environment.Stage
            "Test" -> AnalyticsObject.Environment.Test
            else -> AnalyticsObject.Environment.Production
        }
    }

    private fun getModalityType(): AnalyticsObject.ModalityType {
        // With no active modality, the default modality type is used, so this method always
        // returns one of the four analytics values.
        val modalityType =
            userModalityManager.getActiveModality()?.modalityType
                ?: ModalityType.defaultModalityType
        return when (modalityType) {
            // The when has no else branch, so it depends on these four ModalityType entries
            // covering every case.
            ModalityType.DELIVERY -> AnalyticsObject.ModalityType.Delivery
            ModalityType.IN_STORE -> AnalyticsObject.ModalityType.InStore
            ModalityType.PICKUP -> AnalyticsObject.ModalityType.Pickup
            ModalityType.SHIP -> AnalyticsObject.ModalityType.Ship
        }
    }

    /**
     * A computed getter that builds a new Metadata on each access rather than caching one.
     * getDestinationStoreId and getPreferredStore are each called twice per build, so each pair of
     * fields comes from two separate lookups.
     */
    override val metadata: Metadata get() {
        // The app name combines the banner's label with the version name and the version code in
        // parentheses. A label of "Shop", version name "1.2" and code 34 give "Shop 1.2 (34)". The
        // banner key is lowercased with Locale.ROOT. A blank or null profile id becomes a null
        // customerId. isOrderPlaced is always sent as false. The in-store and SBG flags default to
        // false when the preference is absent.
        return Metadata(
            abTestValues = abacusHelper.analyticsMetadataV2().map {
                // Each A/B entry is renamed field by field: testOrigin becomes experimentId,
                // testId stays testId, and testVersion becomes testVariation.
                AnalyticsObject.ABTest(
                    experimentId = it.testOrigin,
                    testId = it.testId,
                    testVariation = it.testVersion
                )
            },
            adobeAudienceManagerBlob = metadataUtil.getAdobeAudienceManagerBlob(),
            adobeAudienceManagerLocationHint = metadataUtil.getAdobeAudienceManagerLocationHint(),
            adobeTrackingIdentifier = metadataUtil.getAdobeTrackingIdentifier(),
            adobeTopLevelLocation = metadataUtil.getLocationPermission(),
            appName =
            "${applicationContext.getString(
                banner.appLabelResourceId
            )} ${buildInfoComponent.versionName} (${buildInfoComponent.versionCode})",
            appVersion = buildInfoComponent.version,
            banner = banner.bannerKey.lowercase(Locale.ROOT),
            deviceResHeight = applicationContext.resources.displayMetrics.heightPixels,
            deviceResWidth = applicationContext.resources.displayMetrics.widthPixels,
            buildNumber = buildInfoComponent.buildNumber,
            buildType = getBuildType(),
            carrier = getCarrierName(),
            connectionType = getConnectionType(),
            destinationDivisionCode = getDestinationStoreId()?.division,
            destinationStoreNumber = getDestinationStoreId()?.store,
            deviceID = metadataUtil.getDeviceID(),
            deviceModel = metadataUtil.buildModel,
            deviceOS = "Android ${metadataUtil.buildReleaseVersion}",
            deviceType = getDeviceType(),
            environment = getEnvironment(),
            customerId = customerProfileRepository.getProfileId()?.takeIf { it.isNotBlank() },
            isInStoreModality = preferencesManager.getBoolean("IN_STORE_ACTIVE", false),
            isLoggedInRemember = userManagerComponent.isAuthenticated(),
            marketingCloudVisitorID = metadataUtil.getMarketingCloudID(),
            modalityType = getModalityType(),
            isOrderPlaced = false, // TODO - how do we get this here?
            pid = userPidComponent.getPid(),
            preferredDivisionCode = storeManagerComponent.getPreferredStore()?.divisionNumber,
            preferredStoreDivision = storeManagerComponent.getPreferredStore()?.storeNumber,
            sbgEnabled = preferencesManager.getBoolean("SBG_ACTIVE", false),
            screenLoadTimeInSeconds = metadataUtil.getTimeSinceLaunchSeconds(),
            unixTimestamp = metadataUtil.getCurrentTimeMillis(),
            utcOffsetHours = metadataUtil.getTimezoneInt()
        )
    }

    /**
     * Holds the carrier fallback value that getCarrierName returns when the operator name is null.
     */
    public companion object {
        /**
         * In the case where android is unable to get a carrier, we need to set it to unknown
         */
        private const val CARRIER_UNKNOWN = "unknown"
    }
}

package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject

/**
 * The facts about the app, device and user that go with every reported event.
 */
data class Metadata(
    val abTestValues: List<AnalyticsObject.ABTest>,
    val adobeAudienceManagerBlob: String?,
    val adobeAudienceManagerLocationHint: String?,
    val adobeTrackingIdentifier: String?,
    val adobeTopLevelLocation: AnalyticsObject.LocationPermission,
    val appName: String,
    val appVersion: String,
    val banner: String,
    val deviceResHeight: Int,
    val deviceResWidth: Int,
    val buildNumber: String,
    val buildType: AnalyticsObject.BuildType,
    val carrier: String,
    val connectionType: AnalyticsObject.ConnectionType,
    val destinationDivisionCode: String?,
    val destinationStoreNumber: String?,
    val deviceID: String?,
    val deviceModel: String,
    val deviceOS: String,
    val deviceType: AnalyticsObject.DeviceType,
    val environment: AnalyticsObject.Environment,
    val customerId: String?,
    val isInStoreModality: Boolean,
    val isLoggedInRemember: Boolean,
    val marketingCloudVisitorID: String?,
    val modalityType: AnalyticsObject.ModalityType,
    val isOrderPlaced: Boolean,
    val pid: String?,
    val preferredDivisionCode: String?,
    val preferredStoreDivision: String?,
    val sbgEnabled: Boolean,
    val screenLoadTimeInSeconds: Int,
    val unixTimestamp: Long,
    val utcOffsetHours: Int
)

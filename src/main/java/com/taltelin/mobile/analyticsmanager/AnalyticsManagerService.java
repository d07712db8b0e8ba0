package com.taltelin.mobile.analyticsmanager;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.SaferJobIntentService;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Visitor;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.taltelin.bedrock.telemetry.Telemetry;
import com.taltelin.bedrock.telemetry.facets.LogEntry;
import com.taltelin.bedrock.telemetry.relays.LogLevel;
import com.taltelin.mobile.analytics.AdobeSDKAdapter;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.usageanalytics.AnalyticEvent;

import dagger.android.AndroidInjection;

import java.io.IOException;

/**
 * Job intent service dedicated to sending server-side analytics events in the background.
 */
public class AnalyticsManagerService extends SaferJobIntentService {

    private static final String EXTRA_IS_SERVER_ANALYTICS = "is_server_analytics";
    /**
     * This key must match between buildServerAnalyticsIntent and onHandleWork. Otherwise queued
     * events read back as null and are skipped.
     */
    private static final String EXTRA_EVENT_KEY = "events";

    /**
     * Creates a new Intent to be sent to this AnalyticsManagerService to perform server-side analytics processing.
     * @param context The caller's context
     * @param event The analytic event to be processed and sent
     * @return The Intent to be used to start this service
     */
    public static Intent buildServerAnalyticsIntent(@NonNull final Context context, @NonNull AnalyticEvent event) {
        final Intent serverAnalyticsIntent = new Intent(context, AnalyticsManagerService.class);
        serverAnalyticsIntent.putExtra(EXTRA_IS_SERVER_ANALYTICS, true);
        // The event travels as a Parcelable extra, so AnalyticEvent must stay Parcelable.
        serverAnalyticsIntent.putExtra(EXTRA_EVENT_KEY, event);
        return serverAnalyticsIntent;
    }

    static void enqueueWork(@NonNull Context context,
                           @NonNull Intent work) {

        // JobIntentService needs the same job ID for every enqueue of this service class. The ID
        // must also not be shared with another service.
        final int analyticsManagerServiceJobId = 91005;

        JobIntentService.enqueueWork(context, AnalyticsManagerService.class, analyticsManagerServiceJobId, work);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Dagger 2 injection
        AndroidInjection.inject(this);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // A missing event extra is ignored. Any RuntimeException raised during processing is
        // logged to Telemetry and swallowed, so that event is dropped and the app does not crash.
        try {
            AnalyticEvent event = intent.getParcelableExtra(EXTRA_EVENT_KEY);
            if (event != null) {
                processIntentForServerAnalytics(event);
            }
        } catch (RuntimeException e) {
            //we don't want any uncaught exceptions to crash the app
            final LogEntry entry = new LogEntry(LogLevel.ERROR, "Could not process analytics event", e);
            Telemetry.INSTANCE.record(entry);
        }
    }

    /**
     * This is a blocking Play Services call made on the work thread. On failure it returns an
     * empty string, so the event is still sent with a blank deviceID.
     */
    private String getAdvertisingDeviceId() {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext()).getId();
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | NullPointerException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Adds Adobe and device metadata to the event and sends it through the analytics manager.
     *
     * @param event the event to be processed
     */
    private void processIntentForServerAnalytics(AnalyticEvent event) {

        // Metadata is added to the event in place before it is handed to the analytics manager.
        event.getEventMetadata().put("marketingCloudVisitorID", Visitor.getMarketingCloudId());

        event.getEventMetadata().put("adobeTrackingIdentifier", Analytics.getTrackingIdentifier());

        event.getEventMetadata().put("adobeAudienceManagerLocationHint", AdobeSDKAdapter.getAdobeAudienceManagerLocationHint(this));

        event.getEventMetadata().put("adobeAudienceManagerBlob", AdobeSDKAdapter.getAdobeAudienceManagerBlob(this));

        event.getEventMetadata().put("deviceID", getAdvertisingDeviceId());

        long timeSinceLaunch = AdobeSDKAdapter.getTimeSinceLaunch(this);

        // timeSinceLaunch is added only when positive. For zero or negative values the key is left
        // out.
        if (timeSinceLaunch > 0) {
            event.getEventMetadata().put("timeSinceLaunch", timeSinceLaunch);
        }

        // The application context must implement TaltelinContextProvider. If it does not, the cast
        // throws, and onHandleWork catches and logs the error.
        final AnalyticsManager analyticsManager
                = ((TaltelinContextProvider) getApplicationContext())
                .getTaltelinContext()
                .getComponent(AnalyticsManager.class);
        analyticsManager.sendAnalyticEvent(event);
    }
}

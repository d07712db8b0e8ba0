/*
 * Exercises AnalyticsManager with a single subscriber that collects raw events. Its public static
 * helper builds the manager over fixed device metadata and is reused by EspotAnalyticsWrapperTest.
 * Tests send scenarios and check the clickstream maps, including metadata set on the underlying
 * manager. They run a coroutine builder that yields no scenario and check that nothing is sent.
 * They also check the HTTP error utilities that derive a service area, an error category and a
 * stripped URL from request URLs.
 */
package com.taltelin.mobile.analyticsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taltelin.mobile.abacus.AbacusHelper;
import com.taltelin.mobile.abacus.Environment;
import com.taltelin.mobile.banner.Banners;
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants;
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventUtils;
import com.taltelin.mobile.analyticsmanager.com.taltelin.mobile.analyticsmanager.extensions.AnalyticsManagerExtensionsKt;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Metadata;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.VideoEvent;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.VideoInteractionsScenario;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.usageanalytics.AnalyticEvent;
import com.taltelin.mobile.usageanalytics.AnalyticManager;
import com.taltelin.mobile.usageanalytics.AnalyticSubscriber;
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlinx.coroutines.Job;
import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

    /**
     * A copy-on-write list tolerates events being added from another thread while the test thread
     * reads it, as can happen when a scenario is sent from a coroutine.
     */
    private final List<AnalyticEvent> sent = new CopyOnWriteArrayList<>();
    private AnalyticsManager analyticsManager;

    @Before
    public void setUp() {
        AnalyticSubscriber subscriber = new AnalyticSubscriber() {
            @Override
            public void initialize() {
            }

            @Override
            public void onNewAnalyticEvent(AnalyticEvent event) {
                sent.add(event);
            }
        };
        AnalyticManager analyticManager = new AnalyticManager(Collections.singletonList(subscriber));
        // Metadata set here on the underlying manager appears in every event's metaData map next
        // to the device metadata.
        analyticManager.setMetadata("shared", "value");
        analyticsManager = analyticsManager(analyticManager);
    }

    /** The app's AnalyticsManager over a fixed device metadata, sending through the given manager. */
    public static AnalyticsManager analyticsManager(AnalyticManager analyticManager) {
        // Every collaborator is built over the Robolectric application, and metadata is supplied
        // as a method reference. Each event therefore gets the same fixed values.
        return new AnalyticsManager(
                new TaltelinContext(RuntimeEnvironment.getApplication()),
                new ApplicationEnvironmentComponent(RuntimeEnvironment.getApplication()),
                new ConfigurationClient(new TaltelinContext(RuntimeEnvironment.getApplication())),
                new AbacusHelper(RuntimeEnvironment.getApplication(), Banners.TALTELIN, Environment.PRODUCTION),
                AnalyticsManagerTest::metadata,
                analyticManager);
    }

    private static Metadata metadata() {
        // Fixed values that the assertions rely on: the Wifi connection type is reported as "wifi"
        // and the Production environment as "Production".
        return new Metadata(Collections.emptyList(), null, null, null,
                AnalyticsObject.LocationPermission.Foreground.INSTANCE, "Taltelin 1.0 (1)", "1.0",
                "taltelin", 1920, 1080, "1", AnalyticsObject.BuildType.Debug.INSTANCE, "unknown",
                AnalyticsObject.ConnectionType.Wifi.INSTANCE, null, null, null, "robolectric",
                "Android 15", AnalyticsObject.DeviceType.Phone.INSTANCE,
                AnalyticsObject.Environment.Production.INSTANCE, null, false, false, null,
                AnalyticsObject.ModalityType.Pickup.INSTANCE, false, null, null, null, false, 0,
                0L, 0);
    }

    @Test
    public void scenarioIsSentWithPageAndMetadata() {
        analyticsManager.sendScenarioAnalytics(new InitAppScenario(AnalyticsPageName.Settings.About.INSTANCE));

        assertEquals(1, sent.size());
        Map<String, Object> event = sent.get(0).toClickstreamMap();
        assertEquals("InitAppScenario", event.get("scenarioName"));
        assertEquals(AnalyticsPageName.Settings.About.INSTANCE.getValue(), event.get("pageName"));
        Map<?, ?> metadata = (Map<?, ?>) event.get("metaData");
        assertEquals("value", metadata.get("shared"));
        assertEquals("wifi", metadata.get("connectionType"));
        assertEquals("Production", metadata.get("environment"));
    }

    @Test
    public void customNamesAndKeysAreSentAsTheirValues() {
        analyticsManager.sendScenarioAnalytics(new StartNavigateScenario(AnalyticsPageName.HomePages.Home.INSTANCE,
                new ComponentName.Custom("quick links"), new UsageContext.Custom("weekly ad"),
                StartNavigateExitApp.IsNotLeavingApp.INSTANCE));
        analyticsManager.sendScenarioAnalytics(new VideoInteractionsScenario(AnalyticsPageName.HomePages.Home.INSTANCE,
                VideoEvent.Start.INSTANCE, "Welcome", 0, 90));

        assertEquals("quick links", sent.get(0).toClickstreamMap().get("componentName"));
        assertEquals("weekly ad", sent.get(0).toClickstreamMap().get("usageContext"));
        // The video scenario reports "0.1.0" as its version field, independent of the app version
        // "1.0" in the metadata.
        assertEquals("0.1.0", sent.get(1).toClickstreamMap().get("version"));
    }

    @Test
    public void builderThatGivesNoScenarioSendsNothing() throws Exception {
        // The builder lambda returns null, meaning no scenario. The returned Job runs
        // asynchronously, so it is awaited rather than checked at once.
        Job job = AnalyticsManagerExtensionsKt.sendScenarioAnalytics(analyticsManager, continuation -> null);
        long end = System.currentTimeMillis() + 5_000;
        // The loop polls for up to 5 seconds and idles the main looper each pass, because work the
        // coroutine posts to the main thread would not run otherwise. A job still active at the
        // deadline fails the assertion below.
        while (job.isActive() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(job.isCompleted());
        assertTrue(sent.isEmpty());
    }

    @Test
    public void serviceAreaComesFromTheFirstPathSegmentOrTheOneAfterV1() {
        // The area comes from the first path segment, here "mobileprofile", giving PROFILE; when
        // the path starts with "v1", the segment after it is used instead.
        assertEquals(ErrorEventConstants.PROFILE,
                ErrorEventUtils.getServiceArea("https://api.example.com/mobileprofile/api/v1/profile"));
        assertEquals(ErrorEventConstants.STORE_LOCATOR,
                ErrorEventUtils.getServiceArea("https://api.example.com/v1/mobileatlas/stores"));
        // A path of only "v1" has no segment after it, and an unparseable string has no path, so
        // both fall back to ERROR_DEFAULT.
        assertEquals(ErrorEventConstants.ERROR_DEFAULT, ErrorEventUtils.getServiceArea("https://api.example.com/v1"));
        assertEquals(ErrorEventConstants.ERROR_DEFAULT, ErrorEventUtils.getServiceArea("not a url"));
        assertEquals(AnalyticsObject.ErrorCategory.Account.INSTANCE,
                ErrorEventUtils.getErrorCategory("https://api.example.com/mobileprofile/api"));
        // An unknown first segment gets the EchoUsageAnalytics category as its fallback.
        assertEquals(AnalyticsObject.ErrorCategory.EchoUsageAnalytics.INSTANCE,
                ErrorEventUtils.getErrorCategory("https://api.example.com/unknown/api"));
    }

    @Test
    public void strippedUrlHidesNumbersAndStoreLocatorLists() {
        TaltelinContext kontext = new TaltelinContext(RuntimeEnvironment.getApplication());
        // The host and the query are dropped, and the numeric id 12345 is replaced by "param".
        assertEquals("mobileorderhistory/api/orders/param", ErrorEventUtils.stripUrl(kontext,
                HttpUrl.get("https://api.example.com/mobileorderhistory/api/orders/12345?x=1")));
        // Under the mobileatlas stores path, the comma-separated list "1,2" is also replaced by
        // "param".
        assertEquals("mobileatlas/v1/stores/param", ErrorEventUtils.stripUrl(kontext,
                HttpUrl.get("https://api.example.com/mobileatlas/v1/stores/1,2")));
    }
}

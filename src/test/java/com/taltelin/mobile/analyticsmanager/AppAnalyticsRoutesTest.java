/*
 * Checks three routes by which analytics reach the app's sending path: work queued on the
 * analytics job service, scenarios recorded on the default telemeter, and scopes recorded on
 * Telemetry that become agent actions. Each test reads the events captured in the list assigned
 * before it and expects exactly one event from its single action.
 */
package com.taltelin.mobile.analyticsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taltelin.bedrock.telemetry.Telemeter;
import com.taltelin.bedrock.telemetry.Telemetry;
import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario;
import com.taltelin.mobile.usageanalytics.AnalyticEvent;
import com.taltelin.mobile.usageanalytics.ScenarioEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bedrock.telemetry.dynatrace.DynatraceAgent;

/** The ways into the app's analytics besides its direct calls. */
@RunWith(RobolectricTestRunner.class)
public class AppAnalyticsRoutesTest {

    /**
     * Events the app sends, as captured by captureAnalytics; the size checks below expect exactly
     * one entry after each test's single action.
     */
    private List<AnalyticEvent> sent;

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void subscribe() throws Exception {
        // Assigned anew before each test, so a test reads the list returned for it rather than an
        // earlier test's.
        sent = BackendTestSupport.captureAnalytics();
    }

    /** The server analytics job service; nothing in the app queues its work, so the test does. */
    @Test
    public void queuedEventIsSentThroughTheAppsAnalyticsWithTheDeviceIds() {

        Map<String, Object> metadata = new HashMap<>();
        metadata.put("pageName", "home");
        metadata.put("banner", "event's own");
        // The first map carries the scenario name and the second the metadata; the banner value
        // set here is checked below to show the event's own metadata survives the fields the app
        // adds.
        ScenarioEvent event = new ScenarioEvent(Collections.singletonMap("scenarioName", "InitAppScenario"), metadata);
        AnalyticsManagerService.enqueueWork(app, AnalyticsManagerService.buildServerAnalyticsIntent(app, event));
        // The queued job must have run before the capture list is read, so the assertion stops the
        // test if it did not.
        assertTrue(BackendTestSupport.runQueuedWork());

        assertEquals(1, sent.size());
        Map<String, Object> clickstream = sent.get(0).toClickstreamMap();
        assertEquals("InitAppScenario", clickstream.get("scenarioName"));
        Map<?, ?> sentMetadata = (Map<?, ?>) clickstream.get("metaData");
        assertEquals("home", sentMetadata.get("pageName"));
        assertEquals("event's own", sentMetadata.get("banner"));
        // environment, deviceID and marketingCloudVisitorID are absent from the event's own
        // metadata, so their presence shows they were added on the way out; only the id keys are
        // checked, not their values.
        assertEquals("Production", sentMetadata.get("environment"));
        assertTrue(sentMetadata.containsKey("deviceID"));
        assertTrue(sentMetadata.containsKey("marketingCloudVisitorID"));
    }

    /** Screens record scenarios on the app's telemeter (Telemeter.default, which AppModule gives them); the app relays them. */
    @Test
    public void scenarioRecordedToTelemetryIsSentThroughTheAppsAnalytics() {
        // Recording on the default telemeter is the only action here; no analytics call is made
        // directly, so the captured event must come through the relay.
        Telemeter.Companion.getDefault().record(new InitAppScenario(AnalyticsPageName.OrderHistory.RecentItems.INSTANCE));

        assertEquals(1, sent.size());
        Map<String, Object> clickstream = sent.get(0).toClickstreamMap();
        assertEquals("InitAppScenario", clickstream.get("scenarioName"));
        // The page given to the scenario arrives as a top-level clickstream field, not under
        // metaData.
        assertEquals(AnalyticsPageName.OrderHistory.RecentItems.INSTANCE.getValue(), clickstream.get("pageName"));
    }

    /** The Application starts the Dynatrace agent it relays to: a scope recorded is an action till it ends. */
    @Test
    public void scopeRecordedToTelemetryIsADynatraceAction() {
        Telemetry.Scope scope = new Telemetry.Scope("search", Telemetry.INSTANCE);
        Telemetry.INSTANCE.record(new Telemetry.Scope.Start(scope));
        // Start puts the scope in the agent's action map, keyed by the scope itself; End removes
        // it, so the pair leaves no action behind.
        assertTrue(DynatraceAgent.INSTANCE.getActions().containsKey(scope));
        Telemetry.INSTANCE.record(new Telemetry.Scope.End(scope));
        assertFalse(DynatraceAgent.INSTANCE.getActions().containsKey(scope));
    }
}

/*
 * Sends espot click, load and end analytics through a real analytics manager whose only subscriber
 * records each event's clickstream map. The tests then read the scenario name, component and item
 * index of those maps. The shared espot is built with 7 among its fields, and that 7 is what the
 * load event reports when no index is passed.
 */
package com.taltelin.mobile.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.taltelin.mobile.analyticsmanager.AnalyticsManagerTest;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.EspotComponent;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.MakeAGoodImpressionComponent;
import com.taltelin.mobile.espot.Espot;
import com.taltelin.mobile.usageanalytics.AnalyticEvent;
import com.taltelin.mobile.usageanalytics.AnalyticManager;
import com.taltelin.mobile.usageanalytics.AnalyticSubscriber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EspotAnalyticsWrapperTest {

    /**
     * Maps are stored in send order, so index 0 is the first event sent.
     */
    private final List<Map<String, Object>> sent = new ArrayList<>();
    private EspotAnalyticsWrapper wrapper;
    private final Espot espot = new Espot("impression-1", null, "", "", 7, "espot-9", null, false, null);

    @Before
    public void setUp() {
        AnalyticSubscriber subscriber = new AnalyticSubscriber() {
            @Override
            public void initialize() {
            }

            @Override
            public void onNewAnalyticEvent(AnalyticEvent event) {
                sent.add(event.toClickstreamMap());
            }
        };
        // Built through AnalyticsManagerTest's helper, so every event carries the same fixed
        // device metadata.
        wrapper = new EspotAnalyticsWrapper(
                AnalyticsManagerTest.analyticsManager(new AnalyticManager(Collections.singletonList(subscriber))));
    }

    @Test
    public void clickReportsTheEspotAtItsOneBasedPosition() {
        wrapper.sendEspotClickAnalytics(espot, AnalyticsPageName.HomePages.Home.INSTANCE,
                EspotComponent.Espot.INSTANCE, 2, false);

        Map<String, Object> event = sent.get(0);
        assertEquals("EspotClickScenario", event.get("scenarioName"));
        assertEquals("espot", event.get("component"));
        // The zero-based position 2 passed to the click is reported as 3.
        assertEquals(3, event.get("itemIndex"));
    }

    @Test
    public void impressionIndexFallsBackToTheEspotPositionOrIsLeftOut() {
        // A null index on load falls back to the espot's own 7.
        wrapper.sendEspotLoadAnalytics(espot, AnalyticsPageName.HomePages.Home.INSTANCE,
                MakeAGoodImpressionComponent.Espot.INSTANCE, null, false);
        // The end event, sent with 12, 4 and true, has no itemIndex key at all rather than a null
        // value.
        wrapper.sendEspotEndAnalytics(espot, AnalyticsPageName.HomePages.Home.INSTANCE,
                MakeAGoodImpressionComponent.Espot.INSTANCE, 12, 4, true);

        assertEquals("MakeAGoodImpressionScenario", sent.get(0).get("scenarioName"));
        assertEquals(7, sent.get(0).get("itemIndex"));
        assertFalse(sent.get(1).containsKey("itemIndex"));
    }
}

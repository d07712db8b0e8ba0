package com.taltelin.mobile.analyticsmanager.usageanalytics.model;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.usageanalytics.LegacyEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * A usage event in the older shape: an event name, the place in the app it happened (hierarchy)
 * and what the user used, plus context data added by key. It is sent as a {@link LegacyEvent},
 * whose category is the "eventCategory" context data (empty when there is none).
 */
public class UsageAnalyticsBannerEvent {

    private final String eventName;
    private final String hierarchy;
    private final String usageContext;
    private final Map<String, Object> contextData = new HashMap<>();

    public UsageAnalyticsBannerEvent(String eventName, String hierarchy, String usageContext) {
        this.eventName = eventName;
        this.hierarchy = hierarchy;
        this.usageContext = usageContext;
    }

    /**
     * Adds {@code value} under {@code key}, replacing an earlier value for the key.
     */
    public void addContextData(String key, Object value) {
        contextData.put(key, value);
    }

    /**
     * Sends the event through the app's {@link AnalyticsManager}.
     */
    public void sendServerAnalytics(TaltelinContext taltelinContext) {
        Object category = contextData.get("eventCategory");
        taltelinContext.getComponent(AnalyticsManager.class).sendAnalyticEvent(new LegacyEvent(
                category == null ? "" : category.toString(),
                eventName,
                hierarchy,
                usageContext,
                new HashMap<>(contextData)));
    }
}

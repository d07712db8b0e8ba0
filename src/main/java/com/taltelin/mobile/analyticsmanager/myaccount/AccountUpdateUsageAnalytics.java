package com.taltelin.mobile.analyticsmanager.myaccount;

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;

/**
 * This class has methods to create some common update event for usage analytics events, like update errors or updates.
 *
 */
public class AccountUpdateUsageAnalytics {

    /**
     * Create an event for when an error occurs while updating the users account.
     * @param navigationHierarchy - The hierarchy of the view where the error occured
     * @param eventPageName - The name of the page where the error occured
     * @param errorName - A simple, human readable, name for the error.  i.e.: "PII Error"
     * @param errorMessage - The full error message text
     * @param failedAction - An action or step that failed.  i.e: "loadInfo," "save profile"
     * @return - The created event object
     */
    public static UsageAnalyticsBannerEvent accountUpdateErrorEvent(String navigationHierarchy, String eventPageName,
            String errorName, String errorMessage, String failedAction) {

        // The action and label are fixed, so every account update error has the same event name.
        // Only errorName, errorMessage and myAction tell one failure from another.
        UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent("log-error", navigationHierarchy,
                "log error");
        event.addContextData("eventCategory", "error");
        event.addContextData("pageName", eventPageName);
        event.addContextData("errorMessage", errorMessage);
        event.addContextData("errorName", errorName);
        event.addContextData("myAction", failedAction);

        return event;
    }

    /**
     * Creates an update event.
     *
     * @param navigationHier Current view hierarchy
     * @param pageName Page name
     * @param action String associated with account action
     * @return {@link UsageAnalyticsBannerEvent}
     */
    public static UsageAnalyticsBannerEvent accountUpdateEvent(String navigationHier, String pageName, String action) {
        // The action argument is stored as accountSection. The event action itself always stays
        // "update-preferences".
        UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent("update-preferences", navigationHier,
                "update preferences");
        event.addContextData("eventCategory", "communications");
        event.addContextData("pageName", pageName);
        event.addContextData("accountSection", action);
        return event;
    }

    /**
     * Creates a new {@link UsageAnalyticsBannerEvent} for a communications update event.
     *
     * @param navHierarchy current hierarchy
     * @param pageName current page name
     * @param dialogLabel label describing the navigation
     * @return {@link UsageAnalyticsBannerEvent}
     * */
    public static UsageAnalyticsBannerEvent communicationsUpdateEvent(String navHierarchy, String pageName,
            String dialogLabel) {
        // Despite the method name, this builds a navigation event. dialogLabel becomes the event
        // label, and only category and page name are added.
        UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent("start-navigate", navHierarchy,
                dialogLabel);
        event.addContextData("eventCategory", "navigation");
        event.addContextData("pageName", pageName);

        return event;
    }
}

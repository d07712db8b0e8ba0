/*
 * Sends app state to Crashlytics as custom keys, covering the preferred and last viewed store,
 * login status and the last activity and fragment, plus log lines and non-fatal exceptions. Every
 * reporting method first checks mIsUsingCrashlytics, which starts as true. The context is saved by
 * onCreate, either directly or through the injected constructor. It must be set before
 * addCrashReportingVariables runs, which reads the login state and the active modality from
 * components obtained through that context.
 */
package com.taltelin.mobile;

import com.crashlytics.android.Crashlytics;
import com.taltelin.mobile.context.TaltelinComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.core.application.ApplicationComponent;
import com.taltelin.mobile.modality.domain.Modality;
import com.taltelin.mobile.modality.domain.UserModalityComponent;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class CrashlyticsConfigComponent implements ApplicationComponent {

    /**
     * Every reporting method below checks this flag before it calls Crashlytics.
     */
    private boolean mIsUsingCrashlytics = true;

    private TaltelinContext mTaltelinContext;

    public CrashlyticsConfigComponent() {
    }

    /**
     * Stores the context through onCreate. The no-arg constructor leaves mTaltelinContext null until
     * onCreate runs, and addCrashReportingVariables needs it.
     */
    @Inject
    public CrashlyticsConfigComponent(TaltelinContext taltelinContext) {
        onCreate(taltelinContext);
    }

    private void setUsingCrashlytics(boolean enabled) {
        mIsUsingCrashlytics = enabled;
    }

    public boolean isUsingCrashlytics() {
        return mIsUsingCrashlytics;
    }

    public void clearPreferredStoreForCrashlytics() {
        if (mIsUsingCrashlytics) {
            // Writes null under the preferred-store key, replacing whatever value
            // setPreferredStoreForCrashlytics last stored there.
            Crashlytics.setString(CRASH_PREFERRED_STORE, null);
        }
    }

    public void setPreferredStoreForCrashlytics(String divisionNumber, String storeNumber) {
        if (mIsUsingCrashlytics) {
            // Values take the form "division/store": division "12" with store "345" is stored as
            // "12/345".
            Crashlytics.setString(CRASH_PREFERRED_STORE, String.format("%s/%s", divisionNumber, storeNumber));
        }
    }

    public void setLastViewedStoreForCrashlytics(String divisionNumber, String storeNumber) {
        if (mIsUsingCrashlytics) {
            // Uses the same "division/store" format as the preferred store, under its own key.
            Crashlytics.setString(CRASH_LAST_VIEWED_STORE, String.format("%s/%s", divisionNumber, storeNumber));
        }
    }

    public void setLoggedInStatusForCrashlytics(boolean isLoggedIn) {
        if (mIsUsingCrashlytics) {
            Crashlytics.setBool(CRASH_AUTHENTICATED, isLoggedIn);
        }
    }

    public void setLastViewedActivity(String activityName) {
        if (mIsUsingCrashlytics) {
            Crashlytics.setString(CRASH_LAST_ACTIVITY, activityName);
        }
    }

    public void setLastViewedFragment(String fragmentName) {
        if (mIsUsingCrashlytics) {
            Crashlytics.setString(CRASH_LAST_FRAGMENT, fragmentName);
        }
    }

    public void setLog(String string) {
        if (mIsUsingCrashlytics) {
            Crashlytics.log(string);
        }
    }

    public void logException(Exception e) {
        if (mIsUsingCrashlytics) {
            Crashlytics.logException(e);
        }
    }

    /**
     * These are the custom key names under which the values above appear in crash reports.
     */
    private static final String CRASH_PREFERRED_STORE = "PREFERRED STORE";
    private static final String CRASH_LAST_VIEWED_STORE = "LAST VIEWED STORE";
    private static final String CRASH_AUTHENTICATED = "AUTHENTICATED";
    private static final String CRASH_LAST_ACTIVITY = "LAST ACTIVITY";
    private static final String CRASH_LAST_FRAGMENT = "LAST FRAGMENT";

    /**
     * This throws a NullPointerException if onCreate has not yet stored the context. When there is
     * no active modality, the preferred-store key keeps its previous value.
     */
    void addCrashReportingVariables() {
        if (mIsUsingCrashlytics) {
            setLoggedInStatusForCrashlytics(mTaltelinContext.<TaltelinUserManagerComponent>getComponent(TaltelinUserManagerComponent.class).isAuthenticated());
            Modality activeModality = mTaltelinContext.<UserModalityComponent>getComponent(UserModalityComponent.class).getActiveModality();
            if (activeModality != null) {
                setPreferredStoreForCrashlytics(activeModality.getDivisionNumber(), activeModality.getStoreNumber());
            }
        }
    }

    @Override
    public void onCreate(TaltelinContext taltelinContext) {
        mTaltelinContext = taltelinContext;
    }

    @Override
    public void onLoad(TaltelinContext taltelinContext) {

    }

    @Override
    public List<? extends Class<? extends TaltelinComponent>> getComponentDependencies() {
        // Declares the store manager and user manager components as the dependencies of this
        // component.
        return Arrays.<Class<? extends TaltelinComponent>>asList(StoreManagerComponent.class, TaltelinUserManagerComponent.class);
    }
}

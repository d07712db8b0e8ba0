package com.taltelin.mobile;

import bedrock.telemetry.crashlytics.CrashlyticsRelay;
import bedrock.telemetry.dynatrace.DynatraceRelay;
import com.taltelin.bedrock.telemetry.Telemetry;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinComponent;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.search.category.di.SearchCategoryComponentProvider;
import com.taltelin.mobile.telemetry.relays.AnalyticsManagerRelay;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

import java.util.Set;

import javax.inject.Inject;

/**
 * The app's Application: builds the root Dagger component, which injects activities, fragments
 * and services, hands out the TaltelinContext and loads the app's components into it. What the
 * app records to Telemetry goes to the crash reporter, Dynatrace and (scenarios) the analytics.
 */
public class TaltelinApplication extends DaggerApplication implements TaltelinContextProvider {

    @Inject
    TaltelinContext taltelinContext;

    @Inject
    Set<TaltelinComponent> taltelinComponents;

    @Override
    public void onCreate() {
        super.onCreate();
        taltelinContext.getComponentManager().load(taltelinContext, taltelinComponents);
        Telemetry.INSTANCE.getRelays().put("crashlytics", new CrashlyticsRelay());
        Telemetry.INSTANCE.getRelays().put("dynatrace", new DynatraceRelay());
        Telemetry.INSTANCE.getRelays().put("analytics", new AnalyticsManagerRelay(taltelinContext));
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        AppComponent appComponent = (AppComponent) DaggerAppComponent.factory().create(this);
        // The old categories screens build their component over the root's context and injectors.
        SearchCategoryComponentProvider.setNetworkComponent(appComponent);
        return appComponent;
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        return taltelinContext;
    }
}

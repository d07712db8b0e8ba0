package com.taltelin.mobile;

import androidx.lifecycle.ProcessLifecycleOwner;

import bedrock.telemetry.crashlytics.CrashlyticsRelay;
import bedrock.telemetry.dynatrace.DynatraceAgent;
import bedrock.telemetry.dynatrace.DynatraceRelay;
import com.taltelin.bedrock.telemetry.Telemetry;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinComponent;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.search.category.di.SearchCategoryComponentProvider;
import com.taltelin.mobile.telemetry.relays.AnalyticsManagerRelay;
import com.taltelin.mobile.user.service.ws.UserUnAuthorized;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

import java.util.Set;

import javax.inject.Inject;

/**
 * The app's Application: builds the root Dagger component, which injects activities, fragments
 * and services, hands out the TaltelinContext and loads the app's components into it. What the
 * app records to Telemetry goes to the crash reporter, Dynatrace (whose agent starts with the app)
 * and (scenarios) the analytics. While the app is in front, a customer whose sign-in is
 * interrupted is signed out (UserUnAuthorized).
 */
public class TaltelinApplication extends DaggerApplication implements TaltelinContextProvider {

    @Inject
    TaltelinContext taltelinContext;

    @Inject
    Set<TaltelinComponent> taltelinComponents;

    @Inject
    UserUnAuthorized userUnAuthorized;

    @Override
    public void onCreate() {
        super.onCreate();
        taltelinContext.getComponentManager().load(taltelinContext, taltelinComponents);
        Telemetry.INSTANCE.getRelays().put("crashlytics", new CrashlyticsRelay());
        DynatraceAgent.INSTANCE.setInitialized(true);
        Telemetry.INSTANCE.getRelays().put("dynatrace", new DynatraceRelay());
        Telemetry.INSTANCE.getRelays().put("analytics", new AnalyticsManagerRelay(taltelinContext));
        ProcessLifecycleOwner.get().getLifecycle().addObserver(userUnAuthorized);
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

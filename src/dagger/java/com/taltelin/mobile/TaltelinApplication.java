package com.taltelin.mobile;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinComponent;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.search.category.di.SearchCategoryComponentProvider;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

import java.util.Set;

import javax.inject.Inject;

/**
 * The app's Application: builds the root Dagger component, which injects activities, fragments
 * and services, hands out the TaltelinContext and loads the app's components into it.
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

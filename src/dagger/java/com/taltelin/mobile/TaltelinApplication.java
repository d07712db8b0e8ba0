package com.taltelin.mobile;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

import javax.inject.Inject;

/**
 * The app's Application: builds the root Dagger component, which injects activities, fragments
 * and services, and hands out the TaltelinContext.
 */
public class TaltelinApplication extends DaggerApplication implements TaltelinContextProvider {

    @Inject
    TaltelinContext taltelinContext;

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return DaggerAppComponent.factory().create(this);
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        return taltelinContext;
    }
}

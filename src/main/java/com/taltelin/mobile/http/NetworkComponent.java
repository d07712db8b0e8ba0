package com.taltelin.mobile.http;

import com.taltelin.mobile.context.TaltelinContext;

import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;

/**
 * What the network layer's component gives the feature components that depend on it: the app
 * context and the injector maps for their fragments.
 */
public interface NetworkComponent {

    TaltelinContext taltelinContext();

    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fakeSupportFragmentInjectorMapProvider();

    Map<String, Provider<AndroidInjector.Factory<?>>> fakeSupportFragmentStringMapProvider();

    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fakeFragmentInjectorMapProvider();

    Map<String, Provider<AndroidInjector.Factory<?>>> fakeFragmentStringMapProvider();
}

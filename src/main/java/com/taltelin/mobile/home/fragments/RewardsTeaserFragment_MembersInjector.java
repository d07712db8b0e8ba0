/*
 * Fills the injected fields of a RewardsTeaserFragment. It first sets the Android injector field
 * that AbstractFragment declares, then the fragment's own telemeter. Each injectMembers() call
 * reads one fresh value from each provider and writes it straight into the given instance.
 */
package com.taltelin.mobile.home.fragments;

import com.taltelin.bedrock.telemetry.Telemeter;
import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class RewardsTeaserFragment_MembersInjector implements MembersInjector<RewardsTeaserFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Telemeter> telemeterProvider;

  public RewardsTeaserFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Telemeter> telemeterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.telemeterProvider = telemeterProvider;
  }

  public static MembersInjector<RewardsTeaserFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Telemeter> telemeterProvider) {
    return new RewardsTeaserFragment_MembersInjector(androidInjectorProvider, telemeterProvider);
  }

  @Override
  public void injectMembers(RewardsTeaserFragment instance) {
    // The inherited field is set by AbstractFragment_MembersInjector, not here. This step runs
    // before the subclass field, so base-class members are filled first.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectTelemeter(instance, telemeterProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.home.fragments.RewardsTeaserFragment.telemeter")
  public static void injectTelemeter(RewardsTeaserFragment instance, Telemeter telemeter) {
    // Plain field assignment with no null check. The telemeter field must be visible from this
    // package for the write to compile.
    instance.telemeter = telemeter;
  }
}

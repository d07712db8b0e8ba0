/*
 * Builds CashBackCashOutViewModel objects for Dagger from four dependencies held as providers.
 * create() wraps the providers in a factory, get() resolves each provider and hands the results to
 * newInstance, and newInstance calls the constructor directly. Callers that already hold the four
 * objects can use newInstance and skip the providers.
 */
package com.taltelin.mobile.coupon.cashback.savings.vm;

import android.content.Context;

import com.taltelin.bedrock.telemetry.Telemeter;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.savings.cashout.CashOutRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Instances of this class will be created by Android through Dagger injection.
 *
 */
public final class CashBackCashOutViewModel_Factory
        implements Factory<CashBackCashOutViewModel> {
  private final Provider<CashOutRepo> cashOutRepoProvider;

  private final Provider<Telemeter> telemeterProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public CashBackCashOutViewModel_Factory(Provider<CashOutRepo> cashOutRepoProvider,
      Provider<Telemeter> telemeterProvider, Provider<Context> contextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.cashOutRepoProvider = cashOutRepoProvider;
    this.telemeterProvider = telemeterProvider;
    this.contextProvider = contextProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public CashBackCashOutViewModel get() {
    // The four values are fetched in constructor order: cash-out repo, telemeter, Context, then
    // configuration component. Each get() call resolves them again and returns a new view model.
    return newInstance(cashOutRepoProvider.get(), telemeterProvider.get(), contextProvider.get(), configurationComponentProvider.get());
  }

  public static CashBackCashOutViewModel_Factory create(Provider<CashOutRepo> cashOutRepoProvider,
      Provider<Telemeter> telemeterProvider, Provider<Context> contextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new CashBackCashOutViewModel_Factory(cashOutRepoProvider, telemeterProvider, contextProvider, configurationComponentProvider);
  }

  /**
   * The parameters mirror the view model constructor one to one, so a change to that constructor
   * needs the same change here, in get() and in create().
   */
  public static CashBackCashOutViewModel newInstance(CashOutRepo cashOutRepo, Telemeter telemeter,
      Context context, ConfigurationComponent configurationComponent) {
    return new CashBackCashOutViewModel(cashOutRepo, telemeter, context, configurationComponent);
  }
}

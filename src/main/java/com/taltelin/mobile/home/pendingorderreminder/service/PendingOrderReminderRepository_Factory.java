/*
 * Builds PendingOrderReminderRepository objects for Dagger from a preferences manager, the
 * PendingOrderReminderApi and a Gson instance. get() resolves the three providers on each call and
 * hands them to newInstance, which calls the constructor. create() wires the providers. Each get()
 * constructs a new repository object.
 */
package com.taltelin.mobile.home.pendingorderreminder.service;

import com.google.gson.Gson;
import com.taltelin.mobile.context.TaltelinPreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PendingOrderReminderRepository_Factory implements Factory<PendingOrderReminderRepository> {
  private final Provider<TaltelinPreferencesManager> preferencesManagerProvider;

  /**
   * The API provider is asked for a value only inside get(), not when the factory is built.
   */
  private final Provider<PendingOrderReminderApi> pendingOrderReminderApiProvider;

  private final Provider<Gson> gsonProvider;

  public PendingOrderReminderRepository_Factory(
      Provider<TaltelinPreferencesManager> preferencesManagerProvider,
      Provider<PendingOrderReminderApi> pendingOrderReminderApiProvider,
      Provider<Gson> gsonProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.pendingOrderReminderApiProvider = pendingOrderReminderApiProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PendingOrderReminderRepository get() {
    return newInstance(preferencesManagerProvider.get(), pendingOrderReminderApiProvider.get(), gsonProvider.get());
  }

  public static PendingOrderReminderRepository_Factory create(
      Provider<TaltelinPreferencesManager> preferencesManagerProvider,
      Provider<PendingOrderReminderApi> pendingOrderReminderApiProvider,
      Provider<Gson> gsonProvider) {
    return new PendingOrderReminderRepository_Factory(preferencesManagerProvider, pendingOrderReminderApiProvider, gsonProvider);
  }

  public static PendingOrderReminderRepository newInstance(
      TaltelinPreferencesManager preferencesManager, PendingOrderReminderApi pendingOrderReminderApi,
      Gson gson) {
    // Argument order follows the repository constructor: preferences, then API, then Gson.
    return new PendingOrderReminderRepository(preferencesManager, pendingOrderReminderApi, gson);
  }
}

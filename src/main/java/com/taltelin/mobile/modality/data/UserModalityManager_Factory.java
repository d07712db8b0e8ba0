/*
 * Builds a UserModalityManager from a ModalityProvider, a ConfigurationComponent, a
 * StoreManagerComponent and a set of ModalityChangedAction values. Each get fetches all four from
 * their providers and hands them to newInstance, which calls the constructor.
 */
package com.taltelin.mobile.modality.data;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.modality.ModalityChangedAction;
import com.taltelin.mobile.modality.ModalityProvider;
import com.taltelin.mobile.store.StoreManagerComponent;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class UserModalityManager_Factory implements Factory<UserModalityManager> {
  /**
   * Despite its name, this field is a Provider of ModalityProvider, not a ModalityProvider; get
   * calls it to obtain the instance.
   */
  private final Provider<ModalityProvider> modalityProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<StoreManagerComponent> storeManagerComponentProvider;

  /**
   * The whole set comes from one provider call, so the manager receives every action in a single
   * collection; an empty set is passed on unchanged.
   */
  private final Provider<Set<ModalityChangedAction>> modalityChangeActionsProvider;

  public UserModalityManager_Factory(Provider<ModalityProvider> modalityProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<StoreManagerComponent> storeManagerComponentProvider,
      Provider<Set<ModalityChangedAction>> modalityChangeActionsProvider) {
    this.modalityProvider = modalityProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.storeManagerComponentProvider = storeManagerComponentProvider;
    this.modalityChangeActionsProvider = modalityChangeActionsProvider;
  }

  @Override
  public UserModalityManager get() {
    // Values are fetched in constructor-argument order; if any provider throws, the later ones are
    // never called.
    return newInstance(modalityProvider.get(), configurationComponentProvider.get(), storeManagerComponentProvider.get(), modalityChangeActionsProvider.get());
  }

  public static UserModalityManager_Factory create(
      Provider<ModalityProvider> modalityProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<StoreManagerComponent> storeManagerComponentProvider,
      Provider<Set<ModalityChangedAction>> modalityChangeActionsProvider) {
    return new UserModalityManager_Factory(modalityProvider, configurationComponentProvider, storeManagerComponentProvider, modalityChangeActionsProvider);
  }

  /**
   * Takes already-resolved values, including the full action set, and builds the manager directly
   * with no lookups.
   */
  public static UserModalityManager newInstance(ModalityProvider modalityProvider,
      ConfigurationComponent configurationComponent,
      StoreManagerComponent storeManagerComponent,
      Set<ModalityChangedAction> modalityChangeActions) {
    return new UserModalityManager(modalityProvider, configurationComponent, storeManagerComponent, modalityChangeActions);
  }
}

/*
 * Builds PendingOrderReminderViewModel objects for Dagger from seven dependencies. The factory
 * holds one Provider per constructor argument. get() asks each provider for a value when it is
 * called, in constructor order, and passes the values to newInstance, which calls the constructor
 * directly. create() is the static entry used to wire the providers. newInstance lets a caller
 * that already holds the dependencies skip the providers.
 */
package com.taltelin.mobile.home.pendingorderreminder;

import com.taltelin.mobile.checkin.utils.CheckInPreferences;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.home.pendingorderreminder.service.PendingOrderReminderRepository;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.mypurchases.common.network.MyPurchasesInteractor;
import com.taltelin.mobile.storelocator.StoreRepo;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PendingOrderReminderViewModel_Factory implements Factory<PendingOrderReminderViewModel> {
  /**
   * Providers are stored rather than their values, so nothing is resolved until get() runs. Each
   * field matches one ViewModel constructor parameter in the same position.
   */
  private final Provider<TaltelinUserManagerComponent> userManagerComponentProvider;

  private final Provider<TaltelinBanner> bannerProvider;

  private final Provider<PendingOrderReminderRepository> repositoryProvider;

  private final Provider<StoreRepo> storeRepoProvider;

  private final Provider<MyPurchasesInteractor> purchasesInteractorProvider;

  private final Provider<CheckInPreferences> checkInPrefsProvider;

  private final Provider<UserModalityManager> userModalityManagerProvider;

  public PendingOrderReminderViewModel_Factory(
      Provider<TaltelinUserManagerComponent> userManagerComponentProvider,
      Provider<TaltelinBanner> bannerProvider,
      Provider<PendingOrderReminderRepository> repositoryProvider,
      Provider<StoreRepo> storeRepoProvider,
      Provider<MyPurchasesInteractor> purchasesInteractorProvider,
      Provider<CheckInPreferences> checkInPrefsProvider,
      Provider<UserModalityManager> userModalityManagerProvider) {
    this.userManagerComponentProvider = userManagerComponentProvider;
    this.bannerProvider = bannerProvider;
    this.repositoryProvider = repositoryProvider;
    this.storeRepoProvider = storeRepoProvider;
    this.purchasesInteractorProvider = purchasesInteractorProvider;
    this.checkInPrefsProvider = checkInPrefsProvider;
    this.userModalityManagerProvider = userModalityManagerProvider;
  }

  @Override
  public PendingOrderReminderViewModel get() {
    // Every call builds a new ViewModel through the new expression in newInstance, while whether
    // the dependencies themselves are shared depends on what each provider returns. The argument
    // order must match newInstance's parameter list.
    return newInstance(userManagerComponentProvider.get(), bannerProvider.get(), repositoryProvider.get(), storeRepoProvider.get(), purchasesInteractorProvider.get(), checkInPrefsProvider.get(), userModalityManagerProvider.get());
  }

  /**
   * Equivalent to the constructor, with the same parameter order, so code wiring the graph can
   * pass providers positionally.
   */
  public static PendingOrderReminderViewModel_Factory create(
      Provider<TaltelinUserManagerComponent> userManagerComponentProvider,
      Provider<TaltelinBanner> bannerProvider,
      Provider<PendingOrderReminderRepository> repositoryProvider,
      Provider<StoreRepo> storeRepoProvider,
      Provider<MyPurchasesInteractor> purchasesInteractorProvider,
      Provider<CheckInPreferences> checkInPrefsProvider,
      Provider<UserModalityManager> userModalityManagerProvider) {
    return new PendingOrderReminderViewModel_Factory(userManagerComponentProvider, bannerProvider, repositoryProvider, storeRepoProvider, purchasesInteractorProvider, checkInPrefsProvider, userModalityManagerProvider);
  }

  /**
   * Takes already-resolved dependencies and adds no checks of its own, so a null argument reaches
   * the ViewModel constructor unchanged.
   */
  public static PendingOrderReminderViewModel newInstance(
      TaltelinUserManagerComponent userManagerComponent, TaltelinBanner banner,
      PendingOrderReminderRepository repository, StoreRepo storeRepo,
      MyPurchasesInteractor purchasesInteractor, CheckInPreferences checkInPrefs,
      UserModalityManager userModalityManager) {
    return new PendingOrderReminderViewModel(userManagerComponent, banner, repository, storeRepo, purchasesInteractor, checkInPrefs, userModalityManager);
  }
}

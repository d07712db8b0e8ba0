/*
 * Injects three fields into an InStoreQuickOptionsFragment: the ViewModelProvider.Factory, the
 * in-store component utilities and the customer profile repository. The constructor or create
 * stores one provider per field. injectMembers then resolves each provider and writes the value
 * through a static method for that field. The static methods can also be called alone to set a
 * single field.
 */
package com.taltelin.mobile.instore.ui.view;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository;
import com.taltelin.mobile.instore.utils.InStoreComponentUtils;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Generated Implementation of InStoreQuickOptionsFragment dependency injector.
 */
public final class InStoreQuickOptionsFragment_MembersInjector implements MembersInjector<InStoreQuickOptionsFragment> {
  /**
   * The providers are kept unresolved, so each injectMembers call asks every provider again.
   * Whether the same object comes back depends on how each binding is scoped.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<InStoreComponentUtils> inStoreComponentUtilsProvider;

  private final Provider<CustomerProfileRepository> customerProfileRepositoryProvider;

  /**
   * The constructor only stores the three providers. A provider whose binding fails does not fail
   * until injectMembers is called.
   */
  public InStoreQuickOptionsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider,
      Provider<CustomerProfileRepository> customerProfileRepositoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.inStoreComponentUtilsProvider = inStoreComponentUtilsProvider;
    this.customerProfileRepositoryProvider = customerProfileRepositoryProvider;
  }

  /**
   * create matches the constructor, so callers get the result typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<InStoreQuickOptionsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider,
      Provider<CustomerProfileRepository> customerProfileRepositoryProvider) {
    return new InStoreQuickOptionsFragment_MembersInjector(viewModelFactoryProvider, inStoreComponentUtilsProvider, customerProfileRepositoryProvider);
  }

  /**
   * Fields are set in this order: view model factory, then component utilities, then profile
   * repository. If a later provider throws, the earlier fields are already set.
   */
  @Override
  public void injectMembers(InStoreQuickOptionsFragment instance) {
    // The fragment can only build its view model with this factory once the field has been
    // written.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectInStoreComponentUtils(instance, inStoreComponentUtilsProvider.get());
    injectCustomerProfileRepository(instance, customerProfileRepositoryProvider.get());
  }

  /**
   * The assignment reaches the fragment's field directly, so viewModelFactory must be non-private
   * and visible in this package. The annotation records which field this method writes.
   */
  @InjectedFieldSignature("com.taltelin.mobile.instore.ui.view.InStoreQuickOptionsFragment.viewModelFactory")
  public static void injectViewModelFactory(InStoreQuickOptionsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The same visibility rule applies here: inStoreComponentUtils must be reachable from this
   * package.
   */
  @InjectedFieldSignature("com.taltelin.mobile.instore.ui.view.InStoreQuickOptionsFragment.inStoreComponentUtils")
  public static void injectInStoreComponentUtils(InStoreQuickOptionsFragment instance,
      InStoreComponentUtils inStoreComponentUtils) {
    instance.inStoreComponentUtils = inStoreComponentUtils;
  }

  /**
   * customerProfileRepository must be non-private too. Calling this method alone changes only this
   * field and leaves the other two as they are.
   */
  @InjectedFieldSignature("com.taltelin.mobile.instore.ui.view.InStoreQuickOptionsFragment.customerProfileRepository")
  public static void injectCustomerProfileRepository(InStoreQuickOptionsFragment instance,
      CustomerProfileRepository customerProfileRepository) {
    instance.customerProfileRepository = customerProfileRepository;
  }
}

/*
 * Fills five fields of an already constructed ModalityBottomSheetFragment with values from Dagger
 * providers. An instance keeps one provider per field, and injectMembers calls each provider's
 * get() and passes the result to a static setter that writes the matching fragment field. Each
 * setter is public and static, so it can also set a single field without building the injector.
 * Fields are written in a fixed order, from viewModelFactory first to userModalityManager last.
 */
package com.taltelin.mobile.modality.view;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.home.clicklist.ClickListManager;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.util.BootstrapNotifier;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ModalityBottomSheetFragment_MembersInjector implements MembersInjector<ModalityBottomSheetFragment> {
  /**
   * Supplies the fragment's ViewModelProvider.Factory; get() is called again on every
   * injectMembers call, so whether the same factory object comes back depends on the provider, not
   * on this class.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<ClickListManager> clickListManagerProvider;

  private final Provider<BootstrapNotifier> bootstrapNotifierProvider;

  private final Provider<UserModalityManager> userModalityManagerProvider;

  /**
   * Only stores the five providers and calls none of them, so building the injector resolves no
   * dependencies; nothing is resolved until injectMembers runs.
   */
  public ModalityBottomSheetFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<ClickListManager> clickListManagerProvider,
      Provider<BootstrapNotifier> bootstrapNotifierProvider,
      Provider<UserModalityManager> userModalityManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.clickListManagerProvider = clickListManagerProvider;
    this.bootstrapNotifierProvider = bootstrapNotifierProvider;
    this.userModalityManagerProvider = userModalityManagerProvider;
  }

  /**
   * Static entry point that does the same as the constructor and returns the result under the
   * MembersInjector interface.
   */
  public static MembersInjector<ModalityBottomSheetFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<ClickListManager> clickListManagerProvider,
      Provider<BootstrapNotifier> bootstrapNotifierProvider,
      Provider<UserModalityManager> userModalityManagerProvider) {
    return new ModalityBottomSheetFragment_MembersInjector(viewModelFactoryProvider, configurationComponentProvider, clickListManagerProvider, bootstrapNotifierProvider, userModalityManagerProvider);
  }

  /**
   * Resolves and assigns in declaration order; if a provider's get() throws, the fields after it
   * keep whatever value they held before, so a half-filled fragment is possible. Calling this
   * twice on one fragment resolves every provider again and overwrites all five fields.
   */
  @Override
  public void injectMembers(ModalityBottomSheetFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectConfigurationComponent(instance, configurationComponentProvider.get());
    injectClickListManager(instance, clickListManagerProvider.get());
    injectBootstrapNotifier(instance, bootstrapNotifierProvider.get());
    injectUserModalityManager(instance, userModalityManagerProvider.get());
  }

  /**
   * The annotation string names the fully qualified fragment field that this setter writes, so it
   * must be kept in step if that field is renamed.
   */
  @InjectedFieldSignature("com.taltelin.mobile.modality.view.ModalityBottomSheetFragment.viewModelFactory")
  public static void injectViewModelFactory(ModalityBottomSheetFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Plain field assignment with no check, so a null argument leaves the field null; the field
    // must not be private, because this class assigns it from outside the fragment.
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.taltelin.mobile.modality.view.ModalityBottomSheetFragment.configurationComponent")
  public static void injectConfigurationComponent(ModalityBottomSheetFragment instance,
      ConfigurationComponent configurationComponent) {
    instance.configurationComponent = configurationComponent;
  }

  @InjectedFieldSignature("com.taltelin.mobile.modality.view.ModalityBottomSheetFragment.clickListManager")
  public static void injectClickListManager(ModalityBottomSheetFragment instance,
      ClickListManager clickListManager) {
    instance.clickListManager = clickListManager;
  }

  @InjectedFieldSignature("com.taltelin.mobile.modality.view.ModalityBottomSheetFragment.bootstrapNotifier")
  public static void injectBootstrapNotifier(ModalityBottomSheetFragment instance,
      BootstrapNotifier bootstrapNotifier) {
    instance.bootstrapNotifier = bootstrapNotifier;
  }

  @InjectedFieldSignature("com.taltelin.mobile.modality.view.ModalityBottomSheetFragment.userModalityManager")
  public static void injectUserModalityManager(ModalityBottomSheetFragment instance,
      UserModalityManager userModalityManager) {
    // Last field set by injectMembers, so it is the first one left unset when any earlier provider
    // fails.
    instance.userModalityManager = userModalityManager;
  }
}

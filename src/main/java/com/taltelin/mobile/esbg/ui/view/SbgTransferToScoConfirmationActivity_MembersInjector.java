/*
 * Fills two fields of an existing SbgTransferToScoConfirmationActivity: the inherited
 * androidInjector and InStoreComponentUtils. Unlike the other transfer activity, it takes no view
 * model factory provider. injectMembers sets the parent's field through the parent injector first,
 * then the local field through the static setter. It reads each provider once per call.
 */
package com.taltelin.mobile.esbg.ui.view;

import com.taltelin.mobile.fragments.common.AbstractFragmentActivity_MembersInjector;
import com.taltelin.mobile.instore.utils.InStoreComponentUtils;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SbgTransferToScoConfirmationActivity_MembersInjector implements MembersInjector<SbgTransferToScoConfirmationActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<InStoreComponentUtils> inStoreComponentUtilsProvider;

  public SbgTransferToScoConfirmationActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.inStoreComponentUtilsProvider = inStoreComponentUtilsProvider;
  }

  public static MembersInjector<SbgTransferToScoConfirmationActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider) {
    return new SbgTransferToScoConfirmationActivity_MembersInjector(androidInjectorProvider, inStoreComponentUtilsProvider);
  }

  @Override
  public void injectMembers(SbgTransferToScoConfirmationActivity instance) {
    // The inherited injector field is set before the activity's own field.
    AbstractFragmentActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // The provider is read again on each injection, so a repeated call replaces the stored
    // reference.
    injectInStoreComponentUtils(instance, inStoreComponentUtilsProvider.get());
  }

  /**
   * Assigns the field with no null check.
   */
  @InjectedFieldSignature("com.taltelin.mobile.esbg.ui.view.SbgTransferToScoConfirmationActivity.inStoreComponentUtils")
  public static void injectInStoreComponentUtils(SbgTransferToScoConfirmationActivity instance,
      InStoreComponentUtils inStoreComponentUtils) {
    instance.inStoreComponentUtils = inStoreComponentUtils;
  }
}

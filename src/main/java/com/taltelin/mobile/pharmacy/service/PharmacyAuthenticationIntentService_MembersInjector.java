/*
 * Sets the webServiceAdapter field of an existing PharmacyAuthenticationIntentService instance
 * instead of passing the adapter to a constructor. injectMembers draws one adapter from the stored
 * provider and passes it to the static injectWebServiceAdapter, which writes the field directly,
 * so the field must be accessible from this package. Injection has to run before the service reads
 * the field, or the field still holds its default value.
 */
package com.taltelin.mobile.pharmacy.service;

import com.taltelin.mobile.pharmacy.service.ws.PharmacyAuthenticationWebServiceAdapter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PharmacyAuthenticationIntentService_MembersInjector implements MembersInjector<PharmacyAuthenticationIntentService> {
  private final Provider<PharmacyAuthenticationWebServiceAdapter> webServiceAdapterProvider;

  public PharmacyAuthenticationIntentService_MembersInjector(
      Provider<PharmacyAuthenticationWebServiceAdapter> webServiceAdapterProvider) {
    this.webServiceAdapterProvider = webServiceAdapterProvider;
  }

  public static MembersInjector<PharmacyAuthenticationIntentService> create(
      Provider<PharmacyAuthenticationWebServiceAdapter> webServiceAdapterProvider) {
    return new PharmacyAuthenticationIntentService_MembersInjector(webServiceAdapterProvider);
  }

  @Override
  public void injectMembers(PharmacyAuthenticationIntentService instance) {
    // The provider is asked again on every injection, so two services may receive different
    // adapters unless the provider returns a shared one.
    injectWebServiceAdapter(instance, webServiceAdapterProvider.get());
  }

  /**
   * The annotation records the fully qualified field this method writes; the static form lets a
   * caller set the field from an adapter it already holds, without a provider.
   */
  @InjectedFieldSignature("com.taltelin.mobile.pharmacy.service.PharmacyAuthenticationIntentService.webServiceAdapter")
  public static void injectWebServiceAdapter(PharmacyAuthenticationIntentService instance,
      PharmacyAuthenticationWebServiceAdapter webServiceAdapter) {
    instance.webServiceAdapter = webServiceAdapter;
  }
}

/*
 * Sets the injected ModifyAPI field on a CancelModifyOrderService. injectMembers takes one value
 * from the stored provider and hands it to the static injectModifyAPI, which assigns the field
 * directly.
 */
package com.taltelin.mobile.service;

import com.taltelin.mobile.modifyorder.network.ModifyAPI;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CancelModifyOrderService_MembersInjector implements MembersInjector<CancelModifyOrderService> {
  private final Provider<ModifyAPI> modifyAPIProvider;

  public CancelModifyOrderService_MembersInjector(Provider<ModifyAPI> modifyAPIProvider) {
    this.modifyAPIProvider = modifyAPIProvider;
  }

  public static MembersInjector<CancelModifyOrderService> create(
      Provider<ModifyAPI> modifyAPIProvider) {
    return new CancelModifyOrderService_MembersInjector(modifyAPIProvider);
  }

  @Override
  public void injectMembers(CancelModifyOrderService instance) {
    // The provider is asked again on every call, so each service instance gets whatever the
    // provider returns at that moment.
    injectModifyAPI(instance, modifyAPIProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.service.CancelModifyOrderService.modifyAPI")
  public static void injectModifyAPI(CancelModifyOrderService instance, ModifyAPI modifyAPI) {
    instance.modifyAPI = modifyAPI;
  }
}

/*
 * Injects the viewModelFactory field of an InStoreOnBoardingFragment. Dagger calls injectMembers
 * after the fragment exists. That method takes one ViewModelProvider.Factory from the stored
 * provider and writes it into the fragment's field.
 */
package com.taltelin.mobile.instore.ui.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Generated Implementation of InStoreOnBoardingFragment dependency injector.
 */
public final class InStoreOnBoardingFragment_MembersInjector implements MembersInjector<InStoreOnBoardingFragment> {
  /**
   * Resolved once per injectMembers call, never when this injector is built.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public InStoreOnBoardingFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<InStoreOnBoardingFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new InStoreOnBoardingFragment_MembersInjector(viewModelFactoryProvider);
  }

  /**
   * Injecting the same fragment twice fetches from the provider again and overwrites the field.
   */
  @Override
  public void injectMembers(InStoreOnBoardingFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The direct field assignment needs InStoreOnBoardingFragment.viewModelFactory to be non-private
   * and visible in this package. The annotation records which field this method writes.
   */
  @InjectedFieldSignature("com.taltelin.mobile.instore.ui.view.InStoreOnBoardingFragment.viewModelFactory")
  public static void injectViewModelFactory(InStoreOnBoardingFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/*
 * Injects BaseDialogFragment by passing the work to DaggerDialogFragment's members injector. That
 * superclass owns the androidInjector field, and BaseDialogFragment declares none. Each
 * injectMembers call gets a DispatchingAndroidInjector from the provider and forwards it through
 * the static setter.
 */
package com.taltelin.mobile.ui.dialog;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import javax.inject.Provider;

public final class BaseDialogFragment_MembersInjector implements MembersInjector<BaseDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public BaseDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<BaseDialogFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new BaseDialogFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(BaseDialogFragment instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static void injectAndroidInjector(BaseDialogFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    // DaggerDialogFragment assigns the field itself; nothing here changes the value.
    DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjector);
  }
}

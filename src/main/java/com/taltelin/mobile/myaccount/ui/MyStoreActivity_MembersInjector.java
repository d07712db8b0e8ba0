/*
 * Fills a MyStoreActivity's injected fields from three providers. injectMembers asks each provider
 * for a value at call time. It passes the two fragment injectors to the DaggerAppCompatActivity
 * injector helpers, then sets the store details presenter directly. The providers are kept from
 * construction, so every injection asks them again for fresh values.
 */
package com.taltelin.mobile.myaccount.ui;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.storelocator.details.StoreDetailsContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class MyStoreActivity_MembersInjector implements MembersInjector<MyStoreActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<StoreDetailsContract.Presenter> storeDetailsPresenterProvider;

  public MyStoreActivity_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<StoreDetailsContract.Presenter> storeDetailsPresenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.storeDetailsPresenterProvider = storeDetailsPresenterProvider;
  }

  /**
   * Static factory that does the same as the constructor and returns the result as the
   * MembersInjector interface.
   */
  public static MembersInjector<MyStoreActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<StoreDetailsContract.Presenter> storeDetailsPresenterProvider) {
    return new MyStoreActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, storeDetailsPresenterProvider);
  }

  @Override
  public void injectMembers(MyStoreActivity instance) {
    // The two fragment injectors are set through the base activity's helpers, so the fields
    // declared there are filled as for any DaggerAppCompatActivity.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    injectStoreDetailsPresenter(instance, storeDetailsPresenterProvider.get());
  }

  /**
   * Writes the presenter straight into the activity's field, so that field must stay visible to
   * this package; a null presenter is stored as given.
   */
  public static void injectStoreDetailsPresenter(MyStoreActivity instance,
      StoreDetailsContract.Presenter storeDetailsPresenter) {
    instance.storeDetailsPresenter = storeDetailsPresenter;
  }
}

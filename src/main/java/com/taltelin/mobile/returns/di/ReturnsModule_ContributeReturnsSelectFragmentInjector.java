/*
 * Adds a subcomponent that injects SelectFragment. Its factory is placed into the Android injector
 * factory map keyed by SelectFragment.class, so a dispatching injector picks it when that fragment
 * requests injection.
 */
package com.taltelin.mobile.returns.di;

import com.taltelin.mobile.returns.view.select.SelectFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = ReturnsModule_ContributeReturnsSelectFragmentInjector.SelectFragmentSubcomponent.class
)
public abstract class ReturnsModule_ContributeReturnsSelectFragmentInjector {
  private ReturnsModule_ContributeReturnsSelectFragmentInjector() {}

  @Binds
  @IntoMap
  @ClassKey(SelectFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SelectFragmentSubcomponent.Factory builder);

  /**
   * This subcomponent is unscoped and has no modules of its own, so it resolves everything through
   * the enclosing component.
   */
  @Subcomponent
  public interface SelectFragmentSubcomponent extends AndroidInjector<SelectFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SelectFragment> {}
  }
}

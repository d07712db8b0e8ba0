/*
 * Registers a subcomponent able to inject ResultFragment. Its factory is stored in the class-keyed
 * Android injector factory map with ResultFragment.class as the key, which is how a dispatching
 * injector locates it.
 */
package com.taltelin.mobile.returns.di;

import com.taltelin.mobile.returns.view.result.ResultFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = ReturnsModule_ContributeReturnsResultFragmentInjector.ResultFragmentSubcomponent.class
)
public abstract class ReturnsModule_ContributeReturnsResultFragmentInjector {
  private ReturnsModule_ContributeReturnsResultFragmentInjector() {}

  @Binds
  @IntoMap
  @ClassKey(ResultFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ResultFragmentSubcomponent.Factory builder);

  /**
   * The subcomponent declares no modules or scope, so it relies entirely on bindings visible from
   * its enclosing component.
   */
  @Subcomponent
  public interface ResultFragmentSubcomponent extends AndroidInjector<ResultFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ResultFragment> {}
  }
}

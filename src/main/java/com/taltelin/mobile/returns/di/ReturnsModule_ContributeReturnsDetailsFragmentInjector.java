/*
 * Declares an unscoped subcomponent that injects DetailsFragment. Its factory is bound into the
 * Android injector factory map under DetailsFragment.class, so a dispatching injector can find it
 * when the fragment asks to be injected.
 */
package com.taltelin.mobile.returns.di;

import com.taltelin.mobile.returns.view.DetailsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = ReturnsModule_ContributeReturnsDetailsFragmentInjector.DetailsFragmentSubcomponent.class
)
public abstract class ReturnsModule_ContributeReturnsDetailsFragmentInjector {
  private ReturnsModule_ContributeReturnsDetailsFragmentInjector() {}

  @Binds
  @IntoMap
  @ClassKey(DetailsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DetailsFragmentSubcomponent.Factory builder);

  /**
   * With no modules and no scope, the fragment gets only bindings visible from the enclosing
   * component.
   */
  @Subcomponent
  public interface DetailsFragmentSubcomponent extends AndroidInjector<DetailsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DetailsFragment> {}
  }
}

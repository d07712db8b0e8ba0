package com.taltelin.mobile.wyzerr;

import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for WyzerrActivity under its class key. Nothing in
 * the tree contributes the survey screen; its injector has only the parent's bindings.
 */
@dagger.Module(
    subcomponents = WyzerrActivityModule.WyzerrActivitySubcomponent.class
)
public abstract class WyzerrActivityModule {
  private WyzerrActivityModule() {}

  @Binds
  @IntoMap
  @ClassKey(WyzerrActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WyzerrActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent
  public interface WyzerrActivitySubcomponent extends AndroidInjector<WyzerrActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WyzerrActivity> {}
  }
}

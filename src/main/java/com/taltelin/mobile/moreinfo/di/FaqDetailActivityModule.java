package com.taltelin.mobile.moreinfo.di;

import com.taltelin.mobile.moreinfo.FaqDetailFragmentActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for FaqDetailFragmentActivity under its class key. FaqFeatureModule
 * contributes the FAQ list screen and the FAQ fragments but not this screen, which the price
 * disclaimer, the FAQ list and the FAQ deep link open; its injector has only the parent's bindings.
 */
@dagger.Module(
    subcomponents = FaqDetailActivityModule.FaqDetailFragmentActivitySubcomponent.class
)
public abstract class FaqDetailActivityModule {
  private FaqDetailActivityModule() {}

  @Binds
  @IntoMap
  @ClassKey(FaqDetailFragmentActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FaqDetailFragmentActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent
  public interface FaqDetailFragmentActivitySubcomponent extends AndroidInjector<FaqDetailFragmentActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FaqDetailFragmentActivity> {}
  }
}

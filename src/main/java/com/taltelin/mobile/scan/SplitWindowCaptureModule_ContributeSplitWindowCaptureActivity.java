package com.taltelin.mobile.scan;

import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of SplitWindowCaptureActivity. Written by hand in Dagger's generated style: Dagger
 * makes no contributors for a module it reads from compiled classes.
 */
@dagger.Module(
    subcomponents = SplitWindowCaptureModule_ContributeSplitWindowCaptureActivity.SplitWindowCaptureActivitySubcomponent.class
)
public abstract class SplitWindowCaptureModule_ContributeSplitWindowCaptureActivity {
  private SplitWindowCaptureModule_ContributeSplitWindowCaptureActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(SplitWindowCaptureActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SplitWindowCaptureActivitySubcomponent.Factory builder);

  @Subcomponent(modules = {SplitWindowCaptureModule.class})
  @ActivityScope
  public interface SplitWindowCaptureActivitySubcomponent extends AndroidInjector<SplitWindowCaptureActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SplitWindowCaptureActivity> {}
  }
}

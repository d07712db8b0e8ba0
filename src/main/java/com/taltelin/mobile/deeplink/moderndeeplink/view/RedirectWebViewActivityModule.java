package com.taltelin.mobile.deeplink.moderndeeplink.view;

import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for RedirectWebViewActivity under its class key. Nothing in the
 * tree contributes the screen the mail-click deep links open; its injector has only the parent's
 * bindings.
 */
@dagger.Module(
    subcomponents = RedirectWebViewActivityModule.RedirectWebViewActivitySubcomponent.class
)
public abstract class RedirectWebViewActivityModule {
  private RedirectWebViewActivityModule() {}

  @Binds
  @IntoMap
  @ClassKey(RedirectWebViewActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RedirectWebViewActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent
  public interface RedirectWebViewActivitySubcomponent extends AndroidInjector<RedirectWebViewActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RedirectWebViewActivity> {}
  }
}

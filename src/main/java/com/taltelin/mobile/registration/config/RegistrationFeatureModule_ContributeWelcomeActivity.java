/*
 * Registers the injector factory for WelcomeActivity in the class-keyed AndroidInjector map. It
 * also defines an activity-scoped subcomponent that installs six modules, so their bindings are
 * available when WelcomeActivity is injected.
 */
package com.taltelin.mobile.registration.config;

import com.taltelin.mobile.customerprofile.service.CustomerProfileModule;
import com.taltelin.mobile.myaccount.config.AccountsServiceModule;
import com.taltelin.mobile.store.StoreManagerModule;
import com.taltelin.mobile.ui.dagger.ActivityScope;
import com.taltelin.mobile.user.config.UserServiceModule;
import com.taltelin.mobile.welcome.WelcomeActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = RegistrationFeatureModule_ContributeWelcomeActivity.WelcomeActivitySubcomponent.class
)
public abstract class RegistrationFeatureModule_ContributeWelcomeActivity {
  private RegistrationFeatureModule_ContributeWelcomeActivity() {}

  /**
   * The activity class is the map key, and the value is the subcomponent factory; a duplicate key
   * for the same class fails graph construction.
   */
  @Binds
  @IntoMap
  @ClassKey(WelcomeActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(WelcomeActivitySubcomponent.Factory builder);

  /**
   * A binding annotated with ActivityScope is created once per WelcomeActivity subcomponent and
   * reused within that graph only.
   */
  @ActivityScope
  @Subcomponent(
      modules = {
          RegistrationApiModule.class,
          AccountsServiceModule.class,
          UserServiceModule.class,
          StoreSelectionModule.class,
          StoreManagerModule.class,
          CustomerProfileModule.class
      }
  )
  public interface WelcomeActivitySubcomponent extends AndroidInjector<WelcomeActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WelcomeActivity> {}
  }
}

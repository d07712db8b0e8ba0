/*
 * Registers how MyAccountActivity is injected through dagger.android. The @Binds method puts the
 * nested subcomponent's Factory into the multibound map of AndroidInjector factories, keyed by
 * MyAccountActivity.class. When an activity of that class is injected, the lookup by its class
 * returns this Factory, which creates an @ActivityScope subcomponent for that instance. The
 * subcomponent's graph is built from the five listed modules, which include
 * MyAccountFeatureModule.MyAccountFragmentModule and AccountsServiceModule, plus whatever its
 * parent component exposes.
 */
package com.taltelin.mobile.myaccount.config;

import com.taltelin.mobile.customerprofile.service.CustomerProfileModule;
import com.taltelin.mobile.myaccount.ui.MyAccountActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;
import com.taltelin.mobile.user.config.UserServiceModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** A class to add or access myAccount activity scope elements. */
@Module(
  subcomponents =
      MyAccountFeatureModule_ContributeMyAccountActivity.MyAccountActivitySubcomponent.class
)
public abstract class MyAccountFeatureModule_ContributeMyAccountActivity {
  private MyAccountFeatureModule_ContributeMyAccountActivity() {}

  @Binds
  @IntoMap
  @ClassKey(MyAccountActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MyAccountActivitySubcomponent.Factory builder);

  @Subcomponent(
    modules = {
      MyAccountFeatureModule.MyAccountFragmentModule.class,
      MyAccountViewModelModule.class,
      CustomerProfileModule.class,
      UserServiceModule.class,
      AccountsServiceModule.class
    }
  )
  @ActivityScope
  public interface MyAccountActivitySubcomponent extends AndroidInjector<MyAccountActivity> {
    /** The Subcomponent Factory for MyAccountActivity. */
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<MyAccountActivity> {}
  }
}

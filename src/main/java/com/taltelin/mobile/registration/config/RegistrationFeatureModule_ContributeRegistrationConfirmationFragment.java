/*
 * Registers the injector factory for RegistrationConfirmationFragment in the class-keyed
 * AndroidInjector map. It also defines the fragment-scoped subcomponent that performs the
 * injection. That subcomponent installs seven modules of its own, and their bindings are visible
 * only inside this fragment's graph, along with those inherited from the parent.
 */
package com.taltelin.mobile.registration.config;

import com.taltelin.mobile.customerprofile.service.CustomerProfileModule;
import com.taltelin.mobile.myaccount.config.AccountsServiceModule;
import com.taltelin.mobile.registration.ui.RegistrationConfirmationFragment;
import com.taltelin.mobile.storelocator.PreferredStoreApiModule;
import com.taltelin.mobile.ui.dagger.FragmentScope;
import com.taltelin.mobile.user.config.UserServiceModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = RegistrationFeatureModule_ContributeRegistrationConfirmationFragment.RegistrationConfirmationFragmentSubcomponent.class
)
public abstract class RegistrationFeatureModule_ContributeRegistrationConfirmationFragment {
  private RegistrationFeatureModule_ContributeRegistrationConfirmationFragment() {}

  @Binds
  @IntoMap
  @ClassKey(RegistrationConfirmationFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RegistrationConfirmationFragmentSubcomponent.Factory builder);

  /**
   * Modules listed here are installed per subcomponent, so a FragmentScope binding from them lives
   * for one fragment's injection graph. A dependency of the fragment that is found neither here
   * nor in the parent graph makes the build fail.
   */
  @FragmentScope
  @Subcomponent(
      modules = {
          RegistrationApiModule.class,
          AccountsServiceModule.class,
          UserServiceModule.class,
          RegistrationViewModelModule.class,
          PreferredStoreApiModule.class,
          StoreSelectionModule.class,
          CustomerProfileModule.class
      }
  )
  public interface RegistrationConfirmationFragmentSubcomponent extends AndroidInjector<RegistrationConfirmationFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RegistrationConfirmationFragment> {}
  }
}

/*
 * Registers a fragment-scoped subcomponent for LoginFragment that installs LoginPresenterModule,
 * and binds its factory into the class-keyed map that dagger.android searches when it injects a
 * fragment.
 */
package com.taltelin.mobile.user.config;

import com.taltelin.mobile.ui.dagger.FragmentScope;
import com.taltelin.mobile.user.ui.LoginFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector for LoginFragment, the sign-in form.
 */
@dagger.Module(
    subcomponents = LoginFeatureModule_ContributeLoginFragment.LoginFragmentSubcomponent.class
)
public abstract class LoginFeatureModule_ContributeLoginFragment {
  /**
   * Never instantiated; only the Dagger declarations in the class are used.
   */
  private LoginFeatureModule_ContributeLoginFragment() {}

  /**
   * Keyed by LoginFragment.class; a second factory bound under the same key fails Dagger's graph
   * validation.
   */
  @Binds
  @IntoMap
  @ClassKey(LoginFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LoginFragmentSubcomponent.Factory builder);

  /**
   * Installs LoginPresenterModule, which binds the form's presenter.
   */
  @FragmentScope
  @Subcomponent(modules = LoginPresenterModule.class)
  public interface LoginFragmentSubcomponent extends AndroidInjector<LoginFragment> {
    /**
     * Dagger implements this factory; its create takes the fragment instance that is about to be
     * injected.
     */
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<LoginFragment> {}
  }
}

/*
 * Registers how PharmacyLoginSecurityQuestionFragment instances get injected. A fragment-scoped
 * subcomponent built from PharmacyBindsModule and PharmacyModule is declared here. Its factory is
 * bound into the class-keyed map of AndroidInjector factories, which a DispatchingAndroidInjector
 * consults when the fragment asks to be injected.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.newsignin.PharmacyLoginSecurityQuestionFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = PharmacyFeatureModule_ContributePharmacyLoginSecurityQuestionFragment.PharmacyLoginSecurityQuestionFragmentSubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePharmacyLoginSecurityQuestionFragment {
  /**
   * The module is never instantiated, because Dagger only reads its annotations and abstract
   * binding.
   */
  private PharmacyFeatureModule_ContributePharmacyLoginSecurityQuestionFragment() {}

  /**
   * This method contributes the android injector for the {@link PharmacyLoginSecurityQuestionFragment}.
   * Specifically, this
   * links the subcomponent with the fragment class and adds it to the "injector map".
   */
  @Binds
  @ClassKey(PharmacyLoginSecurityQuestionFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PharmacyLoginSecurityQuestionFragmentSubcomponent.Factory builder);

  /**
   * Scoped bindings are cached per subcomponent instance, and one is created per injected
   * fragment.
   */
  @FragmentScope
  @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
  public interface PharmacyLoginSecurityQuestionFragmentSubcomponent
      extends AndroidInjector<PharmacyLoginSecurityQuestionFragment> {
    // Dagger implements this factory. Its create takes the fragment and returns the subcomponent
    // that injects it.
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PharmacyLoginSecurityQuestionFragment> {}
  }
}

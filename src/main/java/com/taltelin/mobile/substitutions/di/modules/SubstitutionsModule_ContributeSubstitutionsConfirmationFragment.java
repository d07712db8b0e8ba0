/*
 * Registers SubstitutionsConfirmationFragment for dagger.android injection. A fragment-scoped
 * subcomponent is declared for it, and its factory is bound into the injector map under the
 * fragment class. The subcomponent has no modules, so its bindings all come from the parent.
 */
package com.taltelin.mobile.substitutions.di.modules;

import com.taltelin.mobile.substitutions.fragments.SubstitutionsConfirmationFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = {
        SubstitutionsModule_ContributeSubstitutionsConfirmationFragment.SubstitutionsConfirmationFragmentSubcomponent.class
    }
)
public abstract class SubstitutionsModule_ContributeSubstitutionsConfirmationFragment {
  // The private constructor blocks instantiation of the module.
  private SubstitutionsModule_ContributeSubstitutionsConfirmationFragment() {}

  // The map key is the exact fragment class, so a subclass would not match this entry.
  @Binds
  @IntoMap
  @ClassKey(SubstitutionsConfirmationFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SubstitutionsConfirmationFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScope
  public interface SubstitutionsConfirmationFragmentSubcomponent extends AndroidInjector<SubstitutionsConfirmationFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SubstitutionsConfirmationFragment> {}
  }
}

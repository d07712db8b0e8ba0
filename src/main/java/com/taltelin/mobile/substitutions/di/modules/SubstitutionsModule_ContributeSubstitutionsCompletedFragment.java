/*
 * Adds SubstitutionsCompletedFragment to the dagger.android injector map by declaring a
 * fragment-scoped subcomponent and binding its factory under the fragment's class. With no modules
 * of its own, the subcomponent resolves every dependency from its parent component.
 */
package com.taltelin.mobile.substitutions.di.modules;

import com.taltelin.mobile.substitutions.fragments.SubstitutionsCompletedFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = {
        SubstitutionsModule_ContributeSubstitutionsCompletedFragment.SubstitutionsCompletedFragmentSubcomponent.class
    }
)
public abstract class SubstitutionsModule_ContributeSubstitutionsCompletedFragment {
  // Never instantiated; Dagger uses only the annotations.
  private SubstitutionsModule_ContributeSubstitutionsCompletedFragment() {}

  // Each injection of the fragment creates a new subcomponent through this factory.
  @Binds
  @IntoMap
  @ClassKey(SubstitutionsCompletedFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SubstitutionsCompletedFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScope
  public interface SubstitutionsCompletedFragmentSubcomponent extends AndroidInjector<SubstitutionsCompletedFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SubstitutionsCompletedFragment> {}
  }
}

/*
 * Registers SubstitutionsActionFragment in the dagger.android injector map, so that injecting the
 * fragment builds a fragment-scoped subcomponent for it. The subcomponent lists no modules, so it
 * sees only bindings inherited from its parent component.
 */
package com.taltelin.mobile.substitutions.di.modules;

import com.taltelin.mobile.substitutions.fragments.SubstitutionsActionFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = {
        SubstitutionsModule_ContributeSubstitutionsActionFragment.SubstitutionsActionFragmentSubcomponent.class
    }
)
public abstract class SubstitutionsModule_ContributeSubstitutionsActionFragment {
  // The private constructor prevents instances; the class exists only for its annotations.
  private SubstitutionsModule_ContributeSubstitutionsActionFragment() {}

  // The class key lets injection look up this factory from the fragment's runtime class.
  @Binds
  @IntoMap
  @ClassKey(SubstitutionsActionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SubstitutionsActionFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScope
  public interface SubstitutionsActionFragmentSubcomponent extends AndroidInjector<SubstitutionsActionFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SubstitutionsActionFragment> {}
  }
}

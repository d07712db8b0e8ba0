/*
 * Makes SubstitutionsGetOrderErrorFragment injectable through dagger.android by declaring a
 * fragment-scoped subcomponent and placing its factory in the injector map keyed by the fragment
 * class. The subcomponent names no modules and depends on bindings from its parent component.
 */
package com.taltelin.mobile.substitutions.di.modules;

import com.taltelin.mobile.substitutions.fragments.SubstitutionsGetOrderErrorFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = {
        SubstitutionsModule_ContributeSubstitutionsGetOrderErrorFragment.SubstitutionsGetOrderErrorFragmentSubcomponent.class
    }
)
public abstract class SubstitutionsModule_ContributeSubstitutionsGetOrderErrorFragment {
  // The module is only read by Dagger and is never instantiated.
  private SubstitutionsModule_ContributeSubstitutionsGetOrderErrorFragment() {}

  // Injection looks up this entry by the fragment's class and calls create to get a fresh
  // injector.
  @Binds
  @IntoMap
  @ClassKey(SubstitutionsGetOrderErrorFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SubstitutionsGetOrderErrorFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScope
  public interface SubstitutionsGetOrderErrorFragmentSubcomponent extends AndroidInjector<SubstitutionsGetOrderErrorFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SubstitutionsGetOrderErrorFragment> {}
  }
}

/*
 * Registers SubstitutionsIntroFragment in the dagger.android injector map. Injecting the fragment
 * creates a fragment-scoped subcomponent through the factory bound here, and with no modules
 * declared, every binding it uses comes from the parent component.
 */
package com.taltelin.mobile.substitutions.di.modules;

import com.taltelin.mobile.substitutions.fragments.SubstitutionsIntroFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = {
        SubstitutionsModule_ContributeSubstitutionsIntroFragment.SubstitutionsIntroFragmentSubcomponent.class
    }
)
public abstract class SubstitutionsModule_ContributeSubstitutionsIntroFragment {
  // The private constructor prevents instantiation.
  private SubstitutionsModule_ContributeSubstitutionsIntroFragment() {}

  // The class key ties this factory to SubstitutionsIntroFragment for injector lookup.
  @Binds
  @IntoMap
  @ClassKey(SubstitutionsIntroFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SubstitutionsIntroFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScope
  public interface SubstitutionsIntroFragmentSubcomponent extends AndroidInjector<SubstitutionsIntroFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SubstitutionsIntroFragment> {}
  }
}

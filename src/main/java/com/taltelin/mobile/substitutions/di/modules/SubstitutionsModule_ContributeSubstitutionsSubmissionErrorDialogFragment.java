/*
 * Lets SubstitutionsSubmissionErrorDialogFragment be injected through dagger.android. A
 * fragment-scoped subcomponent is declared for the dialog fragment, and its factory is bound into
 * the injector map keyed by the fragment class. No modules are listed, so all dependencies come
 * from the parent component.
 */
package com.taltelin.mobile.substitutions.di.modules;

import com.taltelin.mobile.substitutions.fragments.SubstitutionsSubmissionErrorDialogFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = {
        SubstitutionsModule_ContributeSubstitutionsSubmissionErrorDialogFragment.SubstitutionsSubmissionErrorDialogFragmentSubcomponent.class
    }
)
public abstract class SubstitutionsModule_ContributeSubstitutionsSubmissionErrorDialogFragment {
  // The private constructor keeps the module from being instantiated.
  private SubstitutionsModule_ContributeSubstitutionsSubmissionErrorDialogFragment() {}

  // Each injection of the dialog fragment finds this factory by class and creates a new
  // subcomponent.
  @Binds
  @IntoMap
  @ClassKey(SubstitutionsSubmissionErrorDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SubstitutionsSubmissionErrorDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScope
  public interface SubstitutionsSubmissionErrorDialogFragmentSubcomponent extends AndroidInjector<SubstitutionsSubmissionErrorDialogFragment> {
    /**
     * create, inherited from AndroidInjector.Factory, receives the dialog fragment being injected.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SubstitutionsSubmissionErrorDialogFragment> {}
  }
}

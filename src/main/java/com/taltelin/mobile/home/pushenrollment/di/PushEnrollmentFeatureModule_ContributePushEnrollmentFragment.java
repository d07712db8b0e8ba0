/*
 * Maps PushEnrollmentFragment's class to PushEnrollmentFragmentSubcomponent.Factory. Each
 * injection of the fragment builds one subcomponent, which adds PushEnrollmentModule's bindings to
 * those of its parent.
 */
package com.taltelin.mobile.home.pushenrollment.di;

import com.taltelin.mobile.home.pushenrollment.view.PushEnrollmentFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for PushEnrollmentFragment under its class key; its subcomponent
 * holds the push-enrollment view model.
 */
@dagger.Module(
    subcomponents = PushEnrollmentFeatureModule_ContributePushEnrollmentFragment.PushEnrollmentFragmentSubcomponent.class
)
public abstract class PushEnrollmentFeatureModule_ContributePushEnrollmentFragment {
  private PushEnrollmentFeatureModule_ContributePushEnrollmentFragment() {}

  @Binds
  @IntoMap
  @ClassKey(PushEnrollmentFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PushEnrollmentFragmentSubcomponent.Factory builder);

  /**
   * Bindings of PushEnrollmentModule are visible only inside this subcomponent; a binding of the
   * same type in the parent would clash with them.
   */
  @Subcomponent(modules = PushEnrollmentModule.class)
  public interface PushEnrollmentFragmentSubcomponent extends AndroidInjector<PushEnrollmentFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PushEnrollmentFragment> {}
  }
}

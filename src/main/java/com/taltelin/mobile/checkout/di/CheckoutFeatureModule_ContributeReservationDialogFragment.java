/*
 * Adds ReservationDialogFragment to dagger.android's class-keyed map of injector factories, so
 * each injected dialog instance gets its own FragmentScope subcomponent built from
 * ReservationModule.
 */
package com.taltelin.mobile.checkout.di;

import com.taltelin.mobile.checkout.ui.reservation.ReservationDialogFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;
import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares a fragment-scoped subcomponent for ReservationDialogFragment that also installs ReservationModule.
 */
@dagger.Module(
  subcomponents = CheckoutFeatureModule_ContributeReservationDialogFragment.ReservationDialogFragmentSubcomponent.class
)
public abstract class CheckoutFeatureModule_ContributeReservationDialogFragment {
  private CheckoutFeatureModule_ContributeReservationDialogFragment() {}

  /**
   * Dagger calls the bound subcomponent factory each time it injects a dialog instance, so
   * bindings scoped to FragmentScope are shared only within one dialog.
   */
  @Binds
  @IntoMap
  @ClassKey(ReservationDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ReservationDialogFragmentSubcomponent.Factory builder);

  @Subcomponent(modules = ReservationModule.class)
  @FragmentScope
  public interface ReservationDialogFragmentSubcomponent extends AndroidInjector<ReservationDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ReservationDialogFragment> {}
  }
}

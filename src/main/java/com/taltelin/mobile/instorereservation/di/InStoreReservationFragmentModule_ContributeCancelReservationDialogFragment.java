/*
 * Declares how CancelReservationDialogFragment is injected. A fragment-scoped subcomponent is
 * installed, and its factory is bound into a map keyed by the dialog's class, so a dispatching
 * android injector can look it up. Its bindings come from InStoreReservationModule.
 */
package com.taltelin.mobile.instorereservation.di;

import com.taltelin.mobile.instorereservation.view.reservationdetail.CancelReservationDialogFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = InStoreReservationFragmentModule_ContributeCancelReservationDialogFragment.CancelReservationDialogFragmentSubcomponent.class
)
public abstract class InStoreReservationFragmentModule_ContributeCancelReservationDialogFragment {
  /**
   * The private constructor blocks instantiation; the class serves only as a holder for its
   * annotations.
   */
  private InStoreReservationFragmentModule_ContributeCancelReservationDialogFragment() {
  }

  /**
   * This registers the subcomponent Factory as an AndroidInjector.Factory under the dialog
   * fragment's class key. It is abstract, so there is no body to execute.
   */
  @Binds
  @IntoMap
  @ClassKey(CancelReservationDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CancelReservationDialogFragmentSubcomponent.Factory builder);

  @Subcomponent(
      modules = InStoreReservationModule.class
  )
  @FragmentScope
  public interface CancelReservationDialogFragmentSubcomponent extends AndroidInjector<CancelReservationDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CancelReservationDialogFragment> {
    }
  }
}

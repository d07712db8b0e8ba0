/*
 * Declares how InStoreReservationDetailFragment is injected. A fragment-scoped subcomponent is
 * installed, and its factory is bound into a map keyed by the fragment's class, which lets a
 * dispatching android injector find it. The subcomponent takes its bindings from
 * InStoreReservationModule.
 */
package com.taltelin.mobile.instorereservation.di;

import com.taltelin.mobile.instorereservation.view.reservationdetail.InStoreReservationDetailFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = InStoreReservationFragmentModule_ConntributeInStoreReservationDetailFragment.InStoreReservationDetailFragmentSubcomponent.class
)
public abstract class InStoreReservationFragmentModule_ConntributeInStoreReservationDetailFragment {
  /**
   * The private constructor keeps the class from being instantiated; only its declarations matter.
   */
  private InStoreReservationFragmentModule_ConntributeInStoreReservationDetailFragment() {
  }

  /**
   * This binds the subcomponent Factory as an AndroidInjector.Factory under the fragment's class
   * key. It is an abstract method with no body.
   */
  @Binds
  @IntoMap
  @ClassKey(InStoreReservationDetailFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      InStoreReservationDetailFragmentSubcomponent.Factory builder);

  @Subcomponent(
      modules = InStoreReservationModule.class
  )
  @FragmentScope
  public interface InStoreReservationDetailFragmentSubcomponent extends AndroidInjector<InStoreReservationDetailFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<InStoreReservationDetailFragment> {
    }
  }
}

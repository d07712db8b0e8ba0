/*
 * Declares in Java the injector for InStoreReservationDialogFragment. This is a fragment-scoped
 * subcomponent built with InStoreReservationModule, and its factory is put into Dagger's
 * multibound map keyed by the fragment class. The Android injector looks up that map by a
 * fragment's class when it injects the fragment.
 */
package com.taltelin.mobile.instorereservation.di;

import com.taltelin.mobile.instorereservation.view.InStoreReservationDialogFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of InStoreReservationDialogFragment. Written by hand in Dagger's generated style: Dagger makes no
 * contributors for a module it reads from compiled classes.
 */
@dagger.Module(
    subcomponents = InStoreReservationFragmentModule_ContributeInStoreReservationDialogFragment.InStoreReservationDialogFragmentSubcomponent.class
)
public abstract class InStoreReservationFragmentModule_ContributeInStoreReservationDialogFragment {
  /**
   * The class only carries Dagger annotations, so it is never instantiated.
   */
  private InStoreReservationFragmentModule_ContributeInStoreReservationDialogFragment() {
  }

  /**
   * Puts the subcomponent's factory into the map under the fragment's class, widened to
   * AndroidInjector.Factory<?> so it fits beside the other injectors.
   */
  @Binds
  @IntoMap
  @ClassKey(InStoreReservationDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      InStoreReservationDialogFragmentSubcomponent.Factory builder);

  @Subcomponent(modules = {InStoreReservationModule.class})
  @FragmentScope
  public interface InStoreReservationDialogFragmentSubcomponent extends AndroidInjector<InStoreReservationDialogFragment> {
    // Dagger implements this factory to create the subcomponent for each fragment instance.
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<InStoreReservationDialogFragment> {}
  }
}

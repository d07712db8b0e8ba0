/*
 * Declares how InStoreReservationDetailActivity is injected. An activity-scoped subcomponent is
 * installed, and its factory is bound into a map keyed by the activity's class, where a
 * dispatching android injector can look it up. The subcomponent draws its bindings from
 * InStoreReservationFragmentModule.
 */
package com.taltelin.mobile.instorereservation.di;

import com.taltelin.mobile.instorereservation.view.reservationdetail.InStoreReservationDetailActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = InStoreReservationFeatureModule_ContributeInStoreReservationDetailActivity.InStoreReservationDetailActivitySubcomponent.class
)
public abstract class InStoreReservationFeatureModule_ContributeInStoreReservationDetailActivity {
  /**
   * The private constructor means the class is never instantiated; only its annotations and
   * abstract binding are read.
   */
  private InStoreReservationFeatureModule_ContributeInStoreReservationDetailActivity() {
  }

  /**
   * This maps the activity class to the subcomponent's Factory, typed as an
   * AndroidInjector.Factory. The method is abstract and has no body to run.
   */
  @Binds
  @IntoMap
  @ClassKey(InStoreReservationDetailActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      InStoreReservationDetailActivitySubcomponent.Factory builder);

  @Subcomponent(
      modules = InStoreReservationFragmentModule.class
  )
  @ActivityScope
  public interface InStoreReservationDetailActivitySubcomponent extends AndroidInjector<InStoreReservationDetailActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<InStoreReservationDetailActivity> {
    }
  }
}

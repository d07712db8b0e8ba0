package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.checkout.cards.CardOperationsActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs a subcomponent that dagger.android looks up by CardOperationsActivity's class when
 * injecting that activity.
 */
@dagger.Module(
  subcomponents = PharmacyCheckoutModule_ContributeCardOperationsActivity.CardOperationsActivitySubcomponent.class
)
public abstract class PharmacyCheckoutModule_ContributeCardOperationsActivity {

  /**
   * The module is only read for its annotations and is never instantiated.
   */
  private PharmacyCheckoutModule_ContributeCardOperationsActivity() {}

  /**
   * This method contributes the android injector for the {@link CardOperationsActivity}.
   * Specifically, this links the subcomponent with the activity class and adds it to the "injector
   * map".
   */
  @Binds
  @ClassKey(CardOperationsActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CardOperationsActivitySubcomponent.Factory builder);

  /**
   * Unlike the other pharmacy subcomponents, this one installs only PharmacyBindsModule, so
   * PharmacyModule's bindings are not added here.
   */
  @ActivityScope
  @Subcomponent(modules = {PharmacyBindsModule.class})
  public interface CardOperationsActivitySubcomponent
      extends AndroidInjector<CardOperationsActivity> {

    // Bound into the map keyed by CardOperationsActivity.class, and used to create one
    // subcomponent per activity injected.
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CardOperationsActivity> {}
  }
}

/*
 * A Dagger module that declares an activity-scoped subcomponent for TaltelinPayActivity and
 * contributes that subcomponent's factory to the class-keyed map of injector factories. When the
 * activity asks dagger.android to inject it, the map lookup finds this factory, which builds a new
 * subcomponent and fills the activity's fields.
 */
package com.taltelin.mobile.krogerpay.di;

import com.taltelin.mobile.krogerpay.TaltelinPayActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;
import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for TaltelinPayActivity under its class key.
 */
@dagger.Module(
  subcomponents = TaltelinPayFeatureModule_ContributeTaltelinPayActivity.TaltelinPayActivitySubcomponent.class
)
public abstract class TaltelinPayFeatureModule_ContributeTaltelinPayActivity {
  /**
   * Private so the module is never instantiated; Dagger only reads its abstract binding.
   */
  private TaltelinPayFeatureModule_ContributeTaltelinPayActivity() {}

  /**
   * Each class key may appear once in the map, so a second binding for TaltelinPayActivity would
   * fail the graph.
   */
  @Binds
  @IntoMap
  @ClassKey(TaltelinPayActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TaltelinPayActivitySubcomponent.Factory builder);

  /**
   * Scoped bindings live once per subcomponent, that is, once per injected activity instance.
   */
  @Subcomponent
  @ActivityScope
  public interface TaltelinPayActivitySubcomponent extends AndroidInjector<TaltelinPayActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TaltelinPayActivity> {}
  }
}

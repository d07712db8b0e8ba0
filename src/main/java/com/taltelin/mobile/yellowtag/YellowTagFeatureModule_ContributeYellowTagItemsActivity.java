package com.taltelin.mobile.yellowtag;

import com.taltelin.mobile.yellowtag.ui.controller.YellowTagItemsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for YellowTagItemsActivity under its class key.
 */
@dagger.Module(
    subcomponents = YellowTagFeatureModule_ContributeYellowTagItemsActivity.YellowTagItemsActivitySubcomponent.class
)
public abstract class YellowTagFeatureModule_ContributeYellowTagItemsActivity {
  private YellowTagFeatureModule_ContributeYellowTagItemsActivity() {}

  @Binds
  @IntoMap
  @ClassKey(YellowTagItemsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      YellowTagItemsActivitySubcomponent.Factory builder);

  /**
   * Installs no modules: the activity's bindings, the Yellow Tag product retriever among them, all come from
   * the parent component.
   */
  @Subcomponent
  public interface YellowTagItemsActivitySubcomponent extends AndroidInjector<YellowTagItemsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<YellowTagItemsActivity> {}
  }
}

/*
 * Dagger module that registers a subcomponent factory for DeepLinkingActivity, so the activity's
 * injector is looked up by its class and its graph includes the navigation and deep-linking
 * modules.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.view;

import com.taltelin.mobile.navigation.NavigationModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = {
        DeepLinkingFeatureModule_ContributeDeepLinkingActivity.DeepLinkingActivitySubcomponent.class
    }
)
public abstract class DeepLinkingFeatureModule_ContributeDeepLinkingActivity {
  // The module is only read for its annotations and is never created.
  private DeepLinkingFeatureModule_ContributeDeepLinkingActivity() {
  }

  // Puts the subcomponent factory into the injector-factory map under the DeepLinkingActivity
  // class key, which is how dagger-android finds the injector for that activity.
  @Binds
  @IntoMap
  @ClassKey(DeepLinkingActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DeepLinkingActivitySubcomponent.Factory builder);

  // Bindings from NavigationModule and DeepLinkingModule exist only inside this activity's
  // subcomponent.
  @Subcomponent(
      modules = {
          NavigationModule.class, 
          DeepLinkingModule.class
      }
  )
  public interface DeepLinkingActivitySubcomponent extends AndroidInjector<DeepLinkingActivity> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<DeepLinkingActivity> {
    }
  }
}

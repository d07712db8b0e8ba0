/*
 * Lets Dagger Android inject UseShipDialogFragment. It declares a subcomponent for that dialog and
 * binds the subcomponent's factory into the class-keyed injector map, so requests for that class
 * are served by it.
 */
package com.taltelin.mobile.home.search.dagger;

import com.taltelin.mobile.home.dagger.HomeActivityModule;
import com.taltelin.mobile.home.modality.useship.UseShipDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = HomeSearchComponentActivityModule_ContributeUseShipDialogFragment.UseShipDialogFragmentSubcomponent.class)
public abstract class HomeSearchComponentActivityModule_ContributeUseShipDialogFragment {

  private HomeSearchComponentActivityModule_ContributeUseShipDialogFragment() {

  }

  /**
   * Keyed by UseShipDialogFragment, so injection for that class resolves to this subcomponent
   * factory.
   */
  @Binds
  @IntoMap
  @ClassKey(UseShipDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UseShipDialogFragmentSubcomponent.Factory builder);

  /**
   * Unlike the sibling modules, this subcomponent also installs HomeActivityModule, so the
   * dialog's injected members can come from that module's bindings.
   */
  @Subcomponent(
      modules = HomeActivityModule.class
  )
  public interface UseShipDialogFragmentSubcomponent extends AndroidInjector<UseShipDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UseShipDialogFragment> {}
  }
}

/*
 * Lets ModalityAwarenessDialogFragment be injected through the class-keyed injector map. The
 * subcomponents attribute makes ModalityAwarenessDialogFragmentSubcomponent's Factory a binding,
 * and the @Binds method puts that Factory in the map under the dialog's class.
 */
package com.taltelin.mobile.home.dagger;

import com.taltelin.mobile.home.modality.modalityawareness.ModalityAwarenessDialogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for ModalityAwarenessDialogFragment under its class key.
 */
@dagger.Module(
    subcomponents = HomeFragmentModule_ContributeModalityAwarenessDialogFragment.ModalityAwarenessDialogFragmentSubcomponent.class
)
public abstract class HomeFragmentModule_ContributeModalityAwarenessDialogFragment {
  private HomeFragmentModule_ContributeModalityAwarenessDialogFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ModalityAwarenessDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ModalityAwarenessDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ModalityAwarenessDialogFragmentSubcomponent extends AndroidInjector<ModalityAwarenessDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ModalityAwarenessDialogFragment> {}
  }
}

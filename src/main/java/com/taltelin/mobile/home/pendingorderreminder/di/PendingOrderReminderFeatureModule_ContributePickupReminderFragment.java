/*
 * Registers PendingOrderReminderFragment with Dagger's Android injection. The module installs a
 * fragment-scoped subcomponent built from PendingOrderReminderModule. It also binds that
 * subcomponent's factory into a map keyed by the fragment class, which DispatchingAndroidInjector
 * consults when it injects the fragment.
 */
package com.taltelin.mobile.home.pendingorderreminder.di;

import com.taltelin.mobile.home.pendingorderreminder.view.PendingOrderReminderFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PendingOrderReminderFeatureModule_ContributePickupReminderFragment.PendingOrderReminderFragmentSubcomponent.class)
abstract public class PendingOrderReminderFeatureModule_ContributePickupReminderFragment {
  /**
   * The class only carries annotations and is never instantiated.
   */
  private PendingOrderReminderFeatureModule_ContributePickupReminderFragment() {
  }

  @Binds
  @ClassKey(PendingOrderReminderFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PendingOrderReminderFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = PendingOrderReminderModule.class)
  public interface PendingOrderReminderFragmentSubcomponent extends
      AndroidInjector<PendingOrderReminderFragment> {
    /**
     * Dagger implements this factory, and its create(fragment) builds one subcomponent per
     * fragment instance.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PendingOrderReminderFragment> {}
  }
}

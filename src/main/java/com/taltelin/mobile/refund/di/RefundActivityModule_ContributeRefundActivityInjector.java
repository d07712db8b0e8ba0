/*
 * Registers an injector factory for RefundActivity in the class-keyed AndroidInjector map. When a
 * RefundActivity is injected, an activity-scoped subcomponent is built that installs RefundModule.
 */
package com.taltelin.mobile.refund.di;

import com.taltelin.mobile.refund.RefundActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = RefundActivityModule_ContributeRefundActivityInjector.RefundActivitySubcomponent.class
)
public abstract class RefundActivityModule_ContributeRefundActivityInjector {
  /**
   * The private constructor blocks instantiation; the class is only read for its annotations.
   */
  private RefundActivityModule_ContributeRefundActivityInjector() {}

  @Binds
  @IntoMap
  @ClassKey(RefundActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RefundActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent(modules = RefundModule.class)
  public interface RefundActivitySubcomponent extends AndroidInjector<RefundActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RefundActivity> {}
  }
}

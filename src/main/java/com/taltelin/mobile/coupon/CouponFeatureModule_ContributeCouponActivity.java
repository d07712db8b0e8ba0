package com.taltelin.mobile.coupon;

import com.taltelin.mobile.coupon.view.CouponActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for CouponActivity under its class key.
 */
@dagger.Module(
    subcomponents = CouponFeatureModule_ContributeCouponActivity.CouponActivitySubcomponent.class
)
public abstract class CouponFeatureModule_ContributeCouponActivity {
  private CouponFeatureModule_ContributeCouponActivity() {}

  @Binds
  @IntoMap
  @ClassKey(CouponActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CouponActivitySubcomponent.Factory builder);

  /**
   * Installs no modules: the activity's bindings, the coupon interactors among them, all come from
   * the parent component.
   */
  @Subcomponent
  public interface CouponActivitySubcomponent extends AndroidInjector<CouponActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CouponActivity> {}
  }
}

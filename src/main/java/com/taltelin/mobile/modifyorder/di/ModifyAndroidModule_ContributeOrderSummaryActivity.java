package com.taltelin.mobile.modifyorder.di;

import com.taltelin.mobile.modifyorder.ordersummary.OrderSummaryActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module declares the bindings for the OrderSummaryActivity.
 */
@dagger.Module(
        subcomponents = ModifyAndroidModule_ContributeOrderSummaryActivity.OrderSummaryActivitySubcomponent.class
)
public abstract class ModifyAndroidModule_ContributeOrderSummaryActivity {
    /**
     * The private constructor keeps this module from being instantiated. Dagger reads only its
     * annotations and the abstract binding.
     */
    private ModifyAndroidModule_ContributeOrderSummaryActivity() {}

    /**
     * Inject a new instance of {@link OrderSummaryActivity} with dependencies from this module.
     */
    @ActivityScope
    @Subcomponent(modules = ModifyModule.class)
    public interface OrderSummaryActivitySubcomponent extends AndroidInjector<OrderSummaryActivity> {
        /**
         * With ActivityScope, ActivityScope bindings from ModifyModule are created once per
         * injected OrderSummaryActivity and are never shared across activity instances.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<OrderSummaryActivity> {}
    }

    /**
     * binds OrderSummaryActivitySubcomponent.Factory to the map.
     */
    @Binds
    @IntoMap
    @ClassKey(OrderSummaryActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            OrderSummaryActivitySubcomponent.Factory builder);
}

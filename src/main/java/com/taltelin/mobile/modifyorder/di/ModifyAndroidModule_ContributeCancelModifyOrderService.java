package com.taltelin.mobile.modifyorder.di;

import com.taltelin.mobile.service.CancelModifyOrderService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module declares the bindings for the CancelModifyOrderService.
 */
@dagger.Module(
        subcomponents = ModifyAndroidModule_ContributeCancelModifyOrderService.CancelModifyOrderServiceSubcomponent.class
)
public abstract class ModifyAndroidModule_ContributeCancelModifyOrderService {
    /**
     * The private constructor keeps this module from being instantiated. Dagger reads only its
     * annotations and the abstract binding.
     */
    private ModifyAndroidModule_ContributeCancelModifyOrderService() {}

    /**
     * Inject a new instance of {@link CancelModifyOrderService} with dependencies from this module.
     */
    @Subcomponent(modules = ModifyModule.class)
    public interface CancelModifyOrderServiceSubcomponent
            extends AndroidInjector<CancelModifyOrderService> {
        /**
         * The subcomponent has no scope annotation, so scoped bindings from ModifyModule are not
         * shared between injections of separate CancelModifyOrderService instances.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CancelModifyOrderService> {}
    }

    /**
     * binds CancelModifyOrderServiceSubcomponent.Factory to the map.
     */
    @Binds
    @IntoMap
    @ClassKey(CancelModifyOrderService.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            CancelModifyOrderServiceSubcomponent.Factory builder);
}

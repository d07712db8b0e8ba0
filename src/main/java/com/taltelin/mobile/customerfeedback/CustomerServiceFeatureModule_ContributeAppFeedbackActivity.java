/*
 * Registers an injector factory for AppFeedbackActivity in Dagger's class-keyed multibound map, so
 * dagger.android can look it up by the activity's class and build a subcomponent that injects the
 * activity; that subcomponent installs no extra modules.
 */
package com.taltelin.mobile.customerfeedback;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Provides the AppFeedbackActivity to the Dagger android injector.
 */
@dagger.Module(subcomponents = CustomerServiceFeatureModule_ContributeAppFeedbackActivity.AppFeedbackActivitySubcomponent.class)
public abstract class CustomerServiceFeatureModule_ContributeAppFeedbackActivity {

    private CustomerServiceFeatureModule_ContributeAppFeedbackActivity() {}

    /**
     * Binds the subcomponent factory into the map under the AppFeedbackActivity class key.
     */
    @Binds
    @IntoMap
    @ClassKey(AppFeedbackActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AppFeedbackActivitySubcomponent.Factory factory);

    @Subcomponent
    public interface AppFeedbackActivitySubcomponent extends AndroidInjector<AppFeedbackActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AppFeedbackActivity> {
        }
    }
}

/*
 * Registers ChooseDestinyActivity for dagger.android member injection. The module declares a
 * subcomponent and binds that subcomponent's factory into the class-keyed map of injector
 * factories. Injecting the activity looks up this entry and builds a subcomponent that draws on
 * ChooseDestinyViewModelModule and AccountsServiceModule.
 */
package com.taltelin.mobile.chooseDestiny.config;

import com.taltelin.mobile.chooseDestiny.ui.ChooseDestinyActivity;
import com.taltelin.mobile.myaccount.config.AccountsServiceModule;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = LoyaltyRegistrationFeatureModule_ContributeChooseDestinyActivity.ChooseDestinyActivitySubcomponent.class)
public abstract class LoyaltyRegistrationFeatureModule_ContributeChooseDestinyActivity {

    private LoyaltyRegistrationFeatureModule_ContributeChooseDestinyActivity(){}

    /**
     * Activity scope gives each injected activity its own subcomponent, so scoped bindings are
     * shared within one activity and not across instances.
     */
    @ActivityScope
    @Subcomponent(modules = {ChooseDestinyViewModelModule.class, AccountsServiceModule.class})
    public interface ChooseDestinyActivitySubcomponent extends AndroidInjector<ChooseDestinyActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ChooseDestinyActivity> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(ChooseDestinyActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(ChooseDestinyActivitySubcomponent.Factory factory);
}

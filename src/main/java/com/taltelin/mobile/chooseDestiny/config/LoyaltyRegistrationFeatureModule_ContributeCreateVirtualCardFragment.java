/*
 * Registers CreateVirtualCardFragment for dagger.android member injection by binding a
 * fragment-scoped subcomponent factory into the class-keyed map of injector factories. The
 * subcomponent draws on the same two modules as the other loyalty registration screens,
 * ChooseDestinyViewModelModule and AccountsServiceModule.
 */
package com.taltelin.mobile.chooseDestiny.config;

import com.taltelin.mobile.chooseDestiny.ui.CreateVirtualCardFragment;
import com.taltelin.mobile.myaccount.config.AccountsServiceModule;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = LoyaltyRegistrationFeatureModule_ContributeCreateVirtualCardFragment.CreateVirtualCardFragmentSubcomponent.class)
public abstract class LoyaltyRegistrationFeatureModule_ContributeCreateVirtualCardFragment {

    private LoyaltyRegistrationFeatureModule_ContributeCreateVirtualCardFragment(){}

    @FragmentScope
    @Subcomponent(modules = {ChooseDestinyViewModelModule.class, AccountsServiceModule.class})
    public interface CreateVirtualCardFragmentSubcomponent extends AndroidInjector<CreateVirtualCardFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CreateVirtualCardFragment> {
        }
    }

    /**
     * The ClassKey must name the injected fragment's exact class, and a second entry under the
     * same key in one graph is rejected as a duplicate binding.
     */
    @Binds
    @IntoMap
    @ClassKey(CreateVirtualCardFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(CreateVirtualCardFragmentSubcomponent.Factory factory);
}

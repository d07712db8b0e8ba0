/*
 * Registers PhysicalCardLinkFragment for dagger.android member injection. The module declares a
 * fragment-scoped subcomponent and binds its factory into the class-keyed injector factory map, so
 * the fragment's members come from ChooseDestinyViewModelModule and AccountsServiceModule.
 */
package com.taltelin.mobile.chooseDestiny.config;

import com.taltelin.mobile.chooseDestiny.ui.PhysicalCardLinkFragment;
import com.taltelin.mobile.myaccount.config.AccountsServiceModule;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = LoyaltyRegistrationFeatureModule_ContributePhysicalCardLinkFragment.PhysicalCardLinkFragmentSubcomponent.class)
public abstract class LoyaltyRegistrationFeatureModule_ContributePhysicalCardLinkFragment {

    private LoyaltyRegistrationFeatureModule_ContributePhysicalCardLinkFragment(){}

    /**
     * Adding or removing a module here changes what can be injected into this fragment alone,
     * because the other screens declare their own module lists.
     */
    @FragmentScope
    @Subcomponent(modules = {ChooseDestinyViewModelModule.class, AccountsServiceModule.class})
    public interface PhysicalCardLinkFragmentSubcomponent extends AndroidInjector<PhysicalCardLinkFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PhysicalCardLinkFragment> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(PhysicalCardLinkFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(PhysicalCardLinkFragmentSubcomponent.Factory factory);
}

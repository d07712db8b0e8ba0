/*
 * Registers ChooseDestinyFragment for dagger.android member injection by binding its
 * fragment-scoped subcomponent factory into the class-keyed injector factory map. The subcomponent
 * supplies the fragment's members from ChooseDestinyViewModelModule and AccountsServiceModule.
 */
package com.taltelin.mobile.chooseDestiny.config;

import com.taltelin.mobile.chooseDestiny.ui.ChooseDestinyFragment;
import com.taltelin.mobile.myaccount.config.AccountsServiceModule;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = LoyaltyRegistrationFeatureModule_ContributeLoyaltyLinkOptionsFragment.ChooseDestinyFragmentSubcomponent.class)
public abstract class LoyaltyRegistrationFeatureModule_ContributeLoyaltyLinkOptionsFragment {

    private LoyaltyRegistrationFeatureModule_ContributeLoyaltyLinkOptionsFragment(){}

    @FragmentScope
    @Subcomponent(modules = {ChooseDestinyViewModelModule.class, AccountsServiceModule.class})
    public interface ChooseDestinyFragmentSubcomponent extends AndroidInjector<ChooseDestinyFragment> {

        // The factory takes the fragment instance and creates the subcomponent that injects it.
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ChooseDestinyFragment> {
        }
    }

    /**
     * Binds returns the factory itself as the map value, widened to AndroidInjector.Factory<?>, so
     * no provider method or wrapper object is involved.
     */
    @Binds
    @IntoMap
    @ClassKey(ChooseDestinyFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(ChooseDestinyFragmentSubcomponent.Factory factory);
}

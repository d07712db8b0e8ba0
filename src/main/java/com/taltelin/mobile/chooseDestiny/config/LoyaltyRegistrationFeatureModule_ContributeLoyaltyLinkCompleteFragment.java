/*
 * Registers LoyaltyLinkCompleteFragment for dagger.android member injection. Its subcomponent
 * factory is bound into the class-keyed injector factory map, and injecting the fragment builds a
 * subcomponent over ChooseDestinyViewModelModule and AccountsServiceModule.
 */
package com.taltelin.mobile.chooseDestiny.config;

import com.taltelin.mobile.chooseDestiny.ui.LoyaltyLinkCompleteFragment;
import com.taltelin.mobile.myaccount.config.AccountsServiceModule;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = LoyaltyRegistrationFeatureModule_ContributeLoyaltyLinkCompleteFragment.LoyaltyLinkCompleteFragmentSubcomponent.class)
public abstract class LoyaltyRegistrationFeatureModule_ContributeLoyaltyLinkCompleteFragment {

    /**
     * The private constructor prevents instantiation, since the module is only read for its
     * annotations and its abstract binding method.
     */
    private LoyaltyRegistrationFeatureModule_ContributeLoyaltyLinkCompleteFragment(){}

    /**
     * Fragment scope ties scoped bindings to one injected fragment, and they are created anew with
     * each subcomponent.
     */
    @FragmentScope
    @Subcomponent(modules = {ChooseDestinyViewModelModule.class, AccountsServiceModule.class})
    public interface LoyaltyLinkCompleteFragmentSubcomponent extends AndroidInjector<LoyaltyLinkCompleteFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<LoyaltyLinkCompleteFragment> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(LoyaltyLinkCompleteFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(LoyaltyLinkCompleteFragmentSubcomponent.Factory factory);
}

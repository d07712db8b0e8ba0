package com.taltelin.mobile.rewards.config;

import com.taltelin.mobile.rewards.ui.ViewAllTransactionsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that injects each ViewAllTransactionsFragment of the rewards screen. Written by hand in
 * the style of the committed contributors: the rewards screen has no committed one.
 */
@Module(subcomponents = RewardsFeatureModule_ContributeViewAllTransactionsFragment.ViewAllTransactionsFragmentSubcomponent.class)
public abstract class RewardsFeatureModule_ContributeViewAllTransactionsFragment {

    private RewardsFeatureModule_ContributeViewAllTransactionsFragment() {}

    @Subcomponent(modules = RewardsViewModelModule.class)
    public interface ViewAllTransactionsFragmentSubcomponent extends AndroidInjector<ViewAllTransactionsFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ViewAllTransactionsFragment> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(ViewAllTransactionsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ViewAllTransactionsFragmentSubcomponent.Factory factory);
}

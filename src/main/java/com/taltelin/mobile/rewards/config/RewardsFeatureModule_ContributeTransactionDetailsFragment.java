package com.taltelin.mobile.rewards.config;

import com.taltelin.mobile.rewards.fragments.TransactionDetailsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that injects each TransactionDetailsFragment of the rewards screen. Written by hand in
 * the style of the committed contributors: the rewards screen has no committed one.
 */
@Module(subcomponents = RewardsFeatureModule_ContributeTransactionDetailsFragment.TransactionDetailsFragmentSubcomponent.class)
public abstract class RewardsFeatureModule_ContributeTransactionDetailsFragment {

    private RewardsFeatureModule_ContributeTransactionDetailsFragment() {}

    @Subcomponent(modules = RewardsViewModelModule.class)
    public interface TransactionDetailsFragmentSubcomponent extends AndroidInjector<TransactionDetailsFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TransactionDetailsFragment> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(TransactionDetailsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TransactionDetailsFragmentSubcomponent.Factory factory);
}

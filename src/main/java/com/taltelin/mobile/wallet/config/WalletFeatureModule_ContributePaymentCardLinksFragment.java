package com.taltelin.mobile.wallet.config;

import com.taltelin.mobile.wallet.ui.PaymentCardLinksFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that injects each PaymentCardLinksFragment (the wallet's payment and
 * rewards card links). Written by hand in the style of the committed contributors: the tree has
 * none for this fragment.
 */
@Module(subcomponents = WalletFeatureModule_ContributePaymentCardLinksFragment.PaymentCardLinksFragmentSubcomponent.class)
public abstract class WalletFeatureModule_ContributePaymentCardLinksFragment {

    private WalletFeatureModule_ContributePaymentCardLinksFragment() {}

    @Subcomponent(modules = WalletViewModelModule.class)
    public interface PaymentCardLinksFragmentSubcomponent extends AndroidInjector<PaymentCardLinksFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PaymentCardLinksFragment> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(PaymentCardLinksFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PaymentCardLinksFragmentSubcomponent.Factory factory);
}

package com.taltelin.mobile.verify.phone.config;

import com.taltelin.mobile.verify.phone.ui.ValidatePhoneNumberFragment;
import com.taltelin.mobile.myaccount.config.AccountsServiceModule;
import com.taltelin.mobile.myaccount.config.MyAccountViewModelModule;
import com.taltelin.mobile.user.config.UserServiceModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that injects each ValidatePhoneNumberFragment of the verify phone flow. Written by hand in
 * the style of the committed contributors: the flow has no committed one. Its view models need the
 * user, accounts and account hub bindings.
 */
@Module(subcomponents = VerifyPhoneFeatureModule_ContributeValidatePhoneNumberFragment.ValidatePhoneNumberFragmentSubcomponent.class)
public abstract class VerifyPhoneFeatureModule_ContributeValidatePhoneNumberFragment {

    private VerifyPhoneFeatureModule_ContributeValidatePhoneNumberFragment() {}

    @Subcomponent(modules = {VerifyPhoneViewModelModule.class, MyAccountViewModelModule.class,
            UserServiceModule.class, AccountsServiceModule.class})
    public interface ValidatePhoneNumberFragmentSubcomponent extends AndroidInjector<ValidatePhoneNumberFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ValidatePhoneNumberFragment> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(ValidatePhoneNumberFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ValidatePhoneNumberFragmentSubcomponent.Factory factory);
}

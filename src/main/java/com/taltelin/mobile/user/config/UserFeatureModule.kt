/*
 * Registers a fragment-scoped Dagger Android injector for WalletLoginFragment whose subcomponent
 * installs UserServiceModule for the user API and LoginModule for its presenter.
 */
package com.taltelin.mobile.user.config

import com.taltelin.mobile.ui.dagger.FragmentScope
import com.taltelin.mobile.user.ui.WalletLoginFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class UserFeatureModule {
    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            UserServiceModule::class,
            LoginModule::class
        ]
    )
    abstract fun contributeBaseLoginFragment(): WalletLoginFragment
}

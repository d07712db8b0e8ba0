/*
 * Dagger module whose ContributesAndroidInjector generates an ActivityScope subcomponent that
 * injects CardManagementActivity using the bindings from WalletModule.
 */
package com.taltelin.mobile.wallet.config

import com.taltelin.mobile.ui.dagger.ActivityScope
import com.taltelin.mobile.wallet.ui.CardManagementActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
internal abstract class WalletFeatureModule {
    @ActivityScope
    @ContributesAndroidInjector(
            modules = [
                (WalletModule::class)
            ]
    )
    abstract fun contributeCardManagementActivity(): CardManagementActivity
}

package com.taltelin.mobile.fingerprint

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class FingerprintFeatureModule {
    /**
     * The injector of the fingerprint dialog, with the key store and reader of [FingerprintModule].
     */
    @ContributesAndroidInjector(modules = [FingerprintModule::class])
    abstract fun contributeFingerprintSigninFragment(): FingerprintSigninFragment
}

/*
 * Declares for Dagger Android that PreferredStoreActivity gets its own injector, which fills its
 * @Inject fields.
 */
package com.taltelin.mobile.preferredstore

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class PreferredStoreFeatureModule {
    /**
     * Generates the subcomponent that injects PreferredStoreActivity.
     */
    @ContributesAndroidInjector
    abstract fun contributePreferredStoreActivity(): PreferredStoreActivity
}

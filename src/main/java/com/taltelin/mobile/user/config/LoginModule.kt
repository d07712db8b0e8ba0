/*
 * Supplies the login screen's presenter to Dagger, building a WalletLoginPresenter from five
 * injected dependencies and exposing it only as the WalletLoginContract.Presenter interface.
 */
package com.taltelin.mobile.user.config

import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.oauth.service.OAuthServiceManager
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.user.ui.WalletLoginContract
import com.taltelin.mobile.user.ui.WalletLoginPresenter
import dagger.Module
import dagger.Provides

@Module
class LoginModule {

    /**
     * There is no scope annotation, so each injection request builds a new presenter; internal
     * keeps direct calls inside this Kotlin module while Dagger can still use it.
     */
    @Provides
    internal fun provideWalletLoginPresenter(
        banner: TaltelinBanner,
        oAuthServiceManager: OAuthServiceManager,
        customerProfileRepository: CustomerProfileRepository,
        preferences: TaltelinPreferencesManager,
        storeManagerComponent: StoreManagerComponent
    ): WalletLoginContract.Presenter {
        return WalletLoginPresenter(
            taltelinBanner = banner,
            oAuthServiceManager = oAuthServiceManager,
            customerProfileRepository = customerProfileRepository,
            preferences = preferences,
            storeManagerComponent = storeManagerComponent
        )
    }
}

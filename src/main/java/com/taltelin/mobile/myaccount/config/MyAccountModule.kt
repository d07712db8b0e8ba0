/*
 * Supplies Dagger bindings for the my-account screens. These are the SMS preference and phone
 * management presenters built from the shared app context, a fingerprint manager and the community
 * rewards presenter. None of the providers is scoped, so each request builds a new instance.
 */
package com.taltelin.mobile.myaccount.config

import androidx.core.hardware.fingerprint.FingerprintManagerCompat

import com.taltelin.mobile.communications.service.CommunicationsApi
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.myaccount.ui.community_rewards.CommunityRewardsContract
import com.taltelin.mobile.myaccount.ui.community_rewards.CommunityRewardsPresenter
import com.taltelin.mobile.myaccount.ui.sms_preferences.ManagePhonePresenter
import com.taltelin.mobile.myaccount.ui.sms_preferences.SmsPrefPresenter

import dagger.Module
import dagger.Provides

/**
 * Dagger module providing dependencies to the my account module.
 */
@Module
class MyAccountModule {

    @Provides
    @JvmName("provideSmsPrefPresenter\$app_fredmeyerRelease")
    internal fun provideSmsPrefPresenter(
        taltelinContext: TaltelinContext,
        communicationsApi: CommunicationsApi
    ): SmsPrefPresenter {
        return SmsPrefPresenter(taltelinContext, communicationsApi)
    }

    @Provides
    @JvmName("provideManagePhonePresenter\$app_fredmeyerRelease")
    internal fun provideManagePhonePresenter(taltelinContext: TaltelinContext): ManagePhonePresenter =
        ManagePhonePresenter(taltelinContext)

    @Provides
    @JvmName("provideFingerprintManagerCompat\$app_fredmeyerRelease")
    internal fun provideFingerprintManagerCompat(taltelinContext: TaltelinContext): FingerprintManagerCompat =
            FingerprintManagerCompat.from(taltelinContext.applicationContext)

    @Provides
    fun communityRewardsPresenter():CommunityRewardsContract.Presenter =
            CommunityRewardsPresenter()
}

package com.taltelin.mobile.thirdpartyintegration.walgreens

import dagger.Module

/**
 * The Walgreens onboarding screen, opened by the Walgreens welcome link (ThirdPartyRouter); its
 * subcomponent has WalgreensModule (the view model and the store services).
 */
@Module(includes = [WalgreensFeatureModule_ContributeWalgreensOnboardingActivity::class])
abstract class WalgreensFeatureModule

package com.taltelin.mobile.pharmacy.dagger

import dagger.Module

/**
 * The refill checkout's card screens: the card operations host and its select and add/edit card
 * screens, each contributed with the pharmacy modules.
 */
@Module(
    includes = [
        PharmacyCheckoutModule_ContributeCardOperationsActivity::class,
        PharmacyCheckoutModule_ContributeSelectACardFragment::class,
        PharmacyCheckoutModule_ContributeAddOrEditCardFragment::class
    ]
)
abstract class PharmacyCheckoutModule

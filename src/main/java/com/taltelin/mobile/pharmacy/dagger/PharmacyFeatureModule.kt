package com.taltelin.mobile.pharmacy.dagger

import dagger.Module

/**
 * The pharmacy screens: the menu, sign-in, the Rx tracker and the screens the menu opens, with
 * the add-prescription steps and their pickup-store and promise-time services, and the sign-in
 * service. Each contributor gives its screen or service a subcomponent with PharmacyBindsModule
 * and PharmacyModule; the sign-in service's has PharmacyModule only.
 */
@Module(
    includes = [
        PharmacyFeatureModule_ContributeEasyFillFragmentActivity::class,
        PharmacyFeatureModule_ContributeMailOrderActivity::class,
        PharmacyFeatureModule_ContributeOrderConfirmationActivity::class,
        PharmacyFeatureModule_ContributeOrderConfirmationFragment::class,
        PharmacyFeatureModule_ContributePharmacyAuthenticationIntentService::class,
        PharmacyFeatureModule_ContributePickUpInformationActivity::class,
        PharmacyFeatureModule_ContributePickUpLocationSearchFragment::class,
        PharmacyFeatureModule_ContributePickUpLocationSelectFragment::class,
        PharmacyFeatureModule_ContributePickUpStoreIntentService::class,
        PharmacyFeatureModule_ContributePromiseTimeIntentService::class,
        PharmacyFeatureModule_ContributeNewPrescriptionHistoryActivity::class,
        PharmacyFeatureModule_ContributePatientNotificationsActivity::class,
        PharmacyFeatureModule_ContributePatientProfileActivity::class,
        PharmacyFeatureModule_ContributePharmacyConfirmationFragment::class,
        PharmacyFeatureModule_ContributePharmacyConfirmationFragmentActivity::class,
        PharmacyFeatureModule_ContributePharmacyHomeActivity::class,
        PharmacyFeatureModule_ContributePharmacyLocatorFragmentActivity::class,
        PharmacyFeatureModule_ContributePharmacyLoginActivity::class,
        PharmacyFeatureModule_ContributePharmacyLoginFragment::class,
        PharmacyFeatureModule_ContributePharmacyLoginSecurityQuestionFragment::class,
        PharmacyFeatureModule_ContributePharmacyNewLockedFragment::class,
        PharmacyFeatureModule_ContributePharmacyMenuPhoneFragment::class,
        PharmacyFeatureModule_ContributePharmacyMenuTabletFragment::class,
        PharmacyFeatureModule_ContributePharmacyRxTrackerActivity::class,
        PharmacyFeatureModule_ContributePharmacyRxTrackerFragment::class,
        PharmacyFeatureModule_ContributePharmacySettingsActivity::class,
        PharmacyFeatureModule_ContributeRefillsFromListActivity::class,
        PharmacyFeatureModule_ContributeSelectPatientActivity::class
    ]
)
abstract class PharmacyFeatureModule

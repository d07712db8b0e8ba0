package com.taltelin.mobile.pharmacy.newsignin

import com.taltelin.mobile.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Function to call the PharmacyLoginViewModel.callLoadProfilesSuccess function and process the response.
 *
 */
suspend fun PharmacyLoginViewModel.callLoadProfiles() {
  showProgressDialog(R.string.pharmacy_patients_loading)
  // Finished Profile Servicing happens here.
  withContext(Dispatchers.IO) {
    callLoadProfilesSuccess()
  }

  // Runs whether loading succeeded or not, because `callLoadProfilesSuccess` catches its own
  // exceptions.
  determineNextStep()
}

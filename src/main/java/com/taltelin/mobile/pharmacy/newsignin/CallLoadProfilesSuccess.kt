package com.taltelin.mobile.pharmacy.newsignin

import com.taltelin.mobile.R
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile

/**
 * Function to call to call the network to retrieve the user's Pharmacy Profiles
 * and process the result.
 */

internal suspend fun PharmacyLoginViewModel.callLoadProfilesSuccess() {
  try {
    // Profiles Loading and processing
    /** List of PatientProfiles */
    val profileList: List<PatientProfile>? =
      if (isDevelopmentMode()) {
        // Development mode has no profile source, so the null error path below is always taken.
        null
      } else {
        profileWebServiceAdapter.getPatientProfiles()
      }
    // Hidden before either branch, so success and error handling both run without the dialog.
    hideProgressDialog()
    if (profileList != null) {
      processLoadProfilesSuccess(profileList)
    } else {
      processLoadProfilesError(getResourceString(R.string.pharmacy_login_error_loading_profiles))
    }
  } catch (e: Exception) {
    hideProgressDialog()
    processLoadProfilesException(e)
  }
}

package com.taltelin.mobile.pharmacy.newsignin

import com.taltelin.mobile.R
import com.taltelin.mobile.pharmacy.domain.authentication.AuthenticationResponse
import com.taltelin.mobile.pharmacy.newsignin.PharmacyLoginViewModel.NotifyEvent
import com.taltelin.mobile.pharmacy.service.ws.mocks.MockPharmacyAuthenticationServices

/**
 * Function to call the mocked sign in in development mode or the actual sign in call otherwise.
 *
 * @return  returns the NotifyEvent produced from the sign in response or from the failure.
 */
internal suspend fun PharmacyLoginViewModel.callUserSignInDestination(): NotifyEvent? {

  // The catch branch supplies the event when sign-in fails. Success returns directly from inside
  // the try.
  return try {
    // Shown inside the try, so a failure anywhere below still reaches the catch that hides it.
    showProgressDialog(R.string.pharmacy_login_dialog_message)
    val response: AuthenticationResponse = if (isDevelopmentMode()) {
      MockPharmacyAuthenticationServices.signIn(userEmailAddress)
    } else {
      authWebServiceAdapter.getSessionToken(userEmailAddress, userPassword)
    }

    hideProgressDialog()
    return processUserSignInResponse(response)
  } catch (e: Exception) {
    hideProgressDialog()
    processUserSignInException(e)
  }
}

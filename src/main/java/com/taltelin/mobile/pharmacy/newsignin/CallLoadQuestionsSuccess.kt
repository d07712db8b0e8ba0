/*
 * Fetches security questions from the mock in development mode or the web service otherwise,
 * handing the result or exception to view model handlers.
 */
package com.taltelin.mobile.pharmacy.newsignin

import com.taltelin.mobile.pharmacy.domain.authentication.SecurityQuestion
import com.taltelin.mobile.pharmacy.service.ws.mocks.MockPharmacyAuthenticationServices

/**
 * Function to call to call the network to retrieve the security questions.
 *
 */
internal suspend fun PharmacyLoginViewModel.callLoadQuestionsSuccess() {
  try {
    val response: List<SecurityQuestion>? =
      if (isDevelopmentMode()) {
        MockPharmacyAuthenticationServices.getSecurityQuestions()
      } else {
        authWebServiceAdapter.getSecurityQuestions()
      }
    // Gets the list even when it is null; skipped when the fetch throws.
    processLoadQuestionsResponse(response)
  } catch (e: Exception) {
    processLoadQuestionsException(e)
  }
}

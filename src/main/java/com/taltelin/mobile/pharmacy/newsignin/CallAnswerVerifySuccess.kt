package com.taltelin.mobile.pharmacy.newsignin

import com.taltelin.mobile.pharmacy.domain.authentication.AnswerRequest
import com.taltelin.mobile.pharmacy.domain.authentication.AnswerValidationRequest
import com.taltelin.mobile.pharmacy.domain.authentication.AnswerValidationResponse
import com.taltelin.mobile.pharmacy.domain.authentication.SecurityQuestion
import com.taltelin.mobile.pharmacy.domain.authentication.SecurityQuestionAnswer
import com.taltelin.mobile.pharmacy.service.ws.mocks.MockPharmacyAuthenticationServices
import com.taltelin.mobile.util.ws.WebServiceResponseException

/**
 * Function to call to call the network to verify if the answer is the correct answer for the question it validates.
 *
 * @param userQuestion the answered question
 * @param userAnswer answer to the question
 * @param userRememberOnDevice trusted device/trusted browser
 *
 * @return returns a boolean of "true" for success of call, "false" for any failure.
 */
internal suspend fun PharmacyLoginViewModel.callAnswerVerifySuccess(
  userQuestion: SecurityQuestion,
  userAnswer: String,
  userRememberOnDevice: Boolean
): Boolean {

  // Stays false unless a response is processed, so any exception below yields false.
  var result = false
  var response: AnswerValidationResponse?

  try {
    val pharmacyUser = pharmacyUserRepo.pharmacyUser
    pharmacyUser.trustedDevice = this.userRememberOnDevice

    val answers = AnswerRequest()
    val securityQuestionAnswer = SecurityQuestionAnswer(
      userQuestion.id,
      userAnswer,
      userQuestion.groupNumber
    )

    // Each request carries exactly one answer, the one for the shown question.
    answers.request.add(securityQuestionAnswer)
    val answerValidationRequest = AnswerValidationRequest()
    answerValidationRequest.answerValidationRequest = answers
    // The trusted-device flag sent to the service comes from the parameter.
    answerValidationRequest.isTrustedDevice = userRememberOnDevice

    // A `WebServiceResponseException` is handled here without hiding the dialog. Any other
    // exception reaches the outer catch, which hides it first.
    try {
      // In development mode the mock answer is used and the built request is never sent.
      response = if (isDevelopmentMode()) {
        MockPharmacyAuthenticationServices.answerSecurityQuestions(pharmacyUserRepo)
      } else {
        // Actual Service is called here.
        authWebServiceAdapter.verifySecurityQuestionAnswer(answerValidationRequest)
      }

      result = processAnswerVerifyResponse(response, userRememberOnDevice)
    } catch (e: WebServiceResponseException) {
      processAnswerVerifyException(e)
    }
  } catch (e: Exception) {
    hideProgressDialog()
    processAnswerVerifyException(e)
  }

  return result
}

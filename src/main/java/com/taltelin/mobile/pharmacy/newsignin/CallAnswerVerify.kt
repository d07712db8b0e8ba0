package com.taltelin.mobile.pharmacy.newsignin

import com.taltelin.mobile.R
import com.taltelin.mobile.pharmacy.domain.authentication.SecurityQuestion

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Function to call the PharmacyLoginViewModel.callAnswerVerifySuccess function and process the response.
 *
 * @param userQuestion the answered question
 * @param userAnswer answer to the question
 * @param userRememberOnDevice trusted device/trusted browser
 */
suspend fun PharmacyLoginViewModel.callAnswerVerify(
  userQuestion: SecurityQuestion,
  userAnswer: String,
  userRememberOnDevice: Boolean
) {
  // The dialog stays up across the IO call and is hidden only after `withContext` returns, back on
  // the caller's context.
  showProgressDialog(R.string.pharmacy_securityquestions_validate_answer)
  // Question Servicing happens here
  val result = withContext(Dispatchers.IO) {
    callAnswerVerifySuccess(userQuestion, userAnswer, userRememberOnDevice)
  }

  hideProgressDialog()

  if (result) {
    determineNextStep()
  } else {
    // A wrong answer or a failed call moves to another question and clears the answered state.
    toggleActiveQuestion()
    flushSecurityQuestionState()
  }
}

/*
 * Loads security questions on the IO dispatcher and only afterwards toggles the active question.
 */
package com.taltelin.mobile.pharmacy.newsignin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 *  Loading Security Questions
 *
 */
suspend fun PharmacyLoginViewModel.callLoadQuestions() {

  withContext(Dispatchers.IO) {
    callLoadQuestionsSuccess()
  }
  toggleActiveQuestion()
}

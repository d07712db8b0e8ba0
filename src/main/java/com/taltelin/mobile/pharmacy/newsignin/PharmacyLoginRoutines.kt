package com.taltelin.mobile.pharmacy.newsignin

import com.taltelin.mobile.pharmacy.domain.authentication.SecurityQuestion
import com.taltelin.mobile.pharmacy.newsignin.callAnswerVerify as answerVerifyFlow
import com.taltelin.mobile.pharmacy.newsignin.callLoadProfiles as loadProfilesFlow
import com.taltelin.mobile.pharmacy.newsignin.callLoadQuestions as loadQuestionsFlow
import com.taltelin.mobile.pharmacy.newsignin.callUserSignIn as userSignInFlow

/*
 * The sign-in steps the view model starts in its scope. Each runs the step's flow of the same
 * name in the Call*.kt files; the view model's own members of those names start these routines,
 * so the flows are reached under other names here.
 */

internal suspend fun userSignInRoutine(viewModel: PharmacyLoginViewModel) =
    viewModel.userSignInFlow()

internal suspend fun loadQuestionsRoutine(viewModel: PharmacyLoginViewModel) =
    viewModel.loadQuestionsFlow()

internal suspend fun answerVerifyRoutine(
    viewModel: PharmacyLoginViewModel,
    userQuestion: SecurityQuestion,
    userAnswer: String,
    userRememberOnDevice: Boolean
) = viewModel.answerVerifyFlow(userQuestion, userAnswer, userRememberOnDevice)

internal suspend fun loadProfilesRoutine(viewModel: PharmacyLoginViewModel) =
    viewModel.loadProfilesFlow()

/*
 * Wraps each user web-service call in a suspend function that builds the request body, runs the
 * call through retrofit.executeForResult and folds the three ServiceResult outcomes into a result
 * class of its own. A server failure keeps the server's message when there is one and falls back
 * to GENERIC_ERROR, while every NetworkError branch gives NETWORK_ERROR. The class keeps no state
 * between calls, so the caller must carry the email address and the reset token from one step to
 * the next. resetPassword needs the token that a successful validateRecoverySmsCode returned for
 * the same email address.
 */
package com.taltelin.mobile.user.service

import com.taltelin.mobile.authentication.service.ServiceResult
import com.taltelin.mobile.authentication.service.executeForResult
import com.taltelin.mobile.user.service.request.AccountRecoveryRequest
import com.taltelin.mobile.user.service.request.ResetPasswordRequest
import com.taltelin.mobile.user.service.request.ValidateRecoveryCodeRequest
import com.taltelin.mobile.user.service.request.VerifyPhoneRequest
import com.taltelin.mobile.user.service.response.AccountRecoveryOptionsResponse
import javax.inject.Inject
import retrofit2.Retrofit

/**
 * Account recovery against the user web service. Each call gives a result type whose Failure
 * carries the message to show the user.
 */
class UserService @Inject constructor(
    private val userApi: UserApi,
    private val retrofit: Retrofit
) {

    /**
     * Each result class pairs a Success with a Failure that holds a message ready to show, so
     * callers of the public methods only ever see these types and not ServiceResult.
     */
    sealed class AccountRecoveryOptionsResult {
        data class Success(val options: AccountRecoveryOptionsResponse) : AccountRecoveryOptionsResult()
        data class Failure(val message: String) : AccountRecoveryOptionsResult()
    }

    sealed class SendEmailResult {
        object Success : SendEmailResult()
        data class Failure(val message: String) : SendEmailResult()
    }

    sealed class SendCodeResult {
        object Success : SendCodeResult()
        data class Failure(val message: String) : SendCodeResult()
    }

    /**
     * Both code checks share this result, so a Success from either one carries a resetToken field.
     */
    sealed class CodeValidationResult {
        /**
         * @property resetToken allows one password reset
         */
        data class Success(val resetToken: String) : CodeValidationResult()
        data class Failure(val message: String) : CodeValidationResult()
    }

    sealed class ResetPasswordResult {
        object Success : ResetPasswordResult()
        data class Failure(val message: String) : ResetPasswordResult()
    }

    /**
     * The Success body is passed through unchanged; its isSmsResetAvailable decides whether a
     * texted code can be offered.
     */
    suspend fun getAccountRecoveryOptions(emailAddress: String): AccountRecoveryOptionsResult =
        when (val result = retrofit.executeForResult(userApi.getAccountRecoveryOptions(emailAddress))) {
            is ServiceResult.Success -> AccountRecoveryOptionsResult.Success(result.body)
            is ServiceResult.Failure -> AccountRecoveryOptionsResult.Failure(result.message ?: GENERIC_ERROR)
            // NetworkError carries no message of its own, so the fixed connection text is used.
            ServiceResult.NetworkError -> AccountRecoveryOptionsResult.Failure(NETWORK_ERROR)
        }

    suspend fun sendForgotPasswordEmail(emailAddress: String): SendEmailResult =
        when (val result = retrofit.executeForResult(userApi.sendForgotPasswordEmail(AccountRecoveryRequest(emailAddress)))) {
            is ServiceResult.Success -> SendEmailResult.Success
            is ServiceResult.Failure -> SendEmailResult.Failure(result.message ?: GENERIC_ERROR)
            ServiceResult.NetworkError -> SendEmailResult.Failure(NETWORK_ERROR)
        }

    /**
     * Texts a recovery code to the mobile number of the account with [emailAddress].
     */
    suspend fun sendRecoverySmsCode(emailAddress: String): SendCodeResult =
        when (val result = retrofit.executeForResult(userApi.sendRecoverySmsCode(AccountRecoveryRequest(emailAddress)))) {
            is ServiceResult.Success -> SendCodeResult.Success
            is ServiceResult.Failure -> SendCodeResult.Failure(result.message ?: GENERIC_ERROR)
            ServiceResult.NetworkError -> SendCodeResult.Failure(NETWORK_ERROR)
        }

    /**
     * A Success reply only counts when its body has a resetToken: a null token becomes
     * Failure(GENERIC_ERROR). So a Success from this method always holds a non-null token for
     * resetPassword.
     */
    suspend fun validateRecoverySmsCode(emailAddress: String, code: String): CodeValidationResult {
        val call = userApi.validateRecoverySmsCode(ValidateRecoveryCodeRequest(emailAddress, code))
        return when (val result = retrofit.executeForResult(call)) {
            is ServiceResult.Success -> result.body.resetToken
                ?.let { CodeValidationResult.Success(it) }
                ?: CodeValidationResult.Failure(GENERIC_ERROR)
            is ServiceResult.Failure -> CodeValidationResult.Failure(result.message ?: GENERIC_ERROR)
            ServiceResult.NetworkError -> CodeValidationResult.Failure(NETWORK_ERROR)
        }
    }

    /**
     * Texts a verification code to [mobilePhoneNumber], for the signed-in customer.
     */
    suspend fun sendSmsCode(mobilePhoneNumber: String): SendCodeResult =
        when (val result = retrofit.executeForResult(userApi.sendSmsCode(VerifyPhoneRequest(mobilePhoneNumber)))) {
            is ServiceResult.Success -> SendCodeResult.Success
            is ServiceResult.Failure -> SendCodeResult.Failure(result.message ?: GENERIC_ERROR)
            ServiceResult.NetworkError -> SendCodeResult.Failure(NETWORK_ERROR)
        }

    /**
     * Here the token goes through orEmpty, so a Success reply with no resetToken still gives
     * CodeValidationResult.Success, with "" as its token.
     */
    suspend fun validateSmsCode(mobilePhoneNumber: String, code: String): CodeValidationResult {
        val call = userApi.validateSmsCode(VerifyPhoneRequest(mobilePhoneNumber, code))
        return when (val result = retrofit.executeForResult(call)) {
            is ServiceResult.Success -> CodeValidationResult.Success(result.body.resetToken.orEmpty())
            is ServiceResult.Failure -> CodeValidationResult.Failure(result.message ?: GENERIC_ERROR)
            ServiceResult.NetworkError -> CodeValidationResult.Failure(NETWORK_ERROR)
        }
    }

    /**
     * The reset token, the email address and the new password travel together in one
     * ResetPasswordRequest. The reply body is not read; only the kind of outcome matters.
     */
    suspend fun resetPassword(emailAddress: String, resetToken: String, password: String): ResetPasswordResult {
        val call = userApi.resetPassword(ResetPasswordRequest(emailAddress, resetToken, password))
        return when (val result = retrofit.executeForResult(call)) {
            is ServiceResult.Success -> ResetPasswordResult.Success
            is ServiceResult.Failure -> ResetPasswordResult.Failure(result.message ?: GENERIC_ERROR)
            ServiceResult.NetworkError -> ResetPasswordResult.Failure(NETWORK_ERROR)
        }
    }

    /**
     * These are fixed English strings, not string resources, and they are used only when the
     * service gives no message of its own.
     */
    companion object {
        private const val GENERIC_ERROR = "Something went wrong. Please try again."
        private const val NETWORK_ERROR = "Check your connection and try again."
    }
}

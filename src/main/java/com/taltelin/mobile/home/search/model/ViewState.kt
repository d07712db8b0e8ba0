package com.taltelin.mobile.home.search.model

/**
 * Sealed class used to represent various app states
 * Success state should contain value representing the response of the operation
 * Loading state should contain value representing the current status of the operation
 * Error state should contain value representing the error response of the operation
 *
 * None state should be used when the API doesn't return any data.
 * None state can be skipped in the observer callbacks to hide the UI
 *
 * Since it is a sealed class, use it in the when statements to detect the type of View State
 */
sealed class ViewState<out SuccessType, out LoadingType, out ErrorType> {

    /**
     * None state represents no value
     */
    object None : ViewState<Nothing, Nothing, Nothing>()

    /**
     * Success state which contains the API response data
     */
    data class Success<SuccessType>(val data: SuccessType): ViewState<SuccessType, Nothing, Nothing>()

    /**
     * Loading state which can be used to represent the current status of the API call
     */
    data class Loading<LoadingType>(val data: LoadingType): ViewState<Nothing, LoadingType, Nothing>()

    /**
     * Error state which can be used to represent an error API response
     */
    data class Error<ErrorType>(val data: ErrorType): ViewState<Nothing, Nothing, ErrorType>()

    /**
     * Helper method to extract data from the [Success] state
     */
    fun successDataOrNull(): SuccessType? {
        /**
         * Returns null for None, Loading and Error. A Success that holds null also gives null, so
         * use a when on the state wherever those two cases must differ.
         */
        return (this as? Success<SuccessType>)?.data
    }

    /**
     * Helper method to extract data from the [Loading] state
     */
    fun loadingDataOrNull(): LoadingType? {
        // Null for every other state, and also for a Loading that holds null.
        return (this as? Loading<LoadingType>)?.data
    }

    /**
     * Helper method to extract data from the [Error] state
     */
    fun errorDataOrNull(): ErrorType? {
        // Null for every other state, and also for an Error that holds null.
        return (this as? Error<ErrorType>)?.data
    }
}

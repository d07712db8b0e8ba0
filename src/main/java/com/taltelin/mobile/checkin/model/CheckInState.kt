/*
 * Closed set of check-in states: start, loading, success carrying a spot, or failure carrying an
 * integer code.
 */
package com.taltelin.mobile.checkin.model

sealed class CheckInState {
    object Start : CheckInState()
    object Loading : CheckInState()
    data class Success(val spot: String) : CheckInState()
    data class Failure(val code: Int) : CheckInState()
}

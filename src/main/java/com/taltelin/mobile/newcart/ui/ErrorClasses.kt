/*
 * Groups the Throwable types for cart service and view failures. It also records a telemetry
 * message when a content-resolver update reports no rows changed.
 */
package com.taltelin.mobile.newcart.ui

import com.taltelin.bedrock.telemetry.Telemetry

class ErrorClasses {
    /**
     * Sealed, so a when over the subclasses can be exhaustive without an else branch.
     */
    sealed class ServiceFail : Throwable() {
        class UpdateError : ServiceFail() {
            companion object {
                const val errorMsg = "update call error, no rows updated."
            }
        }
        class InsertError : ServiceFail()
        class NullValue : ServiceFail()
        class NullCartItem : ServiceFail()
        class NullBasketType : ServiceFail()
    }
    sealed class ViewFail : Throwable() {
        class MapNotAvailable : ViewFail()
        class MapEmpty : ViewFail()
        class NoActiveModality : ViewFail()
        class ViewNotAvailable : ViewFail()
    }

    companion object {
        fun recordContentResolver(rowsUpdated: Int) {
            // Only a count of exactly zero is recorded. For example, 0 records the UpdateError
            // message, while 1 records nothing.
            if (rowsUpdated == 0) Telemetry.record(ServiceFail.UpdateError.errorMsg)
        }
    }
}

package com.taltelin.mobile

import com.taltelin.mobile.util.app.ApplicationException

/**
 * The state of something being loaded: still loading, its content, or the error that stopped it.
 */
sealed class Lce<out T>

object Loading : Lce<Nothing>()

data class Content<out T>(val data: T) : Lce<T>()

data class Error(val applicationException: ApplicationException) : Lce<Nothing>()

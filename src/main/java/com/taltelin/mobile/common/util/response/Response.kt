package com.taltelin.mobile.common.util.response

/**
 * The result of a piece of background work, e.g. a loader's.
 */
open class Response(val status: ResponseStatus)

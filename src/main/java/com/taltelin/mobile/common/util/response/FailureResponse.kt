package com.taltelin.mobile.common.util.response

import com.taltelin.mobile.util.app.ApplicationException

/**
 * The result of background work that failed, with the reason.
 */
class FailureResponse(val applicationException: ApplicationException) : Response(ResponseStatus.FAILURE)

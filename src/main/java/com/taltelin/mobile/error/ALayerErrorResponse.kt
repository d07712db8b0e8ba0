package com.taltelin.mobile.error

/**
 * The error body of the API-layer services (modality preferences, shipping promises). Callers
 * read only the response's status and message, not this body.
 */
class ALayerErrorResponse

package com.taltelin.mobile.commons.service

/**
 * The Empathy search web service, which [SearchClient] asks for suggestions. Its calls belong to
 * the search screens.
 */
interface EmpathySearchApi

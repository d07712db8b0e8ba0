package com.taltelin.mobile.context

/**
 * The app's version as it is sent in the user agent of its requests.
 */
class TaltelinVersion(val userAgentVersion: String)

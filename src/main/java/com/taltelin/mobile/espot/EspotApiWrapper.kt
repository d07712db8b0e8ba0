/*
 * Response body wrapper whose espots list EspotService returns to callers.
 */
package com.taltelin.mobile.espot

data class EspotApiWrapper(val espots: List<Espot>)

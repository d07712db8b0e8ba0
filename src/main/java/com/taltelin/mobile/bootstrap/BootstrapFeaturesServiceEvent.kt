package com.taltelin.mobile.bootstrap

import com.taltelin.mobile.service.ServiceEvent

/**
 * Posted when a bootstrap refresh ends; its data holds the cache (EXTRA_BUNDLE_BOOTSTRAP_CACHE_KEY)
 * or an ERROR message.
 */
class BootstrapFeaturesServiceEvent(responseType: ServiceResponseType) : ServiceEvent(responseType)

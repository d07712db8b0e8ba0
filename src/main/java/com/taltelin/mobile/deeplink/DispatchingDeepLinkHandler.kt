package com.taltelin.mobile.deeplink

import android.content.Intent
import javax.inject.Inject

/**
 * The DispatchingDeepLinkHandler uses a chain of [DeepLinkRouter] to determine how to handle
 * the passed in Intent. If a [DeepLinkRouter] in the router set cannot handle the passed in
 * deep link, the dispatching handler will route to the [defaultRouter].
 */
public class DispatchingDeepLinkHandler @Inject constructor(
    private val routers: Set<@JvmSuppressWildcards DeepLinkRouter>,
    private val defaultRouter: DeepLinkRouter
) : DeepLinkHandler {
    override fun handle(intent: Intent): Intent {
        // Only the first router that accepts the intent is used. With several matches, the set's
        // iteration order decides.
        val router = routers.firstOrNull { it.handlesIntent(intent) }
        // The default router builds the route only when no router accepts the intent.
        return router?.getRoute(intent) ?: defaultRouter.getRoute(intent)
    }
}

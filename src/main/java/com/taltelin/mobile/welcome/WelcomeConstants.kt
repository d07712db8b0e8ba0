package com.taltelin.mobile.welcome

/**
 * Welcome screen constants
 */
object WelcomeConstants {

    /**
     * Welcome constants
     */
    @JvmField
    public final val EXTRA_FROM_LOADING = "extra_from_loading"
}

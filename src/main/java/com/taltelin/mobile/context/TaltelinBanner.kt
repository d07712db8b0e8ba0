package com.taltelin.mobile.context

import androidx.annotation.DrawableRes

/**
 * A banner (store brand) that the app can be built for, with the artwork that brands its screens.
 */
interface TaltelinBanner {

    /**
     * The banner's logo as shown on the launch and welcome screens.
     */
    @get:DrawableRes
    val logoLaunchResourceId: Int
}

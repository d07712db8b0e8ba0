package com.taltelin.mobile.welcome

import android.view.View

/**
 * [View.OnTouchListener] implementation that returns `true` so that touch events will be
 * consumed allowing the rotator children to not process the events.
 */
internal val WelcomeTouchListener = View.OnTouchListener { _, _ -> true }

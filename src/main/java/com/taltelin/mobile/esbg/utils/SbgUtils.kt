/*
 * Provides view helpers: a click wrapper that drops rapid repeat taps, haptic feedback, and a
 * damped-oscillation interpolator for bounce animations.
 */
package com.taltelin.mobile.esbg.utils

import android.view.HapticFeedbackConstants
import android.view.View
import android.view.animation.Interpolator
import kotlin.math.cos

object SbgUtils {

    @JvmStatic
    fun setDoubleClickSafeListener(view: View, onDoubleClick: (View?) -> Unit) {
        view.setOnClickListener(DoubleClickSafeViewClickListener { view -> onDoubleClick(view) })
    }

    @JvmStatic
    fun vibrate(v: View) {
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }

    class MyBounceInterpolator(private var amplitude: Double, private var frequency: Double) :
        Interpolator {

        /**
         * Computes 1 minus e^(-t/amplitude)·cos(frequency·t). It starts at 0, overshoots and
         * settles toward 1. For example, with amplitude 0.2 and frequency 20, t=1 gives about
         * 0.997.
         */
        override fun getInterpolation(time: Float): Float {
            return (
                -1f * Math.pow(
                    Math.E,
                    -time / amplitude
                ) * cos(frequency * time) + 1
                ).toFloat()
        }
    }
}
